package com.mi.global.shopcomponents.cartv3

import kotlinx.coroutines.flow.FlowCollector

class SelectionCollector(
    private val activity: ShoppingCartActivityV3
) : FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) {
        collectSelections(value)
    }

    private fun collectSelections(pairs: List<Any>) {
        // Each list shows bargains with a new listener that forwards selections to the view model.
        activity.bargainAdapterHelper.showBargains(pairs, ItemChangeListener(activity))
    }
}
