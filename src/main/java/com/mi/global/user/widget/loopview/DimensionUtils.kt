/*
 * Converts dp and sp to pixels for the loop views, delegating to ConversionUtils with the given
 * context.
 */
package com.mi.global.user.widget.loopview

import android.content.Context
import com.mi.global.shopcomponents.util.ConversionUtils

object DimensionUtils {
    fun dpToPx(context: Context, dp: Int): Int {
        return ConversionUtils.intToPx(dp, context)
    }

    fun spToPx(context: Context, sp: Float): Int {
        return ConversionUtils.spToPx(sp, context)
    }
}
