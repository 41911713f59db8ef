/*
 * Process-wide log switch and sink, both static and volatile, so a change made on one thread is
 * seen by the next log call on any other thread.
 */
package com.xiaomi.yrn.env.utils;

import android.util.Log;

import com.xiaomi.yrn.env.api.outer.IYRNLogProvider;

/**
 * SDK log. Debug and warning lines are printed only while logging is enabled; errors always are.
 * A host log provider, when set, receives the lines instead of Android's log.
 */
public class YRNLogUtils {
    private static volatile IYRNLogProvider sLogProvider;
    /**
     * Starts false, so debug and warning lines are dropped until setEnableLog(true) is called.
     */
    private static volatile boolean sEnableLog = false;

    public static void setLog(IYRNLogProvider logProvider) {
        sLogProvider = logProvider;
    }

    public static void setEnableLog(boolean enableLog) {
        sEnableLog = enableLog;
    }

    public static void d(String tag, String msg) {
        if (!sEnableLog) {
            return;
        }
        // Read once into a local so a concurrent setLog cannot swap or clear the provider between
        // the null check and the call.
        IYRNLogProvider provider = sLogProvider;
        if (provider != null) {
            provider.d(tag, msg);
        } else {
            // String.valueOf turns a null message into the text null for Android's log; a provider
            // gets the message as it is.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (!sEnableLog) {
            return;
        }
        IYRNLogProvider provider = sLogProvider;
        if (provider != null) {
            provider.w(tag, msg);
        } else {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable throwable) {
        // The stack trace is appended after a newline to make one log entry; this goes through the
        // error path, so it is printed even when logging is disabled.
        e(tag, msg + "\n" + Log.getStackTraceString(throwable));
    }

    public static void e(String tag, String msg) {
        IYRNLogProvider provider = sLogProvider;
        if (provider != null) {
            provider.e(tag, msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
