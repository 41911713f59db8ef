package com.mi.global.shopcomponents.util;

import android.content.Context;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

/** Where the app was installed from (the installing store's package), as analytics reports it. */
public final class InstallSourceUtils {

    /** The app was not installed by a store (side-loaded, or the installer is unknown). */
    public static final String UNKNOWN = "unknown";

    private InstallSourceUtils() {
    }

    public static String getInstallSource(Context context) {
        String installer = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                InstallSourceInfo info = pm.getInstallSourceInfo(context.getPackageName());
                installer = info.getInstallingPackageName();
            } else {
                installer = pm.getInstallerPackageName(context.getPackageName());
            }
        } catch (Exception e) {
            installer = null;
        }
        return TextUtils.isEmpty(installer) ? UNKNOWN : installer;
    }
}
