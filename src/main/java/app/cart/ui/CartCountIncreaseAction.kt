/*
 * Handles a debounced tap on a cart row's plus button: with a count below a known maximum it
 * requests count plus one, then reports the add whenever a count exists.
 */
package app.cart.ui

import app.cart.dialog.CartGroupItem

internal class CartCountIncreaseAction(private val data: CartGroupItem.MainProduct, private val maxNum: Int) :
    Function1<() -> Unit, Unit> {

    override fun invoke(clearCallback: () -> Unit) {
        data.num?.let {
            if (maxNum != -1 && it < maxNum) {
                data.server?.requestCouponClear(
                    data.unitId,
                    data.num!! + 1,
                    clearCallback
                )
            }
            data.server?.trackAddToCartItem(data.itemName, data)
        }
    }
}
