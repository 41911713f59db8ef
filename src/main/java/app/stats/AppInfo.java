/*
 * Holds process-wide app facts in static fields and exposes them through static getters. Referrer
 * is the only value set from outside. The version code is looked up lazily from the package
 * manager and cached.
 */
package app.stats;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public abstract class AppInfo {
    private static Context context;
    private static String versionName;
    /**
     * Starts empty rather than null, and clearReferrer restores that state.
     */
    private static String referrer = "";
    private static String versionCode;
    private static String channel, deviceId, advertisingId;


    public static Context getContext() {
        return context;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getInstallFrom() {
        return StatPreferences.getString(context, "installFrom", "");

    }

    public static void clearReferrer() {
        referrer = "";
    }

    public static String getChannel() {
        return channel;
    }

    public static String getReferrer() {
        return referrer;
    }

    public static void setReferrer(String referrer) {
        AppInfo.referrer = referrer;
    }

    public static String getVersionCode() {
        // Reuses the cached code; the lookup below needs context to be non-null. If the lookup
        // fails, the method returns whatever is cached, which is null before the first success.
        if (!TextUtils.isEmpty(versionCode)) return versionCode;
        final PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    16384);
            if (packageInfo != null) {
                versionCode = String.valueOf(packageInfo.versionCode);
            }
        } catch (Exception e) {
            //ignore the exception
        }
        return versionCode;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getAdvertisingId() {
        return advertisingId;
    }
}
