/*
 * Holds the shared view ids that callers reference, each copied from the app's R.id, in a class
 * that cannot be instantiated.
 */
package resources;

import com.mi.global.shop.R;

/** The view ids that this package's callers name. */
public final class ViewIds {
    public static final int indicatorView = R.id.indicatorView;
    public static final int loadEndView = R.id.loadEndView;
    public static final int loadFailView = R.id.loadFailView;
    public static final int loadingView = R.id.loadingView;
    public static final int viewPagerView = R.id.viewPagerView;

    private ViewIds() {
    }
}
