package com.mi.global.shopcomponents.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The distribution channel of this build: the manifest meta-data "CHANNEL", and "GOOGLEPLAY"
 * (the store this app is published on) when the manifest names none.
 */
public abstract class ChannelUtil {
    public static final String DEFAULT_CHANNEL = "GOOGLEPLAY";
    private static String channel;

    public static String getChannel(Context context) {
        if (channel != null) {
            return channel;
        }
        String c = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                c = meta.getString("CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            // no meta-data: the default channel below
        }
        channel = TextUtils.isEmpty(c) ? DEFAULT_CHANNEL : c;
        return channel;
    }
}
