package app.coupon

import app.cart.CartRequestFlow
import app.cart.dialog.CartEntry
import app.cart.dialog.CartGroupItem

class ReloadCombiner(private val units: List<CartGroupItem>, private val index: Int, private val viewModel: CartViewModel) {
    suspend fun combine(entry: CartEntry, list: List<CartGroupItem>) {
        // units and index go to fetchNewCheckStatus as given, and index is not range-checked here.
        CartRequestFlow.instance.fetchNewCheckStatus(units, index).collect(ReloadCollector(viewModel, entry, list))
    }
}
