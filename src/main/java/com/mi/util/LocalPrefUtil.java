package com.mi.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Local settings, kept in the app's default shared preferences.
 */
public class LocalPrefUtil {

    public static class PrefsEditor {

        public static String getStringPref(Context context, String key, String defValue) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
        }

        public static void setStringPref(Context context, String key, String value) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
        }

        public static void setLongPref(Context context, String key, long value) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
        }

        public static void setBooleanPref(Context context, String key, boolean value) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
        }
    }
}
