package com.mi.global.shopcomponents.util;

import android.text.TextUtils;

import app.analytics.OneTrackManager;
import app.analytics.TrackEvent;

/**
 * Sends the shop's click and view events to the app's event tracker (OneTrackManager): the event
 * name, the page it happened on, and its parameters as key and value.
 */
public abstract class AnalyticsTracker {

    public static void trackEvent(String event, String page) {
        send(event, page, null, null);
    }

    public static void trackEvent(String event, String page, String key, String value) {
        send(event, page, new String[]{key}, new String[]{value});
    }

    public static void trackEventWithParam(String event, String page, String key, String value) {
        send(event, page, new String[]{key}, new String[]{value});
    }

    /** keys[i] goes with values[i]; the label, when given, is sent as "label". */
    public static void trackEventWithParams(String event, String page, String[] keys, String[] values, String label) {
        TrackEvent e = build(event, page, keys, values);
        if (e == null) {
            return;
        }
        if (!TextUtils.isEmpty(label)) {
            e.getParams().put("label", label);
        }
        OneTrackManager.Companion.getInstance().track(e);
    }

    public static void trackClick(String event, String page) {
        send(event, page, new String[]{"action"}, new String[]{"click"});
    }

    public static void track(String event, String page) {
        send(event, page, null, null);
    }

    /** An event with an item, two free values and the activity (campaign) it belongs to. */
    public static void track(String event, String item, String value1, String value2, String activity) {
        send(event, null, new String[]{"item", "value1", "value2", "activity"},
                new String[]{item, value1, value2, activity});
    }

    private static void send(String event, String page, String[] keys, String[] values) {
        TrackEvent e = build(event, page, keys, values);
        if (e != null) {
            OneTrackManager.Companion.getInstance().track(e);
        }
    }

    private static TrackEvent build(String event, String page, String[] keys, String[] values) {
        if (TextUtils.isEmpty(event)) {
            return null;
        }
        TrackEvent e = new TrackEvent.Builder().setEventType(event).setPageClass(page).build();
        if (keys != null && values != null) {
            for (int i = 0; i < keys.length && i < values.length; i++) {
                if (!TextUtils.isEmpty(keys[i])) {
                    e.getParams().put(keys[i], values[i]);
                }
            }
        }
        return e;
    }
}
