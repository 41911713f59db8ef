/*
 * Hosts the shopping cart screen: a two-span list of cart entries with a select-all checkbox, a
 * checkout button, an order summary bar and a coupon row, all driven by one CartViewModel that
 * Koin resolves with this class's simple name. initView attaches the list, the exposure tracker,
 * the scroll listener and the LiveData observers, then starts the flow collectors that open the
 * lazily created dialogs. Each cart list sets the checkbox, the checkout button, the bars, the
 * badge and the adapter contents. loadData asks the view model for a refresh, and it runs again
 * after login, logout, a successful trade-in result and every restart that follows a stop. Several
 * collectors share popupDialog, and each one configures it right before showing it.
 */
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
import colorres.DimenRes
import app.resources.StringRes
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
import exposure.ExposureCallback
import app.category.RecyclerExposureHelper
import kotlinx.coroutines.launch
import app.cart2.CartNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.util3.LocaleUtils
import com.mi.util.ToastUtils
import app.coupon.CartViewModel
import java.lang.ref.WeakReference
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelStoreOwner
import app.badge.CartBadgeManager
import app.cart.dialog.ConfirmDialogData
import app.cart.dialog.CouponDetail
import colorres.ColorRes
import com.mi.global.shopcomponents.cartv3.bean.CartGroupSelectedPromotionsInfo
import com.mi.global.shopcomponents.cartv3.bean.CartItemOrderSummaryInfo
import com.mi.global.shopcomponents.util.isEmpty
import com.mi.global.shopcomponents.util.isNotEmpty
import kotlinx.coroutines.flow.FlowCollector
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.annotation.KoinInternalApi
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.cart.dialogs.CartDialogListener
import app.cart.dialog.CartGroupItem
import app.cart.dialog.ProtectData
import app.cart.dialog.InsuranceDialogData

/**
 * Registered with ARouter under the cart path. The activity is the click listener handed to the
 * binding and a login listener that reloads the cart when the account changes.
 */
