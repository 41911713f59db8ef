package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name; final, so they can name views in annotations.
 */
public abstract class StyleRes {
    public static final int ProgressHUD = R.style.ProgressHUD;
    public static final int dialog_theme = R.style.dialog_theme;
    public static final int photo_info_dialog = R.style.photo_info_dialog;
    public static final int pincode_dialog_theme = R.style.pincode_dialog_theme;
}
