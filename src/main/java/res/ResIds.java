package res;

import com.mi.global.shop.R;

/** Ids of views that this package's callers look up in other modules' pages. */
public final class ResIds {
    /** The scrolling root of the account login page's form. */
    public static final int root_container = R.id.root_container;

    private ResIds() {
    }
}
