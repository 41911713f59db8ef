/*
 * Updates the promotion helper's list with the CartV3ListDialogData entries of each emission.
 * Other types are dropped, so an emission without any yields an empty update.
 */
package com.mi.global.shopcomponents.cartv3

import app.cart.dialog.CartV3ListDialogData
import kotlinx.coroutines.flow.FlowCollector

class ListCollector(
    private val activity: ShoppingCartActivityV3
) : FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) {
        collectList(value)
    }

    private fun collectList(pairs: List<Any>) {
        activity.promotionAdapterHelper.updateList(pairs.filterIsInstance<CartV3ListDialogData>())
    }
}
