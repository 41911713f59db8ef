/*
 * Forwards dp-to-pixel conversion to DensityUtils.dipToPx, which rounds to the nearest whole
 * pixel.
 */
package com.xiaomi.base.utils;

import android.content.Context;

/**
 * Display conversions.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dipToPx(context, dp);
    }
}
