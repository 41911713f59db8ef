package res;

import com.mi.global.shop.R;

/** The colours that this package's callers name. */
public final class ColorRes {
    public static final int energyLabelText = R.color.energy_label_text;

    private ColorRes() {
    }
}
