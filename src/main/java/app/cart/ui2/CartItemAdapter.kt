/*
 * Shows each cart item as a row with image, name, sale price, a struck-through market price when
 * it differs, a check icon and an optional energy label. Tapping a row opens the item's product
 * page in a web screen started for a result from the cart activity. Tapping the check icon flips
 * the tapped item's selected flag, clears every other item and redraws the list, or shows a toast
 * after setSelectable(false). Listeners are attached once per holder and read the holder's current
 * position when clicked. bindItem rewrites all view state from the item on each bind.
 */
package app.cart.ui2

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources.StringRes
import app.util3.LocaleUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.cart.CartAnalyticsUtils
import com.mi.global.shopcomponents.cart.ShoppingCartActivityV2
import com.mi.global.shopcomponents.cart.model.CartBargainData
import com.mi.global.shopcomponents.cart.model.CartItemData
import com.mi.global.shopcomponents.ui.PageTrace
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.util.DensityUtil
import com.xiaomi.adapter.layout.EnergyLabelLayout
import com.xiaomi.elementcell.font.CamphorTextView
import app.ui.AccessibilityHelper
import gif.ImageLoader
import pricing.format.PriceFormatter
import shop.binding.EnergyLabelItemBinding

/**
 * CartItemAdapter — RecyclerView adapter for cart items.
 * Only one item can be selected at a time through its check icon.
 *
 * ViewHolder: [ItemViewHolder]
 */
