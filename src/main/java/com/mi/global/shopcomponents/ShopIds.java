package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name. Not final, like the other holders of this package.
 */
public abstract class ShopIds {
    public static int btn_back = R.id.btn_back;
    public static int cancel_agree_privacy = R.id.cancel_agree_privacy;
    public static int check_update = R.id.check_update;
    public static int debug_trigger = R.id.debug_trigger;
    public static int fragment_container = R.id.fragment_container;
    public static int loading_view = R.id.loading_view;
    public static int privacy_policy = R.id.privacy_policy;
    public static int react_root_container = R.id.react_root_container;
    public static int title_right = R.id.title_right;
    public static int update_badge = R.id.update_badge;
    public static int user_agreement = R.id.user_agreement;
    public static int version_text = R.id.version_text;
}
