package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name. Not final, like the other holders of this package.
 */
public abstract class ShopResourceId {
    public static int dropDownMenu = R.id.dropDownMenu;
    public static int indicator = R.id.indicator;
    public static int iv_photo_game_guide = R.id.iv_photo_game_guide;
    public static int pager = R.id.pager;
    public static int searchResultEmptyView = R.id.searchResultEmptyView;
    public static int tradeInErrorText = R.id.tradeInErrorText;
    public static int tradeInImeiInput = R.id.tradeInImeiInput;
    public static int tradeInSubmitButton = R.id.tradeInSubmitButton;
    public static int tv_skip = R.id.tv_skip;
}
