package app.stats;

import android.text.TextUtils;
import android.util.Log;

/**
 * Nothing is logged unless debugEnabled is set; it starts false.
 */
public abstract class StatLogger {
    private static boolean debugEnabled;

    /**
     * An empty tag gives the base tag; otherwise the tag is appended after an underscore.
     */
    private static String tagFor(String mTag) {
        if (TextUtils.isEmpty(mTag)) {
            return "MI_STAT";
        }
        return new StringBuilder("MI_STAT_").append(mTag).toString();
    }

    public static void logVerbose(String s) {
        if (debugEnabled) {
            StatLogger.log(4, null, null, s);
        }
    }

    public static void logVerboseWithTag(String mTag, String msg) {
        if (debugEnabled) {
            StatLogger.log(4, null, mTag, msg);
        }
    }

    public static void logInfo(String msg) {
        if (debugEnabled) {
            StatLogger.log(2, null, null, msg);
        }
    }

    public static void logWarnWithTag(String mTag, String msg) {
        if (debugEnabled) {
            StatLogger.log(1, null, mTag, msg);
        }
    }

    public static void logWarnWithThrowable(String mTag, String msg, Throwable tr) {
        if (debugEnabled) {
            StatLogger.log(1, tr, mTag, msg);
        }
    }

    /**
     * The first argument becomes the log message, not the tag, so the default tag is used.
     */
    public static void logError(String mTag, Throwable e) {
        if (debugEnabled) {
            StatLogger.log(0, e, null, mTag);
        }
    }

    /**
     * Level codes: 0 error, 1 warn, 2 info, 3 debug, 4 verbose. Any other value logs as error, and
     * t may be null.
     */
    private static void log(int level, Throwable t, String mTag, String msg) {
        switch (level) {
            case 2:
                Log.i(tagFor(mTag), msg, t);
                return;
            case 1:
                Log.w(tagFor(mTag), msg, t);
                return;
            case 0:
                Log.e(tagFor(mTag), msg, t);
                return;
            case 4:
                Log.v(tagFor(mTag), msg, t);
                return;
            case 3:
                Log.d(tagFor(mTag), msg, t);
                return;
            default:
                Log.e(tagFor(mTag), msg, t);
        }
    }
}
