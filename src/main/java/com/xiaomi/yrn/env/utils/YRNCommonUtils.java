/*
 * Small static helpers that check the build flag and format a timestamp.
 */
package com.xiaomi.yrn.env.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class YRNCommonUtils {

    /**
     * True when the app is built debuggable.
     */
    public static boolean isDebug(Context context) {
        // Tests the debuggable bit of the application flags; a null context gives false.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getCurrentDate() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe;
        // Locale.US keeps the digits ASCII, with millisecond precision.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}
