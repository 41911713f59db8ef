package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name; final, so they can name views in annotations.
 */
public abstract class ShopLayoutId {
    public static final int activity_photo_game_guide = R.layout.activity_photo_game_guide;
    public static final int item_photo_game_guide = R.layout.item_photo_game_guide;
}
