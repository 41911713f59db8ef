/*
 * Two drawable ids of the home screens; the private constructor stops instantiation.
 */
package com.mi.global.home;

/**
 * Drawables of the home screens.
 */
public final class DrawableIds {
    public static final int bg_item_image_loading = R.drawable.bg_item_image_loading;
    public static final int animationEndImage = R.drawable.animation_end_image;

    private DrawableIds() {
    }
}
