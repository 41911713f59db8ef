package nd;

import com.mi.global.shop.R;

/**
 * Layouts that callers of this package name.
 */
public abstract class LayoutRes {
    /** The toast shown in the middle of the screen (app.ui.ToastUtils.showCenterToast). */
    public static int A = R.layout.center_toast;
    /** The toast with a message line (app.ui.ToastUtils.showCustomToast). */
    public static int F = R.layout.custom_toast;
    /** One card of the new products row (EfficiencyNewProductRvAdapter). */
    public static int itemNewProduct = R.layout.efficiency_new_product_item;
    /** The item types of EfficiencyMultipleSpuAdapter. */
    public static int item_multiple_spu_single = R.layout.item_multiple_spu_single;
    public static int item_multiple_spu_label = R.layout.item_multiple_spu_label;
    public static int item_multiple_spu_double = R.layout.item_multiple_spu_double;
}
