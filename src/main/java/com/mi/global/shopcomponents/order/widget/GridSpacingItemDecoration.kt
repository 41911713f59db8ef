/*
 * Insets each cell of a staggered grid by its span index, putting the spacing on the left for even
 * indices and on the right for odd ones; full-span items get no inset.
 */
package com.mi.global.shopcomponents.order.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class GridSpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The cast throws unless the RecyclerView uses a StaggeredGridLayoutManager.
        val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        if (params.isFullSpan) {
            // 占满整行的条目不设置间距
            return
        }
        val position = params.spanIndex
        // For example, span index 0 gets left spacing and span index 1 gets right spacing.
        if (position % 2 == 0) {
            outRect.left = spacing
        } else {
            outRect.right = spacing
        }
    }
}
