/*
 * Receives each emitted coupon detail and passes it to the activity's scroll helper. It also
 * attaches a new CouponSelectListener each time, so that coupon exposures shown there reach the
 * view model.
 */
package com.mi.global.shopcomponents.cartv3

import app.cart.dialog.CouponDetail
import kotlinx.coroutines.flow.FlowCollector

class CouponCollector(
    private val activity: ShoppingCartActivityV3
) : FlowCollector<CouponDetail> {
    override suspend fun emit(value: CouponDetail) {
        collectCoupons(value)
    }

    private fun collectCoupons(couponDictsDetail: CouponDetail) {
        activity.scrollHelper.setData(couponDictsDetail, CouponSelectListener(activity))
    }
}
