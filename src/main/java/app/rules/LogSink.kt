package app.rules

/**
 * Receives the evaluators' log lines; the message lambda is evaluated only if the sink wants it.
 */
interface LogSink {
    fun log(logLevel: LogLevel, throwable: Throwable?, msg: () -> String)
}
