/*
 * Reserves a gap below each item and draws a separator under every visible child except the last.
 * getItemOffsets sets only the bottom offset, converted from dividerDp by DensityUtil.dpToPx.
 * onDrawOver places each separator at the child's bottom plus its bottom margin plus marginDp. It
 * draws the theme's listDivider drawable there, then a line whose ends are faded by a lower alpha.
 * The drawable and the paint are created lazily on first use and reused afterwards.
 */
package com.mi.global.shopcomponents.zalbelor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mi.global.shopcomponents.util.DensityUtil

/**
 * @param marginDp divider margin top
 * @param dividerDp item bottom padding
 */
class DividerDecoration(
    private val dividerDp: Double,
    context: Context,
    private val color: Int,
    private val marginDp: Double
) : RecyclerView.ItemDecoration() {

    /**
     * Height of the divider drawable
     */
    private val dividerHeight = DensityUtil.dpToPx(0.35f)

    /**
     * Divider for drawing
     */
    private val dividerDrawable by lazy {
        // The attribute is resolved from the context's theme; the array must be recycled after
        // reading, and the drawable may be null, which is why it is used with a safe call.
        val attributes = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        val drawable = attributes.getDrawable(0)
        attributes.recycle()
        drawable
    }

    /**
     * Paint of drawing dividing line
     */
    val dividerPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // Line color
            color = this@DividerDecoration.color
            style = Paint.Style.FILL_AND_STROKE
        }
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: androidx.recyclerview.widget.RecyclerView,
        state: androidx.recyclerview.widget.RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // This overwrites whatever super set: left, top and right become zero, and only the bottom
        // keeps the gap.
        outRect.set(0, 0, 0, DensityUtil.dpToPx(dividerDp.toFloat()))
    }

    override fun onDrawOver(
        c: Canvas, parent: androidx.recyclerview.widget.RecyclerView,
        state: androidx.recyclerview.widget.RecyclerView.State
    ) {
        super.onDrawOver(c, parent, state)

        val left = parent.paddingLeft
        val right = (parent.measuredWidth - parent.paddingRight).toFloat()
        val childCount = parent.childCount
        // The last visible child is skipped, so with zero or one child nothing is drawn.
        for (i in 0 until childCount - 1) {
            val view = parent.getChildAt(i)
            val params = view.layoutParams as androidx.recyclerview.widget.RecyclerView.LayoutParams

            //           ------------
            //           ^
            //           divider margin top
            val verticalTop = view.bottom + params.bottomMargin + DensityUtil.dpToPx(marginDp.toFloat())

            //           ------------
            //          ^
            //        divider
            val verticalBottom = verticalTop + dividerHeight
            dividerDrawable?.apply {
                setBounds(left, verticalTop, right.toInt(), verticalBottom)
                draw(c)
            }

            // The paint is shared and ends each pass at alpha 255, so alpha is set to 216 again on
            // every iteration. Example: with right = 1000, the segments 0–150 and 850–1000 get
            // 216, and 150–850 gets 255.
            dividerPaint.apply {
                // the outer 15% on each side are drawn with alpha 216
                this.alpha = 216
                c.drawLine(
                    left.toFloat(), verticalTop.toFloat(),
                    right * 0.15F, verticalTop.toFloat(),
                    this
                )
                c.drawLine(
                    right * 0.85F, verticalTop.toFloat(),
                    right.toFloat(), verticalTop.toFloat(),
                    this
                )
                //            the center is drawn opaque
                this.alpha = 255
                c.drawLine(
                    right * 0.15F, verticalTop.toFloat(),
                    right * 0.85F, verticalTop.toFloat(),
                    this
                )
            }
        }
    }
}
