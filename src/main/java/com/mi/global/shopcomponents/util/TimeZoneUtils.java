package com.mi.global.shopcomponents.util;

import java.util.TimeZone;

/** The device's time zone, as analytics reports it. */
public final class TimeZoneUtils {

    private TimeZoneUtils() {
    }

    /** The id of the device's time zone, for example "Asia/Kolkata". */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
