/*
 * An EditText that in its init block reads the CamphorFont fontWeight level, raises it to BOLD
 * when the inherited typeface is bold, and applies the matching MiSans typeface from FontManager,
 * logging and keeping the old font if that fails.
 */
package com.xiaomi.elementcell.font

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatEditText
import cellres.StyleableRes
import com.xiaomi.elementcell.font.FontManager.FontWeight

open class CamphorEditTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) :
    AppCompatEditText(context, attrs, defStyleAttr) {
    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, StyleableRes.CamphorFont)
        val weight = typedArray.getInt(
            StyleableRes.CamphorFont_fontWeight,
            FontWeight.REGULAR.weight
        )
        // typeface here is whatever the style set during the superclass constructor, so a bold
        // style wins over fontWeight.
        val bold = if (typeface != null && typeface!!.isBold) {
            FontWeight.BOLD.weight
        } else {
            weight
        }
        try {
            typeface = FontManager.getMiSansTypeface(context, bold)
        } catch (e: Exception) {
            Log.e("CamphorEditTextView", "set typeface error")
        }
        typedArray.recycle()
    }
}
