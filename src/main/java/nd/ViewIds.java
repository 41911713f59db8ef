package nd;

import com.mi.global.shop.R;

/**
 * View ids that callers of this package name.
 */
public abstract class ViewIds {
    /** The message of the centre toast. */
    public static int a2 = R.id.TOAST_TEXT;
    /** The message of the custom toast. */
    public static int x1 = R.id.toastText;
}
