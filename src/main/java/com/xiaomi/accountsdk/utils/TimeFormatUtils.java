/*
 * Turns a millisecond time into text with DateFormatter, taking the current time from
 * TimeSourceHolder's shared instance.
 */
package com.xiaomi.accountsdk.utils;

public class TimeFormatUtils {
    public static String formatCurrentTime() {
        return formatTime(TimeSourceHolder.getInstance().currentTimeMillis());
    }

    public static String formatTime(long millis) {
        return DateFormatter.format(millis);
    }
}
