package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name; final, so they can name views in annotations.
 */
public abstract class ShopDrawableId {
    public static final int bg_photo_game_skip = R.drawable.bg_photo_game_skip;
    public static final int photo_game_guide_1 = R.drawable.photo_game_guide_1;
    public static final int photo_game_guide_2 = R.drawable.photo_game_guide_2;
    public static final int photo_game_guide_3 = R.drawable.photo_game_guide_3;
    public static final int photo_game_guide_4 = R.drawable.photo_game_guide_4;
}
