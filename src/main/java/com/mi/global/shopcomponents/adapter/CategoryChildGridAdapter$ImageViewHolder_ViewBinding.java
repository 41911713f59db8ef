/*
 * Looks up the required view with id item_image in the source view and stores it as an ImageView
 * in the holder's itemImage field.
 */
package com.mi.global.shopcomponents.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.IdRes;

public class CategoryChildGridAdapter$ImageViewHolder_ViewBinding implements Unbinder {
    public CategoryChildGridAdapter$ImageViewHolder_ViewBinding(CategoryChildGridAdapter$ImageViewHolder target,
            View source) {
        ImageView itemImage = Utils.findRequiredViewAsType(source, IdRes.item_image, "field 'itemImage'", ImageView.class);
        target.itemImage = itemImage;
    }

    /**
     * Does nothing, so the holder keeps its ImageView reference after unbinding.
     */
    @Override
    public void unbind() {
    }
}
