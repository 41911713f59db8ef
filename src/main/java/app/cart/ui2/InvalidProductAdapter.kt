/*
 * Shows cart entries that can no longer be bought and lets the user delete one or open its page in
 * a web screen. newView inflates a row and keeps an InvalidProductViewHolder in the view's tag.
 * bindView casts the item to CartItemData, and bindHolder reads that holder back, fills it and
 * attaches three click listeners. The delete and page-opening actions work only when the adapter's
 * context is a ShoppingCartActivityV2; otherwise the taps do nothing.
 */
package app.cart.ui2

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.adapter.util.BaseListAdapter
import com.mi.global.shopcomponents.cart.ShoppingCartActivityV2
import com.mi.global.shopcomponents.cart.holder.InvalidProductViewHolder
import com.mi.global.shopcomponents.cart.model.CartItemData
import com.mi.global.shopcomponents.ui.PageTrace
import com.mi.global.shopcomponents.util.ConnectionHelper

class InvalidProductAdapter(context: Context) : BaseListAdapter<Any?>(context) {
    override fun bindView(view: View?, index: Int, item: Any?) {
        bindHolder(view, index, item as CartItemData?)
    }

    fun bindHolder(convertView: View?, position: Int, cartItemData: CartItemData?) {
        // The tag must already hold the holder set by createView, so the row's views are not
        // looked up again on each bind.
        val viewHolder: InvalidProductViewHolder = convertView?.tag as InvalidProductViewHolder
        // A null item skips bind, so the row keeps what it last showed; listeners are still set
        // below, and each handler ignores the null.
        cartItemData?.let {
            viewHolder.bind(it)
        }
        // Listeners are replaced on every bind so that a reused row acts on the item it now shows,
        // not the one it was first made for.
        viewHolder.apply {
            iconView.setOnClickListener { onDeleteClick(mContext, cartItemData, it) }
            // A tap on the image passes 0 to openWebPage and a tap on the name passes 1; both take
            // the same path to the web screen.
            imageView.setOnClickListener { onPrimaryClick(this@InvalidProductAdapter, cartItemData, it) }
            nameView.setOnClickListener { onSecondaryClick(this@InvalidProductAdapter, cartItemData, it) }
        }
    }

    fun createView(
        context: Context?,
        position: Int,
        cartItemData: CartItemData?,
        parent: ViewGroup?
    ): View {
        val itemView = LayoutInflater.from(context).inflate(LayoutIds.invalidProductItem, parent, false)
        // bindHolder, which getView runs after this, sets the listeners with the bound item.
        val viewHolder = InvalidProductViewHolder(itemView)
        itemView.tag = viewHolder
        return itemView
    }

    override fun newView(context: Context?, position: Int, item: Any?, parent: ViewGroup?): View {
        return createView(context, position, item as CartItemData?, parent)
    }

    private fun onDeleteClick(context: Context?, cartItemData: CartItemData?, view: View) {
        // Deleting needs the cart activity, a non-null item and a non-empty itemId; without any of
        // these the tap is ignored, otherwise itemId and goodsId go to delItemDialog tagged
        // "invalid_goods".
        if (context is ShoppingCartActivityV2 && cartItemData != null && !TextUtils.isEmpty(cartItemData.itemId)) {
            context.delItemDialog(cartItemData.itemId, cartItemData.goodsId, "invalid_goods")
        }
    }

    private fun onPrimaryClick(adapter: InvalidProductAdapter, cartItemData: CartItemData?, view: View) {
        adapter.openWebPage(cartItemData, 0)
    }

    private fun onSecondaryClick(adapter: InvalidProductAdapter, cartItemData: CartItemData?, view: View) {
        adapter.openWebPage(cartItemData, 1)
    }

    /**
     * Picks the URL first: jumpUrl if it is non-empty, else one built from commodityId. For
     * example, jumpUrl "" and commodityId "123" gives getCommodityUrl("123"). If both are empty it
     * returns before any trace or launch.
     */
    private fun openWebPage(cartItemData: CartItemData?, fromSource: Int) {
        if (cartItemData == null) {
            return
        }
        if (mContext is ShoppingCartActivityV2) {
            val intent = Intent(mContext, WebActivity::class.java)
            if (!TextUtils.isEmpty(cartItemData.jumpUrl)) {
                intent.putExtra("url", cartItemData.jumpUrl)
            } else {
                if (TextUtils.isEmpty(cartItemData.commodityId)) return
                intent.putExtra("url", ConnectionHelper.getCommodityUrl(cartItemData.commodityId))
            }
            // Records a trace entry such as "name=ShoppingCartActivityV2&id=<itemId>", and only
            // after the intent already carries a URL.
            PageTrace.push(
                ShoppingCartActivityV2::class.java.simpleName,
                "name=" + ShoppingCartActivityV2::class.java.simpleName + "&id=" + cartItemData.itemId
            )
            // Marks the web screen as opened from the cart and starts it for a result with request
            // code 23, so the cart activity can tell this reply apart in its result callback.
            intent.putExtra("cart_webview", true)
            (this.mContext as ShoppingCartActivityV2).startActivityForResult(intent, 23)
        }
    }
}
