package logger

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import model.LogData
import provider.DataBindingBase
import provider.InstanceRegistry

/**
 * Writes every message to the log store of each instance whose remote log config allows the level.
 */
internal class GlobalLogAdapter(private val context: Context) : LogAdapter {

    /**
     * Whether the instance's remote log config allows the given level
     */
    private fun SdkInstance.isLoggableFor(logLevel: Int): Boolean {
        // Higher numbers are more verbose. A config level of 3 (INFO) accepts ERROR 1, WARNING 2
        // and INFO 3, and rejects DEBUG 4.
        return LogUtil.isLoggable(d().remoteLogConfig, logLevel)
    }

    override fun log(
        level: Int,
        tag: String,
        subTag: String,
        message: String,
        logData: List<LogData>,
        throwable: Throwable?
    ) {
        try {
            // If one store write throws, the remaining instances miss that message and the
            // exception is swallowed.
            InstanceRegistry.getInstances().values.forEach {
                if (it.isLoggableFor(level)) {
                    DataBindingBase.getLogStore(context, it).write(
                        level = level,
                        message = message,
                        logData = logData,
                        throwable = throwable
                    )
                }
            }
        } catch (ignore: Throwable) {
        }
    }

    /**
     * Always true: filtering happens per instance inside log, so one message may reach several
     * stores or none.
     */
    override fun isLoggable(level: Int): Boolean {
        return true
    }
}
