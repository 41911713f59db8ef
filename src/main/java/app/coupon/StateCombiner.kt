/*
 * Fetches the delete-insurance cart list for the given unit ids and sends each result to a
 * StateCollector for the entry and list.
 */
package app.coupon

import app.cart.CartRequestFlow
import app.cart.dialog.CartEntry

class StateCombiner(private val unitIds: String, private val viewModel: CartViewModel) {
    suspend fun combine(entry: CartEntry, list: List<CartEntry>) {
        CartRequestFlow.fetchDeleteInsuranceCartList(unitIds).collect(StateCollector(viewModel, entry, list))
    }
}
