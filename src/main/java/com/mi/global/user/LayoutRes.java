package com.mi.global.user;

/**
 * Layouts of the user module's profile editing.
 */
public final class LayoutRes {
    public static final int USER_INFO_EDIT = R.layout.activity_user_info_edit;
    public static final int DIALOG_BIRTHDAY_PICKER = R.layout.user_info_edit_select_birthdayt_calendar_dialog;
}
