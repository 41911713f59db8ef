package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name; final, so they can name views in annotations.
 */
public abstract class ShopLayoutIds {
    public static final int adItem = R.layout.ad_item;
    /** The category tab's product cell (grid_item is the image selector's). */
    public static final int gridItem = R.layout.category_grid_item;
    public static final int gridLayout = R.layout.grid_layout;
    public static final int promotionItem = R.layout.promotion_item;
}
