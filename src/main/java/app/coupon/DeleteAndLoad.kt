/*
 * Fetches cart info for this id and hands a debounced removal step, keyed by the same id, to the
 * view model's request runner.
 */
package app.coupon

import app.cart.CartRequestFlow
import kotlinx.coroutines.flow.catch

class DeleteAndLoad(private val id: String, private val viewModel: CartViewModel) {
    suspend fun start() {
        // If the fetch throws, catch only logs it and the flow completes without emitting, so the
        // collector never runs.
        viewModel.runSuspendRequest(RemoveCombiner(CartRequestFlow.fetchCartInfo(id).catch { DeleteErrorHandler(viewModel).handleError(this, it) }, viewModel, id)::combine)
    }
}
