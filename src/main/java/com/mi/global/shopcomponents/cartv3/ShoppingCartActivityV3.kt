package com.mi.global.shopcomponents.cartv3

import android.graphics.Rect
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import account.AccountManager
import app.cart3.CartItemAdapter
import app.badge.CartBadgeManager
import shop.binding.CartFragmentBinding
import cart.CartEntryUtils
import app.cart.CartGroupMapper
import app.cart.dialog.CartEntry
import cartdata.CartEvent
import app.cart.dialog.ConfirmDialogData
import app.cart.dialog.CouponDetail
import colorres.ColorRes
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.cartv3.bean.CartGroupSelectedPromotionsInfo
import com.mi.global.shopcomponents.cartv3.bean.CartItemOrderSummaryInfo
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.util.isEmpty
import com.mi.global.shopcomponents.util.isNotEmpty
import com.xiaomi.widget.recyclerview.manager.GridLayoutNestedManager
import app.coupon.CartViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.util3.LocaleUtils
import app.cart2.CartNavigator
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.ui.AccessibilityHelper

class ShoppingCartActivityV3 {
    private fun observeTradeInFlow(viewModel: CartViewModel) {
        // Collection runs in the activity's lifecycleScope and stops when that scope is cancelled.
        lifecycleScope.launch { viewModel.tradeInFlowShared.collect(MessageCollector(this@ShoppingCartActivityV3)) }
    }

    private fun observePromotionFlow(viewModel: CartViewModel) {
        lifecycleScope.launch {
            viewModel.promotionFlowShared.collect(OptionsCollector(this@ShoppingCartActivityV3))
        }
    }

    /**
     * Resolves CartViewModel through Koin from the owner's ViewModelStore, so calls on the same
     * owner return the instance stored there.
     */
    class CartViewModelProvider(
        private val owner: ViewModelStoreOwner,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?,
    ) : Function0<CartViewModel> {
        override fun invoke(): CartViewModel {
            return owner.getViewModel(
                CartViewModel::class,
                qualifier,
                parameters,
            )
        }
    }

    class OrderSummaryObserver(private val binding: CartFragmentBinding, private val activity: ShoppingCartActivityV3) :
        ((List<CartEntry>?) -> Unit) {
        override fun invoke(entries: List<CartEntry>?) {
            updateOrderSummary(entries)
        }

        private fun updateOrderSummary(entries: List<CartEntry>?) {
            // A CartStatus entry anywhere in the list hides the summary and the action row and
            // resets the badge to 0.
            if (entries?.firstOrNull { it is CartEntry.CartStatus } is CartEntry.CartStatus) {
                binding.container.visibility = View.GONE
                binding.actionRow.visibility = View.GONE
                CartBadgeManager.updateCount(0)
                return
            }
            binding.container.visibility = View.VISIBLE
            binding.actionRow.visibility = View.VISIBLE
            // A null list, or a service item that is not an OrderSummaryEntry, leaves the price
            // views and the badge unchanged.
            val orderSummary = entries?.let { CartEntryUtils.findServiceItem(it) } as? CartEntry.OrderSummaryEntry
            if (orderSummary != null) {
                val info = orderSummary.orderSummary
                // The badge is updated before the null check, so a summary entry without info
                // still resets it to 0.
                CartBadgeManager.updateCount(info?.totalNumWithoutGift ?: 0)
                if (info == null) return
                val binding = binding.summary
                binding.originalPriceView.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
                // The formatted price is kept so the detail popup shows the same string as
                // priceView.
                val price = LocaleUtils.formatPriceString(info.totalAmount.toString())
                binding.priceView.text = price
                // A discount that is missing or not a number counts as no discount
                if ((info.discount.toDoubleOrNull() ?: 0.0) == 0.0) {
                    binding.tagView.visibility = View.GONE
                    binding.originalPriceView.visibility = View.GONE
                } else {
                    binding.tagView.visibility = View.VISIBLE
                    binding.originalPriceView.visibility = View.VISIBLE
                    binding.tagView.text =
                        activity.getFormattedString(
                            ShopResourceIds.shop_component_number_preferential,
                            info.discount,
                        )
                    binding.originalPriceView.setOnClickListener {
                        bindCouponDetail(activity, info, price, it)
                    }
                }
            }
        }

        private fun bindCouponDetail(
            activity: ShoppingCartActivityV3,
            info: CartItemOrderSummaryInfo,
            price: String,
            view: View,
        ) {
            // With no footerHelper the click only records tracking.
            activity.footerHelper?.showOrderSummary(info, price) {
                onRetryClick(activity, it)
            }
            activity.viewModel.trackDetailsClick()
        }

        private fun onRetryClick(activity: ShoppingCartActivityV3, view: View) {
            activity.openCartHelp()
        }
    }

