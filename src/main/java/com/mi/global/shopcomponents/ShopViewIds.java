package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name; final, so they can name views in annotations.
 */
public abstract class ShopViewIds {
    public static final int highlight = R.id.highlight;
    public static final int itemGrid = R.id.itemGrid;
    public static final int itemImage = R.id.itemImage;
    public static final int itemTitle = R.id.itemTitle;
    public static final int promotionImage = R.id.promotionImage;
    public static final int promotionTitle = R.id.promotionTitle;
    public static final int titleContainer = R.id.titleContainer;
}
