package com.mi.global.shopcomponents.util;

import android.content.Context;

import com.google.gson.Gson;

import app.prefs.PreferenceStore;

public abstract class JsonCacheUtils {

    /** The string stored under str; "" when nothing is stored yet. */
    public static String getCachedString(String str) {
        return PreferenceStore.getInstance().getString(str, "");
    }

    /**
     * Values are stored as Gson JSON strings; when the stored string is null, Gson returns null.
     */
    public static Object getCachedObject(Context context, String str, Class cls) {
        return new Gson().fromJson(PreferenceStore.getInstance().getString(str, null), cls);
    }

    public static void putCachedString(String str, String str1) {
        PreferenceStore.getInstance().putString(str, str1);
    }

    /**
     * Replaces any value already stored under the same key.
     */
    public static void putCachedObject(Context obj, String str, Object obj1) {
        PreferenceStore.getInstance().putString(str, (new Gson()).toJson(obj1));
    }
}
