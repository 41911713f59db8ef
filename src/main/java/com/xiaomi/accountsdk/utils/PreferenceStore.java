package com.xiaomi.accountsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStore(Context context, String str) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = context.getSharedPreferences(str, 0);
    }

    public boolean getBoolean(String str, boolean z) {
        return this.preferences.getBoolean(str, z);
    }

    public void putBoolean(String str, boolean z) {
        // commit() writes synchronously, so this blocks the calling thread until the value is
        // stored.
        this.preferences.edit().putBoolean(str, z).commit();
    }
}
