/*
 * Reads and writes plain strings and Gson-serialized objects in the shared PreferenceStore, where
 * objects are kept as JSON text in the same key space as the strings.
 */
package com.mi.global.shopcomponents.util;

import android.content.Context;

import com.google.gson.Gson;

import app.prefs.PreferenceStore;

public abstract class JsonCacheUtils {

    /** The string stored under key; "" when nothing is stored yet. */
    public static String getCachedString(String key) {
        return PreferenceStore.getInstance().getString(key, "");
    }

    public static Object getCachedObject(Context context, String key, Class cls) {
        // A missing key gives a null string, which Gson turns into a null result.
        return new Gson().fromJson(PreferenceStore.getInstance().getString(key, null), cls);
    }

    public static void putCachedString(String key, String value) {
        PreferenceStore.getInstance().putString(key, value);
    }

    public static void putCachedObject(Context context, String key, Object value) {
        PreferenceStore.getInstance().putString(key, (new Gson()).toJson(value));
    }
}
