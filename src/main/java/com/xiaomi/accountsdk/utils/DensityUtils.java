/*
 * Converts dp to pixels with the context's display density, returning an unrounded float.
 */
package com.xiaomi.accountsdk.utils;

import android.content.Context;

public class DensityUtils {

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
