/*
 * Binds a recommended-product card in the cart: background color, discount badge, image, name,
 * optional energy label, struck-through original price, sale price and an add-to-cart button. Each
 * bind resets views that a recycled holder may have changed. The energy label is hidden first and
 * reappears only through bindEnergy. The button's click handler works only inside
 * ShoppingCartActivityV2, where it builds a tracking id, adds the item to the cart and records a
 * click event.
 */
package cart.ui

import app.ui.AccessibilityHelper
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.cart.ShoppingCartActivityV2
import com.mi.global.shopcomponents.cart.model.RecommendItemData
import com.mi.global.shopcomponents.util.UrlUtils
import com.xiaomi.adapter.layout.EnergyLabelLayout
import com.xiaomi.elementcell.font.CamphorTextView
import shop.binding.EnergyLabelBinding
import pricing.format.PriceFormatter
import app.resources.StringRes

class RecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val imageView: SimpleDraweeView = itemView.findViewById(ShopComponentIds.item_image)
    private val nameText: CamphorTextView = itemView.findViewById(ShopComponentIds.recommendTextView)
    private val originPriceText: CamphorTextView = itemView.findViewById(ShopComponentIds.item_message_original_price)
    private val salePriceText: CamphorTextView = itemView.findViewById(ShopComponentIds.item_message_sale_price)
    private val discountText: TextView = itemView.findViewById(ShopComponentIds.item_message_sale_discount)
    private val goButton: ImageButton = itemView.findViewById(ShopComponentIds.goButton)
    private val backgroundLayout: RelativeLayout = itemView.findViewById(ShopComponentIds.ll_item_background)
    private val energyLayout = itemView.findViewById<EnergyLabelLayout>(ShopComponentIds.item_market_energy)
    private val constraintLayout = itemView.findViewById<ConstraintLayout>(ShopComponentIds.item_constraint_layout)

    val binding: EnergyLabelBinding = EnergyLabelBinding.bind(itemView)

    fun bind(data: RecommendItemData) {
        // The card background must be a GradientDrawable, or this cast throws before any binding
        // happens.
        val bg = backgroundLayout.background as GradientDrawable
        // Color.parseColor rejects unrecognized color strings. Any exception from parsing is
        // swallowed, which leaves the drawable's color as it was.
        try {
            if (!TextUtils.isEmpty(data.bg_color)) {
                bg.setColor(Color.parseColor(data.bg_color))
            } else {
                bg.setColor(Color.WHITE)
            }
        } catch (e: Exception) {
        }
        // INVISIBLE rather than GONE keeps the badge's space in the layout. The badge is also
        // hidden whenever PriceFormatter.isSupported() is true.
        if (data.discount_old.isNullOrEmpty() || PriceFormatter.isSupported()) {
            discountText.visibility = View.INVISIBLE
        } else {
            discountText.visibility = View.VISIBLE
            discountText.text = data.discount_old
            val discountDesc = discountText.context.getString(ShopResourceIds.discount_description)
            // Hyphens are stripped for the spoken description, e.g. "-20%" becomes "20%".
            val discountCode = data.discount_old?.replace("-", "")
            discountText.contentDescription = "$discountDesc $discountCode"
        }
        if (!data.location.isNullOrEmpty()) {
            // The location passes through UrlUtils.ensureHttpScheme before parsing, and the Fresco
            // controller autoplays animated images.
            val uri = Uri.parse(UrlUtils.ensureHttpScheme(data.location))
            val controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build()
            imageView.controller = controller
        }
        nameText.text = data.name
        // The label is hidden before bindEnergy because that method returns early without touching
        // visibility when there is no energy data.
        energyLayout.visibility = View.GONE
        bindEnergy(data, energyLayout)
        // Trim leading and trailing characters up to and including the space character
        val salePriceTrimmed = data.sale_price_txt?.trim { it <= ' ' }
        val originPriceTrimmed = data.origin_price_txt?.trim { it <= ' ' }
        // TextUtils.equals treats two nulls as equal. For example, sale " 99 " and origin "99"
        // trim to the same text, so the original price stays hidden even when a discount exists.
        if (!TextUtils.equals(salePriceTrimmed, originPriceTrimmed) && !data.discount_old.isNullOrEmpty()) {
            originPriceText.visibility = View.VISIBLE
            // Assigning flags replaces every paint flag, including anti-aliasing, which is why
            // anti-aliasing is switched back on in the next line.
            originPriceText.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            originPriceText.paint.isAntiAlias = true
            originPriceText.text = PriceFormatter.localize(itemView.context, data.origin_price_txt)
            // The description reads the text after localization, so it speaks the same value that
            // is displayed.
            originPriceText.contentDescription = originPriceText.context.getString(StringRes.original_price_description) + ", " + originPriceText.text
        } else {
            originPriceText.visibility = View.INVISIBLE
        }
        salePriceText.text = data.sale_price_txt
        // A new listener replaces the previous one on each bind, so a click always uses the
        // current item's data.
        goButton.setOnClickListener(View.OnClickListener {
            val activity = itemView.context
            if (activity !is ShoppingCartActivityV2 || TextUtils.isEmpty(data.go_to_url)) {
                return@OnClickListener
            }
            val uri = Uri.parse(data.go_to_url)
            // getQueryParameter returns null when go_to_url has no product_id, and that null is
            // passed on to buildTrackingId.
            val productId = uri.getQueryParameter("product_id")
            // For example, view_id "rec" gives "rec_[button1-0]".
            val viewId = "${data.view_id}_[button1-0]"
            val sensorData = activity.mCartRequestHelper.buildTrackingId(data.page_id, viewId, productId)
            // The item id gets a fixed suffix, e.g. item_id 123 becomes "123-0-1", and the current
            // time in milliseconds goes along with the request.
            activity.mCartRequestHelper.addToCart("${data.item_id}-0-1", System.currentTimeMillis(), "", true, sensorData)
            activity.productEventTrack("click", data, "2320", true)
        })
        // The delegate is set again on every bind so the whole card is announced as a button.
        itemView.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
    }

    /**
     * Returns with the label still hidden when energy is null or empty. Otherwise it fills the
     * label and rewrites the constraint layout. The ConstraintSet is cloned from the live layout
     * so that applying it changes only the new left-edge link between the label and the name text.
     */
    private fun bindEnergy(data: RecommendItemData, energyLayout: EnergyLabelLayout) {
        val energyInfo = data.energy ?: return
        if (energyInfo.isEmpty()) return
        energyLayout.visibility = View.VISIBLE
        energyLayout.setEnergyLabelWithData(energyInfo)
        // Align the energy label's left edge with the name text
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.connect(energyLayout.id, ConstraintSet.LEFT, nameText.id, ConstraintSet.LEFT)
        constraintSet.applyTo(constraintLayout)
    }
}
