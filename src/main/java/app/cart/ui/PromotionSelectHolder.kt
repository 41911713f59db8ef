package app.cart.ui

import android.view.View
import app.cart.CartDiscountFormatter
import app.cart.holder.BaseCartViewHolder
import app.cart2.CartNavigator
import app.ui.AccessibilityHelper
import analytics2.AnalyticsManager
import analytics2.Ga4Event
import com.mi.global.shopcomponents.cartv3.bean.CartGroupSelectedPromotionsInfo
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.util.isEmpty3
import com.mi.global.shopcomponents.util.isNotEmpty
import shop.binding.ImageContentItemBinding

/**
 * ViewHolder for promotion selection items.
 * Displays promotional offers and allows users to select additional items.
 *
 * @param itemView The view for this promotion selection item
 */
class PromotionSelectHolder(itemView: View) :
    BaseCartViewHolder(itemView, ImageContentItemBinding.bind(itemView)) {

    /**
     * Tracks promotion selection analytics event.
     *
     * @param subtitle The subtitle text of the promotion
     */
    private fun trackSelection(subtitle: String?) {
        // Nothing is tracked when isEmpty3(subtitle) is true.
        if (isEmpty3(subtitle)) return
        // The same value is sent as the element name and as tipC.
        val ele = "activity"
        val ga4Event = Ga4Event.EventBuilder()
            .setEventName("select_promotion")
            .setPageType("cart")
            .setElementName(ele)
            .setElementTitle(subtitle)
            .setButtonName("add")
            .setTipB("cart")
            .setTipC(ele)
            .setTipD(0)
            .setTipE("16719")
            .build()
        AnalyticsManager.instance.trackEvent(ga4Event)
    }

    /**
     * Binds promotion data to the view.
     *
     * @param itemView The binding whose context builds the title
     * @param itemData The promotion data
     */
    fun bindData(itemView: ImageContentItemBinding, itemData: CartGroupSelectedPromotionsInfo?) {
        // The itemView parameter is a binding and shadows the holder's view. The title's context
        // comes from it, but the views are set on the holder's own binding.
        super.logRendered(itemView, itemData)
        val promotionBinding = binding as ImageContentItemBinding
        if (isNotEmpty(itemData)) {
            promotionBinding.root.visibility = View.VISIBLE
            val context = itemView.root.context
            // The title may be null, and then the subtitle is set to null.
            val promotionTitlePrice = CartDiscountFormatter.buildPromotionTitlePrice(context, itemData!!)
            val subtitle = promotionTitlePrice?.title
            promotionBinding.subtitleView.text = subtitle
            promotionBinding.contentLayout.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
            promotionBinding.contentLayout.setOnClickListener {
                // The add-item URL is formatted on each click, not at bind time.
                val formatUrl = ConnectionHelper.formatUrl(itemData.getAddItemUrl())
                CartNavigator.openWebUrl(promotionBinding.root.context, formatUrl)
                // Tracks after navigation starts, using the subtitle captured at bind time.
                trackSelection(subtitle)
            }
        } else {
            promotionBinding.root.visibility = View.GONE
        }
    }
}
