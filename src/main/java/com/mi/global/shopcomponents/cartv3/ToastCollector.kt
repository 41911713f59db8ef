/*
 * Shows each emitted message, unchanged, in the activity's login dialog, with a title taken from a
 * shop string resource.
 */
package com.mi.global.shopcomponents.cartv3

import com.mi.global.shopcomponents.ShopResourceIds
import kotlinx.coroutines.flow.FlowCollector

class ToastCollector(
    private val activity: ShoppingCartActivityV3
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        collectToast(value)
    }

    private fun collectToast(message: String) {
        // The title is set inside apply so that the call chain continues on the same dialog
        // object.
        activity.loginDialog
            .apply { setTitle(activity.getText(ShopResourceIds.dialogTitle).toString()) }
            .setType(2)
            .setMessage(message)
            .show()
    }
}
