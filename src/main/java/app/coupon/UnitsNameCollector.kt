/*
 * Applies each delete-insurance cart result. It emits the result to dispatchFlow without setting a
 * toast, merges the groups into cartItems, and then tracks the selection.
 */
package app.coupon

import app.cart.CartGroupMapper
import app.cart.dialog.CartEntry
import app.cart.dialog.CartGroupItem
import app.cart.model.CartGroupsData
import kotlinx.coroutines.flow.FlowCollector

class UnitsNameCollector(private val viewModel: CartViewModel,
                         private val entry: CartEntry,
                         private val list: List<CartEntry>,
                         private val serviceIntro: CartGroupItem.ServiceIntro) : FlowCollector<CartGroupsData> {
    override suspend fun emit(data: CartGroupsData) {
        viewModel.launchOnViewModelScope { viewModel.dispatchFlow.emit(data.result) }
        viewModel.cartItems.value = CartGroupMapper.mergeCartData(data.groups, entry, list)
        // The label is the item name and the install name joined by an underscore. If
        // selectedInstall or extInstallation is null, the template inserts "null", giving for
        // example "Name_null".
        viewModel.trackTvSelectNo("${serviceIntro.unitsData.itemInfo.name}_${serviceIntro.selectedInstall?.extInstallation?.name}")
    }
}
