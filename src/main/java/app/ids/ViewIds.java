/*
 * Gathers ids from the app's R class as public static final int constants, so code in this package
 * can refer to them through ViewIds; the private constructor stops it being instantiated.
 */
package app.ids;

import com.mi.global.shop.R;

/** The view ids that this package's callers name. */
public final class ViewIds {
    public static final int description = R.id.description;
    public static final int energy_label = R.id.energy_label;
    public static final int exposure_layout = R.id.exposure_layout;
    public static final int follow_icon = R.id.follow_icon;
    public static final int gift_container = R.id.gift_container;
    public static final int gift_image = R.id.gift_image;
    public static final int image = R.id.image;
    public static final int name = R.id.name;
    public static final int original_price = R.id.original_price;
    public static final int price = R.id.price;
    public static final int tag_view = R.id.tag_view;

    private ViewIds() {
    }
}
