/*
 * Calendar helpers in the default time zone: a calendar-day difference, an uptime offset and the
 * time left in the current day.
 */
package com.xiaomi.base.utils;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import java.util.Calendar;

@SuppressLint("WrongConstant")
public class TimeUtils {
    /**
     * Returns calendar days of time1 minus time2. It starts from the day-of-year gap (field 6 is
     * DAY_OF_YEAR), then adds or subtracts the full length of each year the earlier date trails.
     * Example: time2 on the last day of a 365-day year and time1 on the 2nd of the next year give
     * 2 - 365 = -363, then +365 = 2.
     */
    public static int daysBetween(long time1, long time2) {
        Calendar day1 = Calendar.getInstance();
        day1.setTimeInMillis(time1);
        Calendar day2 = Calendar.getInstance();
        day2.setTimeInMillis(time2);
        int days = day1.get(6) - day2.get(6);
        while (day2.get(Calendar.YEAR) < day1.get(Calendar.YEAR)) {
            days += day2.getActualMaximum(6);
            day2.add(Calendar.YEAR, 1);
        }
        while (day1.get(Calendar.YEAR) < day2.get(Calendar.YEAR)) {
            days -= day1.getActualMaximum(6);
            day1.add(Calendar.YEAR, 1);
        }
        return days;
    }

    private static long uptimeBase;

    /**
     * Adds the uptime elapsed since uptimeBase to timeMillis.
     */
    public static long toWallClock(long timeMillis) {
        return timeMillis + (SystemClock.uptimeMillis() - uptimeBase);
    }

    /**
     * Measures to the end of today, not to the end of timeMillis's day. The +1 counts through to
     * the next midnight, so a time of 23:00:00.000 today gives 3,600,000.
     */
    public static long millisUntilEndOfDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis() - timeMillis + 1;
    }
}
