/*
 * Re-exports four string resource ids from the app's R class under the same names; the private
 * constructor stops instantiation.
 */
package res;

import com.mi.global.shop.R;

/** Resources that this package's callers name. */
public final class ContentDescIds {
    public static final int days = R.string.days;
    public static final int hours = R.string.hours;
    public static final int minutes = R.string.minutes;
    public static final int seconds = R.string.seconds;

    private ContentDescIds() {
    }
}
