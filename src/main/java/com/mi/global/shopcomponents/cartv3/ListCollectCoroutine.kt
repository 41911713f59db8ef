/*
 * Feeds each list from the view model's selectFlowShared into a ListCollector for the activity.
 */
package com.mi.global.shopcomponents.cartv3

import app.coupon.CartViewModel

class ListCollectCoroutine(
    private val viewModel: CartViewModel,
    private val activity: ShoppingCartActivityV3
) {
    suspend fun collect() {
        viewModel.selectFlowShared.collect(ListCollector(activity))
    }
}
