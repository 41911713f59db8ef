/*
 * Extends LinearLayoutManager so that computeVerticalScrollOffset returns a pixel offset built
 * from item heights cached after each layout, in place of the superclass result.
 */
package com.mi.global.user.widget

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.HashMap

class OffsetLinearLayoutManager protected constructor() : LinearLayoutManager(null) {
    // Heights of laid-out children by position, used to estimate the vertical scroll offset.
    private val childHeights: HashMap<Int, Int> = HashMap()
    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) {
            return 0
        }
        var distanceToTop = 0
        try {
            val firstChildPosition: Int = findFirstVisibleItemPosition()
            val firstChild = findViewByPosition(firstChildPosition)
            // Sums the cached heights of all positions above the first visible one; positions
            // never laid out count as 0. Subtracting the first child's top, which is negative when
            // partly scrolled off, adds its hidden part: heights 100 and 120 with top -30 give 220
            // + 30 = 250.
            for (i in 0 until firstChildPosition) {
                distanceToTop += childHeights[i] ?: 0
            }
            val k = if (firstChild != null) firstChild.top else 0
            return distanceToTop - k
        } catch (_: Exception) {

        }
        return 0
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        val start: Int = findFirstVisibleItemPosition()
        val end: Int = findLastVisibleItemPosition()
        // Both finders return -1 when nothing is visible; cached entries are overwritten on each
        // layout but never removed.
        if (start >= 0 && end >= 0 && end >= start) {
            for (i in start..end) {
                val childView = findViewByPosition(i)
                if (childView != null) {
                    val h = childView.height
                    childHeights.put(i, h)
                }
            }
        }
    }
}
