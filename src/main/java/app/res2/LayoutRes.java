/*
 * Names layout resource ids: 27 literal ints, layoutLc_a to layoutLc_z and layoutUc_A, then named
 * aliases copied from the imported R class when LayoutRes initializes. Some layouts get two names,
 * e.g. aboutActivity and activity_about, checkoutLayout and dialog_notification_authorize,
 * userWebLayout and activity_user_web, each pair holding the same value. All fields are non-final
 * statics, and the R references use both the imported name and its fully qualified form, which
 * denote the same class.
 */
package app.res2;

import com.mi.global.shop.R;

/**
 * layoutLc_:小写开头ID layoutUc_:大写开头ID.
 */
public abstract class LayoutRes {

    /**
     * Literals rise with the letter, from 2131492894 for a to 2131493773 for z, and layoutUc_A
     * 2131493785 continues past them, so no two repeat.
     */
    public static int layoutLc_a = 2131492894;
    public static int layoutLc_b = 2131492904;
    public static int layoutLc_c = 2131492921;
    public static int layoutLc_d = 2131492922;
    public static int layoutLc_e = 2131492925;
    public static int layoutLc_f = 2131492941;
    public static int layoutLc_g = 2131492945;
    public static int layoutLc_h = 2131492948;
    /**
     * Gaps vary: layoutLc_h 2131492948 to layoutLc_i 2131493104 is 156 apart, while m 2131493310
     * to n 2131493324 is 14.
     */
    public static int layoutLc_i = 2131493104;
    public static int layoutLc_j = 2131493250;
    public static int layoutLc_k = 2131493254;
    public static int layoutLc_l = 2131493309;
    public static int layoutLc_m = 2131493310;
    public static int layoutLc_n = 2131493324;
    public static int layoutLc_o = 2131493325;
    public static int layoutLc_p = 2131493327;
    public static int layoutLc_q = 2131493328;
    public static int layoutLc_r = 2131493329;
    public static int layoutLc_s = 2131493330;
    public static int layoutLc_t = 2131493409;
    public static int layoutLc_u = 2131493410;
    public static int layoutLc_v = 2131493561;
    public static int layoutLc_w = 2131493770;
    public static int layoutLc_x = 2131493771;
    public static int layoutLc_y = 2131493772;
    public static int layoutLc_z = 2131493773;

    /**
     * The only uppercase entry; it follows layoutLc_z in value as well as in order.
     */
    public static int layoutUc_A = 2131493785;

    /** FunctionIconView's content (the user page's function entries). */
    public static int functionIconView = com.mi.global.shop.R.layout.user_function_icon_view;
    /** ExpressMarqueeView's flipper and one of its pages. */
    public static int expressMarquee = com.mi.global.shop.R.layout.user_express_marquee;
    public static int expressItem = com.mi.global.shop.R.layout.user_express_item;
    /** ButtonView's two buttons. */
    public static int buttonView = com.mi.global.shop.R.layout.user_button_view;

    /** A permission row of the permission screen (devicelist.PermissionAdapter). */
    public static int itemPermission = R.layout.user_item_permission;

    /** The user module's screens (the names its binding mapper and its screens use). */
    public static int aboutActivity = com.mi.global.shop.R.layout.activity_about;
    /**
     * A separate field holding the same value as aboutActivity; reassigning one leaves the other
     * unchanged.
     */
    public static int activity_about = com.mi.global.shop.R.layout.activity_about;
    public static int activity_feedback = com.mi.global.shop.R.layout.activity_feedback;
    public static int feedback_layout = com.mi.global.shop.R.layout.feedback_layout;
    public static int activity_notification = com.mi.global.shop.R.layout.activity_notification;
    public static int activity_order_list = com.mi.global.shop.R.layout.activity_order_list;
    public static int activity_permission_manager = com.mi.global.shop.R.layout.activity_permission_manager;
    public static int activity_setting = com.mi.global.shop.R.layout.activity_setting;
    public static int activity_switch_region = com.mi.global.shop.R.layout.activity_switch_region;
    public static int activity_user_info_edit = com.mi.global.shop.R.layout.activity_user_info_edit;
    public static int dialog_notification_authorize = com.mi.global.shop.R.layout.dialog_notification_authorize;
    /** The notification consent sheet (CheckoutLayoutBinding's layout). */
    public static int checkoutLayout = com.mi.global.shop.R.layout.dialog_notification_authorize;
    public static int fragment_user = com.mi.global.shop.R.layout.fragment_user;
    /**
     * The field name repeats the resource name exactly as spelled, so it must stay in step with
     * the layout file's name for the code to compile.
     */
    public static int user_info_edit_select_birthdayt_calendar_dialog = com.mi.global.shop.R.layout.user_info_edit_select_birthdayt_calendar_dialog;
    /** The user module's web page (UserWebActivity, route /user/web). */
    public static int userWebLayout = com.mi.global.shop.R.layout.activity_user_web;
    /**
     * Same relation to userWebLayout as activity_about has to aboutActivity: equal values,
     * independent fields.
     */
    public static int activity_user_web = com.mi.global.shop.R.layout.activity_user_web;

    /** An entry of the user page's order-status strip (devicelist.ItemGridAdapter). */
    public static int itemGrid = R.layout.item_grid_user;
}
