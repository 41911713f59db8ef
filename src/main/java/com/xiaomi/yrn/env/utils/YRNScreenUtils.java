/*
 * Converts density-independent sizes to pixels using the screen density.
 */
package com.xiaomi.yrn.env.utils;

import android.content.Context;

public class YRNScreenUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results: 10 dp at density 2.75 gives
        // 27.5, then 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
