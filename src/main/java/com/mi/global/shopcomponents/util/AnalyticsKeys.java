package com.mi.global.shopcomponents.util;

/**
 * Prefixes of the values that the flash sale and pre-order events carry.
 */
public abstract class AnalyticsKeys {
    /** Before the id of the chosen item (protection plan group). */
    public static final String itemPrefix = "item_";
    /** Before the id of the sale activity. */
    public static final String activityPrefix = "activity_";
    /** Before the id of the chosen group on the pre-order page. */
    public static final String AFTitle = "af_title_";
    /** Before the id of the pre-order goods page. */
    public static final String AFMyPage_Goods = "af_mypage_goods_";
}
