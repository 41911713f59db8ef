package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name; final, so they can name views in annotations.
 */
public abstract class ColorRes {
    public static final int LINK_TEXT = R.color.LINK_TEXT;
    public static final int checkout_act_des_text_color = R.color.checkout_act_des_text_color;
    public static final int divider_color = R.color.divider_color;
    public static final int globalshop_color_008EE0 = R.color.globalshop_color_008EE0;
    public static final int notification_switch_policy_color = R.color.notification_switch_policy_color;
    public static final int orange_red = R.color.orange_red;
    public static final int poco_color_BBBBBB = R.color.poco_color_BBBBBB;
    public static final int poco_color_FF4241 = R.color.poco_color_FF4241;
    public static final int privacy_link_color = R.color.privacy_link_color;
    public static final int refreshIndicatorColor = R.color.refreshIndicatorColor;
    public static final int region_text_normal = R.color.region_text_normal;
    public static final int region_text_selected = R.color.region_text_selected;
    public static final int smart_address_detail_text = R.color.smart_address_detail_text;
    public static final int smart_address_short_name_text = R.color.smart_address_short_name_text;
    public static final int smart_address_unserviceable_text = R.color.smart_address_unserviceable_text;
    public static final int white = R.color.white;
}
