/*
 * Holds a product name, parent unit id and an untyped insurance list.
 */
package app.cart.dialog

data class ProtectData(val productName: String?, val parentUnitId: String?, val insuranceListData: List<*>?)