class CartItemAdapter(
    private val context: Context,
    private val items: ArrayList<CartItemData>,
    private val pageId: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the generated binding; bindItem reads some views through it (icon, icon2, textView2)
     * and others by id lookup on itemView.
     */
    class ItemViewHolder(val binding: EnergyLabelItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Gate for check-icon taps: while false, onCheckClick shows a toast and changes no selection.
     * Starts true.
     */
    private var selectable = true

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = EnergyLabelItemBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        val holder = ItemViewHolder(binding)

        // Listeners are set once per holder here, not in bindItem, so a recycled row keeps exactly
        // one listener; the item is looked up from the position at tap time.
        holder.itemView.setOnClickListener { onItemClick(holder, this@CartItemAdapter, it) }
        holder.itemView.findViewById<ImageView>(ShopComponentIds.cartItemCheck)
            .setOnClickListener { onCheckClick(holder, this@CartItemAdapter, it) }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ItemViewHolder, position)
    }

    /**
     * Takes effect on the next check-icon tap; rows are not rebound.
     */
    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }

    private fun onItemClick(holder: ItemViewHolder, adapter: CartItemAdapter, view: View) {
        // adapterPosition is NO_POSITION while a row is being removed or before layout settles;
        // the tap is ignored then, so items is never indexed with -1.
        if (holder.adapterPosition != RecyclerView.NO_POSITION) {
            adapter.openItem(adapter.items[holder.adapterPosition], holder.adapterPosition)
        }
    }

    private fun onCheckClick(holder: ItemViewHolder, adapter: CartItemAdapter, view: View) {
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return
        if (adapter.selectable) {
            // Every item is visited: the tapped one flips and all others become false. With A
            // selected, tapping B leaves A false and B true; tapping B again leaves none selected.
            for (i in 0 until adapter.items.size) {
                if (i == holder.adapterPosition) {
                    val item = adapter.items[i]
                    if (item != null) {
                        item.selected = !item.selected
                    }
                } else {
                    adapter.items[i]?.selected = false
                }
            }
            // A full refresh is used because any row's check icon may have changed, not only the
            // tapped one.
            adapter.notifyDataSetChanged()
        } else {
            Toast.makeText(
                adapter.context,
                ShopApp.getInstance().getString(ShopResourceIds.cartItemNotSelectable),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Acts only when the context is the cart activity, which starts the web screen for a result.
     * The URL is jumpUrl if non-empty, else built from commodityId. With neither, it returns
     * before any analytics, trace or navigation.
     */
    private fun openItem(item: CartItemData?, position: Int) {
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
            // The analytics event and the page trace entry are recorded only once a URL is known.
            // The trace entry carries the cart activity's simple name and the item id.
            CartAnalyticsUtils.trackSelectItem(item, position)
            PageTrace.push(
                ShoppingCartActivityV2::class.java.simpleName,
                "name=${ShoppingCartActivityV2::class.java.simpleName}&id=${item.itemId}"
            )
            // The web screen gets the "cart_webview" flag and is started with request code 23, the
            // code the cart activity sees in its result.
            jumpIntent.putExtra("cart_webview", true)
            (context as ShoppingCartActivityV2).startActivityForResult(jumpIntent, 23)
            // After navigation starts, "2" is posted on the "close_dialog" event channel for any
            // observer of that key.
            LiveEventBus.get<Any>("close_dialog").post("2")
        }
    }

    fun bindItem(holder: ItemViewHolder, position: Int) {
        val binding = holder.binding
        val divView = holder.itemView
        val params = divView.layoutParams as RecyclerView.LayoutParams

        // The last row gets no bottom margin and every other row gets 20dp, so space appears only
        // between rows. With 3 items, positions 0 and 1 get 20dp and position 2 gets 0.
        if (position == items.size - 1) {
            params.bottomMargin = DensityUtil.dpToPx(0.0f)
        } else {
            params.bottomMargin = DensityUtil.dpToPx(20.0f)
        }
        // Reassigning layoutParams makes the view apply the changed margin.
        divView.layoutParams = params

        val item = items[position]

        // Product image
        if (item.imgUrl != null) {
            // The image is loaded only when imgUrl is non-null.
            ImageLoader.load(item.imgUrl, binding.icon2)
        }

        // Product name
        holder.itemView.findViewById<CamphorTextView>(ShopComponentIds.cartItemName)?.text = item.name

        // Price text and strikethrough
        if (item.salePrice != item.marketPrice) {
            // Prices go through toFloat and toString before locale formatting, so a price of 1999
            // reaches formatPriceString as "1999.0".
            holder.itemView.findViewById<CamphorTextView>(ShopComponentIds.cartItemMarketPrice)?.let { strikePrice ->
                strikePrice.visibility = View.VISIBLE
                strikePrice.text = PriceFormatter.localize(
                    holder.itemView.context,
                    LocaleUtils.formatPriceString(item.marketPrice.toFloat().toString())
                )
                // The strike flag is OR-ed into the existing paint flags, so any other flags stay
                // set.
                strikePrice.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
            }
            // Screen readers hear the sale-price label ahead of this item's sale price.
            binding.textView2.contentDescription =
                context.getString(StringRes.salePriceLabel) + ", " +
                    LocaleUtils.formatPriceString(item.salePrice.toFloat().toString())
        } else {
            // When both prices are equal, the market price view is hidden and the sale-price
            // description is cleared, so no label is left over from a previous item.
            holder.itemView.findViewById<CamphorTextView>(ShopComponentIds.cartItemMarketPrice)?.visibility =
                View.GONE
            binding.textView2.contentDescription = null
        }

        // The sale price text is set on every bind, in the same float-to-string form.
        holder.itemView.findViewById<CamphorTextView>(ShopComponentIds.cartItemSalePrice)?.text =
            LocaleUtils.formatPriceString(item.salePrice.toFloat().toString())

        val bargain: CartBargainData? = item.extBargain
        // This writes into the item data itself, before the check icon is drawn. Because it runs
        // on every bind, the item shows as selected whenever bargain.checked is true, whatever
        // earlier taps did.
        if (bargain != null && bargain.checked) {
            item.selected = true
        }

        // Check icon
        if (item.selected) {
            // The check icon's drawable follows the item's selected flag.
            holder.itemView.findViewById<ImageView>(ShopComponentIds.cartItemCheck)?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    DrawableIds.checkboxChecked
                )
            )
        } else {
            holder.itemView.findViewById<ImageView>(ShopComponentIds.cartItemCheck)?.setImageDrawable(
                ContextCompat.getDrawable(context, DrawableIds.checkboxUnchecked)
            )
        }

        // Energy label
        if (!item.energy.isNullOrEmpty()) {
            // The energy label is shown and filled from getCartEnergyData only when the energy
            // string is non-empty; otherwise it is hidden.
            holder.itemView.findViewById<EnergyLabelLayout>(ShopComponentIds.cartItemEnergyLabel)?.let { energyLayout ->
                energyLayout.visibility = View.VISIBLE
                energyLayout.setEnergyLabelWithData(item.getCartEnergyData())
            }
        } else {
            holder.itemView.findViewById<EnergyLabelLayout>(ShopComponentIds.cartItemEnergyLabel)?.visibility =
                View.GONE
        }

        // Accessibility for check icon
        ViewCompat.setAccessibilityDelegate(binding.icon, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.setCheckable(true)
                info.setChecked(item.selected)
                info.setClassName(CheckBox::class.java.getName())
            }
        })
        // The icon is described to screen readers by the product name.
        binding.icon.contentDescription = item.name

        // The whole row is announced as a button through the shared helper delegate, replaced on
        // each bind.
        holder.itemView.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
    }
}
