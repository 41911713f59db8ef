package com.mi.global.shopcomponents.util;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Page and performance statistics of the shop: events go to the app's event tracker through
 * AnalyticsTracker; a page view is reported when it ends, with the time it was shown.
 */
public abstract class StatUtil {
    private static String currentPage;
    private static long pageStart;

    public static void trackEvent(String event, String page) {
        AnalyticsTracker.trackEvent(event, page);
    }

    public static void trackEvent(String event, String page, String key, String value) {
        AnalyticsTracker.trackEvent(event, page, key, value);
    }

    public static void trackEventWithParam(String event, String page, String key, String value) {
        AnalyticsTracker.trackEventWithParam(event, page, key, value);
    }

    /** Reports the performance figures of a screen, given as JSON. */
    public static void reportPerfData(String json) {
        AnalyticsTracker.trackEvent("perf_data", currentPage, "data", json);
    }

    public static void onPageStart(Activity activity, String pageName) {
        currentPage = pageName;
        pageStart = SystemClock.elapsedRealtime();
    }

    /** Reports the page started last with how long (ms) it was shown. */
    public static void onPageEnd() {
        if (currentPage == null) {
            return;
        }
        AnalyticsTracker.trackEvent("page_view", currentPage, "duration",
                String.valueOf(SystemClock.elapsedRealtime() - pageStart));
        currentPage = null;
    }
}
