package account.login;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * What the login flow tells the user about the app itself.
 */
final class ExposureUtil {

    private ExposureUtil() {
    }

    /** The app's name as the launcher shows it. */
    static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }
}
