/*
 * Re-exports view ids from the app's R class as int constants, each field copying the R.id value
 * of the same name, for findViewById calls in this package. The private constructor keeps the
 * class from being instantiated.
 */
package res;

import com.mi.global.shop.R;

/** Resources that this package's callers name. */
public final class ViewIds {
    public static final int content_layout = R.id.content_layout;
    /**
     * Twelve ids carry the countdown prefix: four unit ids, each paired with a matching Label id,
     * and three numbered separators. All of them are distinct R entries.
     */
    public static final int countdownDays = R.id.countdownDays;
    public static final int countdownDaysLabel = R.id.countdownDaysLabel;
    public static final int countdownHours = R.id.countdownHours;
    public static final int countdownHoursLabel = R.id.countdownHoursLabel;
    public static final int countdownMinutes = R.id.countdownMinutes;
    public static final int countdownMinutesLabel = R.id.countdownMinutesLabel;
    public static final int countdownSeconds = R.id.countdownSeconds;
    public static final int countdownSecondsLabel = R.id.countdownSecondsLabel;
    public static final int countdownSeparator1 = R.id.countdownSeparator1;
    public static final int countdownSeparator2 = R.id.countdownSeparator2;
    public static final int countdownSeparator3 = R.id.countdownSeparator3;
    public static final int empty_layout = R.id.empty_layout;
    public static final int first_text = R.id.first_text;
    public static final int frame_content = R.id.frame_content;
    public static final int frame_footer = R.id.frame_footer;
    public static final int frame_overlay = R.id.frame_overlay;
    public static final int image_back = R.id.image_back;
    public static final int image_close = R.id.image_close;
    public static final int image_more = R.id.image_more;
    public static final int image_share = R.id.image_share;
    public static final int layout_bottom = R.id.layout_bottom;
    public static final int loading_view = R.id.loading_view;
    public static final int move_image = R.id.move_image;
    /**
     * These ints are ids only. Looking one up with findViewById in a layout that lacks it returns
     * null.
     */
    public static final int recycler_view = R.id.recycler_view;
    public static final int refresh_header = R.id.refresh_header;
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int second_text = R.id.second_text;
    public static final int text_count = R.id.text_count;
    public static final int text_title = R.id.text_title;
    public static final int tool_bar = R.id.tool_bar;
    public static final int two_level_header = R.id.two_level_header;

    private ViewIds() {
    }
}
