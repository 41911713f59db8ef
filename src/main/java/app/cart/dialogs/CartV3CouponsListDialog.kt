/*
 * Shows a bottom-sheet dialog that lists cart coupons under two tabs, one for available coupons
 * and one for unavailable ones, with a coupon-code input and an action button. The caller stores a
 * CouponDetail and a listener with setData, then calls refreshCoupons to fill the tab titles and
 * the adapter and show the dialog. Switching tabs reloads the adapter from the stored CouponDetail
 * after a one-second delay on the main thread. The action button takes the adapter's selected
 * coupon and sends it to the weakly held CartViewModel according to its receive type. The exposure
 * helper reports each coupon that becomes visible to the listener.
 */
package app.cart.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.SafetyNetHelper
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.ShopStyleIds
import com.mi.global.shopcomponents.cartv3.bean.Coupon
import com.xiaomi.base.utils.EmptyUtils
import app.cart.dialog.CouponDetail
import app.cart3.CouponAdapter
import colorres.ColorRes
import app.coupon.CartViewModel
import app.category.RecyclerExposureHelper
import logging.Logger
import app.resources.StringRes
import com.mi.util.ToastUtils
import exposure.ExposureCallback
import app.ui.AccessibilityHelper
import app.util3.LocaleUtils
import viewutil.ViewHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import shop.binding.SearchTabListBinding
import java.lang.ref.WeakReference

