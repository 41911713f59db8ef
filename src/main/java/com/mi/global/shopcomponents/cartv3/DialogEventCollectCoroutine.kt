/*
 * Feeds each command string from the view model's couponFlowShared into a DialogEventCollector
 * that acts on the activity.
 */
package com.mi.global.shopcomponents.cartv3

import app.coupon.CartViewModel

class DialogEventCollectCoroutine(
    private val viewModel: CartViewModel,
    private val activity: ShoppingCartActivityV3
) {
    suspend fun collect() {
        viewModel.couponFlowShared.collect(DialogEventCollector(activity))
    }
}
