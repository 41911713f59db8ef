package com.xiaomi.base.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the given context's display, rounding to the
 * nearest pixel.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dipToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dipToPx(context, dp);
    }
}
