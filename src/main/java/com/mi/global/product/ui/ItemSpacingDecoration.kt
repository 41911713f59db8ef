/*
 * Item decoration that gives every item a fixed left and top gap and no right or bottom gap.
 */
package com.mi.global.product.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(private val spaceLeft : Int,private val spaceTop : Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Calling set here replaces whatever the super call wrote, so only these two values apply.
        outRect.set(spaceLeft,spaceTop,0,0)
    }
}
