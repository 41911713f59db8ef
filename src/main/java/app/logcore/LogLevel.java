package app.logcore;

/**
 * How much a settings group lets through: FULL logs every level, NONE logs nothing.
 */
public enum LogLevel {
    FULL,
    NONE
}
