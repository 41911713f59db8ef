/*
 * Binds the three views of a recommended-product card holder by resource id when it is
 * constructed, and sets them back to null on unbind so the holder no longer references the
 * inflated views. Each lookup is required, so a layout that lacks one of the ids fails at
 * construction.
 */
package com.mi.global.shop.cart.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shop.R;
import com.mi.global.shopcomponents.widget.CustomTextView;
import com.mi.global.shopcomponents.widget.EasyTextView;

public class CartForYouAdapter$ReviewViewHolder_ViewBinding implements Unbinder {
  private CartForYouAdapter.ReviewViewHolder target;

  public CartForYouAdapter$ReviewViewHolder_ViewBinding(CartForYouAdapter.ReviewViewHolder reviewViewHolder, View view) {
    this.target = reviewViewHolder;
    reviewViewHolder.itemImage = Utils.findRequiredViewAsType(view, R.id.item_image, "field 'itemImage'", SimpleDraweeView.class);
    reviewViewHolder.itemTitle = Utils.findRequiredViewAsType(view, R.id.item_title, "field 'itemTitle'", CustomTextView.class);
    reviewViewHolder.itemPrice = Utils.findRequiredViewAsType(view, R.id.item_price, "field 'itemPrice'", EasyTextView.class);
  }

  @Override
  public void unbind() {
    CartForYouAdapter.ReviewViewHolder reviewViewHolder = this.target;
    if (reviewViewHolder != null) {
      this.target = null;
      reviewViewHolder.itemImage = null;
      reviewViewHolder.itemTitle = null;
      reviewViewHolder.itemPrice = null;
      return;
    }
    // A second unbind reaches this line because the first one already set target to null.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
