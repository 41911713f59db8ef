package com.mi.global.shopcomponents.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversions for views, and a check of server texts.
 */
public abstract class ConversionUtils {

    public static int intToPx(int dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int spToPx(float sp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }

    /** A text that says something: not empty and not a "null" placeholder. */
    public static boolean isMeaningfulString(String s) {
        return StringUtil.isValidString(s) && !s.trim().isEmpty();
    }
}
