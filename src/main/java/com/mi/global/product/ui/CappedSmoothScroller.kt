/*
 * Smooth scroller that snaps the target item to the start edge on both axes and caps scroll time
 * at the 1000-pixel duration.
 */
package com.mi.global.product.ui

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

internal class CappedSmoothScroller(
    context: Context,
) : LinearSmoothScroller(context) {

    override fun calculateTimeForScrolling(dx: Int): Int {
        // For example, a 5000-pixel distance takes the same time as a 1000-pixel one.
        val time = super.calculateTimeForScrolling(if (dx > 1000) 1000 else dx)
        return time
    }

    override fun getVerticalSnapPreference(): Int {
        return LinearSmoothScroller.SNAP_TO_START
    }

    override fun getHorizontalSnapPreference(): Int {
        return LinearSmoothScroller.SNAP_TO_START
    }
}
