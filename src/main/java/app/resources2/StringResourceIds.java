/*
 * Holds string resource ids as public static int fields: 19 literal numbers in rising order, named
 * by their hex form, and 18 fields copied from the imported R.string class at class
 * initialization. The literals do not follow R, while the named fields do.
 */
package app.resources2;

import com.mi.global.shop.R;

// String resource ids, named after their hex values.
public abstract class StringResourceIds {
    /**
     * 2131821141 is 0x7F110000 (2131820544) plus 0x255 (597). STRING_7F110255 to STRING_7F110258
     * are four consecutive ids.
     */
    public static int STRING_7F110255 = 2131821141;
    public static int STRING_7F110256 = 2131821142;
    public static int STRING_7F110257 = 2131821143;
    public static int STRING_7F110258 = 2131821144;
    public static int STRING_7F110267 = 2131821159;
    public static int STRING_7F110268 = 2131821160;
    public static int STRING_7F11036D = 2131821421;
    /**
     * STRING_7F1104AE through STRING_7F1104B3 are the six consecutive ids 2131821742 to
     * 2131821747.
     */
    public static int STRING_7F1104AE = 2131821742;
    public static int STRING_7F1104AF = 2131821743;
    public static int STRING_7F1104B0 = 2131821744;
    public static int STRING_7F1104B1 = 2131821745;
    public static int STRING_7F1104B2 = 2131821746;
    public static int STRING_7F1104B3 = 2131821747;
    public static int STRING_7F1104D3 = 2131821779;
    public static int STRING_7F110734 = 2131822388;
    public static int STRING_7F1107C5 = 2131822533;
    public static int STRING_7F1107D1 = 2131822545;
    public static int STRING_7F110827 = 2131822631;
    /**
     * The largest literal, 2131822765, is 0x8AD (2221) past the base.
     */
    public static int STRING_7F1108AD = 2131822765;

    // The string resources that callers name.
    public static int allDay = R.string.allDay;
    /**
     * Assigned from R.string when the class initializes; if R.string's fields are final constants,
     * the value is fixed when this class is compiled instead.
     */
    public static int counted = R.string.counted;
    public static int counting = R.string.counting;
    public static int counting_format = R.string.counting_format;
    public static int endIn = R.string.endIn;
    public static int friday = R.string.friday;
    public static int monday = R.string.monday;
    public static int noMoreData = R.string.noMoreData;
    public static int saturday = R.string.saturday;
    public static int sunday = R.string.sunday;
    public static int thursday = R.string.thursday;
    public static int timeDayAgo = R.string.timeDayAgo;
    public static int timeDaysAgo = R.string.timeDaysAgo;
    public static int timeHourAgo = R.string.timeHourAgo;
    public static int timeHoursAgo = R.string.timeHoursAgo;
    public static int timeWithinHour = R.string.timeWithinHour;
    public static int tuesday = R.string.tuesday;
    public static int wednesday = R.string.wednesday;
}
