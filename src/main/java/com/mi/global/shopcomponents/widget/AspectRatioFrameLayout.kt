/*
 * Keeps its children inside a box with a fixed width-to-height ratio. setAspectRatio stores the
 * ratio and requests a new layout. onMeasure then either passes the parent's specs through
 * unchanged or shrinks one side to fit the ratio before FrameLayout measures the children.
 */
package com.mi.global.shopcomponents.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import kotlin.math.roundToInt

/** 保持固定比例的FrameLayout */
class AspectRatioFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    defStyleRes: Int = 0)
                       : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /** 宽 */
    private var ratioWidth = 0

    /** 高 */
    private var ratioHeight = 0

    /**
     * 设置显示宽高比（任一为负则忽略，任一为0则不按比例测量）.
     */
    fun setAspectRatio(width: Int, height: Int) {
        // A negative side is ignored, so the previous ratio stays in force.
        if (width < 0 || height < 0) {
            return
        }
        ratioWidth = width
        ratioHeight = height
        // requestLayout is needed so that onMeasure runs again with the new ratio.
        requestLayout()
        invalidate()
    }

    /**
     * @see View.onMeasure
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Each branch measures the children once: the ratio branches with exact ratio specs so the
        // children fit the ratio size.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // A zero side means no ratio, and this check also keeps the divisions below from dividing
        // by zero.
        if (ratioWidth == 0 || ratioHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // Width limits the box when it is narrower than the ratio needs. For example,
            // 1080x1920 at 16:9 gives 1920*16/9=3413 > 1080, so the height becomes
            // 1080*9/16=607.5, which rounds to 608.
            if (width < height * ratioWidth / ratioHeight) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((width.toDouble() * ratioHeight / ratioWidth).roundToInt(), MeasureSpec.EXACTLY))
            } else {
                // Height limits the box here. For example, 1080x500 at 16:9 gives a width of
                // 500*16/9=888.9, which rounds to 889.
                super.onMeasure(MeasureSpec.makeMeasureSpec((height.toDouble() * ratioWidth / ratioHeight).roundToInt(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
            }
        }
    }

}
