/*
 * Measures like a LinearLayout, except that children 1 onward are measured first at the size they
 * want. Child 0 then gets at most the width those children leave. The layout takes the full given
 * width and the height of its tallest child including margins.
 */
package com.mi.global.shopcomponents.tradeinv3.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * 第 0 个 child 使用其余 child 测量后剩下的宽度.
 */
class ConstraintWidthLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val childCount = childCount
        // 0： 是可以适配宽度的child
        // 其余： 先测量并占用宽度的child
        if (childCount < 2) {
            // With fewer than two children there is no width to share, so plain LinearLayout
            // measuring applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            var usedWidth = 0
            var maxHeight = 0

            (1 until childCount).forEach { index ->
                val child = getChildAt(index)
                val layoutParams = child.layoutParams as MarginLayoutParams
                // Zero specs mean UNSPECIFIED with size 0, so these children take their natural
                // width and height whatever the parent offers.
                measureChildWithMargins(
                    child, 0, 0, 0, 0
                )
                usedWidth += child.measuredWidth + layoutParams.marginStart + layoutParams.marginEnd
                maxHeight = maxHeight.coerceAtLeast(
                    child.measuredHeight + layoutParams.topMargin + layoutParams.bottomMargin
                )
            }

            val width = MeasureSpec.getSize(widthMeasureSpec)
            val child = getChildAt(0)
            // Child 0 gets AT_MOST the leftover width: with 360px available and the others using
            // 100 and 60 including margins, it may be up to 200px wide; its own margins and this
            // layout's padding are subtracted inside measureChildWithMargins.
            measureChildWithMargins(
                child,
                MeasureSpec.makeMeasureSpec(width - usedWidth, MeasureSpec.AT_MOST),
                0,
                heightMeasureSpec,
                0
            )

            val layoutParams = child.layoutParams as MarginLayoutParams
            maxHeight = maxHeight.coerceAtLeast(
                child.measuredHeight + layoutParams.topMargin + layoutParams.bottomMargin
            )
            // Width is the spec size whatever its mode.
            setMeasuredDimension(width, maxHeight)
        }
    }
}
