/*
 * Applies a debounced cart result after a removal. Inside a view-model coroutine, it first replays
 * any removals queued under this tag, then emits the result and sets the toast. Outside that
 * block, it merges the groups into cartItems.
 */
package app.coupon

import app.cart.CartGroupMapper
import app.cart.dialog.CartEntry
import app.cart.model.CartGroupsData
import kotlinx.coroutines.flow.FlowCollector

class RemoveCollector(private val viewModel: CartViewModel, private val entry: CartEntry, private val list: List<CartEntry>, private val tag: String) : FlowCollector<CartGroupsData> {
    override suspend fun emit(data: CartGroupsData) {
        viewModel.launchOnViewModelScope {
            // Replays the removals queued under this tag, then drops the queue
            viewModel.requestMap[tag]?.let { requests ->
                requests.forEach { viewModel.triggerRemoveFromCart(it) }
                // Removing the entry after the replay means a later result under the same tag
                // finds no queue and replays nothing.
                viewModel.requestMap.remove(tag)
            }
            viewModel.dispatchFlow.emit(data.result)
            viewModel.toastLive.value = data.result
        }
        // This assignment sits outside the launched block and does not depend on the replay above.
        viewModel.cartItems.value = CartGroupMapper.mergeCartData(data.groups, entry, list)
    }
}
