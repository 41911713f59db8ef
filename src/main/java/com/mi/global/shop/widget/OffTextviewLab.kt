/*
 * Defines a text view styled as a small one-line label. Only the one-argument constructor applies
 * the styling: text color, background, 10sp text, one line, start gravity and padding. The
 * constructors that take an attribute set only pass their arguments to the superclass.
 */
package com.mi.global.shop.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import com.xiaomi.elementcell.font.CamphorTextView
import display.DisplayUtils
import shopui.R

@SuppressLint("ResourceAsColor")
class OffTextviewLab : CamphorTextView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = android.R.attr.textViewStyle) : super(context, attrs, defStyle)
    constructor(context: Context) : this(context, null, android.R.attr.textViewStyle) {
        this.setTextColor( context.resources.getColor(R.color.off_label_text))
        this.setBackgroundResource(R.drawable.bg_off_label)
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP,10f)
        this.setMaxLines(1)
        this.gravity = Gravity.START

        this.setPadding(DisplayUtils.dp(3f), DisplayUtils.dp(0.5f), DisplayUtils.dp(3f), DisplayUtils.dp(0.5f))
    }

}
