/*
 * Binds a FlashSaleViewHolder's product name text, go-to-cart text and icon fields to the views
 * with matching ids in the given item view, and nulls them again on unbind.
 */
package com.mi.global.shop.preorder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shop.R;

public class PreOrderSuccessAdapter$FlashSaleViewHolder_ViewBinding implements Unbinder {
  private PreOrderSuccessAdapter.FlashSaleViewHolder target;

  public PreOrderSuccessAdapter$FlashSaleViewHolder_ViewBinding(
      PreOrderSuccessAdapter.FlashSaleViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing or the view is of
    // another type.
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvGoToCart = Utils.findRequiredViewAsType(source, R.id.tv_go_to_cart, "field 'tvGoToCart'", TextView.class);
    target.svGifIcon = Utils.findRequiredViewAsType(source, R.id.sv_gif_icon, "field 'svGifIcon'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    PreOrderSuccessAdapter.FlashSaleViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductName = null;
    target.tvGoToCart = null;
    target.svGifIcon = null;
  }
}
