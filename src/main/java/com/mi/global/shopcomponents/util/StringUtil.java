package com.mi.global.shopcomponents.util;

import java.util.Locale;

/**
 * Checks of texts that come from the server, where "null" may stand for a missing value.
 */
public abstract class StringUtil {

    /** False for null, empty, and "null", "(null)" or "<null>" in any letter case. */
    public static boolean isValidString(String s) {
        if (s == null || s.isEmpty()) {
            return false;
        }
        String l = s.toLowerCase(Locale.ENGLISH);
        return !l.equals("null") && !l.equals("(null)") && !l.equals("<null>");
    }

    public static boolean isValid(String s) {
        return isValidString(s);
    }
}
