package resources;

import com.mi.global.shop.R;

/** The dimensions that this package's callers name. */
public final class DimenRes {
    public static final int grid_spacing = R.dimen.grid_spacing;

    private DimenRes() {
    }
}
