/*
 * Binds the six view fields of the footer adapter's view holder to views in an item layout, and
 * sets them to null on unbind. The holder's constructor reaches it through ButterKnife.bind with
 * the inflated item view. Each lookup throws if the id is absent or the view has a different type,
 * and the quoted field name appears in the message.
 */
package com.mi.global.shopcomponents.preorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class FlashSaleProductListFooterAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private FlashSaleProductListFooterAdapter.FooterViewHolder target;

  public FlashSaleProductListFooterAdapter$FooterViewHolder_ViewBinding(
      FlashSaleProductListFooterAdapter.FooterViewHolder target, View source) {
    this.target = target;

    target.swImg = Utils.findRequiredViewAsType(source, ShopComponentIds.swImg, "field 'swImg'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, ShopComponentIds.tvTitle, "field 'tvTitle'", CamphorTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, ShopComponentIds.tvPrice, "field 'tvPrice'", CamphorTextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, ShopComponentIds.tvOldPrice, "field 'tvOldPrice'", CamphorTextView.class);
    target.ivCart = Utils.findRequiredViewAsType(source, ShopComponentIds.ivCart, "field 'ivCart'", ImageView.class);
    // layoutRoot must resolve to a RelativeLayout, matching the holder's field type; any other
    // view class under that id fails binding when the holder is created.
    target.layoutRoot = Utils.findRequiredViewAsType(source, ShopComponentIds.layoutRoot, "field 'layoutRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FlashSaleProductListFooterAdapter.FooterViewHolder target = this.target;
    // Guards against a double unbind; target is set to null before the fields are cleared.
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
