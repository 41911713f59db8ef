/*
 * Maps short field names to the dimension resource ids of the element cells. The fields are public
 * and not final, so any caller can change which resource a name points to.
 */
package com.xiaomi.elementcell;

import com.mi.global.shop.R;

/**
 * Dimensions of the element cells.
 */
public abstract class DimenIds {
    /**
     * Each value is a resource id, not a size. Resolve it through Resources before using it as
     * pixels.
     */
    public static int bannerTextBottomPadding = R.dimen.element_banner_text_bottom_padding;
    public static int bannerTextTopPadding = R.dimen.element_banner_text_top_padding;
    public static int banner_title_top_margin = R.dimen.element_banner_title_top_margin;
    public static int cardMargin = R.dimen.element_card_margin;
    public static int centeredToastOffset = R.dimen.element_centered_toast_offset;
    public static int itemBottomSpacing = R.dimen.element_item_bottom_spacing;
    public static int pageSpacing = R.dimen.element_page_spacing;
    public static int small_spacing = R.dimen.element_small_spacing;
    public static int verticalMargin = R.dimen.element_vertical_margin;
}
