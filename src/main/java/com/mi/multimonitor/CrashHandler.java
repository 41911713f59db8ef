/*
 * Static crash entry points; each only looks up the shared instance and discards it.
 */
package com.mi.multimonitor;

public class CrashHandler {

    private static CrashHandler instance;

    /**
     * Returns the static field as it stands; nothing here creates it.
     */
    public static CrashHandler getInstance() {
        return instance;
    }

    public static void handleUncaughtException(Thread thread, Throwable throwable) {
        getInstance();
    }

    public static void handleCrashWithTag(Thread thread, Throwable throwable, String tag) {
        getInstance();
    }

    public static void reportException(Throwable throwable) {
        getInstance();
    }
}
