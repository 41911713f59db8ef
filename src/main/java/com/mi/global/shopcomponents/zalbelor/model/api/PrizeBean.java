package com.mi.global.shopcomponents.zalbelor.model.api;

/**
 * A prize the user has won, shown in the gift dialog: the text above the image, the image url and
 * the text below it.
 */
public class PrizeBean {
    public String top;
    public String img;
    public String bottom;
}
