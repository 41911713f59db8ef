package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name; final, so they can name views in annotations.
 */
public abstract class ShopResourceId {
    public static final int dropDownMenu = R.id.dropDownMenu;
    public static final int indicator = R.id.indicator;
    public static final int iv_photo_game_guide = R.id.iv_photo_game_guide;
    public static final int pager = R.id.pager;
    public static final int searchResultEmptyView = R.id.searchResultEmptyView;
    public static final int tradeInErrorText = R.id.tradeInErrorText;
    public static final int tradeInImeiInput = R.id.tradeInImeiInput;
    public static final int tradeInSubmitButton = R.id.tradeInSubmitButton;
    public static final int tv_skip = R.id.tv_skip;
}
