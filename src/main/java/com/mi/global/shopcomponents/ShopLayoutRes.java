package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name; final, so they can name views in annotations.
 */
public abstract class ShopLayoutRes {
    public static final int activityTradeIn = R.layout.activity_trade_in;
}
