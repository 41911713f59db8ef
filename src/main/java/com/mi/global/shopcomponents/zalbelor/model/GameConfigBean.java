/*
 * Holds a title, a top bar image reference and an int show value.
 */
package com.mi.global.shopcomponents.zalbelor.model;

public class GameConfigBean {
    public String title;
    public String top_bar_img;
    public int show;
}
