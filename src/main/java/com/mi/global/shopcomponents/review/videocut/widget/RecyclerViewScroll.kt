/*
 * Computes the horizontal scroll state of a RecyclerView driven by a `LinearLayoutManager`; any
 * other manager type fails the cast. Total distance assumes every item is as wide as the first
 * visible one: with position 3, width 100 and left -40, the result is (3, 40, 340).
 */
package com.mi.global.shopcomponents.review.videocut.widget

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * @return 第一个可见item的位置
 * @return 以第一个item为基准的滑动距离dx
 * @return 当前滑动的总距离dx
 */
fun RecyclerView.getScrollXDistance(): Triple<Int, Int, Int> {
    val layoutManager = this.layoutManager as LinearLayoutManager
    val position = layoutManager.findFirstVisibleItemPosition()
    val firstVisiableChildView: View? = layoutManager.findViewByPosition(position)
    if (firstVisiableChildView != null) {
        val itemWidth = firstVisiableChildView.width
        return Triple(position,
                -firstVisiableChildView.left,
                position * itemWidth - firstVisiableChildView.left)
    } else {
        // When no view exists at that position, for example in an empty list, both offsets are
        // reported as 0.
        return Triple(position, 0, 0)
    }
}
