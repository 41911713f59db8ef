/*
 * Lets a RecyclerView measure from its parent's specs, then cuts the measured height to a
 * dimension resource and keeps the width. For example, 900 px of content under a 600 px cap
 * measures 600 px.
 */
package com.mi.global.shopcomponents.tradeinv3.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import colorres.DimenRes
import defaults.DefaultValues

class TradeInConstraintHeightRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DefaultValues.DefStyleAttr,
) : RecyclerView(context, attrs, defStyleAttr) {

    private val maxHeight by lazy {
        context.resources.getDimensionPixelSize(DimenRes.tradeInListMaxHeight)
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        val clampedMeasureHeight = measuredHeight.coerceAtMost(maxHeight)
        setMeasuredDimension(measuredWidth, clampedMeasureHeight)
    }
}
