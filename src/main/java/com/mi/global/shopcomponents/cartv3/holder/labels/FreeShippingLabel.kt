/*
 * Shows the cart's free-shipping text; the init block sets a fixed text color, the green
 * background drawable and that text through the base label's setup calls, so callers only create
 * it.
 */
package com.mi.global.shopcomponents.cartv3.holder.labels

import android.content.Context
import android.util.AttributeSet
import com.mi.global.shopcomponents.R

class FreeShippingLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CartBaseLabel(context, attrs, defStyleAttr) {

    init {
        setupLabelTextColor("#00A566")
        setupLabelBackground(R.drawable.cart_label_green_background)
        setText(R.string.cart_label_free_shipping)
    }
}
