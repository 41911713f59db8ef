/*
 * Shows a card with a vertical list of BargainListAdapter rows when the item has data, and hides
 * the card entirely otherwise. Each render replaces both the adapter and the layout manager,
 * passing the holder's lifecycle owner to the adapter.
 */
package app.cart.holder

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.cart.dialog.CartGroupItem
import app.cart3.BargainListAdapter
import shop.binding.ExposureCardBinding3

class ProductListViewHolder(itemView: View, private val lifecycleOwner: LifecycleOwner) :
    BaseCartViewHolder(itemView, ExposureCardBinding3.bind(itemView)) {

    /**
     * The passed binding is used only for logging and as the Context source. All visibility and
     * list changes go through the holder's stored binding.
     */
    fun render(itemView: ExposureCardBinding3, itemData: CartGroupItem.BuyTogetherMax) {
        super.logRendered(itemView, itemData)

        // A null or empty list sets the root to GONE, so the card takes no space.
        if (itemData.data.isNullOrEmpty()) {
            (binding as ExposureCardBinding3).root.visibility = View.GONE
        } else {
            (binding as ExposureCardBinding3).root.visibility = View.VISIBLE
            (binding as ExposureCardBinding3).recyclerView.apply {
                // 设置adapter和LayoutManager
                adapter = BargainListAdapter(
                    itemData.data,
                    itemData.server,
                    lifecycleOwner
                )
                // A new vertical LinearLayoutManager replaces any previous one on each render.
                layoutManager = LinearLayoutManager(itemView.root.context)
            }
        }
    }
}
