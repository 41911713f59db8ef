package com.xiaomi.accountsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Objects;

public class PackageUtils {
    /**
     * Returns -1 when the package is not installed, so callers can tell it apart from any real
     * version code.
     */
    public static int getVersionCode(Context context, String str) {
        try {
            return context.getPackageManager().getPackageInfo(str, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static String getWeixinAppId(Context context) {
        try {
            // 128 is PackageManager.GET_META_DATA; without that flag metaData is not filled in.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.getString("WEIXIN_APP_ID");
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the calling app's own package, so a miss is rethrown unchecked
            // instead of returning null.
            throw new IllegalStateException(e);
        }
    }

    public static boolean isDebuggable(Context context) {
        Objects.requireNonNull(context, "context cannot be null");
        // 2 is ApplicationInfo.FLAG_DEBUGGABLE.
        return (context.getApplicationInfo().flags & 2) != 0;
    }

    public static boolean isPackageInstalled(Context context, String str) {
        try {
            context.getPackageManager().getApplicationInfo(str, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
