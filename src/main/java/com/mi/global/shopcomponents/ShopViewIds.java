package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name. Not final, like the other holders of this package.
 */
public abstract class ShopViewIds {
    public static int highlight = R.id.highlight;
    public static int itemGrid = R.id.itemGrid;
    public static int itemImage = R.id.itemImage;
    public static int itemTitle = R.id.itemTitle;
    public static int promotionImage = R.id.promotionImage;
    public static int promotionTitle = R.id.promotionTitle;
    public static int titleContainer = R.id.titleContainer;
}
