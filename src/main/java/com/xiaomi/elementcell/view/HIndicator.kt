/*
 * Draws a horizontal scroll indicator for a RecyclerView as a rounded track that fills the view,
 * with a rounded thumb whose width and position follow the list. bindRecyclerView adds two
 * listeners: a scroll listener that sets progress, and a layout-change listener that sets ratio.
 * Both setters invalidate, and onDraw combines them with the width and track captured in
 * onSizeChanged. Colors come from the HIndicator styled attributes, and the color setters can
 * replace them later.
 */
package com.xiaomi.elementcell.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds

class HIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val trackRect = RectF()
    private var thumbRect = RectF()

    private var bgColor: Int = Color.parseColor("#F7F7F7")
    private var indicatorColor: Int = Color.parseColor("#FF6900")

    private var cornerRadius = 0f

    /**
     * The last measured width in pixels. It is 0 until onSizeChanged runs, so the thumb has no
     * width before the first layout.
     */
    private var width = 0

    /**
     * The fraction of the track the thumb covers, taken as visible extent over total scroll range.
     * It stays 0.5 until the bound list first changes layout.
     */
    var ratio = 0.5f
        set(value) {
            field = value
            invalidate()
        }
    var progress: Float = 0.0f
        set(value) {
            field = value
            invalidate()
        }


    init {
        context.obtainStyledAttributes(attrs, ResourceIds.HIndicator).apply {
            bgColor = getColor(ResourceIds.HIndicator_bgColor, bgColor)
            indicatorColor = getColor(ResourceIds.HIndicator_indicatorColor, indicatorColor)
            recycle()
        }

        indicatorPaint.apply {
            color = indicatorColor
            style = (Paint.Style.FILL)
        }

        bgPaint.apply {
            color = bgColor
            style = (Paint.Style.FILL)
        }
    }

    fun bindRecyclerView(view: RecyclerView) {
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: a range of 1000 and an extent of 400 leave 600 px to scroll, so an
                // offset of 300 gives progress 0.5. A list that cannot scroll keeps progress at 0.
                val scrollable = recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent()
                progress =
                    if (scrollable > 0) recyclerView.computeHorizontalScrollOffset() * 1.0f / scrollable else 0f
            }
        })

        view.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            updateRatio(view, this, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, bgPaint)
        // The thumb travels only over the part of the track it does not cover. Example: width 200,
        // ratio 0.25 and progress 0.5 give an offset of 200 × 0.75 × 0.5 = 75, so the thumb spans
        // 75 to 125.
        var offset = (width * (1 - ratio)) * progress
        var thumbLeft = trackRect.left + offset
        thumbRect.set(thumbLeft, trackRect.top, thumbLeft + width * ratio, trackRect.bottom)
        canvas.drawRoundRect(thumbRect, cornerRadius, cornerRadius, indicatorPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w
        trackRect.set(0f, 0f, w * 1f, h * 1f)
        // Half the height makes both ends of the track and the thumb fully round.
        cornerRadius = h / 2f
    }

    fun setBgColor(color: Int) {
        bgPaint.color = color
        invalidate()
    }

    fun setIndicatorColor(color: Int) {
        indicatorPaint.color = color
        invalidate()
    }

    companion object {

        /**
         * Only the list's scroll extent and range are used. The layout coordinates passed in by
         * the listener are ignored.
         */
        private fun updateRatio(
            rv: RecyclerView,
            indicator: HIndicator,
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            val computeHorizontalScrollRange = rv.computeHorizontalScrollRange()
            val ratio = 1.0f * rv.computeHorizontalScrollExtent() / computeHorizontalScrollRange
            indicator.ratio = ratio
        }
    }
}
