/*
 * A Button that swaps its typeface for MiSans from FontManager during construction. Every
 * constructor hands its attributes to initTypeface, which reads the CamphorFont fontWeight level
 * (REGULAR by default) and raises it to BOLD when the current typeface is bold. If loading fails,
 * the error is logged and the old typeface stays.
 */
package com.xiaomi.elementcell.font

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.Button
import cellres.StyleableRes
import com.xiaomi.elementcell.font.FontManager.FontWeight

@SuppressLint("AppCompatCustomView")
class CamphorButton : Button {
    constructor(context: Context) : super(context) {
        initTypeface(null)
    }

    private fun initTypeface(attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, StyleableRes.CamphorFont)
        val weight = typedArray.getInt(
            StyleableRes.CamphorFont_fontWeight,
            FontWeight.REGULAR.weight
        )
        // Example: a bold style with fontWeight LIGHT still ends up BOLD, since boldness overrides
        // the attribute.
        val bold = if (typeface != null && typeface!!.isBold) {
            FontWeight.BOLD.weight
        } else {
            weight
        }
        try {
            typeface = FontManager.getMiSansTypeface(context, bold)
        } catch (e: Exception) {
            Log.e("CamphorButton", "set typeface error")
        }
        // The typed array is recycled even when the typeface load throws, because the catch
        // swallows the exception.
        typedArray.recycle()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initTypeface(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initTypeface(attrs)
    }
}
