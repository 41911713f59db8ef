/*
 * Sends each log call to every registered sink in registration order; addLogger keeps the first
 * sink registered under a key.
 */
package app.rules

internal object Logger{

    private val loggers: MutableMap<String, LogSink> = LinkedHashMap()

    fun dispatch(
        logLevel: LogLevel = LogLevel.VERBOSE,
        throwable: Throwable? = null,
        msg: () -> String
    ) {
        for ((_, logger) in loggers) {
            logger.log(logLevel, throwable, msg)
        }
    }

    fun addLogger(key: String, logger: LogSink) {
        if (loggers[key] == null) {
            loggers[key] = logger
        }
    }
}
