/*
 * Fills the order summary card from the item's orderSummary, or hides the whole card when it is
 * null. The total and subtotal are always shown. The deposit and discount rows appear only when
 * their strings parse to a value above zero. The delivery price falls back to a free-delivery
 * label, and the info image requests the shipping-fee tip through the tracker. All view updates go
 * through the holder's own binding, and the binding parameter is used only for logging.
 */
package app.cart.holder

import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import app.cart.dialog.CartEntry.OrderSummaryEntry
import app.util3.LocaleUtils
import com.mi.global.shopcomponents.ShopResourceIds
import app.ui.AccessibilityHelper
import shop.binding.ExposureCardBinding

class OrderSummaryViewHolder(itemView: View, private val lifecycleOwner: LifecycleOwner) :
    BaseCartViewHolder(itemView, ExposureCardBinding.bind(itemView)) {

    /**
     * The ImageView argument is used only to obtain a Context for the tip string.
     */
    private fun onDeliveryInfoClick(
        itemData: OrderSummaryEntry,
        itemView: ImageView,
        view: View
    ) {
        itemData.tracker?.requestCouponData(
            itemView.context.getString(
                ShopResourceIds.shipping_fee_tip,
                LocaleUtils.formatPriceString(itemData.deliveryInfo?.siteDeliveryPrice)
            )
        )
        itemData.tracker?.trackFreeShippingClick()
    }

    fun renderOrderSummary(binding: ExposureCardBinding?, itemData: OrderSummaryEntry) {

        super.logRendered(binding, itemData)

        itemData.orderSummary?.let {
            (this.binding as ExposureCardBinding?)?.run {
                // Visibility is restored explicitly because the null branch may have hidden this
                // recycled card.
                root.isVisible = true
                shopText.text = LocaleUtils.formatPriceString(it.totalAmount)
                reviewText.text = LocaleUtils.formatPriceString(it.subTotal)
                // 独立显示定金
                if ((it.depositPresale.toDoubleOrNull() ?: 0.0) > 0.0) {
                    // Reached only when depositPresale parses above zero, for example "12.5".
                    // Values like "abc" or "0" become 0.0 or less, so the row is hidden.
                    headerLayout.isVisible = true
                    titleText.text = titleText.context.getString(
                        ShopResourceIds.price_format, LocaleUtils.formatPriceString(it.depositPresale)
                    )
                } else {
                    headerLayout.isVisible = false
                }
                // 独立显示折扣价
                if ((it.discount.toDoubleOrNull() ?: 0.0) > 0.0) {
                    priceLayout.isVisible = true
                    subtitleText.text = subtitleText.context.getString(
                        ShopResourceIds.price_format, LocaleUtils.formatPriceString(it.discount)
                    )
                    // Prefixes the discount label so that screen readers announce what the amount
                    // is.
                    subtitleText.contentDescription =
                        subtitleText.context.getString(ShopResourceIds.text_discount) + " " + LocaleUtils.formatPriceString(
                            it.discount
                        );
                } else {
                    priceLayout.isVisible = false
                }
                AccessibilityHelper
                    .run {
                        image.accessibilityDelegate = createButtonDelegate()
                    }

                // Refers to the same image as above. The qualified receiver names the binding
                // explicitly inside the nested scopes.
                this@run.image.setOnClickListener { onDeliveryInfoClick(itemData, this@run.image, it) }

                // For example, a totalDeliveryPrice of "5" shows the formatted price, while null,
                // "0" or unparseable text shows the free-delivery string.
                discountText.text =
                    if ((itemData.deliveryInfo?.totalDeliveryPrice?.toDoubleOrNull() ?: 0.0) > 0.0) {
                        LocaleUtils.formatPriceString(itemData.deliveryInfo?.totalDeliveryPrice)
                    } else {
                        discountText.context.getString(ShopResourceIds.free_delivery)
                    }

                // The priceText is shown only when hasSpecialShipment is exactly true, so null
                // counts as false.
                if (itemData.deliveryInfo?.hasSpecialShipment == true) {
                    priceText.isVisible = true
                } else {
                    priceText.isVisible = false
                }
                // These two views are hidden on every render of this card.
                tagText.isVisible = false
                ratingText.isVisible = false
            }
        } ?: run {
            (this.binding as ExposureCardBinding?)?.root?.isVisible = false
        }
    }
}
