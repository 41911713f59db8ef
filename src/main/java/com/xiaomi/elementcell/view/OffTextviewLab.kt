/*
 * A single-line label styled with the discount text color and the discount tag background, at 10
 * sp, with start gravity and 3 dp by 0.5 dp padding converted to pixels.
 */
package com.xiaomi.elementcell.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import app.resources.DrawableRes
import colorres.ColorRes
import com.mi.global.shopcomponents.util.DensityUtil
import com.xiaomi.elementcell.font.CamphorTextView

@SuppressLint("ResourceAsColor")
class OffTextviewLab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : CamphorTextView(context, attrs, defStyleAttr) {

    /**
     * Styling is applied only in this constructor. The generated (context, attrs) overloads used
     * for XML inflation skip it and keep plain CamphorTextView defaults.
     */
    constructor(context: Context) : this(context, null) {
        setTextColor(context.resources.getColor(ColorRes.colorDiscountText))
        setBackgroundResource(DrawableRes.bgTagDiscount)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        setMaxLines(1)
        gravity = Gravity.START
        setPadding(DensityUtil.dpToPx(3f), DensityUtil.dpToPx(0.5f), DensityUtil.dpToPx(3f), DensityUtil.dpToPx(0.5f))
    }
}
