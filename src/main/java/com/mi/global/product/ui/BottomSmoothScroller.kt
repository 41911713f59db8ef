/*
 * Smooth scroller that horizontally aligns the target item's start with the list's start.
 */
package com.mi.global.product.ui

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class BottomSmoothScroller(context: Context?) : LinearSmoothScroller(context)
{
	override fun getHorizontalSnapPreference(): Int = SNAP_TO_START

}
