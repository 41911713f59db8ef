/*
 * A star-type BaseRatingBar whose unselected positions are always transparent and whose selected
 * positions all share the one colour set through setColor. Neither lookup uses the position
 * argument.
 */
package com.moengage.inapp.internal.widgets.ratingbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.annotation.Keep
import com.moengage.inapp.internal.model.enums.RatingType

@SuppressLint("AppCompatCustomView")
@Keep
internal class MoERatingBar : BaseRatingBar {

    /**
     * This defaults to 0, which equals Color.TRANSPARENT, so selected positions stay invisible
     * until setColor is called.
     */
    private var color: Int = 0

    constructor(context: Context) : super(context, RatingType.STAR, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, RatingType.STAR, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        RatingType.STAR,
        attrs,
        defStyle
    )

    override fun getColorOff(position: Int): Int? {
        return Color.TRANSPARENT
    }

    override fun getColorOn(position: Int): Int? {
        return color
    }

    fun setColor(color: Int) {
        this.color = color
    }
}
