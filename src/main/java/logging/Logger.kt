/*
 * Offers two separate logging paths. Instances pass a message to the subclass's write only when
 * its level passes the configured LogLevel. The companion's static calls go straight to
 * android.util.Log, gated only by a global switch. Those static calls use "MiShop" for a null tag
 * and an empty string for a null message. setLogEnabled has no effect on instance loggers, and the
 * level filter has no effect on the static calls.
 */
package logging

import android.util.Log

abstract class Logger(private var level: LogLevel) {

    private fun isLoggable(lvl: LogLevel): Boolean {
        // Uses LogLevel's compareTo: a message passes when the configured level is not greater
        // than the message's level. Raising the configured level therefore drops the lower ones.
        return level.compareTo(lvl) <= 0
    }

    private fun logIfEnabled(lvl: LogLevel, msg: String) {
        if (isLoggable(lvl)) {
            // write is reached only after the level check passes; the subclass decides where the
            // text goes.
            write(lvl, msg)
        }
    }

    fun debug(msg: String) {
        logIfEnabled(LogLevel.DEBUG, msg)
    }

    fun error(msg: String) {
        logIfEnabled(LogLevel.ERROR, msg)
    }

    fun getLevel(): LogLevel {
        return level
    }

    fun info(msg: String) {
        logIfEnabled(LogLevel.INFO, msg)
    }

    fun isEnabled(lvl: LogLevel): Boolean {
        // Applies the same test as isLoggable, so callers can check a level before building a
        // message.
        return level.compareTo(lvl) <= 0
    }

    abstract fun write(
        lvl : LogLevel,
        msg : String
    )

    /** The app-wide static log calls: each writes to Android's log under the given tag. */
    companion object {
        private const val DEFAULT_TAG = "MiShop"

        /** When false, the static calls below write nothing. */
        @Volatile
        private var logEnabled = true

        // The flag is volatile, so a change made on one thread is seen by log calls running on
        // other threads.
        @JvmStatic
        fun setLogEnabled(enabled: Boolean) {
            logEnabled = enabled
        }

        // d and debug write at debug level; i, info and logInfo at info level.
        @JvmStatic fun d(tag: String?, msg: String?) { if (logEnabled) Log.d(tag ?: DEFAULT_TAG, msg ?: "") }
        @JvmStatic fun debug(tag: String?, msg: String?) { if (logEnabled) Log.d(tag ?: DEFAULT_TAG, msg ?: "") }
        @JvmStatic fun i(tag: String?, msg: String?) { if (logEnabled) Log.i(tag ?: DEFAULT_TAG, msg ?: "") }
        @JvmStatic fun i(msg: String?) { if (logEnabled) Log.i(DEFAULT_TAG, msg ?: "") }
        @JvmStatic fun info(tag: String?, msg: String?) { if (logEnabled) Log.i(tag ?: DEFAULT_TAG, msg ?: "") }
        @JvmStatic fun logInfo(tag: String?, msg: String?) { if (logEnabled) Log.i(tag ?: DEFAULT_TAG, msg ?: "") }
        // log writes at verbose level.
        @JvmStatic fun log(tag: String?, msg: String?) { if (logEnabled) Log.v(tag ?: DEFAULT_TAG, msg ?: "") }
        @JvmStatic fun log(msg: String?) { if (logEnabled) Log.v(DEFAULT_TAG, msg ?: "") }
        // w, warn and b write at warn level.
        @JvmStatic fun w(tag: String?, msg: String?) { if (logEnabled) Log.w(tag ?: DEFAULT_TAG, msg ?: "") }
        @JvmStatic fun w(msg: String?) { if (logEnabled) Log.w(DEFAULT_TAG, msg ?: "") }
        @JvmStatic fun warn(tag: String?, msg: String?) { if (logEnabled) Log.w(tag ?: DEFAULT_TAG, msg ?: "") }
        @JvmStatic fun b(tag: String?, msg: String?) { if (logEnabled) Log.w(tag ?: DEFAULT_TAG, msg ?: "") }
        // e, c, error and logError write at error level.
        @JvmStatic fun e(tag: String?, msg: String?) { if (logEnabled) Log.e(tag ?: DEFAULT_TAG, msg ?: "") }
        @JvmStatic fun e(msg: String?) { if (logEnabled) Log.e(DEFAULT_TAG, msg ?: "") }
        @JvmStatic fun c(msg: String?) { if (logEnabled) Log.e(DEFAULT_TAG, msg ?: "") }
        @JvmStatic fun error(tag: String?, msg: String?) { if (logEnabled) Log.e(tag ?: DEFAULT_TAG, msg ?: "") }
        @JvmStatic fun logError(tag: String?, msg: String?) { if (logEnabled) Log.e(tag ?: DEFAULT_TAG, msg ?: "") }
    }
}
