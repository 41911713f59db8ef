/*
 * Feeds each coupon detail from the view model's dispatchFlowRO into a CouponCollector for the
 * activity.
 */
package com.mi.global.shopcomponents.cartv3

import app.coupon.CartViewModel

class CouponCollectCoroutine(
    private val viewModel: CartViewModel,
    private val activity: ShoppingCartActivityV3
) {
    suspend fun collect() {
        viewModel.dispatchFlowRO.collect(CouponCollector(activity))
    }
}
