/*
 * Draws a small horizontal scroll indicator centred at the bottom of a RecyclerView, over its
 * items: a fixed track and a shorter thumb that slides with the horizontal scroll offset. Sizes
 * are converted from dp on each draw, and nothing is drawn when the content fits without
 * scrolling.
 */
package com.mi.global.user.widget

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.mi.global.shopcomponents.widget.refreshlayout.util.DensityUtils
import com.mi.global.user.ColorRes
import app.ui.helpers.ResourceHelper

class ScrollIndicatorDecoration : RecyclerView.ItemDecoration() {

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val strokeWidth =
            DensityUtils.dp2px(
                3.0f
            )
        val indicatorWidth =
            DensityUtils.dp2px(
                30.0f
            )
        val indicatorVisibleWidth =
            DensityUtils.dp2px(
                15.0f
            )
        val translationBottom =
            DensityUtils.dp2px(0.0f)

        // Centres the 30dp track on the parent's midpoint and sets the line one stroke width above
        // the bottom edge.
        val stX = parent.width / 2 - indicatorWidth / 2
        val stY = (parent.height - translationBottom - strokeWidth).toFloat()
        val indicatorTotalWidth =
            (indicatorWidth).toFloat()

        val extent = parent.computeHorizontalScrollExtent()
        val range = parent.computeHorizontalScrollRange()
        val offset = parent.computeHorizontalScrollOffset()
        // Scrollable distance; it is zero or less when everything fits, which skips drawing and
        // the division below.
        val hScrolled = (range - extent).toFloat()

        if (hScrolled > 0) {
            val paint = Paint().apply {
                isAntiAlias = true
                color = ResourceHelper.getColor(ColorRes.INDICATOR_TRACK)
                strokeCap = Paint.Cap.ROUND
                this.strokeWidth = strokeWidth.toFloat()
            }
            canvas.drawLine(
                stX.toFloat(),
                stY,
                stX + indicatorTotalWidth,
                stY,
                paint
            )
            val progress = offset / hScrolled
            // Progress runs from 0 to 1, so the thumb moves across track minus thumb width; at 1x
            // density, a 30px track with a 15px thumb shifts 7.5px at progress 0.5.
            val stXIndicator: Float = progress * (indicatorTotalWidth - indicatorVisibleWidth)
            // Reuses the track paint, so the thumb keeps its round caps and stroke.
            paint.color = ResourceHelper.getColor(ColorRes.INDICATOR_THUMB)
            canvas.drawLine(
                stX + stXIndicator,
                stY,
                stX + indicatorVisibleWidth + stXIndicator,
                stY,
                paint
            )
        }
    }
}
