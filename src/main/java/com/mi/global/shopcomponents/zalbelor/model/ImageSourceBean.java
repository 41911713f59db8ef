/*
 * Holds two int values, upload and photo_graph, each in its own field.
 */
package com.mi.global.shopcomponents.zalbelor.model;

public class ImageSourceBean {
    public int upload;
    public int photo_graph;
}
