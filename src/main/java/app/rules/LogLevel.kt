package app.rules

/**
 * Levels that the rule evaluators log at.
 */
enum class LogLevel {
    VERBOSE,
    ERROR
}
