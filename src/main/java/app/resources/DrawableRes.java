/*
 * Republishes six drawable ids of the shop module's R. Four of them use camel-case names, and the
 * two ic_monitor ids keep their resource names.
 */
package app.resources;

import com.mi.global.shop.R;

/** The drawable resources that this package's callers name. */
public final class DrawableRes {
    public static final int bgHomeTagNew = R.drawable.bg_home_tag_new;
    public static final int bgHomeTagPromo = R.drawable.bg_home_tag_promo;
    public static final int bgTagDiscount = R.drawable.bg_tag_discount;
    public static final int bgTagNew = R.drawable.bg_tag_new;

    private DrawableRes() {
    }
    public static final int ic_monitor_activity_btn_follow = R.drawable.ic_monitor_activity_btn_follow;
    public static final int ic_monitor_activity_btn_unfollow = R.drawable.ic_monitor_activity_btn_unfollow;
}
