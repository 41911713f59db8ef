package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the Facebook SDK's app-event logger (an analytics service that can't be had here):
 * writes each event to the log instead of sending it.
 */
public class AppEventsLogger {
    private final String applicationId;

    private AppEventsLogger(String applicationId) {
        this.applicationId = applicationId;
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(null);
    }

    public static AppEventsLogger newLogger(Context context, String applicationId) {
        return new AppEventsLogger(applicationId);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.d("AppEvents", eventName + " " + parameters + (applicationId == null ? "" : " app " + applicationId));
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.d("AppEvents", eventName + " " + valueToSum + " " + parameters + (applicationId == null ? "" : " app " + applicationId));
    }
}
