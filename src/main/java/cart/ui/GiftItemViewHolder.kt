package cart.ui

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.ColorIds
import com.mi.global.shopcomponents.DimenIds
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.cart.model.CartItemData
import com.mi.global.shopcomponents.cart.model.GiftInfoData
import com.mi.global.shopcomponents.util.DensityUtil
import com.mi.global.shopcomponents.widget.EasyTextView
import com.xiaomi.adapter.layout.EnergyLabelLayout
import com.xiaomi.elementcell.font.CamphorTextView
import gif.ImageLoader
import app.util3.LocaleUtils

class GiftItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    val image:SimpleDraweeView = itemView.findViewById(ShopComponentIds.gift_image)
    private val typeName:CamphorTextView = itemView.findViewById(ShopComponentIds.gift_type_name)
    val name:CamphorTextView = itemView.findViewById(ShopComponentIds.gift_name)
    private val prizePrice: EasyTextView = itemView.findViewById(ShopComponentIds.gift_price)
    private val quantity:CamphorTextView = itemView.findViewById(ShopComponentIds.gift_quantity)
    private val dealer:CamphorTextView = itemView.findViewById(ShopComponentIds.gift_dealer)
    val multiItemTag:CamphorTextView = itemView.findViewById(ShopComponentIds.gift_multi_item_tag)
    private val invalidTag:CamphorTextView = itemView.findViewById(ShopComponentIds.gift_invalid_tag)
    private val brief:CamphorTextView = itemView.findViewById(ShopComponentIds.gift_brief)
    private val amount:CamphorTextView = itemView.findViewById(ShopComponentIds.gift_delivery_amount)
    private val weee:CamphorTextView = itemView.findViewById(ShopComponentIds.gift_weee)
    private val copyright:CamphorTextView = itemView.findViewById(ShopComponentIds.gift_copyright)
    val offerText:CamphorTextView = itemView.findViewById(ShopComponentIds.gift_offer_text)
    val giftCheck:ImageView = itemView.findViewById(ShopComponentIds.gift_check)
    private val energyLayout: EnergyLabelLayout = itemView.findViewById(ShopComponentIds.energy_label_layout)

    fun bind(data: GiftInfoData) {
        // cartItems must hold at least one entry; a null first entry returns at once and leaves
        // every view as the previous bind left it.
        val item: CartItemData = data.cartItems[0] ?: return
        if (item.offer?.items.isNullOrEmpty()) {
            offerText.visibility = View.GONE
        } else {
            offerText.visibility = View.VISIBLE
            val offerWholeStr: String = itemView.context.resources.getString(ShopResourceIds.cart_offer_count_format)
            // The offer count is the number of offer items, passed to the format as a string.
            offerText.text = String.format(offerWholeStr, item.offer!!.items.size.toString())
        }


        if (TextUtils.isEmpty(item.brief)) {
            brief.visibility = View.GONE
        } else {
            brief.visibility = View.VISIBLE
            brief.text = item.brief
        }

        if (TextUtils.isEmpty(item.weee)) {
            weee.visibility = View.GONE
        } else {
            weee.visibility = View.VISIBLE
            weee.text = item.weee
        }

        if (TextUtils.isEmpty(item.copyright)) {
            copyright.visibility = View.GONE
        } else {
            copyright.visibility = View.VISIBLE
            copyright.text = item.copyright
        }

        // A missing delivery or missing amount counts as zero, so this line shows only for a
        // positive amount.
        if ((item.delivery?.amount ?: 0f) > 0f) {
            amount.visibility = View.VISIBLE
            val formatPrice = LocaleUtils.formatPriceString(item.delivery?.amount.toString())
            val shipping: String = ShopApp.getInstance().getString(ShopResourceIds.cart_delivery_amount_format)
            val shippingStr = String.format(shipping, formatPrice)
            // The span covers the first occurrence of the formatted price in the sentence, so the
            // format string has to contain that price text for the span range to be valid.
            val startIndex = shippingStr.indexOf(formatPrice)
            val span = ForegroundColorSpan(ContextCompat.getColor(itemView.context, ColorIds.delivery_price_highlight))
            val builder = SpannableStringBuilder(shippingStr)
            builder.setSpan(span, startIndex, startIndex + formatPrice.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            amount.text = builder
        } else {
            amount.visibility = View.GONE
        }

        if (TextUtils.isEmpty(item.dealer)) {
            dealer.visibility = View.GONE
        } else {
            val by: String = ShopApp.getInstance().getString(ShopResourceIds.cart_dealer_format)
            val dealerStr = String.format(by, item.dealer)
            dealer.visibility = View.VISIBLE
            dealer.text = dealerStr
        }

        // The multi-item tag appears only when the gift has two or more items; a null, empty or
        // single-item list hides it.
        if (data.items.isNullOrEmpty() || data.items.size <= 1) {
            multiItemTag.visibility = View.GONE
        } else {
            multiItemTag.visibility = View.VISIBLE
        }
        ImageLoader.loadImage(item.imgUrl, image)

        name.text = item.name

        // When the gift is set to show its stock, the stock figure replaces the quantity;
        // otherwise the quantity reads "x" followed by the item count, e.g. "x2".
        if (item.extGift != null && item.extGift.showGiftStock == true) {
            val noStr: String = ShopApp.getInstance().getString(ShopResourceIds.cart_gift_stock_format)
            val formatStr = String.format(noStr, item.extGift?.giftStk)
            quantity.text = formatStr
        } else {
            quantity.text = "x" + item.num
        }


        if (TextUtils.isEmpty(item.typeName)) {
            typeName.visibility = View.GONE
        } else {
            typeName.visibility = View.VISIBLE
            typeName.text = item.typeName
        }
        // The energy layout is hidden when energy is null.
        if (item.energy != null) {
            energyLayout.visibility = View.VISIBLE
            energyLayout.setData(item.cartEnergyData)
            energyLayout.setIntervalSpace(energyLayout.resources.getDimension(DimenIds.energy_label_interval_space).toInt())
            energyLayout.setTextTopMargin(
                energyLayout.resources.getDimension(DimenIds.energy_label_text_top_margin)
                    .toInt())
            energyLayout.refresh()
        } else {
            energyLayout.visibility = View.GONE
        }
        // This block runs after the type-name block above and settles the final visibility: an
        // invalid gift is dimmed to half opacity with quantity and type name hidden, while a valid
        // one gets full opacity back and recomputes type-name visibility by the same empty-text
        // rule.
        if (item.isInvalid) {
            image.alpha = 0.5f
            invalidTag.visibility = View.VISIBLE
            quantity.visibility = View.GONE
            typeName.visibility = View.GONE
        } else {
            image.alpha = 1f
            invalidTag.visibility = View.GONE
            quantity.visibility = View.VISIBLE
            typeName.visibility = if (TextUtils.isEmpty(item.typeName)) View.GONE else View.VISIBLE
        }
        // Sale and market prices are passed as strings, together with 10dp converted to pixels.
        prizePrice.setPrizeV2(
            item.salePrice.toString(),
            item.marketPrice.toString(),
            DensityUtil.dpToPx(10f),
            false
        )


        if (item.extGift != null && item.extGift.checked) {
            giftCheck.setImageResource(DrawableIds.gift_checked)
        } else {
            giftCheck.setImageResource(
                DrawableIds.gift_unchecked)
        }

        // The check icon becomes INVISIBLE rather than GONE when selection is not offered, so it
        // keeps its space in the layout.
        if (item.extGift != null && item.extGift?.showGiftSelect == true) {
            giftCheck.visibility = View.VISIBLE
        } else {
            giftCheck.visibility = View.INVISIBLE
        }
        image.contentDescription = item.name

        // A new delegate is installed on each bind; it reads extGift's checked flag when the node
        // info is built, so accessibility services announce the icon as a checkable CheckBox with
        // the bound item's current state.
        ViewCompat.setAccessibilityDelegate(giftCheck, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.setChecked(item.extGift?.checked == true)
                info.setCheckable(true)
                info.setClassName(CheckBox::class.java.name)
            }
        })
    }

}
