/*
 * Static helpers for two-digit number text and for converting sp and dp sizes to pixels through a
 * context's display metrics.
 */
package com.xiaomi.shopviews.adapter.countdown;

import android.content.Context;

public final class DimenUtils {

    /**
     * Values over 99 drop their last digit (123 gives "12"). Values up to 9, negatives included,
     * get a "0" prefix (5 gives "05").
     */
    public static String formatTwoDigits(int value) {
        if (value > 99) {
            return String.valueOf(value / 10);
        }
        return value <= 9 ? "0" + value : String.valueOf(value);
    }

    public static String padTwoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public static float spToPx(Context context, float spValue) {
        if (spValue <= 0) return 0.0F;
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return spValue * fontScale;
    }

    public static int dpToPx(Context context, float dpValue) {
        if (dpValue <= 0) return 0;
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