@Route(path = "/shopping/cart")
class ShoppingCartActivityV3 : CommonBaseActivity<CartFragmentBinding>(),
    ClickListener, AccountManager.LoginListener {
    // 列表项间距
    var itemSpacing = 0

    /// 曝光事件上报
    private var exposureHelper: RecyclerExposureHelper<List<CartTrackingEvents>>? = null
    /**
     * Simple class name, used as the log tag and as the Koin definition parameter of the view
     * model.
     */
    private val tagName = ShoppingCartActivityV3::class.java.simpleName

    // true until the first onStop; every later onStart reloads the cart
    private var dataLoaded = true

    /**
     * Koin's viewModel delegate resolves it on first access and keeps it in this activity's
     * ViewModelStore, with tagName passed as its parameter.
     */
    val viewModel: CartViewModel by viewModel { parametersOf(tagName) }

    /**
     * Called from the submitList commit callback, so currentList already holds the new entries
     * when span sizes are applied from it. The loading indicator is hidden only after that.
     */
    private fun bindRepositoryData(
        view: CartRecyclerView,
        repositoryData: CartItemAdapter,
        b: Boolean
    ) {
        val list = repositoryData.currentList
        view.applySpanSizeLookup(list)
        hideLoading()
    }

    /**
     * Created on first use. The tip flow shows it as it stands, MessageCollector sets only its
     * message, and the other collectors set type, message and listener before show().
     */
    val popupDialog: CommonTipDialog by lazy {
        CommonTipDialog(this)
    }
    /**
     * A positive click passes the URL held in the dialog's data to the view model, and does
     * nothing when there is no data. A negative click dismisses it.
     */
    val loginDialog: CommonTipDialog by lazy {
        CommonTipDialog(this).apply {
            setListener { isPositiveClick ->
                if (isPositiveClick) {
                    this.getData()?.let { viewModel.requestOpenUrl(it) }
                } else {
                    this.dismiss()
                }
            }
        }
    }
    /**
     * The bargain, promotion and gift helpers are three separate BargainDialog instances, each
     * created on its first dialog event and built with the same second argument.
     */
    val bargainAdapterHelper: BargainDialog by lazy { BargainDialog(this, 0) }
    val promotionAdapterHelper: BargainDialog by lazy { BargainDialog(this, 0) }
    /**
     * Coupon list dialog that holds the view model only through a WeakReference. initView gives it
     * a dismiss listener that clears its input focus, and onCheckoutClick asks it to refresh
     * coupons.
     */
    val scrollHelper by lazy {
        CartV3CouponsListDialog(this, WeakReference(viewModel))
    }
    /**
     * Looked up on first access, so it must not be read before the content view is set. initView
     * is its first user.
     */
    private val selectAllCheckBox: CheckableImageView by lazy {
        (findViewById<CheckableImageView>(ShopComponentIds.selectAllCheck))
    }
    /**
     * Same lazy lookup. Every cart list rewrites its click listener, background and enabled state.
     */
    private val checkoutButton by lazy {
        (findViewById<View>(ShopComponentIds.checkoutButton))
    }

    /**
     * Formats text as a price through LocaleUtils, then puts the result into the format string of
     * resId. Only one argument is passed, so a format with two placeholders would throw.
     */
    fun getFormattedString(resId: Int,text: String): String {
        val format = getString(resId)
        val formattedText = LocaleUtils.formatPriceString(text)
        return String.format(format,formattedText)
    }

    // The gifts are listed as cart items (the list's type 0), as the bargains are.
    val giftAdapterHelper: BargainDialog by lazy { BargainDialog(this, 0) }
    /**
     * Package info, insurance, installation and order summary dialogs, each built on first use and
     * opened by its own flow collector.
     */
    val footerHelper by lazy { (CartV3PackageInfoDialog(this)) }
    val unitsAdapterHelper by lazy {(InsuranceDialog(this) )}
    val actionHelper by lazy { (InstallationDialog(this) ) }
    val dialogHelper by lazy {(OrderSummaryDialog(this)) }

    /**
     * Opens checkout as a web page: the checkout URL with the view model's couponQuery appended as
     * is, nothing inserted between them. The checkout event is tracked afterwards. The enabled
     * checkout button and the order summary dialog both lead here.
     */
    fun openCartHelp() {
        CartNavigator.openWebUrl(checkoutButton.context, ConnectionHelper.getCheckoutUrl() + viewModel.couponQuery)
        viewModel.trackCheckout()
    }

    /**
     * Dismiss listener of the coupon list dialog; it clears the input focus that dialog holds.
     */
    private fun onPopupDismiss(di: DialogInterface) {
        scrollHelper.clearInputFocus()
    }

    /**
     * With more than one trade-in, select-all is refused with a toast, and the checkbox and the
     * selection stay as they are.
     */
    private fun onSelectAllClick(view: View) {
        if (viewModel.hasMultipleTradeIns()) {
            ToastUtils.show(
                this,
                ShopResourceIds.selectAllBlockedTip,
                3000
            )
            return
        }
        // Reads isChecked, which the cart observer sets from the order summary, so a tap acts on
        // the state last received. Checked asks for no selection; unchecked marks the box selected
        // and reloads the cart flow. isChecked changes only when the next cart list arrives.
        if (selectAllCheckBox.isChecked) {
            selectAllCheckBox.setSelected(false)
            viewModel.requestSelectNone()
        } else {
            selectAllCheckBox.setSelected(true)
            viewModel.reloadCartFlow()
        }
        // Returns accessibility focus to the checkbox after the tap.
        selectAllCheckBox.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
    }

    /**
     * Decides whether title and coupon total share one row. Both widths come from each view's
     * paint. If their sum exceeds half the screen width and the total text is not right-to-left,
     * the price layout moves under the title. Example: on a 1080 px screen the limit is 540, so
     * widths 300 and 200 (sum 500) keep one row, while 300 and 280 (sum 580) stack. Right-to-left
     * text always keeps one row.
     */
    fun adjustTitleLayout(binding: CartFragmentBinding) {
        val titleWidth = binding.titleText.paint.measureText(binding.titleText.text.toString())
        val totalWidth = binding.totalText.paint.measureText(binding.totalText.text.toString())
        // Cloned from the container, so constraints not touched below keep their current values
        // when applyTo writes the set back.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.container)
        val maxWidth = DensityUtil.getScreenWidth() / 2
        val isRtl = CapitalizeUtil.isRtl(binding.totalText.text.toString())
        // 标题与总价放不下一行时，把价格布局移到标题下方
        if (titleWidth + totalWidth > maxWidth && !isRtl) {
            constraintSet.connect(ShopComponentIds.priceLayout, ConstraintSet.START, ShopComponentIds.titleLayout,
                ConstraintSet.START, DensityUtil.dpToPx(0f)
            )
            constraintSet.connect(ShopComponentIds.priceLayout, ConstraintSet.TOP, ShopComponentIds.titleLayout, ConstraintSet.BOTTOM)
            // Together with the line above, this links title bottom and price top both ways, which
            // makes the two a vertical chain.
            constraintSet.connect(ShopComponentIds.titleLayout, ConstraintSet.BOTTOM, ShopComponentIds.priceLayout, ConstraintSet.TOP)
        } else {
            // Single-row layout: the title is centred vertically in the parent, and the price sits
            // after the select-all layout, aligned to its top and bottom.
            constraintSet.connect(ShopComponentIds.titleLayout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            constraintSet.connect(ShopComponentIds.titleLayout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constraintSet.connect(ShopComponentIds.priceLayout, ConstraintSet.TOP, ShopComponentIds.selectAllLayout, ConstraintSet.TOP)
            constraintSet.connect(ShopComponentIds.priceLayout, ConstraintSet.BOTTOM, ShopComponentIds.selectAllLayout, ConstraintSet.BOTTOM)
            constraintSet.connect(ShopComponentIds.priceLayout, ConstraintSet.START, ShopComponentIds.selectAllLayout, ConstraintSet.END)
        }
        constraintSet.applyTo(binding.container)
    }

    /**
     * Wrapper that loadData posts as a Runnable.
     */
    private fun showLoadingState() {
        showLoading()
    }

    /**
     * Registers the main cart list observer and the dialog collectors that run only while resumed.
     * A null list is ignored. Each non-null list updates, in this order, the select-all checkbox,
     * the bargain unit ids, the checkout button and the adapter.
     */
    private fun observeCartData(adapter: CartItemAdapter) {
        viewModel.cartItemsLive.observeLiveData({ cartItems ->
                cartItems?.let { items ->
                    // 查找订单摘要
                    val orderSummaryEntry = CartGroupMapper.findServiceItem(items.filterNotNull())
                    // The order summary entry, if one exists, carries the counts that everything
                    // below derives from.
                    val summary = (orderSummaryEntry as? CartEntry.OrderSummaryEntry)?.orderSummary
                    // 解析购物车状态
                    val allSelected =
                        summary?.let { it.totalNum > 0 && it.totalNum == it.totalSelectedNum } ?: false
                    // Example: totalNum 3 with 3 selected gives a checked, enabled box and a
                    // selection. 3 with 1 selected gives enabled, unchecked and a selection.
                    // totalNum 0 disables the box. With no summary the box stays enabled and
                    // unchecked, and checkout is disabled.
                    val isCheckedEnabled = summary?.let { it.totalNum > 0 } ?: true
                    val hasSelection = summary?.let { it.totalSelectedNum > 0 } ?: false
                    // 更新全选复选框
                    selectAllCheckBox.setSelected(allSelected)
                    selectAllCheckBox.setEnabled(isCheckedEnabled)
                    selectAllCheckBox.isChecked = allSelected
                    // The content description is the same fixed string for every state.
                    selectAllCheckBox.setContentDescription(getString(StringRes.selectAllDescription))
                    // Rebuilt from scratch on each list. It holds the first unit id of each
                    // Bargain product group and skips groups without units.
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
                    // Checkout works only with at least one selected item. Otherwise its click
                    // listener is removed as well as the button being disabled and restyled.
                    if (hasSelection) {
                        checkoutButton.setBackground(getDrawable(DrawableIds.checkoutBackgroundEnabled))
                        checkoutButton.isEnabled = true
                        checkoutButton.setOnClickListener { openCartHelp() }
                    } else {
                        checkoutButton.setOnClickListener(null as View.OnClickListener?)
                        checkoutButton.setEnabled(false)
                        checkoutButton.setBackground(getDrawable(DrawableIds.checkoutBackgroundDisabled))
                    }
                    val cartList = bindingView.cartList
                    // Read before submitList, so it tells whether the previous list had entries,
                    // not the new one.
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

                    // The commit callback runs once the diff is applied. The view cache size is
                    // the new list size minus 5; for example, 12 entries give 7.
                    adapter.submitList(processedList) {
                        // 更新状态
                        cartList.setItemViewCacheSize(adapter.currentList.size - 5)
                        bindRepositoryData(cartList, adapter, hasItems)
                    }
                }
            })
        // launchWhenResumed pauses these collectors whenever the activity is below RESUMED. Most
        // of them only show their dialog and ignore the emitted value; the loading and error
        // collectors use it.
        lifecycleScope.launchWhenResumed {
            launch { viewModel.tipDialogFlow.collect { popupDialog.show() } }
            // Each summary event reruns the title and total row split.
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
            // true shows the loading indicator and false hides it.
            launch { viewModel.loadingFlow.collect { if (it) showLoading() else hideLoading() } }
            launch {
                viewModel.errorMessageFlow.collect { message ->
                    Toast.makeText(this@ShoppingCartActivityV3, message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Defers to the base class only.
     */
    override fun getContentViewBef() {
        super.getContentViewBef()
    }

    override fun getLayoutId(): Int = LayoutIds.CART_ACTIVITY_V3

    /**
     * Sets up the list and every observer. The adapter and layout manager are attached before any
     * observer can submit a list. The container and action row start hidden until the first cart
     * list sets their visibility.
     */
    override fun initView() {
        bindingView.bindData(this)
        bindingView.setListener(this)

        // 配置ActionBar
        setTitle(StringRes.cartTitle)
        mToolBar.setMessageBtnVisible(true)
        val reference = viewModel.weakReference()
        val adapter = CartItemAdapter(reference, this)
        // Two-span grid. bindRepositoryData applies span sizes from each new list.
        val mLayoutManager = GridLayoutNestedManager(this, 2)
        // Read once here. The anonymous decoration below and ItemOffsetDecoration both use it as a
        // top offset.
        itemSpacing = getResources().getDimension(DimenRes.cartItemSpacing).toInt()

        val b = bindingView
        val cartList = b.cartList

        cartList.setAdapter(adapter)
        cartList.setLayoutManager(mLayoutManager)
        // Adds itemSpacing above every item, the first one included.
        cartList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                rect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                rect.top = itemSpacing
            }
        })
        b.container.setVisibility(View.GONE)
        b.actionRow.setVisibility(View.GONE)
        // The null check keeps a second run of initView from attaching another tracker.
        if (this.exposureHelper == null) {
            val view = bindingView.cartList
            val exposureCallback =
                object : ExposureCallback<List<CartTrackingEvents>> {
                    // For each visible position, every tracking event bound to it is reported. An
                    // event with trackingInfo also reports a promotion view when the entry at that
                    // position is a product group with selected promotions. A missing title is
                    // reported as an empty string.
                    override fun onExposure(bindExposureData: List<CartTrackingEvents>, position: Int, isVisible: Boolean) {
                        if (isVisible) {
                            for (item in bindExposureData) {
                                viewModel.trackItemAddEvent(item)
                                if (item.trackingInfo != null) {
                                    // Looks up the exposure position in the adapter's current
                                    // list. getOrNull gives null for a position outside the list,
                                    // and then nothing more is reported.
                                    val adapter = b.cartList.adapter as CartItemAdapter
                                    val list = adapter.currentList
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
            this.exposureHelper = RecyclerExposureHelper(
                view,
                exposureListener = exposureCallback,
                lifecycleOwner = this
            )
        }
        // 观察 cartItemsLive 数据，更新可见性
        viewModel.cartItemsLive.observeLiveData({ cartItems ->
            val visibility = if (cartItems.isNullOrEmpty()) View.GONE else View.VISIBLE
            // A null or empty list hides both bars. OrderSummaryObserver also sets these two views
            // from the same live data.
            b.container.visibility = visibility
            b.actionRow.visibility = visibility
        })
        // Null or empty messages are ignored.
        viewModel.toastLiveData.observeLiveData({ msg ->
                if (!msg.isNullOrEmpty()) {
                    Toast.makeText(this@ShoppingCartActivityV3, msg, Toast.LENGTH_SHORT).show()
                }
            })
        // Each close of the coupon list dialog goes through onPopupDismiss.
        scrollHelper.setOnDismissListener { di -> onPopupDismiss(di) }

        // Makes accessibility services announce the image view as a checkbox.
        selectAllCheckBox.setAccessibilityDelegate(AccessibilityHelper.createRoleDelegate(CheckBox::class.java.name))
        selectAllCheckBox.setOnClickListener { view -> onSelectAllClick(view) }
        // Pins the promotion header of the product group at the top while it scrolls.
        b.cartList.addOnScrollListener(ProductGroupScrollListener(mLayoutManager, adapter, b, this))
        // The bottom bar follows the order summary, and the coupon row the coupon detail.
        viewModel.cartItemsLive.observeLiveData(OrderSummaryObserver(b, this))
        viewModel.toastLive.observeLiveData(CouponObserver(b, this))

        // Registers the observer that feeds the adapter, then the flow collectors.
        observeCartData(adapter)
        observeDialogFlows()
    }

    /**
     * Starts the collectors of the view model's dialog and message flows. Each runs in the
     * activity's lifecycleScope until the activity is destroyed.
     */
    private fun observeDialogFlows() {
        val owner = this
        lifecycleScope.launch { CouponCollectCoroutine(viewModel, owner).collect() }
        lifecycleScope.launch { DialogEventCollectCoroutine(viewModel, owner).collect() }
        lifecycleScope.launch { InstallationCollectCoroutine(viewModel, owner).collect() }
        lifecycleScope.launch { ItemsCollectCoroutine(viewModel, owner).collect() }
        lifecycleScope.launch { ListCollectCoroutine(viewModel, owner).collect() }
        lifecycleScope.launch { ReplacementCollectCoroutine(viewModel, owner).collect() }
        lifecycleScope.launch { SelectionCollectCoroutine(viewModel, owner).collect() }
        lifecycleScope.launch { ToastCollectCoroutine(owner).collect() }
        lifecycleScope.launch { observeInsuranceSelection(viewModel) }
        lifecycleScope.launch { observeConfirmDialog(viewModel) }
        lifecycleScope.launch { observeRedeemDialog(viewModel) }
        observeTradeInFlow(viewModel)
        observePromotionFlow(viewModel)
    }

    override fun loadData(isRefresh: Boolean) {
        // Only a refresh shows the loading indicator. It is hidden later, either by the loading
        // flow or after a list is applied.
        Log.d(tagName, "loadData:" + isRefresh)
        if (isRefresh) {
            // runOnUiThread runs the Runnable at once on the main thread and posts it from any
            // other thread.
            runOnUiThread(
                // 确保在主线程上执行
                Runnable { this.showLoadingState() }
            )
        }
        // The completion listener only logs and records the elapsed realtime as the load time.
        viewModel.requestCartRefresh(object: CartViewModel.CompletionListener {
            override fun onCompleted() {
                Log.d(tagName, "data load completed")
                onLoadDataTime(SystemClock.elapsedRealtime())
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful trade-in result reloads the cart, with the loading indicator; all
        // other results are ignored.
        when {
            requestCode == REQUEST_CODE_TRADE_IN && resultCode == RESULT_OK -> {
                loadData(true)
            }
        }
    }

    /**
     * Only logs.
     */
    override fun onInvalidAuthonToken() {
        Log.d(tagName, "onInvalidToken")
    }

    /**
     * Login and logout both reload with the loading indicator. CouponObserver reads the login
     * state on each of its updates.
     */
    override fun onLogin(ssoid: String?, slh: String?, ph: String?) {
        Log.d(tagName, "onLogin")
        loadData(true)
    }

    override fun onLogout() {
        Log.d(tagName, "onLogout")
        loadData(true)
    }

    /**
     * Passes a fixed page name, module and path to the base class's render-time recorder.
     */
    override fun onRecorderActivityPageRenderTime() {
        recorderPageRenderTime(
            "ShoppingCartActivityV3",
            "cart",
            "/cart"
        )
    }

    companion object {
        /**
         * Request code that onActivityResult matches for a trade-in result.
         */
        const val REQUEST_CODE_TRADE_IN = 10001
    }

    /**
     * The first start skips this load. Trace: create and start load nothing, stop clears the flag,
     * and the next start calls loadData(true).
     */
    override fun onStart() {
        super.onStart()
        if (!dataLoaded) {
            loadData(true)
        }
    }

    /**
     * Makes the next onStart reload the cart.
     */
    override fun onStop() {
        super.onStop()
        dataLoaded = false
    }

    /**
     * Only logs.
     */
    override fun onUserInfoUpdate(ssoid: String?, emsc: String?, ph: String?, region: Int, image: String?) {
        Log.d(tagName, "onUserInfoUpdate")
    }

    /**
     * Each string from the trade-in flow is shown in popupDialog through MessageCollector. This
     * collector runs in lifecycleScope without waiting for RESUMED.
     */
    private fun observeTradeInFlow(viewModel: CartViewModel) {
        lifecycleScope.launch { viewModel.tradeInFlowShared.collect(MessageCollector(this@ShoppingCartActivityV3)) }
    }

    /**
     * Each promotion event opens popupDialog as a confirmation through OptionsCollector.
     */
    private fun observePromotionFlow(viewModel: CartViewModel) {
        lifecycleScope.launch {
            viewModel.promotionFlowShared.collect(OptionsCollector(this@ShoppingCartActivityV3))
        }
    }

    /**
     * Resolves CartViewModel from Koin's root scope into the given owner's ViewModelStore, with no
     * key, empty creation extras and the given qualifier and parameters. As a Function0 it fits
     * wherever a () -> CartViewModel initializer is expected.
     */
    class CartViewModelProvider(
        private val owner: ViewModelStoreOwner,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?,
    ) : Function0<CartViewModel> {
        @OptIn(KoinInternalApi::class)
        override fun invoke(): CartViewModel {
            return resolveViewModel(
                CartViewModel::class,
                owner.viewModelStore,
                null,
                CreationExtras.Empty,
                qualifier,
                GlobalContext.get().scopeRegistry.rootScope,
                parameters,
            )
        }
    }

    /**
     * Observer of cartItemsLive that keeps the bottom bar, the summary price and the cart badge
     * count in step with the order summary entry.
     */
    class OrderSummaryObserver(private val binding: CartFragmentBinding, private val activity: ShoppingCartActivityV3) :
        ((List<CartEntry?>?) -> Unit) {
        override fun invoke(entries: List<CartEntry?>?) {
            updateOrderSummary(entries)
        }

        private fun updateOrderSummary(entries: List<CartEntry?>?) {
            // firstOrNull yields a CartStatus only when the list holds one, so this is true
            // exactly in that case. A null list gives false. When it is true, both bars hide and
            // the badge count becomes 0.
            if (entries?.firstOrNull { it is CartEntry.CartStatus } is CartEntry.CartStatus) {
                binding.container.visibility = View.GONE
                binding.actionRow.visibility = View.GONE
                CartBadgeManager.INSTANCE.updateCount(0)
                return
            }
            binding.container.visibility = View.VISIBLE
            binding.actionRow.visibility = View.VISIBLE
            // Without a summary entry the bars still become visible, but the badge and the price
            // stay as they were.
            val orderSummary = entries?.let { CartGroupMapper.findServiceItem(it.filterNotNull()) } as? CartEntry.OrderSummaryEntry
            if (orderSummary != null) {
                val info = orderSummary.orderSummary
                // The badge counts items without gifts. A summary with no info sets the count to 0
                // and stops here.
                CartBadgeManager.INSTANCE.updateCount(info?.totalNumWithoutGift ?: 0)
                if (info == null) return
                // This shadows the observer's binding with the summary sub-binding for the rest of
                // the method.
                val binding = binding.summary
                binding.originalPriceView.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
                val price = LocaleUtils.formatPriceString(info.totalAmount.toString())
                binding.priceView.text = price
                // A discount that is missing or not a number counts as no discount
                if ((info.discount.toDoubleOrNull() ?: 0.0) == 0.0) {
                    binding.tagView.visibility = View.GONE
                    binding.originalPriceView.visibility = View.GONE
                } else {
                    binding.tagView.visibility = View.VISIBLE
                    binding.originalPriceView.visibility = View.VISIBLE
                    // The tag reads the discount, formatted as a price inside the preferential
                    // text.
                    binding.tagView.text =
                        activity.getFormattedString(
                            ShopResourceIds.shop_component_number_preferential,
                            info.discount,
                        )
                    // Tapping the original price opens the order summary dialog with the same
                    // formatted price.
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
            // The dialog's callback leads to checkout. The details click is tracked right after
            // the dialog is shown.
            activity.dialogHelper.showOrderSummary(info, price) {
                onRetryClick(activity, it)
            }
            activity.viewModel.trackDetailsClick()
        }

        private fun onRetryClick(activity: ShoppingCartActivityV3, view: View) {
            // Same checkout path as the checkout button.
            activity.openCartHelp()
        }
    }

    /**
     * Observer of toastLive that sets the coupon row's text, colours, click handling and
     * couponStatusLive. The status values set are: 1 not logged in, 0 no selected product, 2 no
     * available coupons, 3 coupons available but none selected, 4 a coupon selected.
     */
    class CouponObserver(private val binding: CartFragmentBinding, private val activity: ShoppingCartActivityV3) :
        ((CouponDetail?) -> Unit) {
        override fun invoke(data: CouponDetail?) {
            updateCoupon(data)
        }

        private fun updateCoupon(data: CouponDetail?) {
            // totalText is cleared and the layout recomputed first. Every branch that changes
            // totalText calls adjustTitleLayout again, because the row split depends on the
            // measured text.
            binding.totalText.visibility = View.VISIBLE
            binding.totalText.text = ""
            activity.adjustTitleLayout(binding)
            val isLogin: Boolean = AccountManager.getInstance().isLoggedIn
            binding.iconLeft.visibility = View.VISIBLE
            // This is null when data is null. Only an explicit false takes the no-selection
            // branch, so null falls through to the coupon checks.
            val hasSelectedProduct = data?.hasSelectedProduct
            // Logged-out state: the checkout text stays enabled and opens the account flow.
            if (!isLogin) {
                binding.totalText.text = ""
                activity.adjustTitleLayout(binding)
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
                    // Only the no-selection branch hides the left icon, which was made visible
                    // above.
                    binding.iconLeft.visibility = View.GONE
                    activity.viewModel.couponStatusLive.value = 0
                } else {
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
                            // The headline uses the first available coupon's reduceAmount,
                            // formatted as a price.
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
                            // Example: 3 available coupons give the count text with "3", and
                            // exactly 1 gives the single apply text.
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
                            // Selected-coupon state: totalText says a coupon is applied, and the
                            // checkout text shows the discount formatted as a price.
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
                // All logged-in states share this handler. It refreshes coupons only when a
                // product is selected.
                binding.checkoutText.setOnClickListener { view ->
                    onCheckoutClick(hasSelectedProduct, activity, view)
                }
                // Disabled only when a screen reader is on and no product is selected. With the
                // screen reader off, it stays enabled even with nothing selected.
                binding.checkoutText.isEnabled =
                    !AccessibilityHelper.isScreenReaderActive(binding.checkoutText.context) ||
                    hasSelectedProduct == true
            }
            // Set after the branches, so it announces the final title and total texts.
            binding.container.contentDescription =
                "${binding.titleText.text}," + "${binding.totalText.text}"
            binding.checkoutText.accessibilityDelegate =
                AccessibilityHelper.createButtonDelegate()
        }

        /**
         * Leads to the base class's account flow.
         */
        private fun onLoginClick(activity: ShoppingCartActivityV3, view: View) {
            activity.gotoAccount()
        }

        private fun onCheckoutClick(
            hasSelectedProduct: Boolean?,
            activity: ShoppingCartActivityV3,
            view: View,
        ) {
            // The tap is tracked every time; coupons refresh only when hasSelectedProduct is true.
            if (hasSelectedProduct == true) {
                activity.scrollHelper.refreshCoupons()
            }
            activity.viewModel.trackCouponStatusClick()
        }
    }

    /**
     * Scroll listener that drives binding.footer as the pinned header. lastPosition remembers the
     * group last bound, so the footer is rebound only when the group changes.
     */
    class ProductGroupScrollListener(
        private val layoutManager: GridLayoutNestedManager,
        private val adapter: CartItemAdapter,
        private val binding: CartFragmentBinding,
        private val activity: ShoppingCartActivityV3,
    ) : RecyclerView.OnScrollListener() {
        /**
         * -1 matches no list position.
         */
        private var lastPosition: Int = -1

        // Pins the promotion header of the first visible product group and pushes it up as the group scrolls out
        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int,
        ) {
            super.onScrolled(recyclerView, dx, dy)
            // NO_POSITION (-1) makes getOrNull return null, which takes the hiding branch.
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val currentList = adapter.currentList
            val entry = currentList.getOrNull(firstVisibleItem)
            val hasReductionDetail = hasReductionDetail(entry)
            var firstVisibleView =
                layoutManager.findViewByPosition(firstVisibleItem)
            // A missing view counts as top 0. The header therefore shows once a group with
            // reduction details is first visible and its top is at or above the list's top.
            if (hasReductionDetail && (firstVisibleView?.top ?: 0) <= 0) {
                // Parsed as gone OR (visible AND new position). A gone footer is always rebound, a
                // visible one only for a new group, and an INVISIBLE footer matches neither.
                if (binding.footer.root.isGone ||
                    binding.footer.root.isVisible &&
                    firstVisibleItem != lastPosition
                ) {
                    lastPosition = firstVisibleItem
                    binding.footer.root.visibility = View.VISIBLE
                    val selectedPromotions =
                        (entry as CartEntry.ProductGroupEntry).groupInfo?.selectedPromotions
                    if (selectedPromotions != null) {
                        val title = CartDiscountFormatter.buildPromotionTitlePrice(activity, selectedPromotions)?.title
                        binding.footer.subtitleView.text = title
                        binding.footer.titleView.setOnClickListener { view ->
                            onAddItemClick(selectedPromotions, activity, title, view)
                        }
                    }
                }
                if (binding.footer.root.isVisible) {
                    // Example: with a footer height of 100 and the group's bottom at 40,
                    // translationY becomes -60. A bottom of 100 or more gives 0, and a bottom of 0
                    // or less keeps the last translation.
                    val top: Int = firstVisibleView?.bottom ?: 0
                    val height = binding.footer.root.height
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
                // Leaving a group with reduction details hides the footer and clears its shift.
                // lastPosition keeps its value.
                if (binding.footer.root.isVisible) {
                    binding.footer.root.visibility = View.GONE
                    binding.footer.root.translationY = 0f
                }
                return
            }
        }

        /**
         * True only for a product group whose reduction detail list has at least one entry. Any
         * null along the way counts as zero entries.
         */
        private fun hasReductionDetail(entry: CartEntry?): Boolean {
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
            // Opens the group's add-item page as a full URL, then tracks the selection with the
            // title or an empty string.
            CartNavigator.openWebUrl(activity, ConnectionHelper.buildFullUrl(promotionsInfo.addItemUrl))
            activity.viewModel.trackPromotionSelect(promotionTitle ?: "")
        }
    }

    /**
     * Reads the adapter from the recyclerView it was built with, not from parent.
     */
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
            // When the first item has view type 0, positions 0 and 1 get no top offset. Every
            // other position, NO_POSITION (-1) included, gets itemSpacing. With any other first
            // type, all positions get itemSpacing.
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

    /**
     * Shows each promotion event as a type 2 confirmation in popupDialog. Only a positive answer
     * reaches the view model.
     */
    private class OptionsCollector(private val activity: ShoppingCartActivityV3) :
        FlowCollector<ConfirmDialogData> {
        override suspend fun emit(confirmData: ConfirmDialogData) {
            showOptions(confirmData)
        }

        private fun showOptions(confirmData: ConfirmDialogData) {
            activity.popupDialog.setType(2).setMessage(confirmData.content)
            activity.popupDialog.setListener { confirmed ->
                onOptionSelected(activity, confirmData, confirmed)
            }
            activity.popupDialog.show()
        }

        private fun onOptionSelected(
            activity: ShoppingCartActivityV3,
            confirmData: ConfirmDialogData,
            value: Boolean,
        ) {
            if (!value) return
            // data must be a CartGroupItem.ServiceIntro; any other type throws ClassCastException
            // here.
            activity.viewModel.requestConfirmInstallationDialog(confirmData.data as CartGroupItem.ServiceIntro, activity)
        }
    }

    /**
     * Sets only the message of popupDialog and shows it; it sets no type or listener.
     */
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

    /**
     * Suspends for as long as the flow is collected. Each ProtectData opens the insurance dialog
     * with only the InsuranceDialogData items of its list; a null list is passed as null.
     */
    private suspend fun observeInsuranceSelection(viewModel: CartViewModel) {
        viewModel.tradeInAlertFlowShared.collect(object : FlowCollector<ProtectData> {
            override suspend fun emit(value: ProtectData) {
                unitsAdapterHelper.showInsurance(value.insuranceListData?.filterIsInstance<InsuranceDialogData>(), object : CartDialogListener {
                    override fun onInsuranceSelected(insuranceIds: String) {
                        super.onInsuranceSelected(insuranceIds)
                        //保险弹窗确认加保
                        value.productName?.let {
                            this@ShoppingCartActivityV3.viewModel.selectInsuranceProduct(it)
                        }
                        // This step runs apart from the product-name step. Adding needs a parent
                        // unit id and non-empty ids, so empty ids add nothing while the product
                        // name is still selected.
                        value.parentUnitId?.let { parentUnitId ->
                            if (insuranceIds.isNotEmpty()) {
                                this@ShoppingCartActivityV3.viewModel.addInsurance(insuranceIds, parentUnitId)
                            }
                        }
                    }
                })
            }
        })
    }

    private suspend fun observeConfirmDialog(viewModel: CartViewModel) {
        // installFlowShared events go to ConfirmDialogCollector, which acts only on its three
        // keys.
        viewModel.installFlowShared.collect(ConfirmDialogCollector(viewModel))
    }

    private suspend fun observeRedeemDialog(viewModel: CartViewModel) {
        // insuranceFlowShared events go to RedeemDialogCollector, which acts on every key.
        viewModel.insuranceFlowShared.collect(RedeemDialogCollector())
    }

    /**
     * The insurance branch calls the activity's view model and the redeem branches call the one
     * passed in. observeConfirmDialog passes the activity's own, so both are the same instance.
     */
    private inner class ConfirmDialogCollector(private val viewModel: CartViewModel) :
        FlowCollector<ConfirmDialogData> {
        override suspend fun emit(value: ConfirmDialogData) {
            // "confirm_insurance" opens a type 2 dialog and confirms with data cast to String. The
            // two redeem keys open a type 3 dialog and confirm the redeem. Any other key shows
            // nothing.
            if (value.key == "confirm_insurance") {
                popupDialog.setType(2).setMessage(value.content)
                popupDialog.setListener { confirm ->
                    if (confirm) {
                        this@ShoppingCartActivityV3.viewModel.confirmInsurance(value.data as String)
                    }
                }
                popupDialog.show()
            } else if (value.key == "confirm_redeem" || value.key == "confirm_redeem_activity") {
                popupDialog.setType(3).setMessage(value.content)
                popupDialog.setListener { confirm ->
                    if (confirm) {
                        viewModel.confirmRedeem(value.data as String)
                    }
                }
                popupDialog.show()
            }
        }
    }

    /**
     * This runs for any key. Data must be CartGroupItem.ServiceIntro or the cast throws. The trade-in is
     * updated only when a price quote exists.
     */
    private inner class RedeemDialogCollector : FlowCollector<ConfirmDialogData> {
        /**
         * The calls are chained, so the dialog shows as soon as the event arrives, and a negative
         * answer does nothing. viewModel here is the activity's property, since this is an inner
         * class.
         */
        override suspend fun emit(value: ConfirmDialogData) {
            popupDialog.setType(2).setMessage(value.content).setListener { confirm ->
                if (confirm) {
                    (value.data as CartGroupItem.ServiceIntro).tradeInInfo?.priceQuote?.let {
                        viewModel.updateTradeIn(
                            (value.data as CartGroupItem.ServiceIntro).unitId,
                            2,
                            1,
                            "",
                            it.priceQuoteId,
                            it.productName,
                            ""
                        )
                    }
                }
            }.show()
        }
    }
}
