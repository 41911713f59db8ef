package resources;

import com.mi.global.shop.R;

/** The common string resources that this package's callers name. */
public final class CommonStringIds {
    public static final int cartDescription = R.string.cartDescription;

    private CommonStringIds() {
    }
}
