package com.mi.global.shopcomponents.cartv3

import app.cart.dialogs.CouponSelectCallback
import com.mi.global.shopcomponents.cartv3.bean.Coupon

class CouponSelectListener(
    private val activity: ShoppingCartActivityV3
) : CouponSelectCallback {
    /**
     * Selecting a coupon only records exposure tracking and asks for no cart change.
     */
    override fun onCouponSelected(coupon: Coupon) {
        activity.viewModel.trackCouponExpose(coupon)
    }
}
