/*
 * Wires the flash sale activity's six text views and its tab scroll strip to views in the layout.
 * Each view is looked up by id under a root view and cast to the field's type. The constructor
 * does the binding. unbind releases every reference once, and a second call throws because target
 * is already null.
 */
package com.mi.global.shopcomponents.flashsale;

import android.view.View;
import android.widget.HorizontalScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class FlashSaleActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between binding and unbind; null afterwards marks the bindings as cleared.
     */
    private FlashSaleActivity target;

    public FlashSaleActivity_ViewBinding(FlashSaleActivity flashSaleActivity) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // content hierarchy are found.
        this(flashSaleActivity, flashSaleActivity.getWindow().getDecorView());
    }

    public FlashSaleActivity_ViewBinding(FlashSaleActivity flashSaleActivity, View view) {
        this.target = flashSaleActivity;
        // Each lookup throws an exception naming the field if the id is missing from the tree or
        // holds a view of another class. A layout change therefore fails at bind time instead of
        // leaving a null field.
        flashSaleActivity.tvGuideline = (CamphorTextView) Utils.findRequiredViewAsType(view, ShopComponentIds.tv_guideline, "field 'tvGuideline'",
                CamphorTextView.class);
        flashSaleActivity.tvLine = (CamphorTextView) Utils.findRequiredViewAsType(view, ShopComponentIds.tv_line, "field 'tvLine'",
                CamphorTextView.class);
        flashSaleActivity.tvSignIn = (CamphorTextView) Utils.findRequiredViewAsType(view, ShopComponentIds.tv_sign_in, "field 'tvSignIn'",
                CamphorTextView.class);
        flashSaleActivity.tvProductSale = (CamphorTextView) Utils.findRequiredViewAsType(view, ShopComponentIds.tv_product_sale,
                "field 'tvProductSale'", CamphorTextView.class);
        flashSaleActivity.tvStartTime = (CamphorTextView) Utils.findRequiredViewAsType(view, ShopComponentIds.tv_start_time, "field 'tvStartTime'",
                CamphorTextView.class);
        flashSaleActivity.tvDeliverTo = (CamphorTextView) Utils.findRequiredViewAsType(view, ShopComponentIds.tv_deliver_to, "field 'tvDeliverTo'",
                CamphorTextView.class);
        flashSaleActivity.tabHorizontalScrollView = (HorizontalScrollView) Utils.findRequiredViewAsType(view, ShopComponentIds.tab_horizontal_scroll_view,
                "field 'tabHorizontalScrollView'", HorizontalScrollView.class);
    }

    public void unbind() {
        FlashSaleActivity flashSaleActivity = this.target;
        if (flashSaleActivity != null) {
            // Target is cleared before the fields, so any later unbind call finds it null and
            // reaches the throw below.
            this.target = null;
            flashSaleActivity.tvGuideline = null;
            flashSaleActivity.tvLine = null;
            flashSaleActivity.tvSignIn = null;
            flashSaleActivity.tvProductSale = null;
            flashSaleActivity.tvStartTime = null;
            flashSaleActivity.tvDeliverTo = null;
            flashSaleActivity.tabHorizontalScrollView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
