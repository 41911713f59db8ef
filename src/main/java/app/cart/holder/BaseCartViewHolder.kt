/*
 * Gives every cart view holder a stored binding and a shared render log. Subclasses call
 * logRendered at the start of their render methods, and it writes one info line for each CartEntry
 * subtype it recognises. Any other item type is logged as nothing.
 */
package app.cart.holder

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.cart.dialog.CartEntry

/**
 * The binding is kept as a public ViewBinding, and subclasses cast it to their concrete binding
 * type.
 */
abstract class BaseCartViewHolder(itemView: View, val binding: ViewBinding?) : RecyclerView.ViewHolder(itemView) {

    private val logTag = "Render Track"

    /**
     * The binding argument is not used. Only the runtime type of itemData picks the message.
     */
    open fun logRendered(binding: ViewBinding?, itemData: Any?) {
        when(itemData){
            is CartEntry.CartStatus -> Log.i(logTag, "CartStatus ItemView rendered")
            is CartEntry.FreeShippingEntry -> Log.i(logTag, "FreeShipping ItemView rendered")
            is CartEntry.ProductGroupEntry -> Log.i(logTag, "Product ItemView rendered")
            is CartEntry.ServiceIntroEntry -> Log.i(logTag, "Service ItemView rendered")
            is CartEntry.OrderSummaryEntry -> Log.i(logTag, "OrderSummary ItemView rendered")
            is CartEntry.RecommendProductEntry -> Log.i(logTag, "RecommendProduct ItemView rendered")
        }
    }
}
