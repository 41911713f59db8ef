/*
 * Adds horizontal gaps to staggered-grid items: even span columns get left spacing, odd columns
 * get right spacing, and full-span items get none.
 */
package app.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class StaggeredSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // This cast throws ClassCastException if the RecyclerView uses another layout manager.
        val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        if (layoutParams.isFullSpan) return
        val column = layoutParams.spanIndex
        // With two spans, column 0 gets left and column 1 right, so the outer edges are padded.
        if (column % 2 == 0) {
            outRect.left = spacing
        } else {
            outRect.right = spacing
        }
    }
}
