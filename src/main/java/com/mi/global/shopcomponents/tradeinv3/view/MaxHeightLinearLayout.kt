/*
 * LinearLayout whose height spec is capped at a maximum before normal measuring. The maximum comes
 * from a styled attribute and falls back to a shared dimension resource.
 */
package com.mi.global.shopcomponents.tradeinv3.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.mi.global.shopcomponents.CommonButtonAttrs
import com.mi.global.shopcomponents.ShopDimens

class MaxHeightLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Used when the maxHeight attribute is absent.
     */
    private val defaultMaxHeight: Int = context.resources.getDimensionPixelSize(ShopDimens.defaultMaxLayoutHeight)
    private var maxHeight: Int = 0

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            CommonButtonAttrs.maxHeightLinearLayout,
            defStyleAttr,
            defStyleRes
        )
        maxHeight = typedArray.getDimensionPixelSize(CommonButtonAttrs.maxHeightLinearLayoutMaxHeight, defaultMaxHeight)
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // A spec size of 0, as UNSPECIFIED usually carries, is treated as the maximum; otherwise
        // the smaller of the spec size and the maximum is used.
        val height = if (heightSize == 0) {
            maxHeight
        } else {
            heightSize.coerceAtMost(maxHeight)
        }
        // UNSPECIFIED becomes AT_MOST so the content grows only up to the cap, while the other
        // modes keep their mode with the capped size; with maxHeight 500, AT_MOST 800 becomes
        // AT_MOST 500 and EXACTLY 300 stays EXACTLY 300.
        val heightSpec = when(mode) {
            MeasureSpec.UNSPECIFIED -> {
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
            }

            MeasureSpec.EXACTLY -> MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)

            MeasureSpec.AT_MOST -> MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)

            else -> {
                heightMeasureSpec
            }
        }

        super.onMeasure(widthMeasureSpec, heightSpec)
    }

}
