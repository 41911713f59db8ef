package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name. Not final, like the other holders of this package.
 */
public abstract class DrawableRes {
    public static int add_image_icon = R.drawable.add_image_icon;
    public static int add_photo_video = R.drawable.add_photo_video;
    public static int badgeBackground = R.drawable.badge_background;
    public static int bfl_logo_disabled = R.drawable.bfl_logo_disabled;
    public static int bg_spinner_collapsed = R.drawable.bg_spinner_collapsed;
    public static int bg_spinner_expanded = R.drawable.bg_spinner_expanded;
    public static int check_orange_border_bg = R.drawable.check_orange_border_bg;
    public static int check_orange_solid_bg = R.drawable.check_orange_solid_bg;
    public static int coupon_bg_checked = R.drawable.coupon_bg_checked;
    public static int coupon_bg_disabled = R.drawable.coupon_bg_disabled;
    public static int coupon_bg_normal = R.drawable.coupon_bg_normal;
    public static int default_image = R.drawable.default_image;
    public static int default_pic_small_inverse = R.drawable.default_pic_small_inverse;
    public static int express_trace_bottom_line = R.drawable.express_trace_bottom_line;
    public static int express_trace_dot = R.drawable.express_trace_dot;
    public static int express_trace_placeholder = R.drawable.express_trace_placeholder;
    public static int express_trace_top_line = R.drawable.express_trace_top_line;
    public static int gift_card_selected = R.drawable.gift_card_selected;
    public static int gift_card_unselected = R.drawable.gift_card_unselected;
    public static int guide1 = R.drawable.guide1;
    public static int guide2 = R.drawable.guide2;
    public static int guide3 = R.drawable.guide3;
    public static int guide4 = R.drawable.guide4;
    public static int ic_desc_collapsed = R.drawable.ic_desc_collapsed;
    public static int ic_desc_expanded = R.drawable.ic_desc_expanded;
    public static int ic_discover_video_player_pause = R.drawable.ic_discover_video_player_pause;
    public static int ic_discover_video_player_play = R.drawable.ic_discover_video_player_play;
    public static int ic_discover_video_player_screen_collapse = R.drawable.ic_discover_video_player_screen_collapse;
    public static int ic_discover_video_player_screen_expand = R.drawable.ic_discover_video_player_screen_expand;
    public static int ic_like_empty = R.drawable.ic_like_empty;
    public static int ic_like_filled = R.drawable.ic_like_filled;
    public static int ic_pay_option_collapsed = R.drawable.ic_pay_option_collapsed;
    public static int ic_pay_option_expanded = R.drawable.ic_pay_option_expanded;
    public static int ic_permission_account = R.drawable.ic_permission_account;
    public static int ic_permission_apply_camera = R.drawable.ic_permission_apply_camera;
    public static int ic_permission_apply_storage = R.drawable.ic_permission_apply_storage;
    public static int ic_permission_loc = R.drawable.ic_permission_loc;
    public static int ic_permission_storage = R.drawable.ic_permission_storage;
    public static int icon_usercentral_default_head = R.drawable.icon_usercentral_default_head;
    public static int image_placeholder = R.drawable.image_placeholder;
    public static int logo = R.drawable.logo;
    public static int notification_cancel_reason_edit_text_bg = R.drawable.notification_cancel_reason_edit_text_bg;
    public static int notification_cancel_reason_edit_text_inenable_bg = R.drawable.notification_cancel_reason_edit_text_inenable_bg;
    public static int orangle_inner_solid_circle = R.drawable.orangle_inner_solid_circle;
    public static int prepaid_container_checked_bg = R.drawable.prepaid_container_checked_bg;
    public static int prepaid_container_unchecked_bg = R.drawable.prepaid_container_unchecked_bg;
    public static int prepaid_divider_checked_bg = R.drawable.prepaid_divider_checked_bg;
    public static int prepaid_divider_unchecked_bg = R.drawable.prepaid_divider_unchecked_bg;
    public static int refreshArrowAnimation = R.drawable.refresh_arrow_animation;
    public static int refreshLoadingAnimation = R.drawable.refresh_loading_animation;
    public static int shape_guide_skip_white = R.drawable.shape_guide_skip_white;
    public static int shape_payment_offer_checkbox_check = R.drawable.shape_payment_offer_checkbox_check;
    public static int shape_payment_offer_checkbox_uncheck = R.drawable.shape_payment_offer_checkbox_uncheck;
    public static int shape_payment_offer_select = R.drawable.shape_payment_offer_select;
    public static int shape_payment_offer_unselect = R.drawable.shape_payment_offer_unselect;
    public static int smart_address_selected_icon = R.drawable.smart_address_selected_icon;
    public static int smart_address_unselected_icon = R.drawable.smart_address_unselected_icon;
    public static int smart_address_unserviceable_icon = R.drawable.smart_address_unserviceable_icon;
    public static int top_rank_item_bg = R.drawable.top_rank_item_bg;
    public static int twoFloorPlaceholder = R.drawable.two_floor_placeholder;
    public static int zalbelor_ic_like_white = R.drawable.zalbelor_ic_like_white;
    public static int zalbelor_ic_liked_white = R.drawable.zalbelor_ic_liked_white;
}
