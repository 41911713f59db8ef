/*
 * Fills one invalid-product row from a CartItemData: the item's name goes into the text view, and
 * its image is loaded with Glide from the item's image URL.
 */
package com.mi.global.shopcomponents.cart.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.mi.global.shop.R
import com.mi.global.shopcomponents.cart.model.CartItemData

/**
 * One row of the invalid-products list: the product image, its name and a delete icon.
 */
class InvalidProductViewHolder(itemView: View) {
    val imageView: ImageView = itemView.findViewById(R.id.invalid_product_image)
    val nameView: TextView = itemView.findViewById(R.id.invalid_product_name)
    val iconView: ImageView = itemView.findViewById(R.id.invalid_product_delete)

    fun bind(data: CartItemData) {
        nameView.text = data.name
        if (!data.imgUrl.isNullOrEmpty()) {
            Glide.with(imageView.context).load(data.imgUrl).into(imageView)
        } else {
            // With no image URL, the Glide request on this view is cleared, so the view does not
            // keep an image from an earlier bind.
            Glide.with(imageView.context).clear(imageView)
        }
    }
}
