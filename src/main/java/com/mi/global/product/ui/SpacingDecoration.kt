/*
 * Insets RecyclerView items by a left gap and equal top and bottom gaps.
 */
package com.mi.global.product.ui

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(private val left: Int, private val vertical: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        itemPosition: Int,
        parent: RecyclerView
    ) {
        // Sets left, top, right and bottom, so (16, 8) gives 16, 8, 0, 8.
        outRect[left, vertical, 0] = vertical
    }

}
