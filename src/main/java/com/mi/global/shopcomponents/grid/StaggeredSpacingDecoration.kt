/*
 * Adds a horizontal gap on the outer edge of items in a two-column staggered grid and gives
 * full-span items no offset.
 */
package com.mi.global.shopcomponents.grid

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class StaggeredSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        // The cast fails for any other layout manager, so this decoration needs a
        // StaggeredGridLayoutManager.
        val lp = view.layoutParams as StaggeredGridLayoutManager.LayoutParams

        if (lp.isFullSpan) return

        if (lp.spanIndex % 2 == 0) {
            // left column: spacing on the left edge
            outRect.left = spacing
        } else {
            // right column: spacing on the right edge
            outRect.right = spacing
        }
    }
}
