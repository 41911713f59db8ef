/*
 * Routes the account SDK's debug, warning and error lines to a host-supplied Logger when one is
 * set, and otherwise to Android's Log.
 */
package com.xiaomi.accountsdk.utils;

import android.util.Log;

/**
 * The account SDK's log. A host logger, when set, receives the lines instead of Android's log.
 */
public class AccountLog {

    public interface Logger {
        void d(String tag, String msg);

        void w(String tag, String msg, Throwable tr);

        void e(String tag, String msg, Throwable tr);
    }

    /**
     * Volatile so that a logger set on one thread is seen by the others. Each method reads it once
     * into a local, so a concurrent setLogger(null) cannot cause a null call between the check and
     * the use.
     */
    private static volatile Logger sLogger;

    public static void setLogger(Logger logger) {
        sLogger = logger;
    }

    public static void d(String tag, String msg) {
        Logger logger = sLogger;
        if (logger != null) {
            logger.d(tag, msg);
        } else {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        Logger logger = sLogger;
        if (logger != null) {
            logger.w(tag, msg, tr);
        } else {
            Log.w(tag, String.valueOf(msg), tr);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        Logger logger = sLogger;
        if (logger != null) {
            logger.e(tag, msg, tr);
        } else {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
