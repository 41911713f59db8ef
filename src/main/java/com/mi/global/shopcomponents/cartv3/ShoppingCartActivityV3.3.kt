package com.mi.global.shopcomponents.cartv3

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.CheckBox
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import account.AccountManager
import app.cart3.CartItemAdapter
import app.cart.dialog.CartEntry
import app.cart.dialog.CartTrackingEvents
import app.cart.dialog.GroupType
import app.cart.CartDiscountFormatter
import app.cart.CartGroupMapper
import app.click.ClickListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.activity.CommonBaseActivity
import com.mi.global.shopcomponents.cartv3.holder.labels.CheckableImageView
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.util.DensityUtil
import com.xiaomi.widget.recyclerview.manager.GridLayoutNestedManager
import commondimens.DimenRes
import commonres.StringRes
import shop.binding.CartFragmentBinding
import app.cart.dialogs.BargainDialog
import app.cart.dialogs.CartV3CouponsListDialog
import app.cart.dialogs.CartV3PackageInfoDialog
import app.cart.dialogs.CommonTipDialog
import app.cart.dialogs.InstallationDialog
import app.cart.dialogs.InsuranceDialog
import app.cart.dialogs.OrderSummaryDialog
import app.ui.AccessibilityHelper
import app.ui.CapitalizeUtil
import exposurecallback.ExposureCallback
import exposuretracker.ExposureTracker
import kotlinx.coroutines.launch
import app.cart2.CartNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.util3.LocaleUtils
import com.mi.util.ToastUtils
import app.coupon.CartViewModel
import java.lang.ref.WeakReference

