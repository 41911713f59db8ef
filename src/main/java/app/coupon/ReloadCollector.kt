/*
 * Turns each reloaded cart result into state. Within a view-model coroutine the result goes to
 * dispatchFlow and then to the toast. The groups, merged with the entry and list, replace
 * cartItems.
 */
package app.coupon

import app.cart.CartGroupMapper
import app.cart.dialog.CartEntry
import app.cart.model.CartGroupsData
import kotlinx.coroutines.flow.FlowCollector

class ReloadCollector(private val viewModel: CartViewModel, private val entry: CartEntry, private val list: List<CartEntry>) : FlowCollector<CartGroupsData> {
    override suspend fun emit(data: CartGroupsData) {
        viewModel.launchOnViewModelScope { viewModel.dispatchFlow.emit(data.result); viewModel.toastLive.value = data.result }
        viewModel.cartItems.value = CartGroupMapper.mergeCartData(data.groups, entry, list)
    }
}
