/*
 * Generated ButterKnife binding that fills the five view fields of
 * OrderTraceItemAdapter.TraceItemViewHolder from an inflated row and clears them again on unbind.
 */
package com.mi.global.shop.adapter.trace;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shop.R;
import com.mi.global.shop.widget.CustomTextView;

public class OrderTraceItemAdapter$TraceItemViewHolder_ViewBinding implements Unbinder {
  private OrderTraceItemAdapter.TraceItemViewHolder holder;

  public OrderTraceItemAdapter$TraceItemViewHolder_ViewBinding(OrderTraceItemAdapter.TraceItemViewHolder target, View view) {
    this.holder = target;
    // Each lookup fails with the quoted field name if its id is missing from the layout, so the
    // row layout must keep all five ids.
    target.rootView = Utils.findRequiredView(view, R.id.id_root_view, "field 'rootView'");
    target.productIv = Utils.findRequiredViewAsType(view, R.id.id_product_iv, "field 'productIv'", ImageView.class);
    target.shippingTv = Utils.findRequiredViewAsType(view, R.id.id_shipping_tv, "field 'shippingTv'", CustomTextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(view, R.id.id_description_tv, "field 'descriptionTv'", CustomTextView.class);
    target.trackTimeTv = Utils.findRequiredViewAsType(view, R.id.id_track_time_tv, "field 'trackTimeTv'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    OrderTraceItemAdapter.TraceItemViewHolder traceItemViewHolder = this.holder;
    // Unbinding works once: the holder reference is dropped here, so a second call skips this
    // block and reaches the throw below.
    if (traceItemViewHolder != null) {
      this.holder = null;
      traceItemViewHolder.rootView = null;
      traceItemViewHolder.productIv = null;
      traceItemViewHolder.shippingTv = null;
      traceItemViewHolder.descriptionTv = null;
      traceItemViewHolder.trackTimeTv = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
