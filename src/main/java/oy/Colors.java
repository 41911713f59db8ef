package oy;

import com.mi.global.shop.R;

/**
 * Colours of the diagnostic test list.
 */
public final class Colors {
    public static final int buttonText = R.color.zv_core_button_text;

    private Colors() {
    }
}
