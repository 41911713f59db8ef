/*
 * Binds a recommendation card holder's image, title, price, old price, cart icon and root layout
 * fields to the views with matching ids, and nulls them all on unbind.
 */
package com.mi.global.shop.preorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shop.R;
import com.mi.global.shop.widget.CustomTextView;

public class PreOrderSuccessFooterAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private PreOrderSuccessFooterAdapter.FooterViewHolder target;

  public PreOrderSuccessFooterAdapter$FooterViewHolder_ViewBinding(
      PreOrderSuccessFooterAdapter.FooterViewHolder target, View source) {
    this.target = target;

    target.swImg = Utils.findRequiredViewAsType(source, R.id.sw_img, "field 'swImg'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", CustomTextView.class);
    // The old price is looked up as the customfont CustomTextView class, while title and price use
    // the shop widget class, matching the holder's field types. A view of the other class under
    // this id makes the lookup throw.
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", com.xiaomi.shopviews.widget.customfont.CustomTextView.class);
    target.ivCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'ivCart'", ImageView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PreOrderSuccessFooterAdapter.FooterViewHolder target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swImg = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.ivCart = null;
    target.layoutRoot = null;
  }
}
