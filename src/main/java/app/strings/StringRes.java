package app.strings;

import com.mi.global.shop.R;

/**
 * String resources that the countdown helpers read.
 */
public abstract class StringRes {
    public static int secondsSuffix = R.string.secondsSuffix;
}
