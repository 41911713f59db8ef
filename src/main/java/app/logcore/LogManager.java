/*
 * Settings groups and tag loggers are made on first request and cached in static maps under the
 * class lock, so repeated calls with one name return the same object. Every tag logger holds the
 * MI_LOG group's Settings, so setting that group to NONE silences all of them and verbose at once.
 */
package app.logcore;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Tagged loggers over android.util.Log. Each tag's logger follows the level of the "MI_LOG"
 * settings group; verbose messages go out under that group's name.
 */
public abstract class LogManager {

    private static final String DEFAULT_GROUP = "MI_LOG";

    private static final Map<String, Settings> SETTINGS = new HashMap<>();
    private static final Map<String, TagLogger> LOGGERS = new HashMap<>();

    public static synchronized Settings settings(String name) {
        Settings s = SETTINGS.get(name);
        if (s == null) {
            s = new Settings();
            SETTINGS.put(name, s);
        }
        return s;
    }

    public static synchronized TagLogger tag(String tag) {
        TagLogger logger = LOGGERS.get(tag);
        if (logger == null) {
            // settings() locks the class as well; the lock is reentrant, so this nested call does
            // not block.
            logger = new TagLogger(tag, settings(DEFAULT_GROUP));
            LOGGERS.put(tag, logger);
        }
        return logger;
    }

    public static void verbose(String msg) {
        if (settings(DEFAULT_GROUP).isEnabled()) {
            Log.v(DEFAULT_GROUP, String.valueOf(msg));
        }
    }

    /**
     * The next tag call with this name builds a fresh logger, which again uses the shared MI_LOG
     * settings.
     */
    public static synchronized void remove(String tag) {
        LOGGERS.remove(tag);
    }

    public static final class Settings {
        private LogLevel level = LogLevel.FULL;

        public Settings setLogLevel(LogLevel level) {
            this.level = level;
            return this;
        }

        public LogLevel getLogLevel() {
            return level;
        }

        /**
         * With only two levels, anything but NONE logs every call.
         */
        boolean isEnabled() {
            return level != LogLevel.NONE;
        }
    }

    public static final class TagLogger {
        private final String tag;
        private final Settings settings;

        TagLogger(String tag, Settings settings) {
            this.tag = tag;
            this.settings = settings;
        }

        public void info(String msg) {
            // String.valueOf logs a null message as the text "null".
            if (settings.isEnabled()) Log.i(tag, String.valueOf(msg));
        }

        public void error(String msg) {
            if (settings.isEnabled()) Log.e(tag, String.valueOf(msg));
        }

        public void debug(String msg) {
            if (settings.isEnabled()) Log.d(tag, String.valueOf(msg));
        }
    }
}
