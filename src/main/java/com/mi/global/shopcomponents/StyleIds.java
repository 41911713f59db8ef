package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name. Not final, like the other holders of this package.
 */
public abstract class StyleIds {
    public static int dialog_anim = R.style.dialog_anim;
    public static int force_update_dialog = R.style.force_update_dialog;
    public static int order_trace_dialog = R.style.order_trace_dialog;
}
