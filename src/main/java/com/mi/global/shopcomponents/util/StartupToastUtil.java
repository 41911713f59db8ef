package com.mi.global.shopcomponents.util;

import app.prefs.PreferenceStore;

/** The welcome tip shows on the first start of the app only. */
public abstract class StartupToastUtil {
    private static final String KEY = "pref_startup_toast_shown";

    /** True once, on the first call of the app's life; later calls are false. */
    public static boolean shouldShow() {
        PreferenceStore store = PreferenceStore.getInstance();
        if (store.getBoolean(KEY, false)) {
            return false;
        }
        store.putBoolean(KEY, true);
        return true;
    }
}
