/*
 * Builds the delete-insurance fetch from the service intro's install unit ids, joined with commas,
 * so ids 1 and 2 become "1,2". Each result goes to UnitsNameCollector.
 */
package app.coupon

import app.cart.CartRequestFlow
import app.cart.dialog.CartEntry
import app.cart.dialog.CartGroupItem

class UnitsCombiner(private val serviceIntro: CartGroupItem.ServiceIntro, private val viewModel: CartViewModel) {
    suspend fun combine(entry: CartEntry, list: List<CartEntry>) {
        CartRequestFlow.fetchDeleteInsuranceCartList(serviceIntro.installUnitIds.joinToString(",")).collect(UnitsNameCollector(viewModel, entry, list, serviceIntro))
    }
}
