/*
 * Gathers layout resource ids under names the code uses, and each value is read straight from
 * R.layout. Every field name here matches its layout file's name exactly. The entries are kept in
 * ASCII order of name, so mi_protect_ comes before mihome_ because the underscore sorts before
 * letters. A layout id like these is the kind of value LayoutInflater.inflate and setContentView
 * accept.
 */
package com.mi.global.shopcomponents;

/**
 * Holds resource ids under the names the code reads them by; each field reads the id that aapt
 * gives the resource of that name; final, so they can name views in annotations.
 */
public abstract class LayoutRes {
    /**
     * Renaming a layout file changes the R.layout name on the right side. The field name on the
     * left can stay, so callers keep compiling.
     */
    public static final int activity_image_view = R.layout.activity_image_view;
    public static final int activity_mi_home = R.layout.activity_mi_home;
    public static final int coupon_list_item = R.layout.coupon_list_item;
    public static final int daily_pick_item = R.layout.daily_pick_item;
    public static final int dialog_pay_activity_web = R.layout.dialog_pay_activity_web;
    public static final int dialog_photo_info = R.layout.dialog_photo_info;
    public static final int exchange_coupon_list_item = R.layout.exchange_coupon_list_item;
    public static final int feature_recommend_header = R.layout.feature_recommend_header;
    public static final int feature_recommend_item = R.layout.feature_recommend_item;
    public static final int flash_sale_pincode_dialog = R.layout.flash_sale_pincode_dialog;
    public static final int fragment_cardless_emi = R.layout.fragment_cardless_emi;
    public static final int fragment_feedback_edit = R.layout.fragment_feedback_edit;
    public static final int gift_card_auth_code_dialog = R.layout.gift_card_auth_code_dialog;
    public static final int gift_card_list_item = R.layout.gift_card_list_item;
    public static final int image_text_item = R.layout.image_text_item;
    public static final int item_bnpl_select_list = R.layout.item_bnpl_select_list;
    public static final int item_cardless_emi = R.layout.item_cardless_emi;
    public static final int item_photo_game_region = R.layout.item_photo_game_region;
    public static final int mi_protect_learn_more_dialog = R.layout.mi_protect_learn_more_dialog;
    public static final int mi_protect_tips_dialog = R.layout.mi_protect_tips_dialog;
    /**
     * These mihome_ entries follow the mi_protect_ ones because the underscore sorts before h.
     */
    public static final int mihome_address_item = R.layout.mihome_address_item;
    public static final int mihome_gallery_item = R.layout.mihome_gallery_item;
    public static final int mihome_product_item = R.layout.mihome_product_item;
    public static final int mihome_title_item = R.layout.mihome_title_item;
    public static final int new_express_trace_item = R.layout.new_express_trace_item;
    public static final int order_item_list_item = R.layout.order_item_list_item;
    public static final int pay_option_item = R.layout.pay_option_item;
    public static final int pay_option_sub_item = R.layout.pay_option_sub_item;
    public static final int recycler_layout = R.layout.recycler_layout;
    public static final int scs_dialog_permission = R.layout.scs_dialog_permission;
    public static final int scs_item_permission = R.layout.scs_item_permission;
    public static final int smart_address_item = R.layout.smart_address_item;
    /**
     * Each value is resolved from R when this class is first initialized.
     */
    public static final int texture_view = R.layout.texture_view;
    public static final int upi_select_list_item = R.layout.upi_select_list_item;
}
