package com.mi.global.user;

/**
 * Styles of the user module's windows.
 */
public final class StyleRes {
    /** The profile editor's window slides like a dialog. */
    public static final int DIALOG_ANIMATION = R.style.dialog_anim;
}
