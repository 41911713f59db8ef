package com.facebook.yrn.manager.utils;

import android.util.Log;

/**
 * Log of the YRN instance layer: debug lines only while enabled, errors always.
 */
public class YRNLogUtils {
    private static volatile boolean sEnableLog = false;

    public static void setEnableLog(boolean enableLog) {
        sEnableLog = enableLog;
    }

    public static void d(String tag, String msg) {
        if (sEnableLog) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
