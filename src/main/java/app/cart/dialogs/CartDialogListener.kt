/*
 * Cart dialog callbacks; both methods default to doing nothing.
 */
package app.cart.dialogs

interface CartDialogListener {
    fun onInsuranceSelected(insuranceIds: String) {}

    fun onItemSelected(goodsId: String?, parentUId: String?) {}
}
