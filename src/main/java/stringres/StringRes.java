/*
 * Gives this package's callers string resource ids from the app's R class as constants, so they
 * name them here instead of importing R. Each value is the same id that the resource table
 * assigns.
 */
package stringres;

import com.mi.global.shop.R;

/** Resources that this package's callers name. */
public final class StringRes {
    public static final int collapsedState = R.string.collapsedState;
    public static final int dailyPickBuyNow = R.string.dailyPickBuyNow;
    public static final int dailyPickComingSoon = R.string.dailyPickComingSoon;
    public static final int dailyPickEnded = R.string.dailyPickEnded;
    public static final int dailyPickFollowed = R.string.dailyPickFollowed;
    public static final int dailyPickRemind = R.string.dailyPickRemind;
    public static final int expandedState = R.string.expandedState;
    public static final int originalPrice = R.string.originalPrice;
    public static final int originalPriceDescription = R.string.originalPriceDescription;
    public static final int originalPriceLabel = R.string.originalPriceLabel;

    /**
     * Private, so the holder is never instantiated.
     */
    private StringRes() {
    }
}
