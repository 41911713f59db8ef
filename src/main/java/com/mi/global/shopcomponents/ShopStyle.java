package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name. Not final, like the other holders of this package.
 */
public abstract class ShopStyle {
    public static int CommonDialog = R.style.CommonDialog;
    public static int Dialog = R.style.Dialog;
}
