/*
 * Stores and reads plain strings and Gson JSON in PreferenceStore under keys the caller supplies.
 * putObject writes objects as JSON, and getObject reads them back into the given class.
 */
package com.mi.global.shopcomponents.util;

import android.content.Context;

import com.google.gson.Gson;
import app.prefs.PreferenceStore;

public class PrefsHelper {

    public static String getString(String name) {
        return PreferenceStore.getInstance().getString(name, null);
    }

    public static <T> T getObject(Context context, String name, Class<T> cls) {
        String json = PreferenceStore.getInstance().getString(name, null);
        Gson gson = new Gson();
        // A missing key gives null json, for which Gson returns null.
        return gson.fromJson(json, cls);
    }

    public static void putString(String name, String value) {
        PreferenceStore.getInstance().putString(name, value);
    }

    public static void putObject(Context context, String name, Object value) {
        Gson gson = new Gson();
        String json = gson.toJson(value);
        PreferenceStore.getInstance().putString(name, json);
    }
}
