package com.mi.global.product.ui

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Used for jumps in the content list. Unlike BottomSmoothScroller, it also overrides B().
 */
class TopSmoothScroller(context: Context?) : LinearSmoothScroller(context)
{
	override fun B(): Int = -1

	override fun z(): Int = -1

}
