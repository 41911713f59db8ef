/*
 * Loads MiSans and CarterOne typefaces from assets and caches them by font name and weight level.
 * getTypeface checks the cache and otherwise loads the font. MiSans uses the Thai or Latin
 * variable font depending on country, and on Android O and later sets its wght axis from the
 * weight level. CarterOne comes from a single file, and the remaining public methods all route
 * into getTypeface.
 */
package com.xiaomi.elementcell.font

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.widget.TextView
import app.util3.CountryConfig

object FontManager {
    /**
     * Keys look like "MI_SANS_2"; entries are never removed, so each name and weight pair is
     * loaded once per process.
     */
    private val fontCache: MutableMap<String, Typeface> = mutableMapOf()

    private const val FONT_PATH_LATIN = "fonts/mi_sans_latin_vf.ttf"
    private const val FONT_PATH_THAI = "fonts/mi_sans_thai_vf.ttf"

    // 将字重等级映射为可变字体 wght 轴的数值
    private fun Int.toWeightValue(): Int = when (this) {
        // Weight levels map to wght axis values; BOLD gives 600 rather than 800, and any unknown
        // level gives 400.
        FontWeight.THIN.weight -> WeightValue.THIN.weight
        FontWeight.LIGHT.weight -> WeightValue.LIGHT.weight
        FontWeight.REGULAR.weight -> WeightValue.REGULAR.weight
        FontWeight.MEDIUM.weight -> WeightValue.MEDIUM.weight
        FontWeight.BOLD.weight -> WeightValue.DEMIBOLD.weight
        FontWeight.HEAVY.weight -> WeightValue.HEAVY.weight
        else -> WeightValue.REGULAR.weight
    }

    /**
     * Below API 26 the plain file is returned and the weight has no effect.
     */
    private fun loadTypeface(context: Context, weight: Int): Typeface {
        val fontPath = if (CountryConfig.isThailand()) {
            FONT_PATH_THAI
        } else {
            FONT_PATH_LATIN
        }
        var typeface = Typeface.createFromAsset(context.assets, fontPath)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Replaces the typeface created above with one built from the same file plus the wght
            // setting, e.g. level 3 becomes "'wght' 500".
            typeface = Typeface.Builder(context.assets, fontPath)
                .setFontVariationSettings("'wght' ${weight.toWeightValue()}")
                .build()
        }
        return typeface
    }

    fun getMiSansTypeface(context: Context, weight: Int): Typeface {
        return getTypeface(
            context, FontName.MI_SANS, weight
        )
    }

    fun getTypefaceForWeight(context: Context, fontWeight: FontWeight): Typeface {
        val weight = fontWeight.weight
        return getMiSansTypeface(
            context, weight
        )
    }

    fun getTypeface(
        context: Context,
        fontName: FontName,
        weight: Int = FontWeight.REGULAR.weight
    ): Typeface {
        val key = "${fontName.name}_$weight"
        // CARTER_ONE ignores the weight but the key includes it, so each weight caches its own
        // copy of the same file.
        return fontCache[key] ?: when (fontName) {
            FontName.MI_SANS -> loadTypeface(
                context, weight
            ).also { fontCache[key] = it }

            FontName.CARTER_ONE -> Typeface.createFromAsset(
                context.assets, "fonts/CarterOne.ttf"
            ).also { fontCache[key] = it }
        }
    }

    /**
     * A null view is ignored; the font is always applied at REGULAR weight.
     */
    fun applyTypeface(view: TextView?, fontName: FontName) {
        view?.let {
            val context = it.context
            it.typeface = getTypeface(
                context, fontName
            )
        }
    }

    enum class FontName {
        MI_SANS, CARTER_ONE
    }

    private enum class WeightValue(val weight: Int) {
        THIN(100),
        EXTRA_LIGHT(200),
        LIGHT(300),
        NORMAL(350),
        REGULAR(400),
        MEDIUM(500),
        DEMIBOLD(600),
        SEMIBOLD(700),
        BOLD(800),
        HEAVY(900)
    }


    /**
     * Weight levels used by the views and the fontWeight attribute; toWeightValue turns them into
     * wght values.
     */
    enum class FontWeight(val weight: Int) {
        THIN(0),
        LIGHT(1),
        REGULAR(2),
        MEDIUM(3),
        BOLD(4),
        HEAVY(5)
    }
}
