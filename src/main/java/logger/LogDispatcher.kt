/*
 * Keeps a set of adapters and fans each log call out to every adapter whose isLoggable accepts the
 * level, with a fixed tag and an empty sub tag.
 */
package logger

import model.LogData

class LogDispatcher {
    /**
     * A HashSet, so an equal adapter added twice is kept once, and fan-out order is unspecified.
     */
    private val logAdapters = HashSet<LogAdapter>()

    fun addAdapter(logAdapter: LogAdapter) {
        try {
            synchronized(logAdapters) { logAdapters.add(logAdapter) }
        } catch (ignore: Throwable) {
        }
    }

    fun log(
        level: Int,
        throwable: Throwable?,
        logData: () -> List<LogData>,
        message: () -> String
    ) {
        try {
            // The snapshot is taken under the lock and the adapters run outside it, so addAdapter
            // is not blocked while they log.
            synchronized(logAdapters) { logAdapters.toList() }.forEach {
                if (it.isLoggable(level)) {
                    it.log(
                        level = level,
                        tag = "MoEngage",
                        subTag = "",
                        message = message(),
                        logData = logData(),
                        throwable = throwable
                    )
                }
            }
        } catch (ignore: Throwable) {
        }
    }
}
