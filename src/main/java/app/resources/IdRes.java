package app.resources;

import com.mi.global.shop.R;

/** The view ids that this package's callers name. */
public final class IdRes {
    public static final int energyLayout = R.id.energyLayout;
    public static final int energyLabelView = R.id.energyLabelView;
    public static final int energyLabelViewV2 = R.id.energyLabelViewV2;
    public static final int energy_icon = R.id.energy_icon;
    public static final int energy_menu = R.id.energy_menu;
    public static final int iv_energy = R.id.iv_energy;
    public static final int iv_energy_more = R.id.iv_energy_more;
    public static final int title = R.id.title;
    public static final int tv_product_energy = R.id.tv_product_energy;

    private IdRes() {
    }
}
