/*
 * Wires the five views of a trace row holder to their ids inside the inflated row and releases
 * them again. The constructor resolves each id under the source view with Butter Knife's required
 * lookups, which throw if a view is missing or, for the typed ones, of another class. unbind
 * clears every holder field and then the target itself.
 */
package com.mi.global.shopcomponents.adapter.trace;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ViewIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class OrderTraceItemAdapter$TraceItemViewHolder_ViewBinding implements Unbinder {
    private OrderTraceItemAdapter.TraceItemViewHolder target;

    public OrderTraceItemAdapter$TraceItemViewHolder_ViewBinding(OrderTraceItemAdapter.TraceItemViewHolder target, View source) {
        this.target = target;
        target.rootView = Utils.findRequiredView(source, ViewIds.trace_root, "field 'rootView'");
        target.productIv = Utils.findRequiredViewAsType(source, ViewIds.trace_product_iv, "field 'productIv'", ImageView.class);
        target.shippingTv = Utils.findRequiredViewAsType(source, ViewIds.trace_shipping_tv, "field 'shippingTv'", CamphorTextView.class);
        target.descriptionTv = Utils.findRequiredViewAsType(source, ViewIds.trace_description_tv, "field 'descriptionTv'", CamphorTextView.class);
        target.trackTimeTv = Utils.findRequiredViewAsType(source, ViewIds.trace_time_tv, "field 'trackTimeTv'", CamphorTextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds target already null and returns without touching the holder.
        if (target == null) {
            return;
        }
        target.rootView = null;
        target.productIv = null;
        target.shippingTv = null;
        target.descriptionTv = null;
        target.trackTimeTv = null;
        target = null;
    }
}
