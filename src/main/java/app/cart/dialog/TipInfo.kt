package app.cart.dialog

/**
 * Only C1 is optional and it defaults to null. Every other field must be supplied.
 */
data class TipInfo(val B:String, val C:String, val C1:String? = null, val D:Int, val E:String)
