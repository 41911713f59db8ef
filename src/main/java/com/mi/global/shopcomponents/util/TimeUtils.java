/*
 * Formats a number of seconds as mm:ss, or as hh:mm:ss once it reaches an hour.
 */
package com.mi.global.shopcomponents.util;

public abstract class TimeUtils {

    public static String formatDuration(long second) {
        // Zero or negative input gives "00:00".
        if (second <= 0) {
            return "00:00";
        }

        // For 3725 seconds: hour 1, minute 2, second 5, giving "01:02:05"; padding only adds a
        // zero below 10, so 100 hours shows as "100".
        long hour = second / 3600;
        second -= hour * 3600;
        long minute = second / 60;
        second -= minute * 60;

        StringBuilder builder = new StringBuilder();
        if (hour > 0) {
            builder.append(hour < 10 ? "0" + hour : hour);
            builder.append(":");
        }
        builder.append(minute < 10 ? "0" + minute : minute);
        builder.append(":");
        builder.append(second < 10 ? "0" + second : second);

        return builder.toString();
    }
}