@Route(path = "/shopping/cart")
class ShoppingCartActivityV3 : CommonBaseActivity<CartFragmentBinding>(),
    ClickListener, AccountManager.LoginListener {
    // 列表项间距
    var itemSpacing = 0

    /// 曝光事件上报
    private var exposureHelper: ExposureTracker? = null
    private val tagName = ShoppingCartActivityV3::class.java.simpleName

    // true until the first onStop; every later onStart reloads the cart
    private var dataLoaded = true

    /**
     * The view model is created through Koin with tagName as its parameter.
     */
    val viewModel: CartViewModel by viewModel { parametersOf(tagName) }

    private fun bindRepositoryData(
        view: CartRecyclerView,
        repositoryData: CartItemAdapter,
        b: Boolean
    ) {
        val list = repositoryData.currentList
        // Span sizes are recomputed from the list currently shown.
        view.applySpanSizeLookup(list)
        hideLoading()
    }

    /**
     * The dialogs are built on first use, when their flow first emits.
     */
    val popupDialog: CommonTipDialog by lazy {
        CommonTipDialog(this)
    }
    val loginDialog: CommonTipDialog by lazy {
        CommonTipDialog(this).apply {
            // A positive click opens the dialog's url if it has one. A negative click only
            // dismisses.
            setListener { isPositiveClick ->
                if (isPositiveClick) {
                    this.data?.let { viewModel.requestOpenUrl(it) }
                } else {
                    this.dismiss()
                }
            }
        }
    }
    val bargainAdapterHelper: BargainDialog by lazy { BargainDialog(this, 0) }
    val promotionAdapterHelper: BargainDialog by lazy { BargainDialog(this, 0) }
    val scrollHelper by lazy {
        // Passes the view model through a WeakReference, so the dialog never holds it strongly.
        CartV3CouponsListDialog(this, WeakReference(viewModel))
    }
    /**
     * Looked up lazily, so this must not be touched before the content view is set.
     */
    private val selectAllCheckBox: CheckableImageView by lazy {
        (findViewById<CheckableImageView>(ShopComponentIds.selectAllCheck))
    }
    private val checkoutButton by lazy {
        (findViewById<View>(ShopComponentIds.checkoutButton))
    }

    fun getFormattedString(resId: Int,text: String): String {
        // The resource must hold one format placeholder. The price text is run through LocaleUtils
        // before insertion.
        val format = getString(resId)
        val formattedText = LocaleUtils.formatPriceString(text)
        return String.format(format,formattedText)
    }

    val giftAdapterHelper: BargainDialog by lazy { BargainDialog(this, 1) }
    val footerHelper by lazy { (CartV3PackageInfoDialog(this)) }
    val unitsAdapterHelper by lazy {(InsuranceDialog(this) )}
    val actionHelper by lazy { (InstallationDialog(this) ) }
    val dialogHelper by lazy {(OrderSummaryDialog(this)) }

    fun openCartHelp() {
        // The coupon query is appended to the checkout URL. Tracking fires after the page is
        // opened.
        CartNavigator.openWebUrl(checkoutButton.context, ConnectionHelper.getCheckoutUrl() + viewModel.couponQuery)
        viewModel.trackCheckout()
    }

    private fun onPopupDismiss(di: DialogInterface) {
        // Clears the coupon input focus whenever the coupons dialog is dismissed.
        scrollHelper.clearInputFocus()
    }

    private fun onSelectAllClick(view: View) {
        // Select-all is refused while more than one trade-in is present, and the selection is left
        // unchanged.
        if (viewModel.hasMultipleTradeIns()) {
            ToastUtils.show(
                this,
                ShopResourceIds.selectAllBlockedTip,
                3000
            )
            return
        }
        // The checkbox look changes at once. The cart observer then resets it from the order
        // summary.
        if (selectAllCheckBox.isChecked) {
            selectAllCheckBox.setSelected(false)
            viewModel.requestSelectNone()
        } else {
            selectAllCheckBox.setSelected(true)
            viewModel.reloadCartFlow()
        }
        // Tells accessibility services focus is back on the checkbox after the toggle.
        selectAllCheckBox.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
    }

    fun adjustTitleLayout(binding: CartFragmentBinding) {
        // Measures the text already set, so this must run after the title and total have been
        // updated. It is driven by summaryFlow.
        val titleWidth = binding.titleText.paint.measureText(binding.titleText.text.toString())
        val totalWidth = binding.totalText.paint.measureText(binding.totalText.text.toString())
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.container)
        // Example: a 1080 px wide screen gives 540. A 300 px title plus a 280 px total is 580, so
        // the price moves below the title. RTL text always keeps the single-row layout.
        val maxWidth = DensityUtil.getScreenWidth() / 2
        val isRtl = CapitalizeUtil.isRtl(binding.totalText.text.toString())
        // 标题与总价放不下一行时，把价格布局移到标题下方
        if (titleWidth + totalWidth > maxWidth && !isRtl) {
            constraintSet.connect(ShopComponentIds.priceLayout, ConstraintSet.START, ShopComponentIds.titleLayout,
                ConstraintSet.START, DensityUtil.dpToPx(0f)
            )
            constraintSet.connect(ShopComponentIds.priceLayout, ConstraintSet.TOP, ShopComponentIds.titleLayout, ConstraintSet.BOTTOM)
            // The title's bottom is tied to the price's top so the two stack vertically instead of
            // overlapping.
            constraintSet.connect(ShopComponentIds.titleLayout, ConstraintSet.BOTTOM, ShopComponentIds.priceLayout, ConstraintSet.TOP)
        } else {
            constraintSet.connect(ShopComponentIds.titleLayout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            constraintSet.connect(ShopComponentIds.titleLayout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constraintSet.connect(ShopComponentIds.priceLayout, ConstraintSet.TOP, ShopComponentIds.selectAllLayout, ConstraintSet.TOP)
            constraintSet.connect(ShopComponentIds.priceLayout, ConstraintSet.BOTTOM, ShopComponentIds.selectAllLayout, ConstraintSet.BOTTOM)
            constraintSet.connect(ShopComponentIds.priceLayout, ConstraintSet.START, ShopComponentIds.selectAllLayout, ConstraintSet.END)
        }
        constraintSet.applyTo(binding.container)
    }

    private fun showLoadingState() {
        showLoading()
    }

    private fun observeCartData(adapter: CartItemAdapter) {
        observeData(viewModel.cartItemsLive,
            onNext = { cartItems ->
                cartItems?.let { items ->
                    // 查找订单摘要
                    val orderSummaryEntry = CartGroupMapper.findServiceItem(items)
                    val summary = (orderSummaryEntry as? CartEntry.OrderSummaryEntry)?.orderSummary
                    // 解析购物车状态
                    val allSelected =
                        summary?.let { it.totalNum > 0 && it.totalNum == it.totalSelectedNum } ?: false
                    val isCheckedEnabled = summary?.let { it.totalNum > 0 } ?: true
                    val hasSelection = summary?.let { it.totalSelectedNum > 0 } ?: false
                    // 更新全选复选框
                    selectAllCheckBox.setSelected(allSelected)
                    selectAllCheckBox.setEnabled(isCheckedEnabled)
                    selectAllCheckBox.isChecked = allSelected
                    selectAllCheckBox.setContentDescription(getString(StringRes.selectAllDescription))
                    // Rebuilt from scratch on every emission. Only Bargain groups with a first
                    // unit id add an entry.
                    viewModel.cartGroupsList.clear()
                    items.forEach {
                        if (it is CartEntry.ProductGroupEntry) {
                            if (it.groupType == GroupType.Bargain) {
                                val firstUnitsId = it.currentGroupInfo?.units?.getOrNull(0)?.unitId
                                if (firstUnitsId != null) {
                                    viewModel.cartGroupsList.add(firstUnitsId)
                                }
                            }
                        }
                    }
                    checkoutButton.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
                    if (hasSelection) {
                        checkoutButton.setBackground(getDrawable(DrawableIds.checkoutBackgroundEnabled))
                        checkoutButton.isEnabled = true
                        // Each emission sets a new listener, replacing the previous one.
                        checkoutButton.setOnClickListener { openCartHelp() }
                    } else {
                        checkoutButton.setOnClickListener(null as View.OnClickListener?)
                        checkoutButton.setEnabled(false)
                        checkoutButton.setBackground(getDrawable(DrawableIds.checkoutBackgroundDisabled))
                    }
                    val cartList = bindingView.cartList
                    // Read before the new list is submitted, so this reflects the previous
                    // contents, not the items being shown now.
                    val hasItems = adapter.currentList.isNotEmpty()

                    // Preprocess filtering and transformation outside Adapter
                    val processedList = if (items.find { it is CartEntry.CartStatus } != null) {
                        items.filter {
                            !(it is CartEntry.OrderSummaryEntry ||
                                    it is CartEntry.ServiceIntroEntry)
                        }.toMutableList()
                    } else {
                        items.toMutableList()
                    }

                    // The callback runs once the new list is committed, so currentList here is
                    // processedList and the span lookup sees the final rows.
                    adapter.submitList(processedList) {
                        // 更新状态
                        cartList.setItemViewCacheSize(adapter.currentList.size - 5)
                        bindRepositoryData(cartList, adapter, hasItems)
                    }
                }
            })
        // The collectors start only once the activity is resumed and are suspended while it is
        // not. No dialog shows from these flows while the screen is in the background.
        lifecycleScope.launchWhenResumed {
            launch { viewModel.tipDialogFlow.collect { popupDialog.show() } }
            launch { viewModel.summaryFlow.collect { adjustTitleLayout(bindingView) } }
            launch { viewModel.loginDialogFlow.collect { loginDialog.show() } }
            launch { viewModel.bargainDialogFlow.collect { bargainAdapterHelper.show() } }
            launch { viewModel.promotionDialogFlow.collect { promotionAdapterHelper.show() } }
            launch { viewModel.packageInfoDialogFlow.collect { footerHelper.show() } }
            launch { viewModel.giftDialogFlow.collect { giftAdapterHelper.show() } }
            launch { viewModel.insuranceDialogFlow.collect { unitsAdapterHelper.show() } }
            launch { viewModel.installationDialogFlow.collect { actionHelper.show() } }
            launch { viewModel.couponsDialogFlow.collect { scrollHelper.show() } }
            launch { viewModel.orderSummaryDialogFlow.collect { dialogHelper.show() } }
            // Loading visibility follows the view model's flow while resumed.
            launch { viewModel.loadingFlow.collect { if (it) showLoading() else hideLoading() } }
            launch {
                viewModel.errorMessageFlow.collect { message ->
                    Toast.makeText(this@ShoppingCartActivityV3, message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun getContentViewBef() {
        super.getContentViewBef()
    }

    override val layoutId: Int
        get() = LayoutIds.activityShoppingCartV3

    override fun initView() {
        bindingView.bindData(this)
        bindingView.setListener(this)

        // 配置ActionBar
        setTitle(StringRes.cartTitle)
        mToolBar.setMessageBtnVisible(true)
        val reference = viewModel.weakReference()
        val adapter = CartItemAdapter(reference, this)
        // Two spans. Per-row span sizes are applied from the list after each submit.
        val mLayoutManager = GridLayoutNestedManager(this, 2)
        itemSpacing = getResources().getDimension(DimenRes.cartItemSpacing).toInt()

        val b = bindingView
        val cartList = b.cartList

        cartList.setAdapter(adapter)
        cartList.setLayoutManager(mLayoutManager)
        cartList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                rect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every item, the first included, gets itemSpacing above it. No other side is
                // offset.
                rect.top = itemSpacing
            }
        })
        // Hidden until cart items arrive. The observer below shows them for a non-empty list and
        // hides them for a null or empty one.
        b.container.setVisibility(View.GONE)
        b.actionRow.setVisibility(View.GONE)
        // The tracker is created once per activity instance.
        if (this.exposureHelper == null) {
            val view = bindingView.cartList
            val exposureCallback =
                object : ExposureCallback<List<CartTrackingEvents>> {
                    override fun onExposure(bindExposureData: List<CartTrackingEvents>, position: Int, isVisible: Boolean) {
                        if (isVisible) {
                            for (item in bindExposureData) {
                                viewModel.trackItemAddEvent(item)
                                if (item.trackingInfo != null) {
                                    val adapter = b.cartList.adapter as CartItemAdapter
                                    val list = adapter.currentList
                                    // The exposed position indexes the adapter's current list. An
                                    // out-of-range position gives null and skips promotion
                                    // tracking.
                                    val entry: CartEntry? = list.getOrNull(position)
                                    if (entry is CartEntry.ProductGroupEntry) {
                                        val info = entry.groupInfo
                                        if (info != null) {
                                            val selectedPromotions = info.selectedPromotions
                                            if (selectedPromotions != null) {
                                                val model = viewModel
                                                val promotionTitlePrice = CartDiscountFormatter.buildPromotionTitlePrice(
                                                    this@ShoppingCartActivityV3,
                                                    selectedPromotions
                                                )
                                                // Falls back to an empty title when the formatter
                                                // returns nothing.
                                                val title = promotionTitlePrice?.title ?: ""
                                                model.trackPromotionView(title)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            // the tracker's second and last parameters keep their default values
            this.exposureHelper = ExposureTracker(
                view,
                exposureCallback = exposureCallback,
                lifecycleOwner = this
            )
        }
        // 观察 cartItemsLive 数据，更新可见性
        observeData(viewModel.cartItemsLive, onNext = { cartItems ->
            val visibility = if (cartItems.isNullOrEmpty()) View.GONE else View.VISIBLE
            b.container.visibility = visibility
            b.actionRow.visibility = visibility
        })
        // Null or empty messages are ignored.
        observeData(viewModel.toastLiveData,
            onNext = { msg ->
                if (!msg.isNullOrEmpty()) {
                    Toast.makeText(this@ShoppingCartActivityV3, msg, Toast.LENGTH_SHORT).show()
                }
            })
        scrollHelper.setOnDismissListener { di -> onPopupDismiss(di) }

        selectAllCheckBox.setAccessibilityDelegate(AccessibilityHelper.createRoleDelegate(CheckBox::class.java.name))
        selectAllCheckBox.setOnClickListener { view -> onSelectAllClick(view) }
        b.cartList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        })

        observeCartData(adapter)
    }

    override fun loadData(z: Boolean) {
        Log.d(tagName, "loadData:" + z)
        if (z) {
            // Shows the loading state on the main thread, because loadData can be called from
            // login callbacks.
            runOnUiThread(
                // 确保在主线程上执行
                Runnable { this.showLoadingState() }
            )
        }
        viewModel.requestCartRefresh(object: CartViewModel.CompletionListener {
            override fun onCompleted() {
                Log.d(tagName, "data load completed")
                // Records when the refresh finished, on the elapsed-realtime clock.
                onLoadDataTime(SystemClock.elapsedRealtime())
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Only a successful trade-in result reloads the cart. Other results are ignored.
            requestCode == REQUEST_CODE_TRADE_IN && resultCode == RESULT_OK -> {
                loadData(true)
            }
        }
    }

    override fun onInvalidAuthonToken() {
        Log.d(tagName, "onInvalidToken")
    }

    override fun onLogin(ssoid: String?, slh: String?, ph: String?) {
        super.onLogin(ssoid, slh, ph)
        Log.d(tagName, "onLogin")
        // Login and logout both reload the cart with the loading state, since its contents depend
        // on the account.
        loadData(true)
    }

    override fun onLogout() {
        Log.d(tagName, "onLogout")
        loadData(true)
    }

    override fun onRecorderActivityPageRenderTime() {
        recorderPageRenderTime(
            "ShoppingCartActivityV3",
            "cart",
            "/cart"
        )
    }

    companion object {
        const val REQUEST_CODE_TRADE_IN = 10001
    }

    override fun onStart() {
        super.onStart()
        // The flag is never set back to true. After the first stop, every start reloads.
        if (!dataLoaded) {
            loadData(true)
        }
    }

    override fun onStop() {
        super.onStop()
        dataLoaded = false
    }

    override fun onUserInfoUpdate(ssoid: String?, emsc: String?, ph: String?, region: Int, image: String?) {
        Log.d(tagName, "onUserInfoUpdate")
    }


}
