/*
 * Five levels, with ordinals running from LevelDebug (0) to LevelNone (4).
 */
package app.loglevel;

public enum LogLevel2 {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}
