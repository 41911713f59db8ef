package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name. Not final, like the other holders of this package.
 */
public abstract class ShopLayoutIds {
    public static int adItem = R.layout.ad_item;
    public static int gridItem = R.layout.grid_item;
    public static int gridLayout = R.layout.grid_layout;
    public static int promotionItem = R.layout.promotion_item;
}
