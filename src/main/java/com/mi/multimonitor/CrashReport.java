package com.mi.multimonitor;

import android.util.Log;

/**
 * Reports caught exceptions. There is no crash-collection server here: the report goes to the
 * log.
 */
public class CrashReport {
    private static final String TAG = "CrashReport";

    public static void postCrash(Throwable throwable) {
        postCrash(Thread.currentThread(), throwable, null);
    }

    public static void postCrash(Thread thread, Throwable throwable) {
        postCrash(thread, throwable, null);
    }

    public static void postCrash(Thread thread, Throwable throwable, String extra) {
        Log.e(TAG, "crash on " + (thread == null ? "?" : thread.getName())
                + (extra == null ? "" : ": " + extra), throwable);
    }

    /** A crash of a React Native page. */
    public static void postRNCrash(Thread thread, Throwable throwable, String message) {
        postCrash(thread, throwable, "RN " + message);
    }
}
