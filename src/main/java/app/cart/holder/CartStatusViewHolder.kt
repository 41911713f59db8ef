/*
 * Binds the cart status row. It shows the primary and tertiary texts only for users who are not
 * logged in, and it wires the action text to a promotion request and the tertiary text to an
 * account request through the item's tracker. Both clickable texts get a button accessibility
 * delegate.
 */
package app.cart.holder

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import app.cart.dialog.CartEntry
import app.ui.AccessibilityHelper
import shop.binding.GuidelineItemBinding

class CartStatusViewHolder(
    itemView: View,
    lifecycleOwner: LifecycleOwner
) : BaseCartViewHolder(itemView, GuidelineItemBinding.bind(itemView)) {

    private fun handleTopClick(
        itemData: CartEntry.CartStatus,
        itemView: View
    ) {
        // A null tracker makes the click do nothing.
        itemData.tracker?.requestPromotionGoto()
    }

    private fun handleBottomClick(
        itemData: CartEntry.CartStatus,
        itemView: View
    ) {
        itemData.tracker?.requestGotoAccount()
    }

    fun renderCartStatus(itemView: GuidelineItemBinding, itemData: CartEntry.CartStatus) {
        super.logRendered(itemView, itemData)

        itemView.root.setExposureBindData(itemData)
        // The same flag drives the tertiary text's visibility below.
        itemView.primaryText.isVisible = itemData.isNotLoggedIn

        // Using run makes createButtonDelegate resolve on AccessibilityHelper.
        AccessibilityHelper
            .run {
                itemView.actionText.accessibilityDelegate = createButtonDelegate()
                itemView.tertiaryText.accessibilityDelegate = createButtonDelegate()
            }

        // Listeners are set on every render so that a recycled holder captures the current item
        // and not the previous one.
        itemView.actionText.setOnClickListener { handleTopClick(itemData, it) }

        itemView.tertiaryText.run {
            isVisible = itemData.isNotLoggedIn
            setOnClickListener { handleBottomClick(itemData, it) }
        }
    }
}
