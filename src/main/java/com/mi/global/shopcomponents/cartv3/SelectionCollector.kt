/*
 * Shows the bargain list from the CartV3ListDialogData entries of each emission. It wires in an
 * ItemChangeListener so that selections go back to the view model.
 */
package com.mi.global.shopcomponents.cartv3

import app.cart.dialog.CartV3ListDialogData
import kotlinx.coroutines.flow.FlowCollector

class SelectionCollector(
    private val activity: ShoppingCartActivityV3
) : FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) {
        collectSelections(value)
    }

    private fun collectSelections(pairs: List<Any>) {
        activity.bargainAdapterHelper.showBargain(pairs.filterIsInstance<CartV3ListDialogData>(), ItemChangeListener(activity))
    }
}
