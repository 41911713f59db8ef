/*
 * Gives this package's callers view ids from the app's R class as constants, so they look views up
 * through this holder instead of importing R. The values are the same ids the layouts assign, so
 * findViewById with one of them finds the view that carries that id.
 */
package views;

import com.mi.global.shop.R;

/** The view ids that this package's callers name. */
public final class ViewIds {
    public static final int btn_event_item_detail = R.id.btn_event_item_detail;
    public static final int button = R.id.button;
    public static final int energyLabel = R.id.energyLabel;
    public static final int image = R.id.image;
    public static final int iv_event_item = R.id.iv_event_item;
    public static final int menu_indicator = R.id.menu_indicator;
    public static final int originPrice = R.id.originPrice;
    public static final int priceLayout = R.id.priceLayout;
    public static final int root = R.id.root;
    public static final int rv_menu = R.id.rv_menu;
    public static final int rv_spu = R.id.rv_spu;
    public static final int salePrice = R.id.salePrice;
    public static final int salePriceEqTag = R.id.salePriceEqTag;
    public static final int salePriceTag = R.id.salePriceTag;
    public static final int subTitle = R.id.subTitle;
    public static final int tips = R.id.tips;
    public static final int title = R.id.title;
    public static final int titleImage = R.id.titleImage;
    public static final int tv_event_item_content = R.id.tv_event_item_content;
    public static final int tv_event_item_title = R.id.tv_event_item_title;
    public static final int tv_spu_title = R.id.tv_spu_title;

    /**
     * Private, so the holder stays a set of constants and is never instantiated.
     */
    private ViewIds() {
    }
}
