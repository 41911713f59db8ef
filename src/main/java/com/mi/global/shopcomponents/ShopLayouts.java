package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name. Not final, like the other holders of this package.
 */
public abstract class ShopLayouts {
    public static int about_activity = R.layout.about_activity;
    public static int activity_base_react = R.layout.activity_base_react;
    public static int activity_feedback = R.layout.activity_feedback;
}
