/*
 * Looks up a SimpleDraweeView with id item_image and a CustomTextView with id item_title in the
 * source view and stores them on CategoryChildGridAdapter.ImageViewHolder. unbind nulls both and
 * throws IllegalStateException on a second call. The CustomTextView type here is the
 * shopcomponents one, matching the holder's field.
 */
package com.mi.global.shop.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shop.R;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class CategoryChildGridAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private CategoryChildGridAdapter.ImageViewHolder target;

  public CategoryChildGridAdapter$ImageViewHolder_ViewBinding(
      CategoryChildGridAdapter.ImageViewHolder target, View source) {
    this.target = target;

    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", SimpleDraweeView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    CategoryChildGridAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImage = null;
    target.itemTitle = null;
  }
}
