/*
 * Holds a folder's name, path, cover image and images. Two folders are equal when their paths
 * match under TextUtils.equals, so two null paths also count as equal.
 */
package com.mi.global.shopcomponents.imageselector.bean;

import android.text.TextUtils;

import java.util.ArrayList;

public class Folder {
    public String name;
    public String path;
    public Image cover;
    public ArrayList<Image> images;

    @Override
    public boolean equals(Object o) {
        // A non-Folder argument throws ClassCastException, which is caught and falls back to
        // identity equality.
        try {
            Folder other = (Folder) o;
            return TextUtils.equals(other.path, path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
