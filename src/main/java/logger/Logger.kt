package logger

import model.LogData
import java.util.Collections
import java.util.LinkedHashSet

/**
 * This is the logger which dispatches the logs to the underlying log adapters,
 * using the given tag and sub tag.
 */
class Logger private constructor(
    private val tag: String,
    private val subTag: String,
    initialAdapters: Set<LogAdapter>
) {
    /**
     * LinkedHashSet keeps insertion order. A synchronized set must be iterated while holding its
     * monitor, hence the block in dispatch.
     */
    private val adapters = Collections.synchronizedSet(LinkedHashSet<LogAdapter>())

    init {
        adapters.addAll(initialAdapters)
    }

    /**
     * Add logging adapters
     */
    fun addAdapter(logAdapter: LogAdapter) {
        try {
            adapters.add(logAdapter)
        } catch (ignore: Throwable) {
        }
    }

    /**
     * Log method to dispatch the message to underlying [adapters]
     */
    fun dispatch(
        level: Int = VERBOSE,
        throwable: Throwable? = null,
        logData: () -> List<LogData> = { emptyList() },
        message: () -> String
    ) {
        try {
            // Adapters run while the set's monitor is held, so addAdapter from another thread
            // waits until dispatch ends.
            synchronized(adapters) {
                adapters.forEach {
                    if (it.isLoggable(level)) {
                        // message() and logData() run once per accepting adapter and never when
                        // none accept.
                        it.log(
                            level = level,
                            tag = tag,
                            subTag = subTag,
                            message = message(),
                            logData = logData(),
                            throwable = throwable
                        )
                    }
                }
            }
        } catch (ignore: Throwable) {
        }
    }

    /**
     * The process-wide dispatcher is separate from each Logger's own adapters; dispatch never
     * forwards to it.
     */
    internal companion object {
        /**
         * underlying log distributer
         */
        private val dispatcher = LogDispatcher()

        /**
         * Every companion log call reaches the Android logger unless its isLoggable rejects it.
         */
        init {
            // add the [AndroidLogAdapter] as default listener to the [dispatcher]
            dispatcher.addAdapter(AndroidLogAdapter())
        }

        fun addAdapter(logAdapter: LogAdapter) {
            dispatcher.addAdapter(logAdapter)
        }

        /**
         * Logs the [message] with the given [level] and [throwable]
         */
        @JvmStatic
        fun log(level: Int, throwable: Throwable?, message: () -> String) {
            logTo(level = level, message = message, throwable = throwable)
        }

        fun logTo(
            level: Int = VERBOSE,
            throwable: Throwable? = null,
            logData: () -> List<LogData> = { emptyList() },
            message: () -> String
        ) {
            dispatcher.log(
                level = level,
                message = message,
                logData = logData,
                throwable = throwable
            )
        }

        @JvmStatic
        fun logMessage(message: () -> String) {
            // Uses the VERBOSE default, so only adapters that allow level 5 print it.
            logTo(message = message)
        }

        /**
         * Creates a new instance of [Logger] for the given [tag], [subTag] and [adapters].
         */
        fun createLogger(tag: String, subTag: String, adapters: Set<LogAdapter>): Logger {
            return Logger(tag, subTag, adapters)
        }

        /**
         * default log-Levels
         */
        const val INFO: Int = 3
        /**
         * Lower numbers are more severe, from ERROR 1 to VERBOSE 5. A configured level admits
         * every level at or below it.
         */
        const val DEBUG: Int = 4
        const val VERBOSE: Int = 5
        const val WARNING: Int = 2
        const val ERROR: Int = 1
    }
}
