package app.resources;

import com.mi.global.shop.R;

/**
 * Dialog styles that the app's dialogs are built with.
 */
public final class StyleRes {

    public static final int common_dialog = R.style.CommonDialog;

    public static final int dialogStyle = R.style.dialogStyle;

    public static final int rateDialogTheme = R.style.dialogTheme;

    public static final int dialogTheme = R.style.dialogTheme;

    private StyleRes() {
    }

    // Style of EnergyDialog.
    public static int energyDialog = R.style.EnergyDialog;
}
