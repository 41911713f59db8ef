package com.xiaomi.elementcell.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.xiaomi.elementcell.StringRes;
import com.xiaomi.locale.PriceFormatter;

import java.util.Date;

public class TimeFormatter {

  /**
   * Timestamps are in seconds, as for formatDateTimeRange; hasYear is always passed as false.
   */
  public static String formatDateRange(Context context, long startTimestamp, long endTimestamp) {
    return formatDateTimeRange(context, startTimestamp, endTimestamp, false);
  }

  /**
   * @param startTimestamp seconds
   * @param endTimestamp   seconds
   */
  public static String formatDateTimeRange(Context context, long startTimestamp, long endTimestamp, boolean hasYear) {
    StringBuilder builder = new StringBuilder();
    String date = formatDayLabel(context, startTimestamp, endTimestamp, hasYear);
    builder.append(date);

    String start = formatClock(startTimestamp);
    // formatClock gives 24-hour "HH:mm", so 00:00 to 23:59 counts as a full day. For example,
    // 09:00 to 18:30 gives the day label, two spaces and "09:00-18:30".
    String end = formatClock(endTimestamp);
    // A range covering the whole day gets a label instead of the clock times
    if ("00:00".equals(start) && "23:59".equals(end)) {
      builder.append(" ").append(context.getString(StringRes.allDay));
    } else {
      builder.append("  ").append(start).append("-").append(end);
    }
    return builder.toString();
  }

  @SuppressLint("DefaultLocale")
  public static String formatDay(long time) {
    return String.format("%te", new Date(time));
  }

  /**
   * @param timeStampSeconds seconds
   * @return month, day and year as "month day/year", the month text passed through MonthNames.formatMonth
   */
  @SuppressLint("DefaultLocale")
  public static String formatDateLabel(long timeStampSeconds) {

    Date date = new Date(timeStampSeconds * 1000);

    String day = String.format("%te", date);
    String month = String.format("%tb", date);
    String year = String.format("%tY", date);
    // Day has no leading zero (%te) and the year has four digits (%tY). The month is the
    // default-locale abbreviation (%tb) before MonthNames rewrites it.
    return MonthNames.formatMonth(month) + " " + day + "/" + year;
  }

  /**
   * @param timeStampSeconds seconds
   */
  public static String formatClock(long timeStampSeconds) {
    // Zero or negative means unset and gives an empty string rather than the epoch time.
    if (timeStampSeconds <= 0) {
      return "";
    }
    return String.format("%tR", new Date(timeStampSeconds * 1000));
  }

  /**
   * Returns the "today" label when the start falls on the same date as the current server time,
   * otherwise the localized month and day of the start.
   *
   * @param startDateTimeInSeconds seconds
   * @param endDateTimeInSeconds   seconds
   */
  public static String formatDayLabel(Context context, long startDateTimeInSeconds, long endDateTimeInSeconds, boolean hasYearPrefix) {
    if (startDateTimeInSeconds <= 0) {
      return "";
    }

    // Server seconds, or the device clock while ServerClock has no base time.
    long serverTime = ServerClock.getInstance().currentSeconds();
    String todayStartTime = String.format("%tF", new Date(serverTime * 1000));
    String startTime = String.format("%tF", new Date(startDateTimeInSeconds * 1000));
    // Year, month and day are compared, so the 5th of two different months does not
    // match.
    if (todayStartTime.equals(startTime)) {
      return context.getString(StringRes.today);
    }

    Date date = new Date(startDateTimeInSeconds * 1000);
    String month = String.format("%tb", date);
    String day = String.format("%te", date);
    return PriceFormatter.INSTANCE.formatDate(month, day);
  }
}
