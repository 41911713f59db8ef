package com.mi.global.bbs.utils;

import analytics2.AnalyticsManager;
import analytics2.Ga4Event;

/**
 * The forum's Google Analytics events (category, action, label), sent through the app's analytics.
 */
public final class GoogleTrackerUtil {
    private GoogleTrackerUtil() {
    }

    public static void sendRecordEvent(String category, String action, String label) {
        AnalyticsManager.Companion.getInstance().trackEvent(new Ga4Event.EventBuilder()
                .setEventName(action)
                .setPageType(category)
                .setLabel(label)
                .build());
    }
}
