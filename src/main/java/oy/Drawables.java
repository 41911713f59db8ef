package oy;

import com.mi.global.shop.R;

/**
 * Pictures of the diagnostic test list (plain placeholder shapes).
 */
public final class Drawables {
    public static final int buttonOutlineBackground = R.drawable.zv_core_button_outline_background;
    public static final int buttonPrimaryBackground = R.drawable.zv_core_button_primary_background;
    public static final int foldDevice = R.drawable.zv_core_fold_device;

    private Drawables() {
    }
}
