/*
 * Connects the fields of ProtectAdapter.ViewHolder to views inside an inflated insurance row, and
 * later clears them. The constructor looks up 18 views by id in source, casts the typed ones to
 * SimpleDraweeView, CustomTextView or ImageView, and stores them in the holder. unbind drops its
 * reference to the holder first and then nulls every bound field. A second unbind throws because
 * that reference is already null. rootView is not set or cleared here.
 */
package com.mi.global.shop.cart.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shop.R;
import com.mi.global.shop.widget.CustomTextView;

public class ProtectAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were cleared.
   */
  private ProtectAdapter.ViewHolder target;

  /**
   * The layout in source must contain all 18 ids. findRequiredView throws when an id is missing,
   * and the quoted field name identifies the field in that error.
   */
  public ProtectAdapter$ViewHolder_ViewBinding(ProtectAdapter.ViewHolder target, View source) {
    this.target = target;

    // The four layout and line fields are plain Views, so they need no cast.
    target.insurance_layout = Utils.findRequiredView(source, R.id.insurance_layout, "field 'insurance_layout'");
    target.bottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'bottomLine'");
    target.insurance_buy_layout = Utils.findRequiredView(source, R.id.insurance_buy_layout, "field 'insurance_buy_layout'");
    // findRequiredViewAsType also fails if the found view is not of the given class.
    target.insurance_image = Utils.findRequiredViewAsType(source, R.id.insurance_image, "field 'insurance_image'", SimpleDraweeView.class);
    target.tv_discount_percent1 = Utils.findRequiredViewAsType(source, R.id.tv_discount_percent1, "field 'tv_discount_percent1'", CustomTextView.class);
    target.insurance_info = Utils.findRequiredViewAsType(source, R.id.insurance_info, "field 'insurance_info'", CustomTextView.class);
    target.insurance_price = Utils.findRequiredViewAsType(source, R.id.insurance_price, "field 'insurance_price'", CustomTextView.class);
    target.insurance_market_price = Utils.findRequiredViewAsType(source, R.id.insurance_market_price, "field 'insurance_market_price'", CustomTextView.class);
    target.insurance_buy_btn = Utils.findRequiredViewAsType(source, R.id.insurance_buy_btn, "field 'insurance_buy_btn'", ImageView.class);
    target.insurance_item_layout = Utils.findRequiredView(source, R.id.insurance_item_layout, "field 'insurance_item_layout'");
    target.insurance_item_image = Utils.findRequiredViewAsType(source, R.id.insurance_item_image, "field 'insurance_item_image'", SimpleDraweeView.class);
    target.tv_discount_percent2 = Utils.findRequiredViewAsType(source, R.id.tv_discount_percent2, "field 'tv_discount_percent2'", CustomTextView.class);
    target.insurance_item_del = Utils.findRequiredViewAsType(source, R.id.insurance_item_del, "field 'insurance_item_del'", ImageView.class);
    target.insurance_item_title = Utils.findRequiredViewAsType(source, R.id.insurance_item_title, "field 'insurance_item_title'", CustomTextView.class);
    target.insurance_item_price = Utils.findRequiredViewAsType(source, R.id.insurance_item_price, "field 'insurance_item_price'", CustomTextView.class);
    target.insurance_item_dealer = Utils.findRequiredViewAsType(source, R.id.insurance_item_dealer, "field 'insurance_item_dealer'", CustomTextView.class);
    target.insurance_market_price1 = Utils.findRequiredViewAsType(source, R.id.insurance_market_price1, "field 'insurance_market_price1'", CustomTextView.class);
    target.insurance_item_num = Utils.findRequiredViewAsType(source, R.id.insurance_item_num, "field 'insurance_item_num'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    ProtectAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the holder's fields are null, so binding the holder again would throw
    // NullPointerException.
    target.insurance_layout = null;
    target.bottomLine = null;
    target.insurance_buy_layout = null;
    target.insurance_image = null;
    target.tv_discount_percent1 = null;
    target.insurance_info = null;
    target.insurance_price = null;
    target.insurance_market_price = null;
    target.insurance_buy_btn = null;
    target.insurance_item_layout = null;
    target.insurance_item_image = null;
    target.tv_discount_percent2 = null;
    target.insurance_item_del = null;
    target.insurance_item_title = null;
    target.insurance_item_price = null;
    target.insurance_item_dealer = null;
    target.insurance_market_price1 = null;
    target.insurance_item_num = null;
  }
}
