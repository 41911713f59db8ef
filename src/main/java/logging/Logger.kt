package logging

abstract class Logger(private var level: LogLevel) {

    private fun isLoggable(lvl: LogLevel): Boolean {
        // Passes when the configured level compares at or below lvl, so a message at exactly the
        // configured level is written.
        return level.compareTo(lvl) <= 0
    }

    private fun logIfEnabled(lvl: LogLevel, msg: String) {
        if (isLoggable(lvl)) {
            // Subclasses only receive messages that passed the level check.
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
        return level.compareTo(lvl) <= 0
    }

    abstract fun write(
        lvl : LogLevel,
        msg : String
    )
}
