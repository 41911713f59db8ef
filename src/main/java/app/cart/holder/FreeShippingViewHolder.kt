/*
 * Binds the free-shipping row. The second text shows either a free-shipping message or a price
 * hint, chosen by a fixed order of checks. Tapping it sends a shipping-fee tip to the tracker as
 * coupon data and tracks the click. The first text is a delete action. The render scans the
 * tracker's live cart entries for selected units in eligible product groups, collecting their unit
 * ids and a delete tracking event for each. The action is shown only when at least one id was
 * collected.
 */
package app.cart.holder

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import app.cart.dialog.CartEntry.FreeShippingEntry
import app.cart.dialog.CartEntry.ProductGroupEntry
import app.cart.dialog.CartTrackingEvents
import app.cart.isCloseTo
import app.util3.LocaleUtils
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.util.isNotEmpty
import app.ui.AccessibilityHelper
import shop.binding.ExposureTextBinding

class FreeShippingViewHolder(itemView: View, private val lifecycleOwner: LifecycleOwner) :
    BaseCartViewHolder(itemView, ExposureTextBinding.bind(itemView)) {

    /**
     * Formats siteDeliveryPriceText into the shipping-fee tip string before handing it to the
     * tracker.
     */
    private fun onCopyClick(itemData: FreeShippingEntry, context: Context, itemView: View) {
        itemData.tracker?.requestCouponData(
            context.getString(
                ShopResourceIds.shipping_fee_tip, LocaleUtils.formatPriceString(itemData.siteDeliveryPriceText)
            )
        )
        itemData.tracker?.trackFreeShippingClick()
    }

    private fun onDeleteClick(
        ids: ArrayList<String>,
        itemData: FreeShippingEntry,
        trackDataList: ArrayList<Any>,
        itemView: View
    ) {
        // The ids are sent as one comma-separated string, for example ["a", "b"] becomes "a,b".
        val toDeleteGroupIds = ids.joinToString(",")
        itemData.tracker?.requestInstallationSelect(toDeleteGroupIds, trackDataList)
    }

    fun renderFreeShipping(binding: ExposureTextBinding?, itemData: FreeShippingEntry) {
        // A null binding leaves the row untouched. Unlike the other holders, this render does not
        // call logRendered.
        binding ?: return

        val context = binding.root.context
        binding.secondTextView.run {
            // The first matching case wins. For example, a selectedAmount of 0 shows the hint with
            // the site delivery price even when isFreeShipping is true.
            text = when {
                itemData.selectedAmount == 0 -> {
                    context.getString(
                        ShopResourceIds.free_shipping_price_hint, LocaleUtils.formatPriceString(itemData.siteDeliveryPriceText)
                    )
                }
                // This case uses totalPriceText in the hint, not the site delivery price.
                itemData.hasSpecialShipment -> {
                    context.getString(
                        ShopResourceIds.free_shipping_price_hint, LocaleUtils.formatPriceString(itemData.totalPriceText)
                    )
                }
                itemData.isFreeShipping -> context.getString(ShopResourceIds.free_shipping_text)
                itemData.totalPrice.isCloseTo(other = 0.0) -> {
                    context.getString(ShopResourceIds.free_shipping_text)
                }
                (itemData.totalPrice - itemData.siteDeliveryPrice).isCloseTo(other = 0.0) -> {
                    context.getString(ShopResourceIds.free_shipping_text)
                }
                else -> context.getString(
                    ShopResourceIds.free_shipping_price_hint, LocaleUtils.formatPriceString(itemData.siteDeliveryPriceText)
                )
            }
            accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
            setOnClickListener { onCopyClick(itemData, context, it) }
        }

        binding.firstTextView.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        // Reads the live data's value once at render time. A null tracker or a null value leaves
        // both lists empty, which hides the delete action.
        val cartEntryList = itemData.tracker?.cartItemsLive?.value
        var toDeleteGroupIds: ArrayList<String> = ArrayList()
        var trackDataList: ArrayList<Any> = ArrayList()
        cartEntryList?.apply {
            filterIsInstance<ProductGroupEntry>()
                .filter { it.isEligible() }
                .forEach { entry ->
                    entry.groupInfo?.units?.forEach {
                        // A tracking event is added for every selected unit, even one without a
                        // unitId. The id list below only takes non-null ids, so the two lists can
                        // differ in length.
                        if (it.controlInfo?.selStatus == 1) {
                            trackDataList.add(
                                CartTrackingEvents.create(
                                    it.itemInfo?.itemId?.toString(),
                                    it.itemInfo?.name,
                                    entry.categoryTag,
                                    entry.categoryTag2,
                                    entry.productId,
                                    entry.name,
                                    "delete"
                                )
                            )

                        }
                        // Inside run, this is the unitId string, while it still refers to the
                        // unit.
                        it.unitId?.run {
                            if (it.controlInfo?.selStatus == 1) {
                                toDeleteGroupIds.add(this)
                            }
                        }
                    }
                }
        }

        // The lambda captures these lists as built for this render.
        if (toDeleteGroupIds.isNotEmpty()) {
            binding.firstTextView.run {
                isVisible = true
                setOnClickListener { onDeleteClick(toDeleteGroupIds, itemData, trackDataList, it) }
            }
        } else {
            binding.firstTextView.run {
                isVisible = false
                // Clearing the listener stops a recycled view from keeping a previous item's
                // delete action.
                setOnClickListener(null)
            }
        }
    }
}
