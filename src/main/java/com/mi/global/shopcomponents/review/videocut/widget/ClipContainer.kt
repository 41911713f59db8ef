package com.mi.global.shopcomponents.review.videocut.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import scroll.ScrollXDistance

fun RecyclerView.getScrollXDistance(): ScrollXDistance {
    val layoutManager = this.layoutManager as LinearLayoutManager
    val position = layoutManager.findFirstVisibleItemPosition()
    val firstVisibleChildView = layoutManager.findViewByPosition(position)
    firstVisibleChildView?.apply {
        val itemWidth = width
        // Assumes every item has the first visible item's width: position 3, width 100, left -40
        // gives 340.
        return ScrollXDistance(position, -left, position * itemWidth - left)
    }
    return ScrollXDistance(position, 0, 0)
}
