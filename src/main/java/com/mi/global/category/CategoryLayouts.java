/*
 * Layout resource ids of the category module, kept as constants so other code can refer to them by
 * these names.
 */
package com.mi.global.category;

import com.mi.global.shop.R;

/**
 * Layouts of the category module.
 */
public final class CategoryLayouts {
    public static final int layout = R.layout.category_main_activity;
    public static final int fragmentCategory = R.layout.category_fragment;
    public static final int fragmentCategoryChild = R.layout.category_child_fragment;
}
