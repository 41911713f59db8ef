package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name; final, so they can name views in annotations.
 */
public abstract class ShopStrings {
    public static final int cancel = R.string.cancel;
    public static final int dont_use_this_account = R.string.dont_use_this_account;
    public static final int dont_want_emails = R.string.dont_want_emails;
    public static final int email_bind_md = R.string.email_bind_md;
    public static final int email_bind_term = R.string.email_bind_term;
    public static final int fit_to_receive = R.string.fit_to_receive;
    public static final int irrelevant_to_me = R.string.irrelevant_to_me;
    public static final int notification_other_selected = R.string.notification_other_selected;
    public static final int notification_settings = R.string.notification_settings;
    public static final int right_text2 = R.string.right_text2;
}
