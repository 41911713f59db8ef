package common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app package.
 */
public final class ProfileManager {
    private ProfileManager() {
    }

    /**
     * The path of the installed APK of the package (its source dir), or "" when the package is not
     * installed or has no APK.
     */
    public static String getApkPath(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info.sourceDir == null ? "" : info.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
