package com.mi.global.shopcomponents.zalbelor.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration constructor(private val spacing: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Index 0 gets no offsets; an even span index puts spacing on the left, an odd one on the right.
        val position: Int = parent.getChildAdapterPosition(view)
        if (position == 0) {
            return
        }
        // Throws ClassCastException unless laid out by a GridLayoutManager.
        val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
        val isLeft = layoutParams.spanIndex % 2 == 0
        if (isLeft) {
            outRect.left = spacing
        } else {
            outRect.right = spacing
        }
    }

}
