/*
 * Re-exports layout resource ids from the app's R class as int constants for code in this package.
 * Each field holds the R.layout value that its initializer names. The class only holds constants,
 * and its private constructor stops instantiation.
 */
package productres;

import com.mi.global.shop.R;

/** The layouts that this package's callers name. */
public final class LayoutRes {
    /**
     * Only this field's name differs from its R entry, being written in capitals. Callers must use
     * EFFICIENCY_BANNER_ITEM, while every other layout here keeps its R.layout name unchanged.
     */
    public static final int EFFICIENCY_BANNER_ITEM = R.layout.efficiency_banner_item;
    public static final int efficiency_banner = R.layout.efficiency_banner;
    public static final int efficiency_banner_big = R.layout.efficiency_banner_big;
    public static final int efficiency_daily_pick = R.layout.efficiency_daily_pick;
    public static final int efficiency_event = R.layout.efficiency_event;
    public static final int efficiency_menu = R.layout.efficiency_menu;
    public static final int efficiency_multiple_spu = R.layout.efficiency_multiple_spu;
    public static final int efficiency_new_products = R.layout.efficiency_new_products;
    public static final int efficiency_official_intros = R.layout.efficiency_official_intros;
    public static final int efficiency_recommend_title = R.layout.efficiency_recommend_title;
    public static final int efficiency_spu_custom = R.layout.efficiency_spu_custom;
    public static final int efficiency_unknown = R.layout.efficiency_unknown;
    public static final int efficiency_week = R.layout.efficiency_week;
    public static final int efficiency_week_item = R.layout.efficiency_week_item;
    public static final int item_flow_banner = R.layout.item_flow_banner;
    public static final int item_flow_blank = R.layout.item_flow_blank;
    public static final int item_flow_goods = R.layout.item_flow_goods;

    private LayoutRes() {
    }
}
