/*
 * Gives four dimension resource ids short names. itemSpacing holds the element item bottom spacing
 * value.
 */
package bd;

import com.mi.global.shop.R;

/** The dimensions that this package's callers name. */
public final class DimenRes {
    public static final int slidePadding = R.dimen.slide_padding;
    public static final int slideTextTopMargin = R.dimen.slide_text_top_margin;
    public static final int itemSpacing = R.dimen.element_item_bottom_spacing;
    public static final int imageCornerRadius = R.dimen.image_corner_radius;

    private DimenRes() {
    }
}
