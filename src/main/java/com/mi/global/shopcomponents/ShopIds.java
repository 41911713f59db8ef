package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name; final, so they can name views in annotations.
 */
public abstract class ShopIds {
    public static final int btn_back = R.id.btn_back;
    public static final int cancel_agree_privacy = R.id.cancel_agree_privacy;
    public static final int check_update = R.id.check_update;
    public static final int debug_trigger = R.id.debug_trigger;
    public static final int fragment_container = R.id.fragment_container;
    public static final int loading_view = R.id.loading_view;
    public static final int privacy_policy = R.id.privacy_policy;
    public static final int react_root_container = R.id.react_root_container;
    public static final int title_right = R.id.title_right;
    public static final int update_badge = R.id.update_badge;
    public static final int user_agreement = R.id.user_agreement;
    public static final int version_text = R.id.version_text;
}
