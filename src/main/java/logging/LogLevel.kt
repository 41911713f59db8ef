package logging

/** Levels of [Logger], lowest first: a logger passes messages at or above its own level. */
enum class LogLevel {
    DEBUG,
    INFO,
    ERROR
}
