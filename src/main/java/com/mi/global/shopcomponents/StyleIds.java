package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name; final, so they can name views in annotations.
 */
public abstract class StyleIds {
    public static final int dialog_anim = R.style.dialog_anim;
    public static final int force_update_dialog = R.style.force_update_dialog;
    public static final int order_trace_dialog = R.style.order_trace_dialog;
}
