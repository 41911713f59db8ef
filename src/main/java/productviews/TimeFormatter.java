/*
 * Turns a time given in epoch seconds into a short relative label for gaps under five days, and
 * into a locale-formatted date for anything older.
 */
package productviews;

import android.content.Context;

import app.resources2.StringResourceIds;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class TimeFormatter {

    // time is given in seconds since the epoch
    public static String formatRelativeTime(Context context, long time) {
        // A future time gives a negative gap and falls into the within-hour case.
        long gap = System.currentTimeMillis() - time * 1000;
        if (gap < 60 * 60 * 1000) {
            return context.getString(StringResourceIds.timeWithinHour);
        } else if (gap < 2 * 60 * 60 * 1000) {
            // Hour and day counts are truncated, so a 23 h 59 min gap prints 23, and a 47 h gap
            // prints 1 day.
            return context.getString(StringResourceIds.timeHourAgo, String.valueOf(gap / (60 * 60 * 1000)));
        } else if (gap < 24 * 60 * 60 * 1000) {
            return context.getString(StringResourceIds.timeHoursAgo, String.valueOf(gap / (60 * 60 * 1000)));
        } else if (gap < 2 * 24 * 60 * 60 * 1000) {
            return context.getString(StringResourceIds.timeDayAgo, String.valueOf(gap / (24 * 60 * 60 * 1000)));
        } else if (gap < 5 * 24 * 60 * 60 * 1000) {
            return context.getString(StringResourceIds.timeDaysAgo, String.valueOf(gap / (24 * 60 * 60 * 1000)));
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            return dateFormat.format(time * 1000);
        }
    }
}
