/*
 * Names the string resource ids of the profile editing screen. The nickname, email and code fields
 * each have a title, a hint and error texts, followed by the shared button texts and the upload
 * message.
 */
package com.mi.global.user;

/**
 * Texts of the profile editing screen.
 */
public final class StringIds {
    public static final int ACCOUNT_TITLE = R.string.user_info_account_title;
    public static final int NICKNAME_TITLE = R.string.user_info_nickname_title;
    public static final int NICKNAME_HINT = R.string.user_info_nickname_hint;
    /**
     * The nickname has two error texts, one for an empty entry and one for an entry that is too
     * long.
     */
    public static final int NICKNAME_EMPTY = R.string.user_info_nickname_empty;
    public static final int NICKNAME_TOO_LONG = R.string.user_info_nickname_too_long;
    public static final int EMAIL_TITLE = R.string.user_info_email_title;
    public static final int EMAIL_HINT = R.string.user_info_email_hint;
    public static final int EMAIL_INVALID = R.string.user_info_email_invalid;
    public static final int CODE_TITLE = R.string.user_info_code_title;
    public static final int CODE_HINT = R.string.user_info_code_hint;
    public static final int CODE_INVALID = R.string.user_info_code_invalid;
    /**
     * The cancel and save texts are shared by the whole screen rather than belonging to one field.
     */
    public static final int CANCEL = R.string.user_info_cancel;
    public static final int SAVE = R.string.user_info_save;
    public static final int UPLOAD_FAILED = R.string.user_info_upload_failed;
}
