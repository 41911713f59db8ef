package common;

import com.mi.global.shop.R;

/**
 * Colours of the trade-in screens.
 */
public final class ColorIds {
    public static final int white = R.color.zv_white;

    private ColorIds() {
    }
}
