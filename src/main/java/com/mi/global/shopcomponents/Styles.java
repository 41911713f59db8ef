package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name; final, so they can name views in annotations.
 */
public abstract class Styles {
    public static final int dialogTheme = R.style.dialogTheme;
}