class CartV3CouponsListDialog(
	private val context: Context,
	viewModelRef: WeakReference<CartViewModel?>
) : Dialog(context, ShopStyleIds.bottomDialog) {
	val logTag: String = "CartV3CouponsListDialog"

	private val binding = SearchTabListBinding.inflate(
		layoutInflater
	)
	/**
	 * Holds the list shown in both tabs; each tab switch swaps its data and whether rows can be
	 * selected.
	 */
	private val adapter: CouponAdapter
	/**
	 * Built once and reused for every type-1 coupon the user redeems with tokens.
	 */
	private val exchangeDialog: CouponTipDialog

	private var listener: CartCouponsDialogListener? = null

	private var availableTab: TabLayout.Tab? = null
	private var unavailableTab: TabLayout.Tab? = null

	/**
	 * Stays null until setData receives a non-null value; the tab handlers and refreshCoupons read
	 * their lists from it.
	 */
	private var couponInfo: CouponDetail? = null

	private var exposureHelper: RecyclerExposureHelper<*>? = null

	init {

		setContentView(binding.getRoot())
		if (window != null) {
			window!!.decorView.setPadding(0, 0, 0, 0)
			window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
			window!!.setGravity(Gravity.BOTTOM)
			setTitle(context.getString(StringRes.couponsListTitle))
		}



		// The first child of the TabLayout is its tab strip, so the dividers set here are drawn
		// between the two tab views.
		val container = binding.tabLayout.getChildAt(0) as LinearLayout
		container.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
		container.dividerDrawable = context.getDrawable(DrawableIds.tabDivider)

		val viewModel = viewModelRef.get()
		exchangeDialog = CouponTipDialog(context, viewModelRef)
		adapter = CouponAdapter(context, viewModel)
		ViewHelper.expandTouchArea(binding.iconView, 20)
		binding.iconView.setOnClickListener { view: View? -> this.onCloseClicked(view) }
		binding.searchInput.setOnFocusChangeListener { view: View?, hasFocus: Boolean -> this.onSearchFocusChanged(view, hasFocus) }
		adapter.setSelectionListener(object : CouponAdapter.OnCouponSelectedListener {
			// The adapter reports -1 when nothing is selected, which drives the subtitle text.
			override fun onSelectionChanged(selectionOrMinusOne: Int) = bindReduceAmountText(selectionOrMinusOne)
		})


		// 设置无障碍委托
		binding.titleView.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
		binding.titleView.setOnClickListener { view: View? -> this.onActionButtonClick(viewModelRef,view) }
		binding.actionView.setOnClickListener { view: View? -> this.onApplyCouponCode(viewModelRef,view) }
		binding.actionView.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())

		val insetsController = ViewCompat.getWindowInsetsController(binding.getRoot())
		// Status bar icons are switched to the light appearance only when they are currently dark.
		if (insetsController != null && insetsController.isAppearanceLightStatusBars) {
			insetsController.isAppearanceLightStatusBars = false
		}

		availableTab = binding.tabLayout.newTab()
		availableTab!!.setTag(0)
		unavailableTab = binding.tabLayout.newTab()
		unavailableTab!!.setTag(1)
		// Clearing the tabs before adding these two keeps available at position 0 and unavailable
		// at position 1, the positions the selection handler switches on.
		binding.tabLayout.removeAllTabs()
		binding.tabLayout.addTab(availableTab!!)
		binding.tabLayout.addTab(unavailableTab!!)
		binding.tabLayout.selectTab(availableTab!!)
		binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
			override fun onTabSelected(tab: TabLayout.Tab) {
				when (tab.position) {
					0 -> {
						binding.titleView.setVisibility(View.VISIBLE)
						binding.rightLayout.setVisibility(View.VISIBLE)
						binding.leftLayout.setVisibility(View.VISIBLE)
						// After clearing focus and waiting 1000 ms, the available list is loaded
						// as selectable, with the stored selected id passed so the adapter can
						// mark it; if couponInfo or its list is null, the adapter keeps its
						// current rows.
						CoroutineScope(Dispatchers.Main).launch {
							binding.searchInput.clearFocus()
							delay(1000)
							adapter.setSelectable(true)
							couponInfo?.couponListResp?.availableCoupons?.let {
								adapter.setCoupons(
									it, couponInfo?.couponListResp?.selectedCouponId)
							}

						}
					}

					1 -> {
						// The unavailable tab hides the action button and both side layouts, and
						// its rows are loaded as not selectable.
						binding.titleView.setVisibility(View.GONE)
						binding.rightLayout.setVisibility(View.GONE)
						binding.leftLayout.setVisibility(View.GONE)
						CoroutineScope(Dispatchers.Main).launch {
							binding.searchInput.clearFocus()
							delay(1000)
							adapter.setSelectable(false)
							couponInfo?.couponListResp?.unavailableCoupons?.let {
								adapter.setCoupons(
									it, couponInfo?.couponListResp?.selectedCouponId)
							}

						}
					}
				}
			}

			override fun onTabUnselected(tab: TabLayout.Tab) {
				Log.d(logTag, "onTabReselected: ")
			}

			override fun onTabReselected(tab: TabLayout.Tab) {
				Log.d(logTag, "onTabReselected: ")
			}
		})

		val recyclerView = binding.recyclerView
		recyclerView.setLayoutManager(LinearLayoutManager(context))
		recyclerView.setAdapter(adapter)
		// 创建曝光回调
		val exposureCallback: ExposureCallback<Any> = object : ExposureCallback<Any> {
			/**
			 * 曝光内容绑定数据
			 */
			override fun onExposure(bindExposureData: Any, layoutPosition: Int, isExposure: Boolean) {
				// Every item the helper reports must be a Coupon, or this cast throws.
				bindExposureData(bindExposureData as Coupon, layoutPosition, isExposure)
			}

			/**
			 * 绑定数据
			 *
			 * @param bindExposureData 数据
			 * @param layoutPosition   位置
			 * @param isExposure       是否曝光
			 */
			private fun bindExposureData(
				bindExposureData: Coupon,
				layoutPosition: Int,
				isExposure: Boolean
			) {
				// Only items entering view are forwarded, and they are dropped while no listener
				// has been set.
				if (isExposure) {
					//去监听
					if (listener != null){
						listener!!.onCouponExposure(bindExposureData)
					}

				}
			}
		}

		exposureHelper = RecyclerExposureHelper(recyclerView, exposureListener = exposureCallback)

	}

	/**
	 * Claims the coupon with the verification token; if the view model has been collected, nothing
	 * is sent.
	 */
	private fun claimCouponDetail(
		viewModelRef: WeakReference<CartViewModel?>,
		coupon: Coupon,
		token: String?
	) {
		val viewModel = viewModelRef.get()
		if (viewModel != null) {
			viewModel.receiveCoupon(coupon, token!!, context)
		}
	}

	private fun redeemCoupon(
		coupon: Coupon,
		reference: WeakReference<CartViewModel?>
	) {
		// Risk-checked coupons need a verification token first, and the verification needs an
		// Activity context; any other context only logs and claims nothing.
		if (coupon.couponReceiveExtendInfo != null
			&& coupon.couponReceiveExtendInfo!!.isRiskCheck()
		) {
			if (context is Activity) {
				val safetyNetHelper = SafetyNetHelper(context
				) { token: String ->
					claimCouponDetail(reference, coupon, token)
				}
				safetyNetHelper.verify()
			} else {
				Logger.log(
					logTag, "activityRedemption: mContext is not Activity"
				)
			}
		} else {
			// Coupons without a risk check are claimed at once with an empty token.
			Logger.log(logTag, "featureActivityCoupon: 发送接口")
			val viewModel = reference.get()
			viewModel?.receiveCoupon(coupon, "",context)
		}
	}

	private fun hideKeyboard(view: View) {
		val imm = getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
	}

	private fun onCloseClicked(view: View?) {
		dismiss()
	}

	private fun onSearchFocusChanged(view: View?, hasFocus: Boolean) {
		if (!hasFocus) {
			hideKeyboard(view!!)
		}
	}

	/**
	 * For example, a selection of -1 shows the no-coupon text; any other value reads the selected
	 * coupon from the adapter and bolds and colours the formatted reduce amount where it appears
	 * inside the saving tip.
	 */
	private fun bindReduceAmountText(showItemTip: Int) {
		if (showItemTip == -1) {
			binding.subtitleView.setText(context.getString(ShopResourceIds.noCouponSelected))
		} else {
			val coupon = adapter.getSelectedCoupon()
			if (coupon != null) {
				val priceString =
					LocaleUtils.formatPriceString(coupon.reduceAmountTxt)
				val savingMaxTip =
					String.format(context.getString(ShopResourceIds.savingMaxTip), priceString)
				val couponReduceAmount =
					LocaleUtils.formatPriceString(coupon.reduceAmountTxt)
				val spannableString = SpannableStringBuilder(savingMaxTip)
				val linkStart = savingMaxTip.indexOf(couponReduceAmount)
				// The span covers the amount's own characters, so an amount of length 4 found at
				// index 10 spans 10 to 14.
				val linkEnd = linkStart + couponReduceAmount.length
				spannableString.setSpan(
					ForegroundColorSpan(ContextCompat.getColor(context, ColorRes.amountHighlight)),
					linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
				)
				spannableString.setSpan(
					StyleSpan(android.graphics.Typeface.BOLD),
					linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
				)
				binding.subtitleView.setText(spannableString)
			}
		}
	}

	private fun onActionButtonClick(
		viewModelRef: WeakReference<CartViewModel?>,
		view: View?
	) {
		val selectedCoupon = adapter.getSelectedCoupon()
		// With no selection the dialog closes and an empty coupon id is applied.
		if (EmptyUtils.isEmpty(selectedCoupon)) {
			dismiss()
			val viewModel = viewModelRef.get()
			viewModel?.useCoupon("")

		} else {
			when (selectedCoupon!!.couponReceiveType) {
				// A type-1 coupon is exchanged for tokens: with 5 owned and 5 needed the exchange
				// dialog opens, while with 4 owned a three-second toast appears and the dialog
				// stays open.
				1 -> if (selectedCoupon.couponReceiveExtendInfo.tokensOwn
                     >= selectedCoupon.couponReceiveExtendInfo.tokensCost
                 ) {
					exchangeDialog.setCoupon(selectedCoupon)
					exchangeDialog.show()
				} else {
					ToastUtils.show(
						context.applicationContext,
						ShopResourceIds.tokensNotEnough,
						3000
					)


				}


				0 -> {
					dismiss()
					val viewModel = viewModelRef.get()
					// A type-0 coupon is applied directly by its id as a string, together with the
					// value 1.
					viewModel?.selectCoupon(selectedCoupon.couponId.toString(), 1)

				}

				// A type-2 coupon is claimed first and the dialog then closes; any other receive
				// type does nothing.
				2 -> {
					redeemCoupon(selectedCoupon, viewModelRef)
					dismiss()
				}
			}
		}
	}

	private fun onApplyCouponCode(
		viewModelRef: WeakReference<CartViewModel?>,
		view: View?
	) {
		// The trimmed input is passed to the view model even when it is empty.
		val text = binding.searchInput.getText().toString().trim()
		val viewModel = viewModelRef.get()
		viewModel?.applyCouponCode(text,context)
	}

	fun clearInputFocus() {
		binding.searchInput.clearFocus()
	}

	/**
	 * Tab titles show the list sizes, with a missing list counted as 0, and the adapter gets the
	 * list of whichever tab is selected; the dialog is shown even when no data has been set.
	 */
	fun refreshCoupons() {
		val info = couponInfo
		if (info != null) {

			val a = String.format(
				getContext().getString(ShopResourceIds.availableCouponsTab),
				info.couponListResp.availableCoupons?.size ?: 0
			)
			availableTab?.setText(a)
			val b = String.format(
				getContext().getString(ShopResourceIds.unavailableCouponsTab),
				info.couponListResp.unavailableCoupons?.size ?: 0
			)
			unavailableTab?.setText(b)

			val coupons: MutableList<Coupon>
			if (binding.tabLayout.getSelectedTabPosition() == 0) {
				coupons = info.couponListResp.availableCoupons ?: ArrayList()
			} else {
				coupons = info.couponListResp.unavailableCoupons ?: ArrayList()
			}
			adapter.setCoupons(
				coupons,
				info.couponListResp.selectedCouponId
			)
		}
		adapter.notifyDataSetChanged()
		show()
	}

	/**
	 * A null detail closes the dialog and keeps any earlier data and listener.
	 */
	fun setData(
		couponInfo: CouponDetail?,
		cartCouponsDialogListener: CartCouponsDialogListener
	) {
		if (couponInfo != null) {
			this.couponInfo = couponInfo
			listener = cartCouponsDialogListener
		} else {
			dismiss()
		}
	}
}
