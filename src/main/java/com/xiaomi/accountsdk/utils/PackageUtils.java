/*
 * Static helpers that ask the PackageManager about packages: a package's version code, a meta-data
 * entry from this app's own manifest, whether this app is built debuggable, and whether a package
 * is installed. A failed lookup becomes -1 or false, except for the meta-data read, which rethrows
 * it as IllegalStateException.
 */
package com.xiaomi.accountsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Objects;

public class PackageUtils {
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // When no package of that name is found, -1 is returned, so callers can test for it
            // without catching.
            return -1;
        }
    }

    public static String getWeixinAppId(Context context) {
        try {
            // Without GET_META_DATA, metaData is not filled in.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("WEIXIN_APP_ID");
        } catch (PackageManager.NameNotFoundException e) {
            // Only this app's own package is looked up here, so a miss is rethrown unchecked
            // instead of being returned.
            throw new IllegalStateException(e);
        }
    }

    public static boolean isDebuggable(Context context) {
        Objects.requireNonNull(context, "context cannot be null");
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            // Reaching this line means the lookup did not throw, so the package exists.
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
