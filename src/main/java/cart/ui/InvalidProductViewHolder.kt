/*
 * Binds the invalid-products section of the cart: a non-scrolling list of the unavailable
 * products, a line with their total count, and a divider shown only when the row is at adapter
 * position 0.
 */
package cart.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cart.ui2.InvalidProductAdapter
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.cart.model.InvalidProductListData
import com.mi.global.shopcomponents.widget.NoScrollListView
import com.xiaomi.elementcell.font.CamphorButton
import com.xiaomi.elementcell.font.CamphorTextView

class InvalidProductViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    private val productList:NoScrollListView = itemView.findViewById(ShopComponentIds.invalid_product_list)
    private val totalText:CamphorTextView = itemView.findViewById(ShopComponentIds.invalid_total_text)
    val actionButton:CamphorButton = itemView.findViewById(ShopComponentIds.invalid_action_button)
    private val divider:View = itemView.findViewById(ShopComponentIds.invalid_divider)

    fun bind(data: InvalidProductListData,position:Int){
        if (position == 0) {
            divider.visibility = View.VISIBLE
        } else {
            divider.visibility = View.GONE
        }

        productList.setCanScroll(false)
        val adapter = InvalidProductAdapter(itemView.context)
        adapter.clear()
        // invalidProductListData must not be null, because the total below dereferences it with
        // !!.
        adapter.updateData(data.invalidProductListData)
        productList.adapter = adapter

        val invalidProductListData = data.invalidProductListData
        var totalInvalidCount = 0
        // The total adds up each product's num where it is positive; null entries and zero or null
        // nums add nothing, e.g. nums 2, null and 3 give 5.
        for (item in invalidProductListData!!) {
            if ((item?.num ?: 0) > 0) {
                totalInvalidCount += item?.num!!
            }
        }

        // If no product has a positive num, the total falls back to the number of list entries,
        // e.g. three entries without num give 3.
        if (totalInvalidCount == 0) {
            totalInvalidCount = invalidProductListData.size
        }

        val totalInvalid: String =
            ShopApp.getInstance().getString(ShopResourceIds.cart_invalid_count_format)
        val totalStr =
            String.format(totalInvalid, totalInvalidCount.toString())
        totalText.text = totalStr

    }
}
