/*
 * Handles results of the delete-insurance cart fetch. A view-model coroutine emits each result to
 * dispatchFlow and then sets the toast. Meanwhile the groups, merged with the entry and list,
 * become cartItems.
 */
package app.coupon

import app.cart.CartGroupMapper
import app.cart.dialog.CartEntry
import app.cart.model.CartGroupsData
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(private val viewModel: CartViewModel,
                     private val entry: CartEntry,
                     private val list: List<CartEntry>) : FlowCollector<CartGroupsData> {
    override suspend fun emit(data: CartGroupsData) {
        viewModel.launchOnViewModelScope { viewModel.dispatchFlow.emit(data.result); viewModel.toastLive.value = data.result }
        viewModel.cartItems.value = CartGroupMapper.mergeCartData(data.groups, entry, list)
    }
}
