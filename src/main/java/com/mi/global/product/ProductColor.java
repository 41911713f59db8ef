/*
 * Five colour resource ids of product views: an indicator background when idle and while
 * scrolling, a selected icon tint, and tab text when normal and selected.
 */
package com.mi.global.product;

import com.mi.global.shop.R;

/**
 * Colours of the product module's views.
 */
public final class ProductColor {
    public static final int indicatorIdleBackground = R.color.product_indicator_idle_background;
    public static final int indicatorScrollingBackground = R.color.product_indicator_scrolling_background;
    public static final int selectedIconTint = R.color.product_selected_icon_tint;
    public static final int tabNormalText = R.color.product_tab_normal_text;
    public static final int tabSelectedText = R.color.product_tab_selected_text;
}
