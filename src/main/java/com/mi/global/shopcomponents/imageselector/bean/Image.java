package com.mi.global.shopcomponents.imageselector.bean;

import java.io.Serializable;

/**
 * One image of a {@link Folder}: its file path.
 */
public class Image implements Serializable {
    public String path;
}
