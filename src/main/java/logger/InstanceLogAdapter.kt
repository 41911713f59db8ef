/*
 * Adapts the LogWriter interface onto sdkInstance.d.dispatch by translating each LogLevel into the
 * matching integer Logger level and forwarding the throwable and the message lambda.
 */
package logger

import com.moengage.core.internal.model.SdkInstance
import rules.LogLevel
import rules.LogWriter

internal class InstanceLogAdapter(private val sdkInstance: SdkInstance) : LogWriter {
    override fun log(logLevel: LogLevel, throwable: Throwable?, message: () -> String) {
        // Each branch maps one LogLevel to its constant; for example, WARN becomes Logger.WARNING,
        // value 2. The message lambda is passed along without being invoked here.
        when (logLevel) {
            LogLevel.ERROR -> sdkInstance.d.dispatch(
                Logger.ERROR,
                throwable,
                message = message
            )

            LogLevel.WARN -> sdkInstance.d.dispatch(
                Logger.WARNING,
                throwable,
                message = message
            )

            LogLevel.INFO -> sdkInstance.d.dispatch(
                Logger.INFO,
                throwable,
                message = message
            )

            LogLevel.DEBUG -> sdkInstance.d.dispatch(
                Logger.DEBUG,
                throwable,
                message = message
            )

            LogLevel.VERBOSE -> sdkInstance.d.dispatch(
                Logger.VERBOSE,
                throwable,
                message = message
            )
        }
    }
}
