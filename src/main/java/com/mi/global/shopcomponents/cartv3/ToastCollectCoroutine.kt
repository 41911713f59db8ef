/*
 * Feeds couponDetailFlowShared messages to a ToastCollector, taking the view model from the
 * activity.
 */
package com.mi.global.shopcomponents.cartv3

class ToastCollectCoroutine(
    private val activity: ShoppingCartActivityV3
) {
    suspend fun collect() {
        activity.viewModel.couponDetailFlowShared.collect(ToastCollector(activity))
    }
}
