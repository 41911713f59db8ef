/*
 * A TextView that applies a MiSans typeface chosen from the CamphorFont fontWeight attribute,
 * forcing BOLD when the style's typeface is bold. It also keeps a viewType attribute that
 * setTextTheme uses to pick colours and backgrounds for light or dark mode, and setFontWeight lets
 * callers change the weight later.
 */
package com.xiaomi.elementcell.font

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import baseres.ColorRes
import cellres.CellDrawableRes
import cellres.StyleableRes
import com.xiaomi.elementcell.font.FontManager.FontWeight

open class CamphorTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Defaults to 4, which setTextTheme handles in its else branch.
     */
    private var viewType = DEFAULT_TEXT_TYPE

    init {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableRes.CamphorFont)
        var weight = typedArray.getInt(
            StyleableRes.CamphorFont_fontWeight,
            FontWeight.REGULAR.weight
        )
        viewType = typedArray.getInt(StyleableRes.CamphorFont_viewType, DEFAULT_TEXT_TYPE)
        // A bold typeface from the style overrides the attribute, the same rule as the other
        // Camphor views.
        typeface?.let {
            if (it.isBold) weight = FontWeight.BOLD.weight
        }
        applyFont(context, weight)
        typedArray.recycle()
    }

    private fun applyFont(context: Context, weight: Int) {
        try {
            typeface = FontManager.getMiSansTypeface(context, weight)
        } catch (e: Exception) {
            // A failed load is printed and the style's typeface is kept.
            System.out.println(e)
        }
    }

    fun setFontWeight(fontWeight: FontWeight) {
        val weight = fontWeight.weight
        // Unlike applyFont this has no try/catch, so a load failure reaches the caller.
        val typeface = FontManager.getMiSansTypeface(context, weight)
        this.typeface = typeface
    }

    /**
     * Types 1 and 2 set both colour and background, swapping colours between modes; type 3 uses
     * one colour in both modes; type 5 keeps what is set; any other type, including the default 4,
     * switches only the text colour.
     */
    fun setTextTheme(isDarkMode: Boolean) {
        when (viewType) {
            1 -> if (isDarkMode) {
                setTextColor(resources.getColor(ColorRes.colorSecondary))
                setBackgroundResource(CellDrawableRes.bg_text_type1_dark)
            } else {
                setTextColor(resources.getColor(ColorRes.colorPrimary))
                setBackgroundResource(CellDrawableRes.bg_text_type1)
            }

            2 -> if (isDarkMode) {
                setTextColor(resources.getColor(ColorRes.colorPrimary))
                setBackgroundResource(CellDrawableRes.bg_text_type2_dark)
            } else {
                setTextColor(resources.getColor(ColorRes.colorSecondary))
                setBackgroundResource(CellDrawableRes.bg_text_type2)
            }

            3 -> setTextColor(resources.getColor(ColorRes.tyTertiary))
            // 类型 5 保持原有样式
            5 -> {}
            else -> if (isDarkMode) {
                setTextColor(resources.getColor(ColorRes.colorPrimary))
            } else {
                setTextColor(resources.getColor(ColorRes.colorSecondary))
            }
        }
    }

    companion object {
        private const val DEFAULT_TEXT_TYPE = 4
    }
}
