package zenvotra.sdk.coresdk;

import com.mi.global.shop.R;

/**
 * View ids of the diagnostic SDK's layouts.
 */
public final class ViewIds {
    /** The camera preview view. */
    public static final int z = R.id.zv_core_preview_view;
    /** A test card, its picture, name, state text, state panel and spinner. */
    public static final int E = R.id.zv_core_card_parent;
    public static final int o0 = R.id.zv_core_card_image;
    public static final int p0 = R.id.zv_core_card_label;
    public static final int q0 = R.id.zv_core_card_status;
    public static final int r0 = R.id.zv_core_card_status_panel;
    public static final int s0 = R.id.zv_core_card_progress;
    /** A grid cell's frame and its touch target. */
    public static final int o = R.id.zv_grid_item;
    public static final int U = R.id.cell_view;

    private ViewIds() {
    }
}
