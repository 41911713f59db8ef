package app.resources;

import com.mi.global.shop.R;

/**
 * String resources that the app's dialogs, adapters and handlers read.
 */
public final class StringRes {

    /** Window title of a dialog, read by accessibility services. */
    public static final int dialog_title = R.string.dialog_title;

    public static final int dialogTitle = R.string.dialog_title;

    public static final int dialogWindowTitle = R.string.dialog_title;

    public static final int couponsListTitle = R.string.coupons_list_title;

    public static final int originalPrice = R.string.original_price;

    public static final int original_price_description = R.string.original_price;

    public static final int priceDescription = R.string.price_description;

    public static final int salePriceLabel = R.string.sale_price_label;

    public static final int cart = R.string.cart;

    /** What a tap on an open or closed category group does, read out by accessibility services. */
    public static final int collapse = R.string.collapse;

    public static final int expand = R.string.expand;

    /** The cart's confirm dialogs. */
    public static final int insuranceDeleteConfirm = R.string.cart_insurance_delete_confirm;

    public static final int tradeInDeleteConfirm = R.string.cart_trade_in_delete_confirm;

    /** What a screen reader says for the n-th picture of a trade-in question's info card. */
    public static final int questionPicDescription = R.string.question_pic_description;

    public static final int redeemActivityCouponConfirm = R.string.cart_redeem_activity_coupon_confirm;

    public static final int redeemPointsCouponConfirm = R.string.cart_redeem_points_coupon_confirm;

    /** class_name of the user-center item that opens the About screen. */
    public static final int aboutClassName = R.string.about_class_name;

    public static final int energy_more_info = R.string.energy_more_info;

    public static final int energy_menu_description = R.string.energy_more_info;

    public static final int errorText = R.string.empty_loading_error_text;
    /** LoopView's spoken selection, the item's text in place of %s. */
    public static final int selectedItemAnnouncement = R.string.loop_view_selected_item;
    private StringRes() {
    }

    // Strings of the element layouts (com.xiaomi.adapter.layout).
    public static int salePricePrefix = R.string.element_sale_price_prefix;
    public static int sale_price_label = R.string.sale_price_label;
    public static int bannerContentDescription = R.string.element_banner_content_description;
    public static int previousSlide = R.string.element_previous_slide;
    public static int nextSlide = R.string.element_next_slide;
    public static int allProducts = R.string.element_all_products;
    public static int pricePrefix = R.string.element_price_prefix;
    public static int originPriceDescription = R.string.original_price;
    public static int priceFrom = R.string.element_price_from;
    public static int soldOut = R.string.element_sold_out;
    public static int original_price = R.string.original_price;
    public static int origin_price_desc = R.string.original_price;

    /** Dates of the daily picks (DateFormatter). */
    public static final int allDay = R.string.allDay;

    public static final int today = R.string.element_today;

    /** The account login flow (account.login.AccountLoginHelper). */
    public static final int loginFailedMessage = R.string.login_failed_message;

    public static final int accountDescriptionText = R.string.account_description_text;

    public static final int accountPermissionRationale = R.string.account_permission_rationale;

    /** A web page can't open because the device has no WebView. */
    public static final int missingWebViewMessage = R.string.missing_webview_message;

    /** The countdown banner's unit labels (countdown.CountdownBanner): singular for 1, else plural. */
    public static final int day = R.string.day;

    public static final int days = R.string.days;

    public static final int hour = R.string.hour;

    public static final int hours = R.string.hours;

    public static final int minute = R.string.minute;

    public static final int minutes = R.string.minutes;

    public static final int second = R.string.second;

    public static final int seconds = R.string.seconds;

    /** Read before an original (struck-through) price. */
    public static final int originPriceLabel = R.string.original_price;

    /** The About entry of the user menu (account.UserMenuViewModel). */
    public static final int about = R.string.about;

    /** Toast when the update check fails (account.AppUpdateViewModel). */
    public static final int updateCheckFailed = R.string.update_check_failed;

    /** The title of the user menu's row that carries the app version (the About row). */
    public static final int versionTitle = R.string.about;

    /** The web screen's certificate, upload and download messages. */
    public static final int sslNotYetValid = R.string.ssl_not_yet_valid;
    public static final int sslExpired = R.string.ssl_expired;
    public static final int sslIdMismatch = R.string.ssl_id_mismatch;
    public static final int sslUntrusted = R.string.ssl_untrusted;
    public static final int sslDateInvalid = R.string.ssl_date_invalid;
    public static final int sslUnknownError = R.string.ssl_unknown_error;
    public static final int sslContinueQuestion = R.string.ssl_continue_question;
    public static final int sslContinue = R.string.ssl_continue;
    public static final int sslCancel = R.string.ssl_cancel;
    public static final int financeUploadTip = R.string.finance_upload_tip;
    public static final int uploadFailed = R.string.upload_failed;
    public static final int downloadPermissionTip = R.string.download_permission_tip;
    public static final int record_permission_title = R.string.record_permission_title;
    public static final int record_permission_desc = R.string.record_permission_desc;
    public static final int downloadFailed = R.string.download_failed;
    public static final int downloadSuccess = R.string.download_success;
    public static final int cartTitle = R.string.cart;
    public static final int selectAllDescription = R.string.cart_select_all_description;

    /** The store page's daily pick follow: the unfollow dialog and the toasts after a change. */
    public static final int unfollowDialogMessage = R.string.store_unfollow_dialog_message;
    public static final int unfollowDialogConfirm = R.string.confirm;
    public static final int unfollowDialogCancel = R.string.cancel;
    public static final int followSuccessToast = R.string.followSuccessTip;
    public static final int unfollowSuccessToast = R.string.store_unfollow_success;
    public static final int price_label = R.string.price_label;
    public static final int ORIGINAL_PRICE = R.string.original_price;
    public static final int countdown_tip = R.string.countdown_tip;
    public static final int desc_followed = R.string.desc_followed;
    public static final int desc_unfollowed = R.string.desc_unfollowed;
    public static final int early_bird_price = R.string.early_bird_price;
    public static final int learn_more = R.string.learn_more;
    public static final int price_range_label = R.string.price_range_label;
}
