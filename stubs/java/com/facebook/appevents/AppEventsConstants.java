package com.facebook.appevents;

/** Stand-in for the Facebook SDK's app-event names (see AppEventsLogger). */
public final class AppEventsConstants {
    public static final String EVENT_NAME_ADDED_TO_CART = "fb_mobile_add_to_cart";
    public static final String EVENT_PARAM_CONTENT_ID = "fb_content_id";

    private AppEventsConstants() {
    }
}
