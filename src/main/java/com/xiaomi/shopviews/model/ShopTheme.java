/*
 * Static, non-final default colour; any reassignment is seen by every later reader.
 */
package com.xiaomi.shopviews.model;

public class ShopTheme {
    public static int defaultColor = -723466;

}
