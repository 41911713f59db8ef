/*
 * Wraps a string with BidiFormatter, treating it as left-to-right, so it keeps that direction
 * inside surrounding text.
 */
package app.helpers;

import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;

public abstract class BidiUtil {

    public static String forceLtr(final String input) {
        return BidiFormatter.getInstance().unicodeWrap(input, TextDirectionHeuristics.LTR);
    }

}
