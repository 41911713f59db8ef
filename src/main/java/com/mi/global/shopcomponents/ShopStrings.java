package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name. Not final, like the other holders of this package.
 */
public abstract class ShopStrings {
    public static int cancel = R.string.cancel;
    public static int dont_use_this_account = R.string.dont_use_this_account;
    public static int dont_want_emails = R.string.dont_want_emails;
    public static int email_bind_md = R.string.email_bind_md;
    public static int email_bind_term = R.string.email_bind_term;
    public static int fit_to_receive = R.string.fit_to_receive;
    public static int irrelevant_to_me = R.string.irrelevant_to_me;
    public static int notification_other_selected = R.string.notification_other_selected;
    public static int notification_settings = R.string.notification_settings;
    public static int right_text2 = R.string.right_text2;
}
