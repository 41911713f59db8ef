/*
 * Converts dp to whole pixels, rounding to the nearest pixel.
 */
package com.mi.global.shopcomponents.widget.refreshlayout.util;

import android.content.res.Resources;

/**
 * dp to pixels at the screen's density.
 */
public class DensityUtils {
    private final float density = Resources.getSystem().getDisplayMetrics().density;

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds: 10dp at density 2.75 gives 27.5 plus 0.5, so 28.
        return (int) (0.5f + dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public int dip2px(float dp) {
        return (int) (0.5f + dp * density);
    }
}