    class CouponObserver(private val binding: CartFragmentBinding, private val activity: ShoppingCartActivityV3) :
        ((CouponDetail?) -> Unit) {
        override fun invoke(data: CouponDetail?) {
            updateCoupon(data)
        }

        /**
         * These are the values written to couponStatusLive. 1 means not logged in. 0 means logged
         * in with hasSelectedProduct false. 2 means no available coupons. 3 means coupons are
         * available but none is selected. 4 means a coupon is selected.
         */
        private fun updateCoupon(data: CouponDetail?) {
            binding.totalText.visibility = View.VISIBLE
            // totalText is cleared and the title relaid out before branching, so text from an
            // earlier coupon state does not carry into a branch that leaves totalText unset.
            binding.totalText.text = ""
            activity.adjustTitleLayout(binding)
            val isLogin: Boolean = AccountManager.getInstance().isLoggedIn
            binding.iconLeft.visibility = View.VISIBLE
            val hasSelectedProduct = data?.hasSelectedProduct
            if (!isLogin) {
                binding.totalText.text = ""
                activity.adjustTitleLayout(binding)
                // Logged-out users can always tap through to the account screen, whatever the
                // coupon data holds.
                binding.checkoutText.isEnabled = true
                binding.checkoutText.text = activity.getString(ShopResourceIds.shop_coupon_login_checkout)
                binding.checkoutText.setTextColor(ContextCompat.getColor(binding.checkoutText.context, ColorRes.text_primary))
                binding.checkoutText.setOnClickListener {
                    onLoginClick(activity, it)
                }
                activity.viewModel.couponStatusLive.value = 1
            } else {
                if (hasSelectedProduct == false) {
                    binding.totalText.text = ""
                    activity.adjustTitleLayout(binding)
                    binding.checkoutText.text =
                        activity.getString(ShopResourceIds.shop_coupon_checkout_disabled)
                    binding.checkoutText.setTextColor(
                        ContextCompat.getColor(binding.checkoutText.context, ColorRes.text_primary),
                    )
                    binding.iconLeft.visibility = View.GONE
                    activity.viewModel.couponStatusLive.value = 0
                } else {
                    // Reached when hasSelectedProduct is true or null, which includes a null data.
                    if (data?.couponListResp?.availableCoupons.isEmpty()) {
                        binding.totalText.text = ""
                        activity.adjustTitleLayout(binding)
                        binding.checkoutText.text =
                            activity.getString(ShopResourceIds.shop_coupon_checkout_prompt)
                        binding.checkoutText.setTextColor(
                            ContextCompat.getColor(binding.checkoutText.context, ColorRes.text_accent),
                        )
                        activity.viewModel.couponStatusLive.value = 2
                    } else {
                        if (data?.selectedCoupon.isEmpty()) {
                            binding.totalText.text =
                                activity.getFormattedString(
                                    ShopResourceIds.shop_coupon_coupons_available,
                                    data?.couponListResp?.availableCoupons?.getOrNull(0)?.reduceAmount.toString(),
                                )
                            activity.adjustTitleLayout(binding)
                            binding.totalText.setTextColor(
                                ContextCompat.getColor(
                                    binding.checkoutText.context,
                                    ColorRes.text_primary,
                                ),
                            )
                            // Without a coupon list the plural text is shown
                            val hasMultipleCoupons =
                                (data?.couponListResp?.availableCoupons?.size ?: 2) > 1
                            binding.checkoutText.text = if (hasMultipleCoupons) {
                                String.format(
                                    activity.getString(
                                        ShopResourceIds.shop_coupon_coupons_applied_count,
                                    ),
                                    data?.couponListResp?.availableCoupons?.size.toString(),
                                )
                            } else {
                                activity.getString(ShopResourceIds.shop_coupon_apply_coupon)
                            }
                            binding.checkoutText.setTextColor(
                                ContextCompat.getColor(binding.checkoutText.context, ColorRes.text_primary),
                            )
                            activity.viewModel.couponStatusLive.value = 3
                        } else if (data?.selectedCoupon.isNotEmpty()) {
                            binding.totalText.text =
                                activity.getString(ShopResourceIds.shop_coupon_coupon_applied)
                            activity.adjustTitleLayout(binding)
                            binding.totalText.setTextColor(
                                ContextCompat.getColor(
                                    binding.checkoutText.context,
                                    ColorRes.text_secondary,
                                ),
                            )
                            binding.checkoutText.text =
                                activity.getFormattedString(
                                    ShopResourceIds.shop_coupon_coupon_applied_price,
                                    data?.discount.toString(),
                                )
                            binding.checkoutText.setTextColor(
                                ContextCompat.getColor(
                                    binding.checkoutText.context,
                                    ColorRes.text_primary,
                                ),
                            )
                            activity.viewModel.couponStatusLive.value = 4
                        }
                    }
                }
                // Every logged-in state gets this listener. It opens the coupon dialog only when
                // hasSelectedProduct is true, but tracking runs on every tap.
                binding.checkoutText.setOnClickListener { view ->
                    onCheckoutClick(hasSelectedProduct, activity, view)
                }
                // Without a screen reader the button stays enabled in every logged-in state. With
                // one, it is enabled only when hasSelectedProduct is true.
                binding.checkoutText.isEnabled =
                    !AccessibilityHelper.isScreenReaderActive(binding.checkoutText.context) ||
                    hasSelectedProduct == true
            }
            // This runs after every branch, so the description uses the final totalText, which may
            // be empty.
            binding.container.contentDescription =
                "${binding.titleText.text}," + "${binding.totalText.text}"
            binding.checkoutText.accessibilityDelegate =
                AccessibilityHelper.createButtonDelegate()
        }

        private fun onLoginClick(activity: ShoppingCartActivityV3, view: View) {
            activity.gotoAccount()
        }

        private fun onCheckoutClick(
            hasSelectedProduct: Boolean?,
            activity: ShoppingCartActivityV3,
            view: View,
        ) {
            if (hasSelectedProduct == true) {
                activity.couponDialog.open()
            }
            activity.viewModel.trackCouponStatusClick()
        }
    }

