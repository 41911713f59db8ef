/*
 * Gives the element cells' string resource ids for the all-day and today labels and for the
 * price-from, region-prefix and sale-price texts.
 */
package com.xiaomi.elementcell;

import com.mi.global.shop.R;

/**
 * Strings of the element cells.
 */
public abstract class StringRes {
    public static int allDay = R.string.element_all_day;
    public static int price_from = R.string.element_price_from;
    public static int regionPricePrefix = R.string.element_region_price_prefix;
    public static int salePriceLabel = R.string.element_sale_price_label;
    public static int today = R.string.element_today;
}
