package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name. Not final, like the other holders of this package.
 */
public abstract class StringIds {
    public static int DELETE_UNAVAILABLE = R.string.DELETE_UNAVAILABLE;
    public static int REVIEW_FAILED_LABEL = R.string.REVIEW_FAILED_LABEL;
    public static int UNDER_REVIEW_LABEL = R.string.UNDER_REVIEW_LABEL;
    public static int about = R.string.about;
    public static int account_about = R.string.account_about;
    public static int account_addresses = R.string.account_addresses;
    public static int account_cards = R.string.account_cards;
    public static int account_coupons = R.string.account_coupons;
    public static int account_customer = R.string.account_customer;
    public static int account_email = R.string.account_email;
    public static int account_exchange = R.string.account_exchange;
    public static int account_faq = R.string.account_faq;
    public static int account_feedback = R.string.account_feedback;
    public static int account_gift_card = R.string.account_gift_card;
    public static int account_help = R.string.account_help;
    public static int account_notifications = R.string.account_notifications;
    public static int account_orders = R.string.account_orders;
    public static int account_points = R.string.account_points;
    public static int account_retail = R.string.account_retail;
    public static int account_reviews = R.string.account_reviews;
    public static int account_settings = R.string.account_settings;
    public static int account_support = R.string.account_support;
    public static int account_terms = R.string.account_terms;
    public static int account_wishlist = R.string.account_wishlist;
    public static int cancel = R.string.cancel;
    public static int confirm = R.string.confirm;
    public static int country_region = R.string.country_region;
    public static int discover_video_details = R.string.discover_video_details;
    public static int discover_video_products = R.string.discover_video_products;
    public static int edm_notification_switch_title = R.string.edm_notification_switch_title;
    public static int feedback = R.string.feedback;
    public static int guide_page_description = R.string.guide_page_description;
    public static int logout_do_you_want_to_log_out = R.string.logout_do_you_want_to_log_out;
    public static int main_setting = R.string.main_setting;
    public static int mi_our_customer_services = R.string.mi_our_customer_services;
    public static int ok = R.string.ok;
    public static int original_price = R.string.original_price;
    public static int permission_manager_title = R.string.permission_manager_title;
    public static int pull_to_refresh_header_secondary = R.string.pull_to_refresh_header_secondary;
    public static int pull_to_refresh_loading = R.string.pull_to_refresh_loading;
    public static int pull_to_refresh_pull_label = R.string.pull_to_refresh_pull_label;
    public static int pull_to_refresh_refreshed = R.string.pull_to_refresh_refreshed;
    public static int pull_to_refresh_refreshed_failed = R.string.pull_to_refresh_refreshed_failed;
    public static int pull_to_refresh_refreshing_label = R.string.pull_to_refresh_refreshing_label;
    public static int pull_to_refresh_release_label = R.string.pull_to_refresh_release_label;
    public static int setting_push_switch = R.string.setting_push_switch;
    public static int setting_push_switch_description = R.string.setting_push_switch_description;
    public static int settings_facebook = R.string.settings_facebook;
    public static int settings_instagram = R.string.settings_instagram;
    public static int settings_twitter = R.string.settings_twitter;
    public static int settings_youtube = R.string.settings_youtube;
    public static int sing_out = R.string.sing_out;
    public static int srl_header_update = R.string.srl_header_update;
    public static int switch_language_continue = R.string.switch_language_continue;
    public static int switch_language_subtitle = R.string.switch_language_subtitle;
    public static int switch_language_tip = R.string.switch_language_tip;
    public static int switch_language_title = R.string.switch_language_title;
    public static int switch_region_confirm_message = R.string.switch_region_confirm_message;
    public static int switch_region_title = R.string.switch_region_title;
    public static int update_download_directly = R.string.update_download_directly;
    public static int update_downloading = R.string.update_downloading;
    public static int update_now = R.string.update_now;
}
