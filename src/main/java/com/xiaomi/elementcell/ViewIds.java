/*
 * Gives the view ids that the element cells look up in their layouts: mostly the banner's parts,
 * plus toast texts, titles and images.
 */
package com.xiaomi.elementcell;

import com.mi.global.shop.R;

/**
 * View ids of the element cells' layouts.
 */
public abstract class ViewIds {
    /**
     * Each value is copied from R when the class is initialized. The fields are not final, so they
     * are not compile-time constants and cannot serve as switch case labels.
     */
    public static int banner = R.id.banner;
    /** The card of a daily-pick item (com.mi.global.product's daily pick list). */
    public static int DAILY_PICK_CARD = R.id.daily_pick_card;
    public static int banner_button_primary = R.id.banner_button_primary;
    public static int banner_button_secondary = R.id.banner_button_secondary;
    public static int banner_image = R.id.banner_image;
    public static int banner_indicator = R.id.banner_indicator;
    public static int banner_price = R.id.banner_price;
    public static int banner_subtitle = R.id.banner_subtitle;
    public static int banner_tips = R.id.banner_tips;
    public static int banner_title = R.id.banner_title;
    public static int banner_title_image = R.id.banner_title_image;
    public static int button = R.id.button;
    public static int centeredToastText = R.id.centeredToastText;
    public static int customToastText = R.id.customToastText;
    public static int energy_label = R.id.energy_label;
    public static int imageLayout = R.id.imageLayout;
    public static int subtitle = R.id.subtitle;
    public static int title = R.id.title;
    public static int titleText = R.id.titleText;
    public static int widescreenImage = R.id.widescreenImage;
}
