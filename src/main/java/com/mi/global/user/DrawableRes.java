package com.mi.global.user;

/**
 * Drawables of the user module's views.
 */
public final class DrawableRes {
    public static final int PLACEHOLDER = R.drawable.user_avatar_placeholder;
    public static final int MASK_SHAPE = R.drawable.user_mask_shape;
}
