/*
 * Shows the gift list built from each emitted list. Only CartV3ListDialogData entries are kept,
 * and elements of any other type are dropped.
 */
package com.mi.global.shopcomponents.cartv3

import app.cart.dialog.CartV3ListDialogData
import kotlinx.coroutines.flow.FlowCollector

class ItemsCollector(
    private val activity: ShoppingCartActivityV3
) : FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) {
        collectItems(value)
    }

    private fun collectItems(pairs: List<Any>) {
        // A new ItemUpdateListener is created for every emission.
        activity.giftAdapterHelper.showGift(pairs.filterIsInstance<CartV3ListDialogData>(), ItemUpdateListener(activity))
    }
}
