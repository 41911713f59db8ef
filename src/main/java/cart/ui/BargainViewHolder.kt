/*
 * Binds a bargain cart section that shows two lists built from the same BargainData: a horizontal
 * strip of bargain offers and a vertical list of bargain items already in the cart. bind gathers
 * each non-null bargain entry's items into the horizontal list and its cartItems into the vertical
 * one. It then shows each RecyclerView only when its list has entries and hides it otherwise. A
 * tap in the strip clears the selection flag on its items and posts the whole BargainData on the
 * "show_dialog" event bus channel.
 */
package cart.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.ui2.BargainListAdapter
import com.mi.global.shopcomponents.cart.ShoppingCartActivityV2
import com.mi.global.shopcomponents.cart.adapter.CartAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.cart.CartAnalyticsUtils
import com.mi.global.shopcomponents.cart.model.BargainData
import com.mi.global.shopcomponents.cart.model.CartItemData

class BargainViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    private val horizontalList: RecyclerView = itemView.findViewById(ShopComponentIds.bargain_horizontal_list)
    private val cartList: RecyclerView = itemView.findViewById(ShopComponentIds.bargain_cart_list)

    fun bind(data: BargainData) {

        val bargainListForH = ArrayList<CartItemData>()

        val bargainListForV = ArrayList<CartItemData>()

        // Null bargain entries and null or empty item lists are skipped; e.g. two entries with 2
        // and 3 items give a horizontal list of 5.
        for (i in 0 until data.bargains.size) {
            val bargainInfoData = data.bargains[i]
            if (bargainInfoData?.items?.isNotEmpty() == true) {
                bargainListForH.addAll(bargainInfoData.items!!)
            }
            if (bargainInfoData?.cartItems?.isNotEmpty() == true) {
                bargainListForV.addAll(bargainInfoData.cartItems!!)
            }
        }

        // Every vertical row gets its bottom line shown, the last one included.
        for (j in 0 until bargainListForV.size) {
            bargainListForV[j].hideBottomLine = false
        }

        if (bargainListForV.isNotEmpty()) {
            cartList.visibility = View.VISIBLE
            cartList.layoutManager = LinearLayoutManager(itemView.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            // The item view's context must be a ShoppingCartActivityV2, because it is cast
            // directly here.
            val adapter = CartAdapter(itemView.context as ShoppingCartActivityV2)
            adapter.setPageId(data.pId ?: "")
            cartList.adapter = adapter
            cartList.isNestedScrollingEnabled = false
            adapter.setData(bargainListForV)
        } else {
            cartList.visibility = View.GONE
        }


        if (bargainListForH.isNotEmpty()) {
            horizontalList.visibility = View.VISIBLE
            horizontalList.layoutManager =
                LinearLayoutManager(itemView.context).apply { orientation = LinearLayoutManager.HORIZONTAL }
            // The click argument is ignored: every item in the strip is deselected before the
            // dialog event is posted.
            val adapter = BargainListAdapter(itemView.context, bargainListForH) { _ ->
                for (i in 0 until bargainListForH.size) {
                    bargainListForH[i]?.selected = false
                }
                LiveEventBus.get<Any>("show_dialog").post(data)
            }
            horizontalList.adapter = adapter
            // Exposure tracking runs on each bind that shows the strip.
            CartAnalyticsUtils.trackItemListExpose(ArrayList<CartItemData?>(bargainListForH))
        } else {
            horizontalList.visibility = View.GONE
        }
    }

}
