/*
 * Prints each accepted message to the Android log with its log data appended, whenever caching or
 * debug mode is on and tracking is enabled; the level itself is never checked.
 */
package logger

import app.core.SdkFlags
import model.LogData

/**
 * Here the log message is printed to underlying Android logger
 */
class AndroidLogAdapter : LogAdapter {
    override fun log(
        level: Int,
        tag: String,
        subTag: String,
        message: String,
        logData: List<LogData>,
        throwable: Throwable?
    ) {
        try {
            // The sub tag is replaced by an empty string, so the caller's sub tag never reaches
            // printLog.
            LogUtil.printLog(
                level = level,
                tag = tag,
                subTag = "",
                message = LogUtil.appendLogData(logData, message),
                throwable = throwable
            )
        } catch (ignore: Throwable) {
        }
    }

    override fun isLoggable(level: Int): Boolean {
        return (SdkFlags.isCachingEnabled() || SdkFlags.isDebugEnabled()) && SdkFlags.isTrackingEnabled()
    }
}
