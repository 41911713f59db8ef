/*
 * Serializable set of stats switches and limits, all off, zero or null by default, with only the
 * enabled flag readable.
 */
package app.stats;

import java.io.Serializable;
import java.util.ArrayList;

public class StatConfig implements Serializable {
    private boolean initialized = false;
    private boolean enabled;

    private boolean crashReportEnabled = false;

    private boolean exceptionReportEnabled = false;

    private int sessionTimeout = 0;

    private int maxCacheSize = 0;

    private ArrayList blockedEvents = null;

    private boolean sendOnlyWifi = false;

    public boolean isEnabled() {
        return enabled;
    }

    public static class ConfigHolder {
        /**
         * Each holder builds its own config once and returns that same object from every getConfig
         * call.
         */
        private StatConfig instance = new StatConfig();

        public StatConfig getConfig() {
            return instance;
        }
    }
}
