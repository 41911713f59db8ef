/*
 * Logs a failed cart fetch under the view model's tag. It emits nothing, so the flow ends without
 * a value.
 */
package app.coupon

import logging.Logger
import kotlinx.coroutines.flow.FlowCollector

class DeleteErrorHandler(private val viewModel: CartViewModel) {
    suspend fun handleError(collector: FlowCollector<*>, throwable: Throwable) {
        Logger.d(viewModel.tag, "main product delete failed")
    }
}
