/*
 * Feeds each list from the view model's protectionFlowShared into an ItemsCollector for the
 * activity.
 */
package com.mi.global.shopcomponents.cartv3

import app.coupon.CartViewModel

class ItemsCollectCoroutine(
    private val viewModel: CartViewModel,
    private val activity: ShoppingCartActivityV3
) {
    suspend fun collect() {
        viewModel.protectionFlowShared.collect(ItemsCollector(activity))
    }
}
