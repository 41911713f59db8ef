/*
 * A span that puts the given typeface on the paint both when drawing and when measuring, so text
 * width matches what is drawn.
 */
package com.mi.global.shopcomponents.cartv3.util.bean

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint?) {
        paint?.typeface = typeface
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.typeface = typeface
    }
}
