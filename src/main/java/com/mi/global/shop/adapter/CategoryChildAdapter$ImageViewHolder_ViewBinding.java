/*
 * Looks up the GifImageView with id item_image in the source view and stores it in
 * CategoryChildAdapter.ImageViewHolder.itemImage. unbind clears it again and throws
 * IllegalStateException if called a second time.
 */
package com.mi.global.shop.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shop.R;

import pl.droidsonroids.gif.GifImageView;

public class CategoryChildAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private CategoryChildAdapter.ImageViewHolder target;

  public CategoryChildAdapter$ImageViewHolder_ViewBinding(CategoryChildAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    // Fails when the view is missing or is not a GifImageView, naming the field in the message.
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", GifImageView.class);
  }

  @Override
  public void unbind() {
    CategoryChildAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImage = null;
  }
}
