package com.mi.global.shopcomponents.util.image;

import android.widget.ImageView;

/**
 * Static form of the app's image loader (imageloading.ImageLoader), as the shop's lists call it.
 */
public abstract class ImageLoader {

    public static void load(String url, ImageView view) {
        imageloading.ImageLoader.getInstance().load(url, view);
    }

    public static void loadImage(String url, ImageView view) {
        imageloading.ImageLoader.getInstance().loadImage(url, view);
    }

    public static void display(String url, ImageView view) {
        imageloading.ImageLoader.getInstance().displayImage(url, view);
    }
}
