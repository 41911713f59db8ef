/*
 * Centres the left compound drawable and the text together horizontally by shifting the canvas
 * before the normal text view drawing runs, so the drawable and text sit in the middle of the view
 * as one block.
 */
package com.mi.global.shopcomponents.widget.user

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.mi.global.shopcomponents.widget.CustomTextView

class DrawableTextView : CustomTextView {

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?) : super(context)

    override fun onDraw(canvas: Canvas) {
        val drawable = compoundDrawables[0]
        if (drawable != null) {
            val textWidth = paint.measureText(text.toString())
            val drawablePadding = compoundDrawablePadding
            val drawableWidth = drawable.intrinsicWidth
            val bodyWidth = textWidth + drawableWidth + drawablePadding
            // The canvas moves by half of the unused width. For example, a width of 300, text of
            // 100, a drawable of 24 and padding of 8 give a block of 132 and a shift of 84.
            canvas.translate((width - bodyWidth) / 2, 0f)
        }
        super.onDraw(canvas)
    }

}
