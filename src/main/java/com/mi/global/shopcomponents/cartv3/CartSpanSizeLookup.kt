package com.mi.global.shopcomponents.cartv3

import androidx.recyclerview.widget.GridLayoutManager

import app.cart.dialog.CartEntry

/**
 * Recommended products share a row, every other entry takes the full width.
 */
class CartSpanSizeLookup(private val data: List<CartEntry?>?):GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        if (data?.size == 0) {
            return 1
        }
        // Null data or a null entry counts as non-recommended and takes 2 spans.
        return if (data?.get(position) !is CartEntry.RecommendProductEntry) {
            2
        } else {
            1
        }
    }
}
