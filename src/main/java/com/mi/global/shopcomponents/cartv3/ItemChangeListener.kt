/*
 * Used by SelectionCollector. On selection it runs the interface's default handling, then sends
 * both possibly-null ids to requestCouponRemove.
 */
package com.mi.global.shopcomponents.cartv3

import app.cart.dialogs.CartDialogListener

class ItemChangeListener(
    private val activity: ShoppingCartActivityV3
) : CartDialogListener {
    override fun onItemSelected(id: String?, newId: String?) {
        super.onItemSelected(id, newId)
        activity.viewModel.requestCouponRemove(id, newId)
    }
}
