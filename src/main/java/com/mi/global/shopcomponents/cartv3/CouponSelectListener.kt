/*
 * Forwards each coupon exposure reported through the coupons dialog listener to trackCouponExpose
 * on the activity's view model.
 */
package com.mi.global.shopcomponents.cartv3

import app.cart.dialogs.CartCouponsDialogListener
import com.mi.global.shopcomponents.cartv3.bean.Coupon

class CouponSelectListener(
    private val activity: ShoppingCartActivityV3
) : CartCouponsDialogListener {
    override fun onCouponExposure(coupon: Coupon) {
        activity.viewModel.trackCouponExpose(coupon)
    }
}
