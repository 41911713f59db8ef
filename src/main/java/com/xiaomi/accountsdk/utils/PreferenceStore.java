/*
 * Wraps one private SharedPreferences file, opened by name in the constructor, and reads and
 * writes boolean values in it.
 */
package com.xiaomi.accountsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStore(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return this.preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // commit() writes synchronously, so the value is stored before this returns; its boolean
        // result is ignored.
        this.preferences.edit().putBoolean(key, value).commit();
    }
}
