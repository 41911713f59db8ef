package app.resources;

import com.mi.global.shop.R;

/** The styles that this package's callers name. */
public final class StyleRes {
    public static final int energyDialog = R.style.EnergyDialog;

    private StyleRes() {
    }
}
