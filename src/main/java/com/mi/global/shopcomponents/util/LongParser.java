/*
 * Parses a decimal long and returns the default for null, empty, malformed or overflowing input,
 * so "12a" gives defaultValue.
 */
package com.mi.global.shopcomponents.util;

import android.text.TextUtils;

abstract public class LongParser {
    public static long parseLongOrDefault(String s, long defaultValue) {
        long value = defaultValue;
        if (TextUtils.isEmpty(s))
            return value;
        else {
            try {
                value = Long.parseLong(s);
            } catch (NumberFormatException ignored) {
                return value;
            }
            return value;
        }
    }
}
