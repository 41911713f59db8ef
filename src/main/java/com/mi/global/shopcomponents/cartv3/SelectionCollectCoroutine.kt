/*
 * Feeds each list from the view model's removeFlowShared into a SelectionCollector for the
 * activity.
 */
package com.mi.global.shopcomponents.cartv3

import app.coupon.CartViewModel

class SelectionCollectCoroutine(
    private val viewModel: CartViewModel,
    private val activity: ShoppingCartActivityV3
) {
    suspend fun collect() {
        viewModel.removeFlowShared.collect(SelectionCollector(activity))
    }
}
