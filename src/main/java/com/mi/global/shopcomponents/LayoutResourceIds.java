/*
 * Copies layout resource ids from R.layout into static fields of an abstract holder that is never
 * instantiated, so callers pass LayoutResourceIds.x wherever a layout id is expected, such as
 * LayoutInflater.inflate or setContentView.
 */
package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name; final, so they can name views in annotations.
 */
public abstract class LayoutResourceIds {
    /**
     * The fields are filled when the holder is first read, and R.layout's values are read at that
     * same moment. Each value is the id aapt gave in this build, so pass it back to resource calls
     * and never store it or compare it across builds.
     */
    public static final int activity_buyer_show = R.layout.activity_buyer_show;
    public static final int activity_feature_recommend_layout = R.layout.activity_feature_recommend_layout;
    public static final int activity_guide = R.layout.activity_guide;
    public static final int activity_guide_screen_protect = R.layout.activity_guide_screen_protect;
    public static final int activity_message = R.layout.activity_message;
    public static final int activity_notification_switch = R.layout.activity_notification_switch;
    public static final int activity_pre_splash = R.layout.activity_pre_splash;
    public static final int activity_prepaid_discount = R.layout.activity_prepaid_discount;
    public static final int activity_splash = R.layout.activity_splash;
    /**
     * Every field carries the same name as the R.layout entry it reads. Renaming a layout file
     * makes this line fail to compile, and a new layout needs its own line here before code can
     * reach it through this holder.
     */
    public static final int buy_confirm_orderdetail_promotion_hint = R.layout.buy_confirm_orderdetail_promotion_hint;
    public static final int buyershow_video_player_controller = R.layout.buyershow_video_player_controller;
    public static final int common_toast_layout = R.layout.common_toast_layout;
    public static final int custom_layout = R.layout.custom_layout;
    public static final int dialog_new_user = R.layout.dialog_new_user;
    public static final int dialog_notification_edn_add_email = R.layout.dialog_notification_edn_add_email;
    public static final int dialog_notification_edn_cancel = R.layout.dialog_notification_edn_cancel;
    public static final int dialog_notification_edn_policy = R.layout.dialog_notification_edn_policy;
    /**
     * The discover_video_ group holds five neighbouring layouts, and each has its own id even
     * though the names overlap, because aapt gives every layout file a distinct id.
     */
    public static final int discover_video_guide_dialog = R.layout.discover_video_guide_dialog;
    public static final int discover_video_player_activity = R.layout.discover_video_player_activity;
    public static final int discover_video_player_item = R.layout.discover_video_player_item;
    public static final int discover_video_product_item = R.layout.discover_video_product_item;
    public static final int discover_video_product_list_dialog = R.layout.discover_video_product_list_dialog;
    public static final int fragment_image_view = R.layout.fragment_image_view;
    public static final int fragment_to_reviewed = R.layout.fragment_to_reviewed;
    public static final int fragment_video_view = R.layout.fragment_video_view;
    /**
     * grid_item reads R.layout.grid_item and is a different id from ShopLayoutIds.gridItem, which
     * reads category_grid_item, so picking one of them by name alone can inflate the wrong cell.
     */
    public static final int grid_item = R.layout.grid_item;
    public static final int item_notification_setting_list = R.layout.item_notification_setting_list;
    public static final int item_out_of_stock_list = R.layout.item_out_of_stock_list;
    public static final int item_system_share = R.layout.item_system_share;
    public static final int mis_list_item_folder = R.layout.mis_list_item_folder;
    public static final int order_review_submit = R.layout.order_review_submit;
    public static final int order_trace_item = R.layout.order_trace_item;
    public static final int review_dialog_anonymous_question = R.layout.review_dialog_anonymous_question;
    public static final int rv_orders_to_review = R.layout.rv_orders_to_review;
    public static final int search_item_recommend = R.layout.search_item_recommend;
    public static final int search_result_fragment_view = R.layout.search_result_fragment_view;
    public static final int toreview_order_item = R.layout.toreview_order_item;
    public static final int zalbelor_activity_cat_others_photo = R.layout.zalbelor_activity_cat_others_photo;
    public static final int zalbelor_activity_photo_list = R.layout.zalbelor_activity_photo_list;
    public static final int zalbelor_item_guide = R.layout.zalbelor_item_guide;
}
