package com.facebook;

/** Stand-in for the Facebook SDK's log categories (see FacebookSdk). */
public enum LoggingBehavior {
    APP_EVENTS
}
