/*
 * Shows the cart screen's mixed entries in one RecyclerView, giving each CartEntry subtype its own
 * integer view type, layout and holder. ListAdapter diffs each submitted list with
 * CartItemDiffCallback, so rows update without a full rebind. getItemViewType picks the number.
 * onCreateViewHolder inflates the matching layout and gives the holder the lifecycle owner.
 * onBindViewHolder casts the entry and the holder back by that same number, sets the view model
 * from the weak reference as the entry's tracker, and passes the holder's binding to its render
 * method. The numbers in the three methods must stay in step, because each cast relies on the
 * others.
 */
package app.cart3

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.cart.dialog.CartEntry
import app.cart.diff.CartItemDiffCallback
import app.cart.holder.CartGroupViewHolder
import app.cart.holder.CartStatusViewHolder
import app.cart.holder.FreeShippingViewHolder
import app.cart.holder.OrderSummaryViewHolder
import app.cart.holder.RecommendProductViewHolder
import app.cart.holder.ServiceInfoViewHolder
import app.coupon.CartViewModel

import com.mi.global.shopcomponents.LayoutIds

import java.lang.ref.WeakReference

import shop.binding.CardItemBinding
import shop.binding.ExposureCardBinding
import shop.binding.ExposureCardBinding2
import shop.binding.ExposureRecyclerBinding
import shop.binding.ExposureTextBinding
import shop.binding.GuidelineItemBinding

/**
 * The view model is held through a WeakReference, so the adapter does not keep it alive; once it
 * is collected, or when listenerRef is null, entries get a null tracker. The lifecycle owner is
 * handed to every holder when it is created.
 */
class CartItemAdapter(private var listenerRef: WeakReference<CartViewModel?>?, private var lifecycleOwner: LifecycleOwner) :
   ListAdapter<CartEntry, RecyclerView.ViewHolder>(CartItemDiffCallback()) {


    /**
     * The numbers used here are 0, 1, 3, 4, 5 and 6, and they must match the cases in
     * onCreateViewHolder and onBindViewHolder. Any other entry type falls to
     * RecyclerView.Adapter's default, which returns 0.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is CartEntry.FreeShippingEntry -> 0
            is CartEntry.ProductGroupEntry -> 1
            is CartEntry.ServiceIntroEntry -> 3
            is CartEntry.RecommendProductEntry -> 5
            is CartEntry.OrderSummaryEntry -> 4
            is CartEntry.CartStatus -> 6
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Switches on the holder's view type instead of the item's. This works because RecyclerView
     * only binds a holder to positions that reported the same type from getItemViewType. The
     * tracker is set again on every bind, so the entry always carries the current view model, or
     * null once it has been collected.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder.getItemViewType()) {
            0 -> {
                val freeShippingData = item as CartEntry.FreeShippingEntry
                freeShippingData.tracker = listenerRef?.get()
                val freeShippingViewHolder = holder as FreeShippingViewHolder
                freeShippingViewHolder.renderFreeShipping(freeShippingViewHolder.binding as ExposureTextBinding, freeShippingData)
            }

            1 -> {
                val productGroup = item as CartEntry.ProductGroupEntry
                productGroup.tracker = listenerRef?.get()
                val cartGroupViewHolder = holder as CartGroupViewHolder
                cartGroupViewHolder.bindGroup(cartGroupViewHolder.binding as ExposureRecyclerBinding, productGroup)
            }

            3 -> {
                val serviceIntro = item as CartEntry.ServiceIntroEntry
                serviceIntro.tracker = listenerRef?.get()
                val serviceInfoViewHolder = holder as ServiceInfoViewHolder
                serviceInfoViewHolder.bindServices(serviceInfoViewHolder.binding as CardItemBinding, serviceIntro)
            }

            4 -> {
                val orderSummary = item as CartEntry.OrderSummaryEntry
                orderSummary.tracker = listenerRef?.get()
                val orderSummaryViewHolder = holder as OrderSummaryViewHolder
                orderSummaryViewHolder.renderOrderSummary(orderSummaryViewHolder.binding as ExposureCardBinding, orderSummary)
            }

            5 -> {
                val recommendProduct = item as CartEntry.RecommendProductEntry
                recommendProduct.tracker = listenerRef?.get()
                val recommendProductViewHolder = holder as RecommendProductViewHolder
                recommendProductViewHolder.bindProduct(recommendProductViewHolder.binding as ExposureCardBinding2, recommendProduct)
            }

            6 -> {
                val cartStatus = item as CartEntry.CartStatus
                cartStatus.tracker = listenerRef?.get()
                val cartStatusViewHolder = holder as CartStatusViewHolder
                cartStatusViewHolder.renderCartStatus(cartStatusViewHolder.binding as GuidelineItemBinding, cartStatus)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent's context gives the inflater the right theme. Each layout is inflated with
        // attachToRoot false, because RecyclerView attaches the row view itself; the parent is
        // still passed so the layout params are resolved.
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val freeShippingEntryView = inflater.inflate(LayoutIds.cartFreeShippingItem, parent, false)
                FreeShippingViewHolder(freeShippingEntryView, lifecycleOwner)
            }

            1 -> {
                val productGroupView = inflater.inflate(LayoutIds.cartProductGroupItem, parent, false)
                CartGroupViewHolder(productGroupView, lifecycleOwner)
            }

            3 -> {
                val serviceInfoView = inflater.inflate(LayoutIds.cartServiceIntroItem, parent, false)
                ServiceInfoViewHolder(serviceInfoView, lifecycleOwner)
            }

            4 -> {
                val orderSummaryView = inflater.inflate(LayoutIds.cartOrderSummaryItem, parent, false)
                OrderSummaryViewHolder(orderSummaryView, lifecycleOwner)
            }

            5 -> {
                val productRecommendView = inflater.inflate(LayoutIds.cartRecommendProductItem, parent, false)
                RecommendProductViewHolder(productRecommendView, lifecycleOwner)
            }

            6 -> {
                val inflate = inflater.inflate(LayoutIds.cartStatusItem, parent, false)
                CartStatusViewHolder(inflate, lifecycleOwner)
            }

            else -> super.createViewHolder(parent, viewType)
        }
    }

}
