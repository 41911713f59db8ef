package com.mi.global.shopcomponents.util;

import android.content.Context;
import android.provider.Settings;

/** Values of the device's system settings that the app reads. */
public final class SettingsHelper {

    private SettingsHelper() {
    }

    /** The device's Android ID (Settings.Secure.ANDROID_ID). */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
