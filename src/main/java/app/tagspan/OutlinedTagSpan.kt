/*
 * Draws a span's text as a rounded tag outlined in strokeColor, with no fill inside and the text
 * centred in textColor. getSize stores the text width plus padding on both sides in textWidth.
 * draw uses that stored value for the outline's right edge, so a draw before any getSize call gets
 * a box only 1.5 px wide.
 */
package app.tagspan

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import app.cart.dpToPxRounded

class OutlinedTagSpan(
    private val strokeColor: Int,
    private val textColor: Int,
    private val cornerRadius: Int,
    private val textSize: Float,
    private val padding: Float
) : ReplacementSpan() {

    private var textWidth: Int = 0

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val originalColor = paint.color
        paint.textSize = textSize

        val lineWidth = 1.5f
        paint.strokeWidth = lineWidth

        val insetPx = dpToPxRounded(1)
        // Each side is moved in by the 1.5 px stroke, and the top and bottom by a further 1 dp, so
        // the stroke is kept off the span's edges.
        val rect = RectF(
            x + lineWidth,
            top + lineWidth + insetPx,
            x + textWidth + 2 * lineWidth,
            bottom - lineWidth - insetPx
        )
        paint.color = strokeColor
        paint.style = Paint.Style.STROKE
        canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)

        paint.color = textColor
        paint.style = Paint.Style.FILL
        val textWidthPx = paint.measureText(text, start, end)
        val xPos = x + (rect.right - rect.left + lineWidth - textWidthPx) / 2
        val fm = paint.fontMetrics
        // Centres the font box between the line's top and bottom. With line top 0, height 40,
        // font top -30 and bottom 8: 0 + 20 + 19 - 8 = 31.
        val yPos = top + (bottom - top) / 2 + (fm.bottom - fm.top) / 2 - fm.bottom
        canvas.drawText(text, start, end, xPos, yPos, paint)

        paint.color = originalColor
    }

    override fun getSize(
        paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?
    ): Int {
        paint.textSize = textSize
        // For example, 80 px of text with padding 10 stores 100, and the returned width adds 5 dp
        // beyond that.
        textWidth = (paint.measureText(text, start, end) + 2 * padding).toInt()
        return textWidth + dpToPxRounded(5)
    }

}
