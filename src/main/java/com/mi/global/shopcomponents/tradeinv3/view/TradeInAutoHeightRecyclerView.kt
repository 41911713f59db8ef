/*
 * Caps a RecyclerView's measured height at a dimension resource. While an animation drives it, the
 * view instead measures at exactly the height stored in its layout params.
 * TradeInView.expandSelectMore turns animating on before its height animation and off when that
 * animation ends or is cancelled.
 */
package com.mi.global.shopcomponents.tradeinv3.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import colorres.DimenRes
import defaults.DefaultValues

class TradeInAutoHeightRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DefaultValues.DefStyleAttr,
) : RecyclerView(context, attrs, defStyleAttr) {

    private var animating = false

    private val maxHeight by lazy {
        context.resources.getDimensionPixelSize(DimenRes.tradeInSelectMoreMaxHeight)
    }

    fun setAnimating(value: Boolean) {
        if (animating == value) return
        animating = value
        // Leaving the animated state re-measures the list under the cap.
        if (value.not()) {
            requestLayout()
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        if (animating) {
            // Only a positive pixel height locks the size. WRAP_CONTENT (-2), MATCH_PARENT (-1)
            // and 0 fall through to the capped path below.
            val lockedHeight = layoutParams?.height ?: 0
            if (lockedHeight > 0) {
                super.onMeasure(
                    widthSpec,
                    MeasureSpec.makeMeasureSpec(lockedHeight, MeasureSpec.EXACTLY),
                )
                return
            }
        }
        super.onMeasure(
            widthSpec,
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST),
        )
        // The incoming heightSpec is ignored here, so even an UNSPECIFIED measure returns at most
        // maxHeight.
        val clampedMeasureHeight = measuredHeight.coerceAtMost(maxHeight)
        setMeasuredDimension(measuredWidth, clampedMeasureHeight)
    }
}
