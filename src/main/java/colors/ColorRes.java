/*
 * Short names for the slide feed's four colours: the default and focus backgrounds and the normal
 * and selected text. The private constructor prevents instances.
 */
package colors;

import com.mi.global.shop.R;

/** The colours that this package's callers name. */
public final class ColorRes {
    public static final int defaultBackground = R.color.slide_feed_default_background;
    public static final int focusBackground = R.color.slide_feed_focus_background;
    public static final int normalColor = R.color.slide_feed_normal_text;
    public static final int selectedColor = R.color.slide_feed_selected_text;

    private ColorRes() {
    }
}
