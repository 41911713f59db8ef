package com.xiaomi.elementcell.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Size conversions for the element cells.
 */
public final class ElementViewUtils {
    private ElementViewUtils() {
    }

    /** A dimension resource in pixels. */
    public static int dimenToPx(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /** Density-independent pixels in pixels, for the device's display. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
