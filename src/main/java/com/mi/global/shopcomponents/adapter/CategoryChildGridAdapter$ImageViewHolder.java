package com.mi.global.shopcomponents.adapter;

import android.widget.ImageView;

/**
 * Holder type taken by the binding below; the binding fills its image.
 */
class CategoryChildGridAdapter$ImageViewHolder {
    ImageView itemImage;
}
