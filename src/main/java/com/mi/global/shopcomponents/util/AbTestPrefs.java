/*
 * Stores A/B test info as a string preference whose key ends with the current region, so each
 * region keeps its own value. The default writes a fixed bucket name.
 */
package com.mi.global.shopcomponents.util;

import android.os.Handler;
import android.os.Looper;

import app.locale.RegionManager;
import app.prefs.PreferenceStore;

public abstract class AbTestPrefs {
    private static final Handler mainHandler = new Handler(Looper.myLooper());

    public static void setDefaultBucket() {
        saveAbTestInfo("bucket_12");
    }

    public static void saveAbTestInfo(String abTestInfo) {
        PreferenceStore.getInstance().putString("pref_key_abtest_info_" + RegionManager.region, abTestInfo);
    }
}
