/*
 * Mirrors R.string ids into static fields of an abstract holder, so callers hand StringIds.x to
 * getString or to a setter that takes a string resource id, and the text then follows the device's
 * current locale.
 */
package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name; final, so they can name views in annotations.
 */
public abstract class StringIds {
    /**
     * The three upper-case names are kept exactly as R.string spells them; in this holder a
     * field's name and the resource it reads always match.
     */
    public static final int DELETE_UNAVAILABLE = R.string.DELETE_UNAVAILABLE;
    public static final int REVIEW_FAILED_LABEL = R.string.REVIEW_FAILED_LABEL;
    public static final int UNDER_REVIEW_LABEL = R.string.UNDER_REVIEW_LABEL;
    /**
     * The account_ strings run in character order like the rest of the list, and keeping that
     * order makes a missing or doubled entry easy to spot.
     */
    public static final int about = R.string.about;
    public static final int account_about = R.string.account_about;
    public static final int account_addresses = R.string.account_addresses;
    public static final int account_cards = R.string.account_cards;
    public static final int account_coupons = R.string.account_coupons;
    public static final int account_customer = R.string.account_customer;
    public static final int account_email = R.string.account_email;
    public static final int account_exchange = R.string.account_exchange;
    public static final int account_faq = R.string.account_faq;
    public static final int account_feedback = R.string.account_feedback;
    public static final int account_gift_card = R.string.account_gift_card;
    public static final int account_help = R.string.account_help;
    public static final int account_notifications = R.string.account_notifications;
    public static final int account_orders = R.string.account_orders;
    public static final int account_points = R.string.account_points;
    public static final int account_retail = R.string.account_retail;
    public static final int account_reviews = R.string.account_reviews;
    public static final int account_settings = R.string.account_settings;
    public static final int account_support = R.string.account_support;
    public static final int account_terms = R.string.account_terms;
    public static final int account_wishlist = R.string.account_wishlist;
    /**
     * cancel reads R.string.cancel, as ShopStrings.cancel does, so the two fields hold the same id
     * and either one can be used.
     */
    public static final int cancel = R.string.cancel;
    public static final int confirm = R.string.confirm;
    public static final int country_region = R.string.country_region;
    public static final int discover_video_details = R.string.discover_video_details;
    public static final int discover_video_products = R.string.discover_video_products;
    public static final int edm_notification_switch_title = R.string.edm_notification_switch_title;
    public static final int feedback = R.string.feedback;
    public static final int guide_page_description = R.string.guide_page_description;
    public static final int logout_do_you_want_to_log_out = R.string.logout_do_you_want_to_log_out;
    public static final int main_setting = R.string.main_setting;
    public static final int mi_our_customer_services = R.string.mi_our_customer_services;
    public static final int ok = R.string.ok;
    public static final int original_price = R.string.original_price;
    public static final int permission_manager_title = R.string.permission_manager_title;
    public static final int pull_to_refresh_header_secondary = R.string.pull_to_refresh_header_secondary;
    public static final int pull_to_refresh_loading = R.string.pull_to_refresh_loading;
    public static final int pull_to_refresh_pull_label = R.string.pull_to_refresh_pull_label;
    public static final int pull_to_refresh_refreshed = R.string.pull_to_refresh_refreshed;
    public static final int pull_to_refresh_refreshed_failed = R.string.pull_to_refresh_refreshed_failed;
    public static final int pull_to_refresh_refreshing_label = R.string.pull_to_refresh_refreshing_label;
    public static final int pull_to_refresh_release_label = R.string.pull_to_refresh_release_label;
    /**
     * setting_push_switch and its _description come before settings_ because at the eighth
     * character '_' (0x5F) sorts ahead of 's' (0x73).
     */
    public static final int setting_push_switch = R.string.setting_push_switch;
    public static final int setting_push_switch_description = R.string.setting_push_switch_description;
    public static final int settings_facebook = R.string.settings_facebook;
    public static final int settings_instagram = R.string.settings_instagram;
    public static final int settings_twitter = R.string.settings_twitter;
    public static final int settings_youtube = R.string.settings_youtube;
    public static final int sing_out = R.string.sing_out;
    public static final int srl_header_update = R.string.srl_header_update;
    /**
     * The four switch_language_ strings and the two switch_region_ ones resolve against the locale
     * in effect when they are fetched. Text fetched before a language switch stays in the old
     * language until it is fetched again.
     */
    public static final int switch_language_continue = R.string.switch_language_continue;
    public static final int switch_language_subtitle = R.string.switch_language_subtitle;
    public static final int switch_language_tip = R.string.switch_language_tip;
    public static final int switch_language_title = R.string.switch_language_title;
    public static final int switch_region_confirm_message = R.string.switch_region_confirm_message;
    public static final int switch_region_title = R.string.switch_region_title;
    /**
     * The three update_ strings close the list. These ids hold for one build only, so store a
     * string's name or text across app updates, never its int.
     */
    public static final int update_download_directly = R.string.update_download_directly;
    public static final int update_downloading = R.string.update_downloading;
    public static final int update_now = R.string.update_now;
}
