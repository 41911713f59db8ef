/*
 * Draws a span's text as a rounded tag with a solid fill in fillColor and the text centred in
 * textColor. getSize measures the text at textSize, adds padding on both sides and stores that
 * width in textWidth. draw then uses the stored width for the tag's right edge, so getSize must
 * run before draw.
 */
package app.tagspan

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import app.cart.dpToPxRounded

class FilledTagSpan(
    private val fillColor: Int,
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

        val inset = dpToPxRounded(1)
        val lineWidth = 1.5f
        paint.strokeWidth = lineWidth

        val rect = RectF(
            x + lineWidth,
            top + lineWidth + inset,
            x + textWidth + 2 * lineWidth,
            bottom - lineWidth - inset
        )

        paint.color = fillColor
        paint.style = Paint.Style.FILL_AND_STROKE
        canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)

        paint.color = textColor
        paint.style = Paint.Style.FILL
        val textWidthPx = paint.measureText(text, start, end)
        // For example, textWidth 100 gives a rect 101.5 wide; with 80 px of text, xPos is x +
        // (101.5 + 1.5 - 80) / 2 = x + 11.5.
        val xPos = x + (rect.right - rect.left + lineWidth - textWidthPx) / 2
        val fm = paint.fontMetrics
        // Baseline that centres the font's top-to-bottom box between top and bottom.
        val yPos = top + (bottom - top) / 2 + (fm.bottom - fm.top) / 2 - fm.bottom
        canvas.drawText(text, start, end, xPos, yPos, paint)

        paint.color = originalColor
    }

    override fun getSize(
        paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?
    ): Int {
        paint.textSize = textSize
        textWidth = (paint.measureText(text, start, end) + (2 * padding)).toInt()
        // The extra 5 dp leaves room after the tag; fm is not touched, so the line height stays as
        // the text sets it.
        return textWidth + dpToPxRounded(5)
    }

}
