package com.mi.global.shopcomponents.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The app's package, installed apps, and store pages.
 */
public abstract class PackageUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean isInstalled(Context context, String packageName) {
        return com.mi.util.PackageUtils.isPackageInstalled(context, packageName);
    }

    /**
     * Opens a store link in the Play Store app when it is installed, else in any app that takes it.
     */
    public static void openMarketLink(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isInstalled(context, "com.android.vending")) {
            intent.setPackage("com.android.vending");
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setPackage(null);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                // nothing can open the link
            }
        }
    }
}
