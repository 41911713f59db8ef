/*
 * Overrides BaseRatingBar's per-position colour lookups using a map of RatingIcon entries given
 * through setRatingIcons, turning each icon's colour value into an ARGB int with toArgbColor.
 * Until the map is set, or for a position with no entry or no colour value, both lookups return
 * null.
 */
package com.moengage.inapp.internal.widgets.ratingbar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import com.moengage.core.internal.logger.Logger
import com.moengage.inapp.internal.engine.toArgbColor
import com.moengage.inapp.internal.model.customrating.RatingIcon
import com.moengage.inapp.internal.model.enums.RatingType

@Keep
@SuppressLint("AppCompatCustomView")
internal class MoECustomRatingBar : BaseRatingBar {
    private val tag = "InApp_6.9.0_MoECustomRatingBar"

    /**
     * This map is keyed by icon position and starts empty, so every lookup yields null before
     * setRatingIcons runs.
     */
    private var ratingIcons: Map<Int, RatingIcon> = mapOf()

    constructor(context: Context, ratingType: RatingType) : this(context, ratingType, null)

    constructor(
        context: Context,
        ratingType: RatingType,
        attrs: AttributeSet?
    ) : super(context, ratingType, attrs)

    constructor(context: Context, ratingType: RatingType, attrs: AttributeSet?, defStyle: Int) :
        super(context, ratingType, attrs, defStyle)

    override fun getColorOff(position: Int): Int? {
        Logger.print {
            "$tag getColorOff(): for position $position"
        }
        // For example, with icons mapped only for positions 1 to 5, asking for position 0 returns
        // null here without reading any colour.
        val selectedIcon = ratingIcons[position] ?: return null
        return selectedIcon.off.icon.colors.value?.toArgbColor()
    }

    override fun getColorOn(position: Int): Int? {
        Logger.print {
            "$tag getColorOn(): for position $position"
        }
        val selectedIcon = ratingIcons[position] ?: return null
        return selectedIcon.on.icon.colors.value?.toArgbColor()
    }

    fun setRatingIcons(ratingIcons: Map<Int, RatingIcon>) {
        Logger.print {
            "$tag setRatingIcons(): "
        }
        // This replaces the whole map, and later colour lookups read only the new entries.
        this.ratingIcons = ratingIcons
    }
}
