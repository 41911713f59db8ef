/*
 * Reads and writes strings in the app's default SharedPreferences. A null Context makes reads
 * return the given default and makes writes do nothing.
 */
package com.xiaomi.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {
    public PreferenceUtils() {
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (isContextNull(context)) {
            return defaultValue;
        }
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        // The default is also returned when the key is absent.
        return preference != null ? preference.getString(key, defaultValue) : defaultValue;
    }


    public static void putString(Context context, String key, String value) {
        if (isContextNull(context)) {
            return;
        }
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        if (preference != null) {
            SharedPreferences.Editor editor = preference.edit();
            if (editor != null) {
                editor.putString(key, value);
                // commit writes synchronously on the calling thread before returning, and its
                // boolean result is not checked.
                editor.commit();
            }
        }
    }

    private static boolean isContextNull(Context context) {
        return context == null;
    }
}
