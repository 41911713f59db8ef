/*
 * Shows the bundle-offer tag, with the same text colour and orange background as the bid tag and
 * the bundle-offer string.
 */
package com.mi.global.shopcomponents.cartv3.holder.labels

import android.content.Context
import android.util.AttributeSet
import com.mi.global.shopcomponents.R

class CartBundleOfferLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CartBaseLabel(context, attrs, defStyleAttr) {

    /**
     * CartBaseLabel's init has already run, so only colour, background and text are set here.
     */
    init {
        setupLabelTextColor("#FF6900")
        setupLabelBackground(R.drawable.cart_label_orange_background)
        setText(R.string.cart_label_bundle_offer)
    }
}
