/*
 * Three layout resource ids of the product module: a daily pick item, a load-more row and a slide
 * tab.
 */
package com.mi.global.product;

import com.mi.global.shop.R;

/**
 * Layouts of the product module.
 */
public final class LayoutIds {
    public static final int DAILY_PICK_ITEM = R.layout.product_daily_pick_item;
    public static final int loadMore = R.layout.product_load_more;
    public static final int slideTab = R.layout.product_slide_tab;
}
