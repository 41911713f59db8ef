/*
 * Gathers style identifiers as static int fields so that other code reads them from one holder
 * class.
 */
package com.mi.global.shopcomponents;

public abstract class ShopStyleIds {
    /**
     * These nine fields are not final, so any code can reassign them at runtime. Their values are
     * fixed integer literals, while the final fields below read their values from R.style.
     */
    public static int styleIdA = 2131886326;
    public static int styleIdB = 2131886327;
    public static int styleIdC = 2131886340;
    public static int styleIdD = 2131886345;
    public static int styleIdE = 2131886466;
    public static int styleIdF = 2131886683;
    public static int styleIdG = 2131887020;
    public static int styleIdH = 2131887023;
    public static int styleIdI = 2131887026;

    // Named resources that the code reads through this holder.
    public static final int bottomDialog = R.style.bottomDialog;
    public static final int centerDialog = R.style.centerDialog;
    public static final int couponTipDialogTheme = R.style.couponTipDialogTheme;
    public static final int dialogAnimation = R.style.dialogAnimation;
    public static final int dialogStyle = R.style.dialogStyle;
    public static final int dialogTheme = R.style.dialogTheme;
    /**
     * dialog_style and dialog_theme are separate from dialogStyle and dialogTheme, and each copies
     * its own R.style entry.
     */
    public static final int dialog_style = R.style.dialog_style;
    public static final int dialog_theme = R.style.dialog_theme;
    public static final int fullScreenDialog = R.style.fullScreenDialog;
    public static final int orderSummaryDialogTheme = R.style.orderSummaryDialogTheme;
    public static final int permissionDialogTheme = R.style.permissionDialogTheme;
    public static final int photoGuideDialogStyle = R.style.photoGuideDialogStyle;
    public static final int updateDialogStyle = R.style.updateDialogStyle;
    public static final int waitDialogTheme = R.style.waitDialogTheme;
}
