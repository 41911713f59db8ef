package com.mi.global.shopcomponents.tradeinv3.layoutmanager

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A grid whose cells are all the same width with [spacing] pixels between columns and rows. The
 * spacing is applied by an item decoration that the manager adds to the RecyclerView it is
 * attached to (once per RecyclerView).
 */
class EqualSpacingGridLayoutManager(
    context: Context,
    spanCount: Int,
    private val spacing: Int
) : GridLayoutManager(context, spanCount) {

    private val decoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            val column = position % spanCount
            // Each cell gives up the same total width, so all columns stay equally wide.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        if ((0 until view.itemDecorationCount).none { view.getItemDecorationAt(it) === decoration }) {
            view.addItemDecoration(decoration)
        }
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        view.removeItemDecoration(decoration)
    }
}
