package com.mi.global.shopcomponents.cartv3

import app.coupon.CartViewModel

/**
 * Launch this in its own coroutine, because collection holds that coroutine until it is cancelled.
 */
class InstallationCollectCoroutine(
    private val viewModel: CartViewModel,
    private val activity: ShoppingCartActivityV3
) {
    // The shared flow never completes, so this call does not return normally.
    suspend fun collect() {
        viewModel.dispatchFlowShared.collect(InstallationFlowCollector(activity))
    }
}
