/*
 * Prints messages to the Android log with the caller's sub tag kept and the log data appended,
 * filtering by the given LogConfig; any failure while printing is swallowed.
 */
package logger

import app.core.SdkFlags
import model.LogData
import app.config2.LogConfig

/**
 * Prints the log messages to the Android logger based on the given [LogConfig].
 */
class ConfigLogAdapter(private val logConfig: LogConfig) : LogAdapter {
    override fun log(
        level: Int,
        tag: String,
        subTag: String,
        message: String,
        logData: List<LogData>,
        throwable: Throwable?
    ) {
        try {
            LogUtil.printLog(
                level = level,
                tag = tag,
                subTag = subTag,
                message = LogUtil.appendLogData(logData, message),
                throwable = throwable
            )
        } catch (ignore: Throwable) {
        }
    }

    override fun isLoggable(level: Int): Boolean {
        // Lower numbers are more severe, so with logConfig.level 3 the levels ERROR 1, WARNING 2
        // and INFO 3 pass and DEBUG 4 is dropped; release enablement or caching must also hold,
        // and tracking must be on.
        return (logConfig.isEnabledForReleaseBuild() || SdkFlags.isCachingEnabled()) && logConfig.level >= level && SdkFlags.isTrackingEnabled()
    }
}
