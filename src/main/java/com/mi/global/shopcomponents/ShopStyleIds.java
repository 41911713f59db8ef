package com.mi.global.shopcomponents;

/**
 * Same rules as ShopResourceIds: the fields are non-final, so they cannot be case labels. Values
 * rise from A to I.
 */
public abstract class ShopStyleIds {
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
    public static int bottomDialog = R.style.bottomDialog;
    public static int centerDialog = R.style.centerDialog;
    public static int couponTipDialogTheme = R.style.couponTipDialogTheme;
    public static int dialogAnimation = R.style.dialogAnimation;
    public static int dialogStyle = R.style.dialogStyle;
    public static int dialogTheme = R.style.dialogTheme;
    public static int dialog_style = R.style.dialog_style;
    public static int dialog_theme = R.style.dialog_theme;
    public static int fullScreenDialog = R.style.fullScreenDialog;
    public static int orderSummaryDialogTheme = R.style.orderSummaryDialogTheme;
    public static int permissionDialogTheme = R.style.permissionDialogTheme;
    public static int photoGuideDialogStyle = R.style.photoGuideDialogStyle;
    public static int updateDialogStyle = R.style.updateDialogStyle;
    public static int waitDialogTheme = R.style.waitDialogTheme;
}
