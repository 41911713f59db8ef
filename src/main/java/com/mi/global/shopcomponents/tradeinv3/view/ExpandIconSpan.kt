/*
 * Image span that draws its icon centred on the middle of the text rather than sitting on the
 * baseline.
 */
package com.mi.global.shopcomponents.tradeinv3.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * 展开收起图标的 span, 图标在行内垂直居中绘制.
 */
internal class ExpandIconSpan(drawable: Drawable) : ImageSpan(drawable) {
    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable: Drawable = drawable
        // The text middle is baseline y plus the mean of ascent and descent; subtracting half the
        // icon height centres the icon there, so with y 100, ascent -40, descent 10 and a 20px
        // icon the icon top lands at 75.
        val fm = paint.fontMetricsInt
        // 图标垂直居中的偏移量.
        val transY = (y + fm.descent + y + fm.ascent) / 2.0F - drawable.bounds.bottom / 2.0F

        canvas.save()
        canvas.translate(x, transY)
        drawable.draw(canvas)
        canvas.restore()
    }

    /**
     * Returns only the width of the bounds set by CollapseTextView and leaves fm untouched, so the
     * icon never changes the line height.
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ) = drawable.bounds.width()
}
