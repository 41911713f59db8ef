/*
 * Shows each cart item as a compact row with image, name and a count written as "x" followed by
 * the quantity. Tapping the image or the name opens the item's product page in a web screen
 * started for a result from the cart activity. The URL is chosen the same way as in the cart item
 * list. Click listeners are attached once per holder, and the row position is resolved at tap
 * time.
 */
package app.cart.ui2

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.cart.ShoppingCartActivityV2
import com.mi.global.shopcomponents.cart.model.CartItemData
import com.mi.global.shopcomponents.ui.PageTrace
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.xiaomi.elementcell.font.CamphorTextView
import app.ui.AccessibilityHelper
import gif.ImageLoader

/**
 * CartSummaryAdapter — RecyclerView adapter for cart summary.
 *
 * ViewHolder: [SummaryViewHolder]
 */
class CartSummaryAdapter(
    private val context: Context,
    private val items: ArrayList<CartItemData>,
    private val pageId: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Views are looked up once when the holder is created, so bindItem does no id searches.
     */
    class SummaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: SimpleDraweeView = itemView.findViewById(ShopComponentIds.cartSummaryImage)
        val name: CamphorTextView = itemView.findViewById(ShopComponentIds.cartSummaryName)
        val count: CamphorTextView = itemView.findViewById(ShopComponentIds.cartSummaryCount)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryViewHolder {
        val view = LayoutInflater.from(context).inflate(
            LayoutIds.cartSummaryItem, parent, false
        )
        val holder = SummaryViewHolder(view)

        holder.image.setOnClickListener { onItemClick(holder, this, it) }
        holder.name.setOnClickListener { onCountClick(holder, this, it) }
        // The name view is announced to screen readers as a button; this is set once per holder.
        holder.name.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as SummaryViewHolder, position)
    }

    private fun onItemClick(holder: SummaryViewHolder, adapter: CartSummaryAdapter, view: View) {
        // A tap during removal or before layout, when the position is NO_POSITION, is ignored so
        // items is never indexed with -1.
        if (holder.adapterPosition != RecyclerView.NO_POSITION) {
            adapter.openItem(adapter.items[holder.adapterPosition], 0)
        }
    }

    private fun onCountClick(holder: SummaryViewHolder, adapter: CartSummaryAdapter, view: View) {
        if (holder.adapterPosition != RecyclerView.NO_POSITION) {
            adapter.openItem(adapter.items[holder.adapterPosition], 1)
        }
    }

    /**
     * Does nothing unless the context is the cart activity. The URL is jumpUrl if non-empty, else
     * built from commodityId; with neither, it returns with no trace or navigation. Unlike the
     * cart item list, no analytics event is sent here.
     */
    private fun openItem(item: CartItemData?, type: Int) {
        if (item == null) return
        if (context is ShoppingCartActivityV2) {
            val jumpIntent = Intent(context, WebActivity::class.java)
            if (!TextUtils.isEmpty(item.jumpUrl)) {
                jumpIntent.putExtra("url", item.jumpUrl)
            } else if (!TextUtils.isEmpty(item.commodityId)) {
                jumpIntent.putExtra("url", ConnectionHelper.getCommodityUrl(item.commodityId))
            } else {
                return
            }
            // The trace entry uses the cart activity's simple name and the item id. The web screen
            // is then started with the "cart_webview" flag and request code 23.
            PageTrace.push(
                ShoppingCartActivityV2::class.java.simpleName,
                "name=${ShoppingCartActivityV2::class.java.simpleName}&id=${item.itemId}"
            )
            jumpIntent.putExtra("cart_webview", true)
            (context as ShoppingCartActivityV2).startActivityForResult(jumpIntent, 23)
        }
    }

    fun bindItem(holder: SummaryViewHolder, position: Int) {
        // Binding is skipped on an empty list; otherwise position must be in range. A num of 3
        // displays as "x3".
        if (items.isNotEmpty()) {
            // Product image
            items[position].imgUrl?.let { ImageLoader.load(it, holder.image) }
            // Product name
            holder.name.text = items[position].name
            // Count
            holder.count.text = "x${items[position].num}"
        }
    }
}
