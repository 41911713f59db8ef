/*
 * Stand-in for Flutter's FlutterMain (old embedding). Flutter's engine and embedding are not served
 * by the Maven registry and its native engine can't load here: initialization only records that it
 * was asked for; no Dart code is loaded.
 */
package io.flutter.view;

import android.content.Context;

public final class FlutterMain {
    private static boolean initialized;

    private FlutterMain() {
    }

    /** Starts (here: records) the engine's initialization for the application. */
    public static void startInitialization(Context applicationContext) {
        if (applicationContext == null) {
            throw new IllegalArgumentException("applicationContext");
        }
        initialized = true;
    }

    static boolean isInitialized() {
        return initialized;
    }
}
