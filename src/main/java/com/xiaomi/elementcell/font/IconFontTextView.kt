/*
 * A text view that, on construction, sets its typeface to the icon font asset loaded through
 * FontLoader's cache.
 */
package com.xiaomi.elementcell.font

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class IconFontTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Also the cache key, so every instance shares one Typeface.
     */
    private val fontPath = "fonts/iconfont.ttf"

    init {
        try {
            FontLoader.loadTypeface(context, fontPath).apply {
                setTypeface(this)
            }
        } catch (e: Exception) {
            println(e)
        }
    }
}
