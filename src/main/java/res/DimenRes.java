/*
 * Re-exports seven dimension resource ids from the app's R class as constants, renamed from snake
 * case to camel case. Each holds a resource id, not a size in pixels, so callers resolve it
 * through Resources.
 */
package res;

import com.mi.global.shop.R;

/** The dimensions that this package's callers name. */
public final class DimenRes {
    public static final int energyLabelFontSize = R.dimen.energy_label_font_size;
    public static final int energyLabelImageHeight = R.dimen.energy_label_image_height;
    public static final int energyLabelImageTopMargin = R.dimen.energy_label_image_top_margin;
    public static final int energyLabelImageWidth = R.dimen.energy_label_image_width;
    public static final int energyLabelSmallCellTextWidth = R.dimen.energy_label_small_cell_text_width;
    public static final int energyLabelSpacing = R.dimen.energy_label_spacing;
    public static final int energyLabelTextWidth = R.dimen.energy_label_text_width;

    private DimenRes() {
    }
}
