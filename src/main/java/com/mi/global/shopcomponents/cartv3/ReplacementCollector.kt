package com.mi.global.shopcomponents.cartv3

import kotlinx.coroutines.flow.FlowCollector

class ReplacementCollector(
    private val activity: ShoppingCartActivityV3
) : FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) {
        collectReplacements(value)
    }

    private fun collectReplacements(pairs: List<Any>) {
        // Unlike the other list collectors, this one attaches no selection callback.
        activity.dialogHelper.showReplacements(0, pairs)
    }
}
