/*
 * Feeds each list from the view model's insuranceEventFlowShared into a ReplacementCollector bound
 * to the activity.
 */
package com.mi.global.shopcomponents.cartv3

import app.coupon.CartViewModel

class ReplacementCollectCoroutine(
    private val viewModel: CartViewModel,
    private val activity: ShoppingCartActivityV3
) {
    suspend fun collect() {
        viewModel.insuranceEventFlowShared.collect(ReplacementCollector(activity))
    }
}
