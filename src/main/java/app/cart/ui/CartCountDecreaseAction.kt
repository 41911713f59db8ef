/*
 * Handles a debounced tap on a cart row's minus button, asking the server for the count minus one
 * when the row has a count above a known minimum.
 */
package app.cart.ui

import android.util.Log
import app.cart.dialog.CartGroupItem

internal class CartCountDecreaseAction(private val data: CartGroupItem.MainProduct, private val minNum: Int) :
    Function1<() -> Unit, Unit> {

    override fun invoke(clearCallback: () -> Unit) {
        data.num?.let { intValue ->
            Log.d("WGT", "onDebounceClickListener " + data.num)
            if (minNum != -1 && intValue > minNum) {
                data.server?.requestCouponClear(
                    data.unitId,
                    data.num!! - 1,
                    clearCallback
                )
            }
            // Tracking runs even when no request was sent.
            data.server?.trackRemoveFromCartItem(data.itemName, data.jumpUrl, data)
        }
    }
}
