/*
 * Republishes three drawable ids of the shop module's R under their resource names, so this
 * package's callers can name them without that R.
 */
package app.product;

import com.mi.global.shop.R;

/** The drawables that this package's callers name. */
public final class ArrowResources {
    public static final int btn_ac1_btn_bg = R.drawable.btn_ac1_btn_bg;
    public static final int shape_bg_17b17b_sharpradius_2dp = R.drawable.shape_bg_17b17b_sharpradius_2dp;
    public static final int shape_bg_f4f5f5_sharpradius_2dp = R.drawable.shape_bg_f4f5f5_sharpradius_2dp;

    private ArrowResources() {
    }
}