    class ProductGroupScrollListener(
        private val layoutManager: GridLayoutNestedManager,
        private val adapter: CartItemAdapter,
        private val binding: CartFragmentBinding,
        private val activity: ShoppingCartActivityV3,
    ) : RecyclerView.OnScrollListener() {
        /**
         * Holds the adapter position the header was last bound for. The value -1 matches no
         * adapter position.
         */
        private var lastPosition: Int = -1

        // Pins the promotion header of the first visible product group and pushes it up as the group scrolls out
        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int,
        ) {
            super.onScrolled(recyclerView, dx, dy)
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val currentList = adapter.currentList
            val entry = currentList.getOrNull(firstVisibleItem)
            val hasReductionDetail = hasReductionDetail(entry)
            var firstVisibleView =
                layoutManager.findViewByPosition(firstVisibleItem)
            // The header applies only when the first visible item is a product group with at least
            // one reduction detail and its view has reached the top edge. A missing view counts as
            // top 0.
            if (hasReductionDetail && (firstVisibleView?.top ?: 0) <= 0) {
                // The header content is rebound only when the header is hidden or the first
                // visible position has changed since the last bind. Repeated scroll events inside
                // one group therefore do not rebuild the title or click listener.
                if (binding.footer.root.isGone ||
                    binding.footer.root.isVisible &&
                    firstVisibleItem != lastPosition
                ) {
                    lastPosition = firstVisibleItem
                    binding.footer.root.visibility = View.VISIBLE
                    val selectedPromotions =
                        (entry as CartEntry.ProductGroupEntry).groupInfo?.selectedPromotions
                    if (selectedPromotions != null) {
                        val title = CartGroupMapper.buildPromotionTitlePrice(activity, selectedPromotions)?.title
                        binding.footer.subtitleView.text = title
                        binding.footer.titleView.setOnClickListener { view ->
                            onAddItemClick(selectedPromotions, activity, title, view)
                        }
                    }
                }
                if (binding.footer.root.isVisible) {
                    // A missing view counts as bottom 0, which falls into the branch that keeps
                    // the current translation.
                    val top: Int = firstVisibleView?.bottom ?: 0
                    val height = binding.footer.root.height
                    // Pushes the header up by the part that would overlap past the group's bottom
                    // edge. Example: header height 120 and group bottom at 40 gives translationY
                    // -80. A bottom at 120 or more resets it to 0, and a bottom of 0 or less
                    // leaves the offset as it was.
                    if (top in 1..<height) {
                        binding.footer.root.translationY = -(height - top).toFloat()
                        return
                    } else if (top >= height) {
                        binding.footer.root.translationY = 0f
                        return
                    } else {
                        return
                    }
                } else {
                    return
                }
            } else {
                // Leaving a qualifying group hides the header and clears its offset, so it
                // reappears unshifted next time.
                if (binding.footer.root.isVisible) {
                    binding.footer.root.visibility = View.GONE
                    binding.footer.root.translationY = 0f
                }
                return
            }
        }

