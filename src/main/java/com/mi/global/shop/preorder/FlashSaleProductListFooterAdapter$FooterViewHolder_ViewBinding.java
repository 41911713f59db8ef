/*
 * Binds the six views of one footer row into a FooterViewHolder and releases them on unbind.
 * ButterKnife.bind in the holder's constructor creates this object, so the fields are set before
 * any item is bound.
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

public class FlashSaleProductListFooterAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private FlashSaleProductListFooterAdapter.FooterViewHolder target;

  public FlashSaleProductListFooterAdapter$FooterViewHolder_ViewBinding(FlashSaleProductListFooterAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    target.swImg = Utils.findRequiredViewAsType(source, R.id.sw_img, "field 'swImg'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", CustomTextView.class);
    // tvOldPrice uses the shopviews CustomTextView, unlike the two other text views. The holder's
    // field type must match this class, or the lookup throws.
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", com.xiaomi.shopviews.widget.customfont.CustomTextView.class);
    target.ivCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'ivCart'", ImageView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FlashSaleProductListFooterAdapter.FooterViewHolder target = this.target;
    // A second unbind throws, because the first call clears the target reference.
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
