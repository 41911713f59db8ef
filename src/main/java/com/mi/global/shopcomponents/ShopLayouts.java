package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name; final, so they can name views in annotations.
 */
public abstract class ShopLayouts {
    public static final int about_activity = R.layout.about_activity;
    public static final int activity_base_react = R.layout.activity_base_react;
    public static final int activity_feedback = R.layout.activity_feedback;
}
