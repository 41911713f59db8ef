/*
 * Copies four required child views of a to-review row into the matching view holder fields.
 * ButterKnife's findRequiredViewAsType throws if a view id is absent or has another type. unbind
 * later nulls those fields so the holder stops referencing the views.
 */
package com.mi.global.shopcomponents.review;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class ToReviewOrderItemListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ToReviewOrderItemListAdapter.ViewHolder holder;

  public ToReviewOrderItemListAdapter$ViewHolder_ViewBinding(ToReviewOrderItemListAdapter.ViewHolder target,
      View source) {
    this.holder = target;

    holder.image = Utils.findRequiredViewAsType(source, IdRes.toreview_item_image,
        "field 'image'", SimpleDraweeView.class);
    holder.name = Utils.findRequiredViewAsType(source, IdRes.toreview_item_name,
        "field 'name'", CustomTextView.class);
    holder.toReview = Utils.findRequiredViewAsType(source, IdRes.tv_to_review,
        "field 'toReview'", CustomTextView.class);
    holder.rlToreviewItem = Utils.findRequiredViewAsType(source, IdRes.rl_toreview_item,
        "field 'rlToreviewItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds holder already null and throws, so each binding can be cleared only
    // once.
    ToReviewOrderItemListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so the binding itself no longer keeps the holder reachable.
    this.holder = null;

    holder.image = null;
    holder.name = null;
    holder.toReview = null;
    holder.rlToreviewItem = null;
  }
}
