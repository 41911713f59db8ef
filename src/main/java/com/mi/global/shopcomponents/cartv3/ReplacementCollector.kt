/*
 * Shows packages in the activity's footer from the CartUnitsItemInfo elements of each emitted
 * list, dropping elements of other types.
 */
package com.mi.global.shopcomponents.cartv3

import com.mi.global.shopcomponents.cartv3.bean.CartUnitsItemInfo
import kotlinx.coroutines.flow.FlowCollector

class ReplacementCollector(
    private val activity: ShoppingCartActivityV3
) : FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) {
        collectReplacements(value)
    }

    private fun collectReplacements(pairs: List<Any>) {
        // The first argument is always 0, and the filtered items are copied into a new mutable
        // list.
        activity.footerHelper.showPackages(0, pairs.filterIsInstance<CartUnitsItemInfo>().toMutableList())
    }
}
