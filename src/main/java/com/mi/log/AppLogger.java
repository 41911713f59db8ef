package com.mi.log;

/**
 * Logging for the app modules; writes through {@link Logger}.
 */
public class AppLogger {

    public static void log(String tag, String msg) {
        Logger.log(tag, msg);
    }

    public static void d(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger.error(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger.error(tag, msg);
    }
}
