/*
 * Debug-only logging for stats. Each public method does nothing unless debugEnabled is true, which
 * it is not by default. Otherwise the call is routed to log with a numeric level and an optional
 * tag and throwable.
 */
package app.stats;

import android.text.TextUtils;
import android.util.Log;

public abstract class StatLogger {
    private static boolean debugEnabled;

    private static String tagFor(String tag) {
        // Null or empty tags fall back to the bare prefix, while tag "LER" becomes "MI_STAT_LER".
        if (TextUtils.isEmpty(tag)) {
            return "MI_STAT";
        }
        return new StringBuilder("MI_STAT_").append(tag).toString();
    }

    public static void logVerbose(String msg) {
        if (debugEnabled) {
            StatLogger.log(4, null, null, msg);
        }
    }

    public static void logVerboseWithTag(String tag, String msg) {
        if (debugEnabled) {
            StatLogger.log(4, null, tag, msg);
        }
    }

    public static void logInfo(String msg) {
        if (debugEnabled) {
            StatLogger.log(2, null, null, msg);
        }
    }

    public static void logWarnWithTag(String tag, String msg) {
        if (debugEnabled) {
            StatLogger.log(1, null, tag, msg);
        }
    }

    /**
     * Same warn level as logWarnWithTag, but adds the throwable's stack trace to the log entry.
     */
    public static void logWarnWithThrowable(String tag, String msg, Throwable tr) {
        if (debugEnabled) {
            StatLogger.log(1, tr, tag, msg);
        }
    }

    public static void logError(String msg, Throwable e) {
        if (debugEnabled) {
            StatLogger.log(0, e, null, msg);
        }
    }

    private static void log(int level, Throwable t, String tag, String msg) {
        // Levels map 0 to error, 1 to warn, 2 to info, 3 to debug and 4 to verbose; any other
        // value logs as error.
        switch (level) {
            case 2:
                Log.i(tagFor(tag), msg, t);
                return;
            case 1:
                Log.w(tagFor(tag), msg, t);
                return;
            case 0:
                Log.e(tagFor(tag), msg, t);
                return;
            case 4:
                Log.v(tagFor(tag), msg, t);
                return;
            case 3:
                Log.d(tagFor(tag), msg, t);
                return;
            default:
                Log.e(tagFor(tag), msg, t);
        }
    }
}
