/*
 * Package lookups through PackageManager that turn lookup failures into false or null after
 * printing the stack trace.
 */
package com.mi.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PackageUtils {

    public static boolean isPackageInstalled(Context context, String str) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Only whether this call throws matters; the returned info is discarded.
            packageManager.getPackageInfo(str, 1);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static String getSourceDir(Context context, String packageName) {
        ApplicationInfo applicationInfo;
        // Null or empty names return null before any PackageManager call.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            applicationInfo = context.getPackageManager()
                    .getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return applicationInfo.sourceDir;
    }
}
