/*
 * Turns epoch timestamps into display text. It produces day labels (the localized today word, or a
 * month abbreviation with a day), clock times in a configured time zone, and date or date-time
 * strings built from patterns supplied by LocaleFormats. Parameters named start, end or
 * epochSeconds are seconds and are multiplied by 1000. formatTime, formatDate and formatMonthDay
 * take milliseconds. Built SimpleDateFormat objects are kept in a shared map keyed by pattern plus
 * time zone id.
 */
package app.ui;

import android.content.Context;

import app.resources.StringRes;

import app.util3.CountryConfig;
import app.util3.LocaleFormats;
import app.util3.Logger;

import localization.LocaleHelper;

import pricing.format.PriceFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public abstract class DateFormatter {
    private static final Map FORMAT_CACHE = new ConcurrentHashMap();

    public static String formatTimeSpan(Context context, long start, long end) {
        return formatTimeSpanDetailed(context, start, end, false);
    }

    /**
     * Builds the day label first, then the time range. A range running exactly from 00:00 to 23:59
     * in the configured zone is shown as the localized all-day text instead. Example: 09:00 to
     * 18:30 gives the label, two spaces and 09:00-18:30.
     */
    public static String formatTimeSpanDetailed(Context context, long start, long end, boolean detailed) {
        StringBuilder out = new StringBuilder();
        out.append(formatRelativeRange(context, start, end, detailed));
        String tz = LocaleFormats.getTimeZoneId();
        String startTime = formatClock(start, tz);
        String endTime = formatClock(end, tz);
        if ("00:00".equals(startTime) && "23:59".equals(endTime)) {
            return out.append(" ").append(LocaleHelper.INSTANCE.getLocalizedString(context, StringRes.allDay)).toString();
        }
        // U+202A and U+202C (left-to-right embedding and pop directional formatting) keep the
        // hyphenated range in left-to-right order inside right-to-left text.
        return out.append("  ").append("\u202A").append(startTime).append("-").append(endTime).append("\u202C").toString();
    }

    /**
     * Serbia uses the Latin-script Serbian locale for the short month name; every other country
     * uses LocaleHelper's default formatting.
     */
    private static String formatMonthAbbrev(Date date) {
        if (CountryConfig.isSerbia()) {
            return LocaleHelper.INSTANCE.formatWithLocale(Locale.forLanguageTag("sr-Latn-RS"), "%tb", date);
        }
        return LocaleHelper.INSTANCE.format("%tb", date);
    }

    /**
     * A start of zero or below yields an empty string. Otherwise the yyyy-MM-dd day of start is
     * compared with the day of DailyPickClock's timestamp, which is also read as seconds. A match
     * returns the localized today word; any other day has its month abbreviation and day number
     * combined by PriceFormatter.
     */
    public static String formatRelativeRange(Context context, long start, long end, boolean withDate) {
        if (start <= 0) {
            return "";
        }

        String todayMonthDay = LocaleHelper.INSTANCE.formatWithLocale(Locale.ENGLISH, "%tF", new Date(DailyPickClock.getInstance().getTimestamp() * 1000));
        String rangeMonthDay = LocaleHelper.INSTANCE.formatWithLocale(Locale.ENGLISH, "%tF", new Date(start * 1000));

        if (todayMonthDay.equals(rangeMonthDay)) {
            return LocaleHelper.INSTANCE.getLocalizedString(context, StringRes.today);
        }

        Date date = new Date(start * 1000);
        String monthAbbrev = formatMonthAbbrev(date);
        String dayNum = LocaleHelper.INSTANCE.formatWithLocale(Locale.ENGLISH, "%te", date);
        return PriceFormatter.INSTANCE.formatDate(monthAbbrev, dayNum);
    }

    /**
     * Reuses the cached formatter for the current pattern and zone, or builds and caches one. For
     * India, lowercase am and pm are upper-cased; every other country has the text wrapped in
     * left-to-right embedding marks.
     */
    public static String formatTime(Long timestamp) {
        String dateTimeFormat = LocaleFormats.getDateTimePattern();
        String timeZone = LocaleFormats.getTimeZoneId();
        Object sdf = FORMAT_CACHE.get(dateTimeFormat + timeZone);
        if (sdf == null) {
            sdf = new SimpleDateFormat(dateTimeFormat, Locale.ENGLISH);
            ((SimpleDateFormat) sdf).setTimeZone(TimeZone.getTimeZone(timeZone));
            FORMAT_CACHE.put(dateTimeFormat + timeZone, sdf);
        }
        String formatted = ((SimpleDateFormat) sdf).format(new Date(timestamp.longValue()));
        return CountryConfig.isIndia()
                ? formatted.replace("pm", "PM").replace("am", "AM")
                : "\u202A" + formatted + "\u202C";
    }

    public static String formatDate(Long timestamp) {
        String datePattern = LocaleFormats.getShortDatePattern();
        String tz = LocaleFormats.getTimeZoneId();
        SimpleDateFormat sdf = (SimpleDateFormat) FORMAT_CACHE.get(datePattern + tz);
        if (sdf == null) {
            sdf = new SimpleDateFormat(datePattern, Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone(tz));
            FORMAT_CACHE.put(datePattern + tz, sdf);
        }
        return sdf.format(new Date(timestamp.longValue()));
    }

    public static String formatMonthDay(long timestamp) {
        return LocaleHelper.INSTANCE.formatWithLocale(Locale.ENGLISH, "%te", new Date(timestamp));
    }

    /**
     * Parses a string of seconds. A non-numeric or empty value is logged and returns an empty
     * string. The result reads: capitalized month abbreviation, a space, the day of month, a
     * slash, then the year.
     */
    public static String formatFullDate(String epochSeconds) {
        long millis;
        try {
            millis = Long.parseLong(epochSeconds) * 1000;
        } catch (NumberFormatException e) {
            Logger.logVerbose("getFormatDate NumberFormatException" + e);
            return "";
        }
        Date date = new Date(millis);
        String day = LocaleHelper.INSTANCE.formatWithLocale(Locale.ENGLISH, "%te", date);
        String month = formatMonthAbbrev(date);
        String month2 = LocaleHelper.INSTANCE.formatWithLocale(Locale.ENGLISH, "%tY", date);
        return CapitalizeUtil.capitalize(month) + " " + day + "/" + month2;
    }

    /**
     * %tR gives 24-hour HH:mm. Formatting the Calendar rather than a Date makes the output follow
     * the given zone. Zero or negative seconds yield an empty string.
     */
    public static String formatClock(long epochSeconds, String timezone) {
        if (epochSeconds <= 0) return "";
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(timezone));
        cal.setTimeInMillis(epochSeconds * 1000);
        return LocaleHelper.INSTANCE.formatWithLocale(Locale.ENGLISH, "%tR", cal);
    }

}
