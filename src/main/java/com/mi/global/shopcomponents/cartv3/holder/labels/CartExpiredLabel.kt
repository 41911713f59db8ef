/*
 * Shows the cart's expired text; the init block sets a fixed text color, a background drawable and
 * that text through the base label's setup calls, so callers only create the view.
 */
package com.mi.global.shopcomponents.cartv3.holder.labels

import android.content.Context
import android.util.AttributeSet
import com.mi.global.shopcomponents.R

class CartExpiredLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CartBaseLabel(context, attrs, defStyleAttr) {

    init {
        setupLabelTextColor("#8C8C8C")
        setupLabelBackground(R.drawable.cart_label_grey_background)
        setText(R.string.cart_label_expired)
    }
}
