/*
 * Wires the views of an inflated order trace layout into the package-visible fields of an
 * OrderTraceDialog.Builder, and later clears them. The constructor looks up each view by its
 * resource id and stores it on the builder. unbind drops the builder reference and nulls the same
 * five fields, so it succeeds once per binding.
 */
package com.mi.global.shop.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shop.R;
import com.mi.global.shop.widget.CustomTextView;
import com.mi.global.shop.widget.trackindicator.MagicIndicator;

public class OrderTraceDialog$Builder_ViewBinding implements Unbinder {
  private OrderTraceDialog.Builder target;

  public OrderTraceDialog$Builder_ViewBinding(OrderTraceDialog.Builder target, View view) {
    this.target = target;
    // Each lookup throws if the id is absent or the view is not of the requested class, and the
    // quoted field name goes into that error message.
    target.vpOrders = Utils.findRequiredViewAsType(view, R.id.vp_orders, "field 'vpOrders'", ViewPager.class);
    target.constraintLayout = Utils.findRequiredViewAsType(view, R.id.id_root_view, "field 'constraintLayout'", ConstraintLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(view, R.id.magic_indicator3, "field 'magicIndicator'", MagicIndicator.class);
    target.closeIv = Utils.findRequiredViewAsType(view, R.id.id_close_iv, "field 'closeIv'", ImageView.class);
    target.viewMoreTv = Utils.findRequiredViewAsType(view, R.id.id_view_more, "field 'viewMoreTv'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    OrderTraceDialog.Builder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared."); else {
      this.target = null;
      target.vpOrders = null;
      target.constraintLayout = null;
      target.magicIndicator = null;
      target.closeIv = null;
      target.viewMoreTv = null;
      return;
    }
  }
}
