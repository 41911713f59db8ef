/*
 * Fetches the new check status for the units at this index and passes every result to a
 * ReloadCollector holding the entry and list.
 */
package app.coupon

import app.cart.CartRequestFlow
import app.cart.dialog.CartEntry

class ReloadCombiner(private val units: List<String>, private val index: Int, private val viewModel: CartViewModel) {
    suspend fun combine(entry: CartEntry, list: List<CartEntry>) {
        CartRequestFlow.fetchNewCheckStatus(units, index).collect(ReloadCollector(viewModel, entry, list))
    }
}
