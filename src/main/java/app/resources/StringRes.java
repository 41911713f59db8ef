package app.resources;

import com.mi.global.shop.R;

/**
 * String resources that the app's dialogs, adapters and handlers read.
 */
public final class StringRes {

    /** Window title of a dialog, read by accessibility services. */
    public static final int dialog_title = R.string.dialog_title;

    public static final int dialogTitle = R.string.dialog_title;

    public static final int dialogWindowTitle = R.string.dialog_title;

    public static final int couponsListTitle = R.string.coupons_list_title;

    public static final int originalPrice = R.string.original_price;

    public static final int original_price_description = R.string.original_price;

    public static final int priceDescription = R.string.price_description;

    public static final int salePriceLabel = R.string.sale_price_label;

    public static final int cart = R.string.cart;

    /** class_name of the user-center item that opens the About screen. */
    public static final int aboutClassName = R.string.about_class_name;

    public static final int energy_more_info = R.string.energy_more_info;

    public static final int energy_menu_description = R.string.energy_more_info;

    private StringRes() {
    }
}
