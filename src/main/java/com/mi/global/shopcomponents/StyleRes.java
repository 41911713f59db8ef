package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name. Not final, like the other holders of this package.
 */
public abstract class StyleRes {
    public static int ProgressHUD = R.style.ProgressHUD;
    public static int dialog_theme = R.style.dialog_theme;
    public static int photo_info_dialog = R.style.photo_info_dialog;
    public static int pincode_dialog_theme = R.style.pincode_dialog_theme;
}
