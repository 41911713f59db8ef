/*
 * Stand-in for the maker's statistics SDK event tracker (its service can't be had): events are
 * written to the log only, each as an EventData.
 */
package com.mi.mistatistic.sdk;

import android.util.Log;

import com.mi.mistatistic.sdk.data.EventData;

public final class EventTracker {
    private static final String TAG = "MiStatEvent";

    private EventTracker() {
    }

    public static void log(String key, String value) {
        record(new EventData(key, value, "log"));
    }

    public static void trackEvent(String key, String page) {
        record(new EventData(key, page, "event"));
    }

    /** An event of a page with one parameter (for example a permission row and its new state). */
    public static void trackEvent(String key, String page, String paramKey, String paramValue) {
        record(new EventData(key, page + " " + paramKey + "=" + paramValue, "event"));
    }

    public static void trackClick(String viewId, String page) {
        record(new EventData(viewId, page, "click"));
    }

    public static void trackExposure(String viewId, String page) {
        record(new EventData(viewId, page, "exposure"));
    }

    private static void record(EventData data) {
        try {
            Log.d(TAG, data.toJson().toString());
        } catch (Exception e) {
            Log.d(TAG, "event not recorded: " + e);
        }
    }
}
