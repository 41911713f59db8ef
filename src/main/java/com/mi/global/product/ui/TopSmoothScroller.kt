package com.mi.global.product.ui

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Used for jumps in the content list. Unlike BottomSmoothScroller, it also sets the vertical snap.
 */
class TopSmoothScroller(context: Context?) : LinearSmoothScroller(context)
{
	override fun getVerticalSnapPreference(): Int = SNAP_TO_START

	override fun getHorizontalSnapPreference(): Int = SNAP_TO_START

}
