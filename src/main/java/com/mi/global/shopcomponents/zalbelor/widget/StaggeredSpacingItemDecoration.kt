package com.mi.global.shopcomponents.zalbelor.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class StaggeredSpacingItemDecoration constructor(private val spacing: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Index 0 gets no offsets; an even span index puts spacing on the left, an odd one on the right.
        if (position == 0) {
            return
        }
        // Throws ClassCastException unless laid out by a StaggeredGridLayoutManager.
        val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        val isLeft: Boolean = layoutParams.spanIndex % 2 == 0
        if (isLeft) {
            outRect.left = spacing
        } else {
            outRect.right = spacing
        }
    }


}
