package cart.ui

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.mi.global.shopcomponents.ColorIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.cart.model.CartItemData
import com.xiaomi.elementcell.font.CamphorTextView
import gif.ImageLoader
import app.util3.LocaleUtils

class CartItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val nameView: CamphorTextView = itemView.findViewById(ShopComponentIds.itemNameView)
    val imageView: SimpleDraweeView = itemView.findViewById(ShopComponentIds.itemImageView)
    private val dealerText: CamphorTextView = itemView.findViewById(ShopComponentIds.itemSellerView)
    private val priceText: CamphorTextView = itemView.findViewById(ShopComponentIds.itemPriceView)
    private val quantityText: CamphorTextView = itemView.findViewById(ShopComponentIds.itemQuantityView)
    private val statusText: CamphorTextView = itemView.findViewById(ShopComponentIds.itemStatusView)
    val iconView: ImageView = itemView.findViewById(ShopComponentIds.icon)
    private val briefText: CamphorTextView = itemView.findViewById(ShopComponentIds.briefView)
    private val deliveryText: CamphorTextView = itemView.findViewById(ShopComponentIds.idDeliveryView)
    private val weeeText: CamphorTextView = itemView.findViewById(ShopComponentIds.weeeView)
    private val copyrightText: CamphorTextView = itemView.findViewById(ShopComponentIds.copyrightView)

    fun bind(data: CartItemData) {
        nameView.text = data.name
        if (data.brief == null || TextUtils.isEmpty(data.brief)) {
            briefText.visibility = View.GONE
        } else {
            briefText.visibility = View.VISIBLE
            briefText.text = data.brief
        }
        if (data.weee == null || TextUtils.isEmpty(data.weee)) {
            weeeText.visibility = View.GONE
        } else {
            weeeText.visibility = View.VISIBLE
            weeeText.text = data.weee
        }
        if (data.copyright == null || TextUtils.isEmpty(data.copyright)) {
            copyrightText.visibility = View.GONE
        } else {
            copyrightText.visibility = View.VISIBLE
            copyrightText.text = data.copyright
        }
        // A missing delivery object or amount counts as 0, so only a strictly positive fee shows
        // the row; an amount of 0.0 or below hides it.
        val amount = data.delivery?.amount ?: 0.0f
        if (amount > 0.0f) {
            deliveryText.visibility = View.VISIBLE
            // The Float goes through toString before formatting, e.g. 5.0f becomes "5.0" and then
            // passes through LocaleUtils.formatPriceString.
            val price = LocaleUtils.formatPriceString(data.delivery?.amount.toString())
            // The localized cart_delivery_fee string receives the formatted price through
            // String.format.
            val deliveryString = String.format(deliveryText.context.getString(ShopResourceIds.cart_delivery_fee), price)
            // Highlight the price inside the formatted delivery text
            val start = deliveryString.indexOf(price)
            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(itemView.context, ColorIds.delivery_price_highlight))
            val spannableString = SpannableStringBuilder(deliveryString)
            // Only the first occurrence of the price is colored, from start to start plus its
            // length. For example, price "5.00" found at index 4 gives a span from 4 to 8.
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
            spannableString.setSpan(colorSpan, start, start + price.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            deliveryText.text = spannableString
        } else {
            deliveryText.visibility = View.GONE
        }
        // TextUtils.isEmpty is true for null as well as "", so a missing dealer hides the row.
        if (TextUtils.isEmpty(data.dealer)) {
            dealerText.visibility = View.GONE
        } else {
            val dealer = String.format(dealerText.context.getString(ShopResourceIds.cart_dealer_format), data.dealer)
            dealerText.visibility = View.VISIBLE
            dealerText.text = dealer
        }
        ImageLoader.loadImage(data.imgUrl, imageView)
        // The quantity shows as "x" followed by the count, e.g. num 3 gives "x3".
        val quantity = "x${data.num}"
        quantityText.text = quantity
        priceText.text = LocaleUtils.formatPriceString(data.salePrice.toString())
        // The status checks run in priority order: timeout, then cos, then not on sale. Only the
        // first match is shown, so an item that is both timed out and off sale shows the timeout
        // text. When none match, the status view is hidden.
        if (data.isTimeout) {
            statusText.visibility = View.VISIBLE
            statusText.text = statusText.context.getString(ShopResourceIds.cart_item_timeout)
        } else if (data.isCos) {
            statusText.visibility = View.VISIBLE
            statusText.text = statusText.context.getString(ShopResourceIds.cart_item_cos)
        } else if (!data.isOnSale) {
            statusText.visibility = View.VISIBLE
            statusText.text = statusText.context.getString(ShopResourceIds.cart_item_not_on_sale)
        } else {
            statusText.visibility = View.GONE
        }
        // The image's accessibility description reuses the item name.
        imageView.contentDescription = data.name
    }
}
