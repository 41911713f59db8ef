package resources;

import com.mi.global.shop.R;

/** The string resources that this package's callers name. */
public final class StringRes {
    public static final int energyTitle = R.string.energy_title;

    private StringRes() {
    }
}