        private fun hasReductionDetail(entry: CartEntry?): Boolean {
            // A null groupInfo, selectedPromotions, reductionInfo or detail counts as zero
            // details.
            return (entry is CartEntry.ProductGroupEntry && entry.let {
                val groupInfo = entry.groupInfo
                groupInfo?.selectedPromotions?.reductionInfo?.detail?.size.let {
                    it ?: 0
                } > 0
            })
        }

        private fun onAddItemClick(
            promotionsInfo: CartGroupSelectedPromotionsInfo,
            activity: ShoppingCartActivityV3,
            promotionTitle: String?,
            view: View,
        ) {
            CartNavigator.openWebUrl(activity, ConnectionHelper.buildFullUrl(promotionsInfo.addItemUrl))
            activity.viewModel.trackPromotionSelect(promotionTitle ?: "")
        }
    }

    class ItemOffsetDecoration(
        private val recyclerView: CartRecyclerView,
        private val activity: ShoppingCartActivityV3,
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            val adapter = recyclerView.adapter as CartItemAdapter
            // When the item at position 0 has view type 0, positions 0 and 1 get no top spacing.
            // Every other item is spaced by itemSpacing.
            if (adapter.getItemViewType(0) == 0 &&
                (
                    position == 0 ||
                        position == 1
                )
            ) {
                outRect.top = 0
            } else {
                outRect.top = activity.itemSpacing
            }
        }
    }

    private class OptionsCollector(private val activity: ShoppingCartActivityV3) :
        FlowCollector<ConfirmDialogData> {
        override suspend fun emit(confirmData: ConfirmDialogData) {
            showOptions(confirmData)
        }

        private fun showOptions(confirmData: ConfirmDialogData) {
            // This shares activity.popupDialog with MessageCollector, and each emission
            // reconfigures and reshows that one dialog.
            activity.popupDialog.setMode(2).setMessage(confirmData.content)
            activity.popupDialog.setOnConfirmListener { confirmed ->
                onOptionSelected(activity, confirmData, confirmed)
            }
            activity.popupDialog.show()
        }

        private fun onOptionSelected(
            activity: ShoppingCartActivityV3,
            confirmData: ConfirmDialogData,
            value: Boolean,
        ) {
            // A declined dialog sends nothing. On confirm, data is cast to CartEvent.ServiceIntro.
            if (!value) return
            activity.viewModel.requestConfirmInstallation(confirmData.data as CartEvent.ServiceIntro)
        }
    }

    private class MessageCollector(private val activity: ShoppingCartActivityV3) :
        FlowCollector<String> {
        override suspend fun emit(message: String) {
            showMessage(message)
        }

        private fun showMessage(message: String) {
            activity.popupDialog.setMessage(message)
            activity.popupDialog.show()
        }
    }
}
