/*
 * Draws heavier text by stroking the glyph outlines as well as filling them. The stroke width
 * comes from the strokeWidth attribute, or 4 if that is unset, and is applied to the paint on
 * every draw before the normal text drawing. Letter spacing is fixed at 0.1 em.
 */
package com.mi.global.shopcomponents.zalbelor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import com.mi.global.shopcomponents.ShopResourceIds2
import com.xiaomi.elementcell.font.CamphorTextView

class HeavyTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CamphorTextView(context, attrs, defStyleAttr) {

    var strokeWidth = 0.9f

    init {
        val typedArray = context.obtainStyledAttributes(attrs, ShopResourceIds2.HeavyTextView, defStyleAttr, 0)
        // The 0.9 initializer is always replaced here, by the attribute value or by 4.
        strokeWidth = typedArray.getFloat(ShopResourceIds2.HeavyTextView_strokeWidth, 4 * 1.0f)
        typedArray.recycle()
        customLetterSpacing()
    }

    private fun customLetterSpacing() {
        letterSpacing = 0.1f
    }

    override fun onDraw(canvas: Canvas) {
        val paint: TextPaint = getPaint()
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.FILL_AND_STROKE
        super.onDraw(canvas)
    }

}
