package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.IOException;

/**
 * Stand-in for Firebase Cloud Messaging (a push service that can't be had here): it keeps the
 * settings the app makes, and every call that needs the push server fails as it does on a device
 * without it (SERVICE_NOT_AVAILABLE), so no token is ever handed out.
 */
public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private boolean autoInitEnabled;
    private boolean deliveryMetricsExportToBigQuery;

    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }


    public void setDeliveryMetricsExportToBigQuery(boolean enabled) {
        deliveryMetricsExportToBigQuery = enabled;
    }


    public Task<String> getToken() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }

    public Task<Void> deleteToken() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
