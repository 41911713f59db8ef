/*
 * Collects the cart flow with a 600 ms debounce. Only a value followed by 600 ms without a newer
 * one reaches RemoveCollector, plus the latest value when the flow completes.
 */
package app.coupon

import app.cart.dialog.CartEntry
import app.cart.model.CartGroupsData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce

class RemoveCombiner(private val flow: Flow<CartGroupsData>, private val viewModel: CartViewModel, private val tag: String) {
    suspend fun combine(entry: CartEntry, list: List<CartEntry>) {
        flow.debounce(600).collect(RemoveCollector(viewModel, entry, list, tag))
    }
}
