package com.amazon.pwain.metrics;

import android.util.Log;

/**
 * Stand-in for the Amazon Pay (PWAIN) SDK's logger (the SDK is not served): writes to Android's
 * log.
 */
public final class PwainLogger {
    public enum LogLevel {
        DEBUG,
        ERROR
    }

    private PwainLogger() {
    }

    public static void log(final LogLevel level, final String tag, final String message, final Throwable error) {
        if (level == LogLevel.ERROR) {
            Log.e(tag, message, error);
        } else {
            Log.d(tag, message, error);
        }
    }
}
