/*
 * Gives the element cells' drawable ids under short names; PLACEHOLDER and placeholder hold the
 * same id.
 */
package com.xiaomi.elementcell;

import com.mi.global.shop.R;

/**
 * Drawables of the element cells.
 */
public abstract class DrawableIds {
    public static int PLACEHOLDER = R.drawable.placeholder;
    public static int placeholder = R.drawable.placeholder;
    public static int banner_indicator_background = R.drawable.element_banner_indicator_background;
}
