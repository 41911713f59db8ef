package com.mi.global.shopcomponents.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The shop's statistics calls (page events, item clicks and exposures), sent as events of the
 * app's event tracker through AnalyticsTracker. Views of a list can carry an alias and a tag
 * (setAlias, setTag) that go with their click and exposure events.
 */
public abstract class StatsLogger {
    private static final Map<String, String> ALIASES = new HashMap<>();
    private static final Map<String, String> TAGS = new HashMap<>();

    public static void onEvent(String event, String category) {
        AnalyticsTracker.trackEvent(event, category);
    }

    public static void onEventWithLabel(String event, String category, String key, String value) {
        AnalyticsTracker.trackEventWithParam(event, category, key, value);
    }

    public static void recordClick(String id, String page) {
        AnalyticsTracker.trackEventWithParams("click", page, new String[]{"id", "alias", "tag"},
                new String[]{id, ALIASES.get(id), TAGS.get(id)}, null);
    }

    public static void recordItemClick(String id, String page, String params) {
        AnalyticsTracker.trackEventWithParams("item_click", page, new String[]{"id", "alias", "tag"},
                new String[]{id, ALIASES.get(id), TAGS.get(id)}, params);
    }

    public static void recordItemExposure(String id, String page, String params) {
        AnalyticsTracker.trackEventWithParams("item_exposure", page, new String[]{"id", "alias", "tag"},
                new String[]{id, ALIASES.get(id), TAGS.get(id)}, params);
    }

    public static void recordEntrance(String entrance, String page) {
        AnalyticsTracker.trackEvent("entrance", page, "entrance", entrance);
    }

    public static void setAlias(String viewId, String alias) {
        if (!TextUtils.isEmpty(viewId)) {
            ALIASES.put(viewId, alias);
        }
    }

    public static void setTag(String viewId, String tag) {
        if (!TextUtils.isEmpty(viewId)) {
            TAGS.put(viewId, tag);
        }
    }
}
