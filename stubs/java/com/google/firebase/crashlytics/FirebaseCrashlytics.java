package com.google.firebase.crashlytics;

import android.util.Log;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Crashlytics (a crash reporting service that can't be had here): keeps the
 * custom keys and writes each recorded exception, with them, to the log instead of uploading it.
 */
public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;
    private final Map<String, String> customKeys = new HashMap<>();
    private boolean collectionEnabled = true;

    public static synchronized FirebaseCrashlytics getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setCustomKeys(CustomKeysAndValues keysAndValues) {
        customKeys.putAll(keysAndValues.keysAndValues);
    }

    public void recordException(Throwable throwable) {
        if (collectionEnabled && throwable != null) {
            Log.w("FirebaseCrashlytics", "non-fatal " + customKeys, throwable);
        }
    }
}
