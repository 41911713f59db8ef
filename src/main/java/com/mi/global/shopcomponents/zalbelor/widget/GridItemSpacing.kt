package com.mi.global.shopcomponents.zalbelor.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridItemSpacing(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: androidx.recyclerview.widget.RecyclerView,
        state: androidx.recyclerview.widget.RecyclerView.State
    ) {
        // The first item (adapter position 0) gets no offset.
        if (parent.getChildAdapterPosition(view) == 0) {
            return
        }
        // Throws ClassCastException unless the items are laid out by a GridLayoutManager.
        val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
        // Assumes two columns: even span indexes get left spacing, odd ones right spacing.
        if (layoutParams.spanIndex % 2 == 0) {// left of the row
            outRect.left = spacing
        } else { // right of the row
            outRect.right = spacing
        }
    }
}
