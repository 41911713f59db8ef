/*
 * Gives the trade-in pictures short field names, so callers refer to them through this class
 * instead of the R class. Each field holds the id of one drawable resource.
 */
package common;

import com.mi.global.shop.R;

/**
 * Pictures of the trade-in screens (plain placeholder shapes).
 */
public final class DrawableIds {
    public static final int back_key = R.drawable.zv_back_key;
    public static final int home_key = R.drawable.zv_home_key;
    public static final int ic_done_gray = R.drawable.zv_ic_done_gray;
    public static final int ic_sim_card = R.drawable.zv_ic_sim_card;
    public static final int icon_confirm_dialog = R.drawable.zv_icon_confirm_dialog;
    /**
     * Field names mix camelCase and snake_case. Callers must use each name exactly as written, and
     * renaming a field breaks every caller that uses it.
     */
    public static final int partnerLogo = R.drawable.zv_partner_logo;
    public static final int power_key = R.drawable.zv_power_key;
    public static final int rounded_background_blue = R.drawable.zv_rounded_background_blue;
    public static final int rounded_background_outline = R.drawable.zv_rounded_background_outline;
    public static final int rounded_background_submit = R.drawable.zv_rounded_background_submit;
    public static final int screenGameIntro = R.drawable.zv_screen_game_intro;
    public static final int volume_down_icon = R.drawable.zv_volume_down_icon;
    public static final int volume_up_icon = R.drawable.zv_volume_up_icon;

    /**
     * The private constructor blocks instances: the class only holds ids.
     */
    private DrawableIds() {
    }
}
