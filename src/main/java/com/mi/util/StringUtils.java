package com.mi.util;

/**
 * Null-safe string helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** The string itself, or "" for null. */
    public static String safeString(String s) {
        return s == null ? "" : s;
    }
}
