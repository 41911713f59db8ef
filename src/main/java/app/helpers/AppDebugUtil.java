/*
 * Reports whether the app's manifest marks it debuggable, by testing the FLAG_DEBUGGABLE bit in
 * its ApplicationInfo flags.
 */
package app.helpers;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public abstract class AppDebugUtil {

    public static boolean isDebuggable(final Context context) {
        final ApplicationInfo appInfo = context.getApplicationInfo();
        return (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
