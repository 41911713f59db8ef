/*
 * Wraps LogManager in static helpers. Each tagged call routes through LogManager.tag(tag) at a
 * fixed level, and logVerbose goes through without a tag. setLogEnabled switches the "MI_LOG"
 * settings between LogLevel.FULL and LogLevel.NONE, and removeLogger removes a tag from
 * LogManager.
 */
package app.util3;

import app.logcore.LogLevel;
import app.logcore.LogManager;

public abstract class Logger {

    public static void logVerbose(String msg) {
        LogManager.verbose(msg);
    }

    public static void logInfo(String tag, String msg) {
        LogManager.tag(tag).info(msg);
    }

    public static void logError(String tag, String msg) {
        LogManager.tag(tag).error(msg);
    }

    public static void logDebug(String tag, String msg) {
        LogManager.tag(tag).debug(msg);
    }

    public static void setLogEnabled(boolean enabled) {
        LogManager.settings("MI_LOG").setLogLevel(enabled ? LogLevel.FULL : LogLevel.NONE);
    }

    public static void removeLogger(String tag) {
        LogManager.remove(tag);
    }
}
