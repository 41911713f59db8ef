package com.mi.global.shopcomponents.util;

/**
 * Short forms of AnalyticsTracker's page events, as the older screens call them.
 */
public abstract class TrackUtils {

    public static void trackEvent(String event, String page) {
        AnalyticsTracker.trackEvent(event, page);
    }

    public static void logEvent(String event, String page) {
        AnalyticsTracker.trackEvent(event, page);
    }

    public static void track(String event, String page) {
        AnalyticsTracker.trackEvent(event, page);
    }
}
