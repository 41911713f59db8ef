/*
 * Shows cart gift entries, each filled by GiftItemViewHolder.bind, and routes five kinds of taps
 * to the cart activity. The image and name open the first cart item's product page, and the
 * multi-item tag opens a dialog for swapping the gift item. The offer text opens the offer list,
 * and the check control toggles selection through the activity's cart request helper. Every action
 * resolves the holder's position at tap time, ignores NO_POSITION, and does nothing unless the
 * context is the cart activity. Cart changes are sent as requests; this adapter never changes its
 * own list or calls notify.
 */
package app.cart.ui2

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.GiftDialog
import app.dialog2.OfferDialog
import cart.ui.GiftItemViewHolder
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.cart.ShoppingCartActivityV2
import com.mi.global.shopcomponents.cart.model.CartItemData
import com.mi.global.shopcomponents.cart.model.GiftInfoData
import com.mi.global.shopcomponents.ui.PageTrace
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.util.DensityUtil

/**
 * GiftAdapter2 — RecyclerView adapter for gift items.
 * Each gift acts on the first of its cart items.
 *
 * ViewHolder: [GiftItemViewHolder]
 */
class GiftAdapter2(
    private val context: Context,
    private val gifts: ArrayList<GiftInfoData>,
    private val showMargin: Boolean,
    private val pageId: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = gifts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftItemViewHolder {
        val view = LayoutInflater.from(context).inflate(
            LayoutIds.cartGiftItem, parent, false
        )
        val holder = GiftItemViewHolder(view)

        // All five listeners are attached once per holder; each one forwards the adapter and
        // holder to an action method.
        holder.image.setOnClickListener { onFirstActionClick(this, holder, it) }
        holder.name.setOnClickListener { onSecondActionClick(this, holder, it) }
        holder.multiItemTag.setOnClickListener { onOfferClick(this, holder, it) }
        holder.offerText.setOnClickListener { onOfferListClick(this, holder, it) }
        holder.giftCheck.setOnClickListener { onToggleClick(this, holder, it) }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindGift(holder as GiftItemViewHolder, position)
    }

    private fun onFirstActionClick(
        adapter: GiftAdapter2,
        holder: GiftItemViewHolder,
        view: View
    ) {
        adapter.openGift(holder, 0)
    }

    private fun onSecondActionClick(
        adapter: GiftAdapter2,
        holder: GiftItemViewHolder,
        view: View
    ) {
        adapter.openGift(holder, 1)
    }

    private fun onOfferClick(
        adapter: GiftAdapter2,
        holder: GiftItemViewHolder,
        view: View
    ) {
        adapter.showChangeDialog(holder)
    }

    private fun onOfferListClick(
        adapter: GiftAdapter2,
        holder: GiftItemViewHolder,
        view: View
    ) {
        adapter.showOfferList(holder)
    }

    private fun onToggleClick(
        adapter: GiftAdapter2,
        holder: GiftItemViewHolder,
        view: View
    ) {
        adapter.toggleSelectStatus(holder)
    }

    private fun openGift(holder: GiftItemViewHolder, type: Int) {
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return
        val gift = gifts[holder.adapterPosition]

        if (gift != null && context is ShoppingCartActivityV2) {
            // Requires cartItems to be non-null and non-empty. A null first element ends the
            // action without navigation.
            val item = gift.cartItems!![0] ?: return
            val jumpIntent = Intent(context, WebActivity::class.java)
            // The URL comes from jumpUrl, else from commodityId; with neither, there is no trace
            // and no navigation.
            if (!TextUtils.isEmpty(item.jumpUrl)) {
                jumpIntent.putExtra("url", item.jumpUrl)
            } else if (!TextUtils.isEmpty(item.commodityId)) {
                jumpIntent.putExtra("url", ConnectionHelper.getCommodityUrl(item.commodityId))
            } else {
                return
            }
            // The trace entry is keyed by the context's simple name and carries the item id. The
            // web screen is started with request code 23.
            PageTrace.push(
                context.javaClass.simpleName,
                "name=${GiftAdapter::class.java.simpleName}&id=${item.itemId}"
            )
            jumpIntent.putExtra("cart_webview", true)
            (context as ShoppingCartActivityV2).startActivityForResult(jumpIntent, 23)
        }
    }

    private fun showChangeDialog(holder: GiftItemViewHolder) {
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return
        val gift = gifts[holder.adapterPosition]

        if (gift != null && context is ShoppingCartActivityV2) {
            // One timestamp is taken and used both in the request id and in the addToCart call, so
            // they share the same time.
            val startTime = System.currentTimeMillis()
            var reqId = ""
            // Also checks that cartItems is non-null and non-empty.
            if (gift.cartItems?.getOrNull(0) != null) {
                val itemId = gift.cartItems[0]!!.goodsId
                // The id has the form goodsId_pageId_time; goodsId g1, pageId p1 and time 1000
                // give "g1_p1_1000".
                reqId = "${itemId}_${pageId}_${startTime}"
            }

            // The dialog opens only when the gift has at least one cart item. An empty goodsId is
            // passed when that first item is null.
            if (gift.cartItems != null && !gift.cartItems.isEmpty()) {
                val goodsId = gift.cartItems[0]?.goodsId ?: ""
                val dialog = GiftDialog(context, gift, goodsId)
                dialog.setListener(object : GiftDialog.Listener {
                    override fun onItemSelected(item: CartItemData, dialog: GiftDialog) {
                        if (item == null) {
                            dialog.dismiss()
                            return
                        }
                        val currentItemGoodsId = item.goodsId
                        val goodsId = gift.cartItems[0]?.goodsId
                        // Picking the gift item already in the cart just closes the dialog.
                        // Picking a different one sends an add-to-cart request, then closes.
                        if (TextUtils.equals(currentItemGoodsId, goodsId ?: "")) {
                            dialog.dismiss()
                        } else {
                            // Built from the chosen item's product id and the gift's actId;
                            // productId 10 and actId 7 give "10-0-1-7-2".
                            val productId = "${item.productId}-0-1-${gift.actId}-2"
                            if (!TextUtils.isEmpty(productId)) {
                                (context as ShoppingCartActivityV2).mCartRequestHelper
                                    .addToCart(productId, startTime)
                                // The page trace stack is reset after the add request is sent.
                                PageTrace.reset()
                            }
                            dialog.dismiss()
                        }
                    }
                })
                dialog.show()
            }
        }
    }

    private fun toggleSelectStatus(holder: GiftItemViewHolder) {
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return
        val gift = gifts[holder.adapterPosition]

        if (gift != null && context is ShoppingCartActivityV2) {
            val item = gift.cartItems!![0] ?: return
            // Requests the opposite state: a selStatus of 0 sends 1, and any other value, such as
            // 1 or 2, sends 0. The request targets the first cart item's id.
            val targetStatus = if (item.selStatus == 0) 1 else 0
            (context as ShoppingCartActivityV2).mCartRequestHelper
                .setItemsSelected(false, targetStatus, item.itemId)
        }
    }

    private fun showOfferList(holder: GiftItemViewHolder) {
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return
        val gift = gifts[holder.adapterPosition]

        if (gift != null && context is ShoppingCartActivityV2) {
            val item = gift.cartItems!![0] ?: return
            val offerItems =
                item.offer?.items?.size ?: 0

            // The offer dialog opens only when the first cart item has an offer with at least one
            // entry.
            if (offerItems > 0) {
                val items = item.offer?.items!!
                OfferDialog(context, items).show()
            }
        }
    }

    fun bindGift(holder: GiftItemViewHolder, position: Int) {
        val divView = holder.itemView
        val params = divView.layoutParams as RecyclerView.LayoutParams
        // Horizontal margins are cleared on each bind, so rows fill the list's width.
        params.leftMargin = 0
        params.rightMargin = 0

        divView.layoutParams = params

        val gift = gifts[position]

        if (gift != null) {
            // Multi-item tag margin
            val tagParams = holder.multiItemTag.layoutParams as LinearLayout.LayoutParams
            // The tag's bottom margin is 15dp when showMargin is set and 0 otherwise. It is the
            // same for every row because showMargin is fixed at construction.
            if (showMargin) {
                tagParams.bottomMargin = DensityUtil.dpToPx(15.0f)
            } else {
                tagParams.bottomMargin = 0
            }
            holder.multiItemTag.layoutParams = tagParams

            // The holder's own bind fills the remaining views from the gift.
            holder.bind(gift)
        }
    }
}
