/*
 * Returns the default time zone's short name, falling back to the full current date string and
 * then to a fixed label.
 */
package com.mi.global.shopcomponents.util;

import java.util.Date;
import java.util.TimeZone;

public abstract class TimeZoneUtil {
    public static String getTimeZoneName() {
        String timezone = null;
        try {
            // false asks for the standard-time name even while daylight saving time is in effect.
            timezone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        } catch (AssertionError | Exception e) {
            try {
                Date date = new Date();
                timezone = date.toString();
            } catch (NullPointerException ignore) {
                timezone = "unknown zone";
            }
        }
        return timezone;
    }
}
