/*
 * Looks up the go-shopping button and the title text of the cart recommendation header holder by
 * id at construction, and sets both fields back to null on unbind. Both lookups are required, so a
 * missing id fails at construction, and a second unbind throws because target is already cleared.
 */
package com.mi.global.shop.cart.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shop.R;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class CartForYouAdapter$TopViewHolder_ViewBinding implements Unbinder {
  private CartForYouAdapter.TopViewHolder target;

  public CartForYouAdapter$TopViewHolder_ViewBinding(CartForYouAdapter.TopViewHolder topViewHolder, View view) {
    this.target = topViewHolder;
    topViewHolder.tvGoShopping = Utils.findRequiredViewAsType(view, R.id.cart_viewbtn, "field 'tvGoShopping'", CustomTextView.class);
    topViewHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_foryou, "field 'tvTitle'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    CartForYouAdapter.TopViewHolder topViewHolder = this.target;
    if (topViewHolder != null) {
      this.target = null;
      topViewHolder.tvGoShopping = null;
      topViewHolder.tvTitle = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
