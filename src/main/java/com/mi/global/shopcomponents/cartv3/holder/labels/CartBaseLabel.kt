/*
 * Sets up a one-line, 11sp, vertically centred text tag with padding given in dp; the setup
 * methods let subclasses choose the text colour from a colour string, a background drawable and an
 * end drawable.
 */
package com.mi.global.shopcomponents.cartv3.holder.labels

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView

/**
 * A small tag shown in a cart product's label row (free shipping, crazy deal, offers...). The
 * subclasses pick its text, colours and background.
 */
open class CartBaseLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER_VERTICAL
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        // The padding is dp times screen density, cut to whole pixels: at density 2.75 that gives
        // 11 px at the sides and 2 px at the top and bottom.
        val padH = (4 * resources.displayMetrics.density).toInt()
        val padV = (1 * resources.displayMetrics.density).toInt()
        setPadding(padH, padV, padH, padV)
        maxLines = 1
    }

    fun setupLabelTextColor(color: String) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        setTextColor(Color.parseColor(color))
    }

    fun setupLabelBackground(@DrawableRes resId: Int) {
        setBackgroundResource(resId)
    }

    fun setupLabelDrawableEnd(@DrawableRes resId: Int) {
        // Uses the relative end, so the drawable goes on the right in left-to-right layouts and on
        // the left in right-to-left ones.
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0)
    }
}
