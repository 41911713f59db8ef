/*
 * Gathers drawable resource ids under field names the code refers to, and each value is read
 * straight from R.drawable. The fields are kept in alphabetical order of field name. Most field
 * names match the resource name exactly. Where they differ, callers use the field name, while the
 * drawable file keeps the underscore name on the right side.
 */
package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name; final, so they can name views in annotations.
 */
public abstract class DrawableRes {
    public static final int add_image_icon = R.drawable.add_image_icon;
    public static final int add_photo_video = R.drawable.add_photo_video;
    /**
     * The field is camelCase while the drawable is badge_background; renaming the file changes
     * only the right side.
     */
    public static final int badgeBackground = R.drawable.badge_background;
    public static final int bfl_logo_disabled = R.drawable.bfl_logo_disabled;
    public static final int bg_spinner_collapsed = R.drawable.bg_spinner_collapsed;
    public static final int bg_spinner_expanded = R.drawable.bg_spinner_expanded;
    public static final int check_orange_border_bg = R.drawable.check_orange_border_bg;
    public static final int check_orange_solid_bg = R.drawable.check_orange_solid_bg;
    public static final int coupon_bg_checked = R.drawable.coupon_bg_checked;
    public static final int coupon_bg_disabled = R.drawable.coupon_bg_disabled;
    public static final int coupon_bg_normal = R.drawable.coupon_bg_normal;
    public static final int default_image = R.drawable.default_image;
    public static final int default_pic_small_inverse = R.drawable.default_pic_small_inverse;
    public static final int express_trace_bottom_line = R.drawable.express_trace_bottom_line;
    public static final int express_trace_dot = R.drawable.express_trace_dot;
    public static final int express_trace_placeholder = R.drawable.express_trace_placeholder;
    public static final int express_trace_top_line = R.drawable.express_trace_top_line;
    public static final int gift_card_selected = R.drawable.gift_card_selected;
    public static final int gift_card_unselected = R.drawable.gift_card_unselected;
    /**
     * Each numbered drawable has its own field, so code that steps through them needs all four
     * names.
     */
    public static final int guide1 = R.drawable.guide1;
    public static final int guide2 = R.drawable.guide2;
    public static final int guide3 = R.drawable.guide3;
    public static final int guide4 = R.drawable.guide4;
    public static final int ic_desc_collapsed = R.drawable.ic_desc_collapsed;
    public static final int ic_desc_expanded = R.drawable.ic_desc_expanded;
    public static final int ic_discover_video_player_pause = R.drawable.ic_discover_video_player_pause;
    public static final int ic_discover_video_player_play = R.drawable.ic_discover_video_player_play;
    public static final int ic_discover_video_player_screen_collapse = R.drawable.ic_discover_video_player_screen_collapse;
    public static final int ic_discover_video_player_screen_expand = R.drawable.ic_discover_video_player_screen_expand;
    public static final int ic_like_empty = R.drawable.ic_like_empty;
    public static final int ic_like_filled = R.drawable.ic_like_filled;
    public static final int ic_pay_option_collapsed = R.drawable.ic_pay_option_collapsed;
    public static final int ic_pay_option_expanded = R.drawable.ic_pay_option_expanded;
    public static final int ic_permission_account = R.drawable.ic_permission_account;
    public static final int ic_permission_apply_camera = R.drawable.ic_permission_apply_camera;
    public static final int ic_permission_apply_storage = R.drawable.ic_permission_apply_storage;
    public static final int ic_permission_loc = R.drawable.ic_permission_loc;
    public static final int ic_permission_storage = R.drawable.ic_permission_storage;
    public static final int icon_usercentral_default_head = R.drawable.icon_usercentral_default_head;
    public static final int image_placeholder = R.drawable.image_placeholder;
    public static final int logo = R.drawable.logo;
    public static final int notification_cancel_reason_edit_text_bg = R.drawable.notification_cancel_reason_edit_text_bg;
    public static final int notification_cancel_reason_edit_text_inenable_bg = R.drawable.notification_cancel_reason_edit_text_inenable_bg;
    public static final int orangle_inner_solid_circle = R.drawable.orangle_inner_solid_circle;
    public static final int prepaid_container_checked_bg = R.drawable.prepaid_container_checked_bg;
    public static final int prepaid_container_unchecked_bg = R.drawable.prepaid_container_unchecked_bg;
    public static final int prepaid_divider_checked_bg = R.drawable.prepaid_divider_checked_bg;
    public static final int prepaid_divider_unchecked_bg = R.drawable.prepaid_divider_unchecked_bg;
    /**
     * These three fields map to refresh_arrow_animation, refresh_loading_animation and
     * refresh_success_animation; a search by file name finds only the right sides.
     */
    public static final int refreshArrowAnimation = R.drawable.refresh_arrow_animation;
    public static final int refreshLoadingAnimation = R.drawable.refresh_loading_animation;
    public static final int refreshSuccessAnimation = R.drawable.refresh_success_animation;
    public static final int shape_guide_skip_white = R.drawable.shape_guide_skip_white;
    public static final int shape_payment_offer_checkbox_check = R.drawable.shape_payment_offer_checkbox_check;
    public static final int shape_payment_offer_checkbox_uncheck = R.drawable.shape_payment_offer_checkbox_uncheck;
    public static final int shape_payment_offer_select = R.drawable.shape_payment_offer_select;
    public static final int shape_payment_offer_unselect = R.drawable.shape_payment_offer_unselect;
    public static final int smart_address_selected_icon = R.drawable.smart_address_selected_icon;
    public static final int smart_address_unselected_icon = R.drawable.smart_address_unselected_icon;
    public static final int smart_address_unserviceable_icon = R.drawable.smart_address_unserviceable_icon;
    public static final int top_rank_item_bg = R.drawable.top_rank_item_bg;
    /**
     * The field is camelCase while the resource is two_floor_placeholder.
     */
    public static final int twoFloorPlaceholder = R.drawable.two_floor_placeholder;
    public static final int zalbelor_ic_like_white = R.drawable.zalbelor_ic_like_white;
    public static final int zalbelor_ic_liked_white = R.drawable.zalbelor_ic_liked_white;
}
