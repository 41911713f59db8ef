/*
 * Stores the banner image view found in a row view into the banner holder, failing if no view of
 * that id and type exists. unbind nulls that reference once; a second unbind throws because target
 * is already cleared.
 */
package com.mi.global.shopcomponents.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopViewIds;

import pl.droidsonroids.gif.GifImageView;

public class CategoryChildAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private CategoryChildAdapter.ImageViewHolder target;

  public CategoryChildAdapter$ImageViewHolder_ViewBinding(CategoryChildAdapter.ImageViewHolder target, View source) {
    this.target = target;

    target.itemImage = Utils.findRequiredViewAsType(source, ShopViewIds.itemImage, "field 'itemImage'", GifImageView.class);
  }

  @Override
  public void unbind() {
    CategoryChildAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImage = null;
  }
}
