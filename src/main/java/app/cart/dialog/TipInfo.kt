package app.cart.dialog

/**
 * Only tipSubtitle is optional and it defaults to null. Every other field must be supplied.
 */
data class TipInfo(val tipTitle: String, val tipContent: String, val tipSubtitle: String? = null, val tipType: Int, val tipAction: String)
