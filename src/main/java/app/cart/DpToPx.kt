package app.cart

import com.mi.global.shopcomponents.util.DensityUtil

/** dp to whole pixels at the screen's density, rounded. */
fun dpToPxRounded(dp: Int): Int = DensityUtil.intDpToPx(dp)
