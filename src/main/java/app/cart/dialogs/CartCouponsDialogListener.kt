package app.cart.dialogs

import com.mi.global.shopcomponents.cartv3.bean.Coupon

/**
 * Hears the coupons dialog: each coupon row that comes into view is handed on for tracking.
 */
fun interface CartCouponsDialogListener {
    fun onCouponExposure(coupon: Coupon)
}
