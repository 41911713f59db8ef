package com.mi.global.category;

import com.mi.global.shop.R;

/**
 * Colours of the category page's side tabs.
 */
public final class CategoryColors {
    public static final int tabBackground = R.color.category_tab_background;
    public static final int pocoAccent = R.color.category_poco_accent;
    public static final int pocoTabText = R.color.category_poco_tab_text;
}
