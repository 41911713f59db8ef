package app.coupon

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsManager
import analytics2.Ga4Event
import app.cart.CartGroupMapper
import com.mi.global.shopcomponents.cartv3.bean.CartGroupUnitsInfo
import app.cart.CartRequestFlow
import app.cart.dialog.CartEntry
import app.cart.dialog.CartGroupItem
import app.cart.dialog.CartTrackingEvents
import app.cart.dialog.ConfirmDialogData
import app.cart.dialog.CouponDetail
import app.cart.dialog.InstallationData
import app.cart.dialog.InstallationDialogData
import app.cart.dialog.ProtectData
import app.cart.model.CartGroupsData
import app.cart.toCartItem
import app.click.RequestViewModel
import app.resources.StringRes
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.cartv3.bean.Coupon
import com.mi.global.shopcomponents.cartv3.bean.CouponReceiveExtendInfo
import com.mi.global.shopcomponents.cartv3.bean.RedeemExchangeResult
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.util.ToastUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import logging.Logger

/**
 * The cart screen's view model (ShoppingCartActivityV3). It loads the cart, sends the changes a
 * user makes (counts, selection, removal, services, trade-in, coupons) and publishes the new list,
 * the coupon detail and the dialogs the screen opens. Every change answers with the whole cart,
 * which is merged with the last service block and recommendations.
 */
class CartViewModel(modelTag: String) : RequestViewModel(modelTag) {

    val tag: String = "CartViewModel"

    /** Told when a cart refresh has finished (requestCartRefresh). */
    interface CompletionListener {
        fun onCompleted()
    }

    /** 优惠券id */
    private var couponId: String? = ""

    /** Which coupon a confirm dialog is about: 2 an activity coupon, 3 a points coupon. */
    private var couponConfirmType = 0

    private var firstCouponDialogState = 0

    private var serviceEntry: CartEntry = CartEntry.ServiceIntroEntry(null, null)

    private var recommendEntries: List<CartEntry> = emptyList()

    /** The gift activity and parent unit of the gift dialog that is open. */
    private var giftActivityId: String? = null
    private var giftParentUnitId: String? = null

    /** Tracking events queued under a request key, replayed when the request has answered. */
    val requestMap = HashMap<String, List<*>>()

    /** The unit ids of the cart's groups, kept by the screen. */
    val cartGroupsList = ArrayList<String>()

    val cartItems = MutableLiveData<List<CartEntry?>>()
    val cartItemsLive: LiveData<List<CartEntry?>> get() = cartItems

    /** The coupon detail of the last cart response. */
    val toastLive = MutableLiveData<CouponDetail?>()

    private val messageLive = MutableLiveData<String?>()

    /** Short messages for a toast (a failed request). */
    val toastLiveData: LiveData<String?> get() = messageLive

    /** The state of the coupon panel, set by the screen. */
    val couponStatusLive = MutableLiveData<Int>()

    /** The coupon detail of each cart response; a late collector gets the latest. */
    val dispatchFlow = MutableSharedFlow<CouponDetail>(1)
    val dispatchFlowRO: SharedFlow<CouponDetail> = dispatchFlow.asSharedFlow()

    private val installationFlow = MutableSharedFlow<InstallationData>()
    val dispatchFlowShared: SharedFlow<InstallationData> = installationFlow.asSharedFlow()

    /** Commands to the screen: "hideCouponListDialog", "gotoAccount". */
    private val commandFlow = MutableSharedFlow<String>()
    val couponFlowShared: SharedFlow<String> = commandFlow.asSharedFlow()

    /** Messages the screen shows in a dialog. */
    private val messageDialogFlow = MutableSharedFlow<String>()
    val couponDetailFlowShared: SharedFlow<String> = messageDialogFlow.asSharedFlow()

    private val giftFlow = MutableSharedFlow<List<Any>>()
    val protectionFlowShared: SharedFlow<List<Any>> = giftFlow.asSharedFlow()

    private val promotionListFlow = MutableSharedFlow<List<Any>>()
    val selectFlowShared: SharedFlow<List<Any>> = promotionListFlow.asSharedFlow()

    private val replacementFlow = MutableSharedFlow<List<Any>>()
    val insuranceEventFlowShared: SharedFlow<List<Any>> = replacementFlow.asSharedFlow()

    private val bargainFlow = MutableSharedFlow<List<Any>>()
    val removeFlowShared: SharedFlow<List<Any>> = bargainFlow.asSharedFlow()

    /** The insurance choice of a product (its protection dialog). */
    private val protectFlow = MutableSharedFlow<ProtectData>()
    val tradeInAlertFlowShared: SharedFlow<ProtectData> = protectFlow.asSharedFlow()

    /** Confirmations keyed "confirm_insurance", "confirm_redeem", "confirm_redeem_activity". */
    private val confirmFlow = MutableSharedFlow<ConfirmDialogData>()
    val installFlowShared: SharedFlow<ConfirmDialogData> = confirmFlow.asSharedFlow()

    /** The confirmation to remove a product's trade-in; its data is the product's ServiceIntro. */
    private val tradeInConfirmFlow = MutableSharedFlow<ConfirmDialogData>()
    val insuranceFlowShared: SharedFlow<ConfirmDialogData> = tradeInConfirmFlow.asSharedFlow()

    private val optionsFlow = MutableSharedFlow<ConfirmDialogData>()
    val promotionFlowShared: SharedFlow<ConfirmDialogData> = optionsFlow.asSharedFlow()

    private val tradeInMessageFlow = MutableSharedFlow<String>()
    val tradeInFlowShared: SharedFlow<String> = tradeInMessageFlow.asSharedFlow()

    val tipDialogFlow = MutableSharedFlow<Unit>()
    val summaryFlow = MutableSharedFlow<Unit>()
    val loginDialogFlow = MutableSharedFlow<Unit>()
    val bargainDialogFlow = MutableSharedFlow<Unit>()
    val promotionDialogFlow = MutableSharedFlow<Unit>()
    val packageInfoDialogFlow = MutableSharedFlow<Unit>()
    val giftDialogFlow = MutableSharedFlow<Unit>()
    val insuranceDialogFlow = MutableSharedFlow<Unit>()
    val installationDialogFlow = MutableSharedFlow<Unit>()
    val couponsDialogFlow = MutableSharedFlow<Unit>()
    val orderSummaryDialogFlow = MutableSharedFlow<Unit>()
    val loadingFlow = MutableSharedFlow<Boolean>()
    val errorMessageFlow = MutableSharedFlow<String>()

    /** The coupon query the checkout page is opened with. */
    val couponQuery: String
        get() = if (couponId.isNullOrEmpty()) "" else "?coupon_id=$couponId"

    fun weakReference(): WeakReference<CartViewModel?> = WeakReference(this)

    fun getCouponId(): String? = couponId

    fun setCouponId(id: String?) {
        couponId = id
    }

    fun getCartGroupsList(): List<String> = cartGroupsList

    fun triggerCouponConfirm(type: Int) {
        couponConfirmType = type
    }

    fun setFirstCouponDialogState(state: Int) {
        firstCouponDialogState = state
    }

    fun launchOnViewModelScope(block: suspend () -> Unit): Job = viewModelScope.launch { block() }

    private fun launchRequest(block: suspend () -> Unit): Job = viewModelScope.launch {
        try {
            block()
        } catch (e: Exception) {
            Logger.d(tag, "cart request failed: $e")
        }
    }

    /**
     * Runs block with the cart's last service block and recommendations, which every merged list
     * keeps after the product rows.
     */
    suspend fun runSuspendRequest(block: suspend (CartEntry, List<CartEntry>) -> Unit) {
        block(serviceEntry, recommendEntries)
    }

    /** Publishes a cart response: its coupon detail, then the merged list. */
    private suspend fun publish(data: CartGroupsData, entry: CartEntry, list: List<CartEntry>) {
        dispatchFlow.emit(data.result)
        toastLive.value = data.result
        cartItems.value = attach(CartGroupMapper.mergeCartData(data.groups, entry, list))
    }

    /** Lets each entry of the list call back into this view model. */
    private fun attach(entries: List<CartEntry?>): List<CartEntry?> {
        for (entry in entries) {
            when (entry) {
                is CartEntry.CartStatus -> entry.tracker = this
                is CartEntry.FreeShippingEntry -> entry.tracker = this
                is CartEntry.OrderSummaryEntry -> entry.tracker = this
                is CartEntry.ProductGroupEntry -> entry.tracker = this
                is CartEntry.RecommendProductEntry -> entry.tracker = this
                is CartEntry.ServiceIntroEntry -> entry.tracker = this
                null -> {}
            }
        }
        return entries
    }

    /** Loads a cart url and shows the answer; a failure is logged and shown as a toast. */
    private fun loadCart(url: String, onDone: () -> Unit = {}) {
        launchRequest {
            CartRequestFlow.fetchCartInfo(url)
                .catch {
                    Logger.d(tag, "cart load failed: $it")
                    messageLive.value = it.message
                }
                .collect { data ->
                    runSuspendRequest { entry, list -> publish(data, entry, list) }
                    onDone()
                }
        }
    }

    // ---- loading

    /**
     * Loads the cart, then its service block and recommendations; listener is told when the cart
     * is shown.
     */
    fun requestCartRefresh(listener: CompletionListener?) {
        launchRequest {
            loadingFlow.emit(true)
            CartRequestFlow.fetchDefaultCartList()
                .catch {
                    loadingFlow.emit(false)
                    errorMessageFlow.emit(it.message ?: "")
                }
                .collect { data ->
                    loadingFlow.emit(false)
                    runSuspendRequest { entry, list -> publish(data, entry, list) }
                    listener?.onCompleted()
                    loadExtras(data)
                }
        }
    }

    /** Selects every unit of the cart shown. */
    fun reloadCartFlow() {
        requestSelectAll(cartUnitIds())
    }

    /** The unit ids of the cart shown (CartGroupMapper.collectUnitIds). */
    private fun cartUnitIds(): List<String> = CartGroupMapper.collectUnitIds(
        cartItems.value.orEmpty().filterIsInstance<CartEntry.ProductGroupEntry>()).orEmpty()

    private suspend fun loadExtras(data: CartGroupsData) {
        val ids = data.groups.filterIsInstance<CartEntry.ProductGroupEntry>()
            .let { CartGroupMapper.collectUnitIds(it) }?.joinToString(",")
        CartRequestFlow.fetchServiceInfo(tag).collect { entry -> if (entry != null) serviceEntry = entry }
        CartRequestFlow.fetchRecommend(ids).collect { items -> recommendEntries = items }
        cartItems.value = attach(CartGroupMapper.mergeCartData(data.groups, serviceEntry, recommendEntries))
    }

    // ---- counts, selection, removal

    /** Sets a unit's count; onDone runs when the new cart is shown. */
    fun requestCouponClear(unitId: String?, count: Int?, onDone: () -> Unit) {
        // A null unitId is sent as an empty string.
        val url = Uri.parse(ConnectionHelper.getUpdateCartNumUrl()).buildUpon()
            .appendQueryParameter("unit_id", unitId ?: "")
            .appendQueryParameter("count", count.toString())
            // With no coupon selected, coupon_id is sent empty while select_coupon stays true.
            .appendQueryParameter("coupon_id", couponId ?: "")
            .appendQueryParameter("select_coupon", "true")
            .build().toString()
        launchRequest {
            val flow = CartRequestFlow.fetchCartInfo(url)
                .catch { Logger.d(tag, "product num update failed") }
            // Only the latest cart response within 600 ms is applied.
            runSuspendRequest { entry, list ->
                flow.debounce(600L).collect { data ->
                    onDone()
                    publish(data, entry, list)
                }
            }
        }
    }

    fun requestSelectAll(unitIds: List<String>) {
        launchRequest { runSuspendRequest(ReloadCombiner(unitIds, 1, this)::combine) }
    }

    fun requestDeselectAll(unitIds: List<String>) {
        launchRequest { runSuspendRequest(ReloadCombiner(unitIds, 0, this)::combine) }
    }

    /** Unselects every unit of the cart. */
    fun requestSelectNone() {
        requestDeselectAll(cartUnitIds())
    }

    /**
     * Removes the units (comma-separated ids); the tracking events are sent once the cart has
     * answered.
     */
    fun requestInstallationSelect(unitIds: String?, events: List<*>) {
        val ids = unitIds ?: return
        val url = Uri.parse(ConnectionHelper.cartUnitsUrl()).buildUpon()
            .appendQueryParameter("unit_ids", ids)
            .appendQueryParameter("action", "delete")
            .build().toString()
        requestMap[url] = events
        launchRequest { DeleteAndLoad(url, this).start() }
    }

    /** Reports the removal of one unit (a queued tracking event). */
    fun triggerRemoveFromCart(event: Any?) {
        if (event is CartTrackingEvents) {
            AnalyticsManager.instance.trackEvent(
                Ga4Event.EventBuilder().setEventName("remove_from_cart")
                    .setItemId(event.itemId).setItemName(event.itemName)
                    .setItemCategory(event.itemCategory).setItemCategory2(event.itemCategory2)
                    .setProductId(event.productId).setPageType("cart").build()
            )
        }
    }

    // ---- gifts, bargains, packages, goods

    /** Opens the gift dialog of a product with its gift units. */
    fun requestTradeInFlow(gifts: List<*>, activityId: String?, parentUnitId: String?) {
        giftActivityId = activityId
        giftParentUnitId = parentUnitId
        launchOnViewModelScope {
            giftFlow.emit(CartGroupMapper.toGiftItems(gifts.filterIsInstance<CartGroupUnitsInfo>(), activityId, parentUnitId))
            giftDialogFlow.emit(Unit)
        }
    }

    /**
     * Opens the bargain dialog with a group's bargains (the tapped one is among them); a choice
     * replaces the bargain of parentUnitId.
     */
    fun requestShowMyDeals(bargains: List<CartGroupUnitsInfo>?, selected: CartGroupUnitsInfo, parentUnitId: String?) {
        giftActivityId = null
        giftParentUnitId = parentUnitId
        launchOnViewModelScope {
            bargainFlow.emit(CartGroupMapper.toBargainItems(bargains, parentUnitId))
            bargainDialogFlow.emit(Unit)
        }
    }

    /** Replaces a chosen gift or bargain item (id) with another one (newId). */
    fun requestCouponRemove(id: String?, newId: String?) {
        val url = Uri.parse(ConnectionHelper.getCartUpdateUrl()).buildUpon()
            .appendQueryParameter("id", id ?: "")
            .appendQueryParameter("parent_id", newId ?: giftParentUnitId ?: "")
            .appendQueryParameter("activity_id", giftActivityId ?: "")
            .build().toString()
        loadCart(url)
    }

    /** Opens the package info dialog of a product. */
    fun requestCartSync(packageInfo: Any?) {
        launchOnViewModelScope {
            replacementFlow.emit((packageInfo as? List<*>).orEmpty().filterNotNull())
            packageInfoDialogFlow.emit(Unit)
        }
    }

    fun requestGoodsDetail(goodsId: String, context: Context) {
        val intent = Intent(context, WebActivity::class.java)
        intent.putExtra("url", ConnectionHelper.getCommodityUrl(goodsId))
        context.startActivity(intent)
    }

    fun requestPromotionGoto() {
        launchOnViewModelScope { promotionDialogFlow.emit(Unit) }
    }

    fun requestGotoAccount() {
        launchOnViewModelScope { commandFlow.emit("gotoAccount") }
    }

    fun requestOpenUrl(url: String) {
        launchOnViewModelScope { messageDialogFlow.emit(url) }
    }

    /** Shows a text (a fee or coupon rule) in the message dialog. */
    fun requestCouponData(message: String) {
        launchOnViewModelScope { messageDialogFlow.emit(message) }
    }

    fun requestSignalEmit(message: String?) {
        if (!message.isNullOrEmpty()) requestCouponData(message)
    }

    /** Adds a recommended product to the cart; a toast tells when the cart has it. */
    fun addToCart(itemId: String, context: Context) {
        val url = Uri.parse(ConnectionHelper.getCartAddUrl()).buildUpon().appendQueryParameter("id", itemId)
            .appendQueryParameter("coupon_id", couponId ?: "")
            .appendQueryParameter("select_coupon", "true")
            .build().toString()
        launchRequest {
            val flow = CartRequestFlow.fetchCartInfo(url).catch {
                Logger.d(tag, "recommend product add to cart failed")
            }
            runSuspendRequest { entry, list ->
                // Only a value followed by 600 ms of quiet is handled, so a burst gives one toast
                // and one merge.
                flow.debounce(600L).collect { data ->
                    ToastUtils.show(context, context.getString(ShopResourceIds.cartUpdatedToast), 3000)
                    publish(data, entry, list)
                }
            }
        }
    }

    // ---- insurance, installation, trade-in

    /** Opens the protection (insurance) choice of a product. */
    fun emitTradeInChange(item: CartGroupItem.ServiceIntro) {
        launchOnViewModelScope {
            protectFlow.emit(ProtectData(item.unitsData.itemInfo?.name, item.unitId, CartGroupMapper.toInsuranceItems(item.insuranceInfoList)))
        }
    }

    /** Adds the chosen insurance ids to the parent unit. */
    fun addInsurance(insuranceIds: String, parentUnitId: String) {
        launchRequest {
            val flow = CartRequestFlow.fetchAddInsuranceCartList(insuranceIds, parentUnitId, couponId)
            runSuspendRequest { entry, list -> flow.collect { data -> publish(data, entry, list) } }
        }
    }

    fun selectInsuranceProduct(productName: String) {
        trackEvent("select_insurance", productName)
    }

    /** Asks to confirm removing a product's insurance. */
    fun requestDeleteInsuranceDialog(item: CartGroupItem.ServiceIntro, context: Context) {
        val ids = item.unitIds.joinToString(",")
        launchOnViewModelScope {
            confirmFlow.emit(
                ConfirmDialogData(context.getString(StringRes.insuranceDeleteConfirm), "", "", "confirm_insurance", ids)
            )
        }
    }

    /** Removes the insurance units (comma-separated ids) after the user confirmed. */
    fun confirmInsurance(unitIds: String) {
        launchRequest { runSuspendRequest(StateCombiner(unitIds, this)::combine) }
    }

    /** Opens the installation choice of a product. */
    fun emitProductChange(item: CartGroupItem.ServiceIntro) {
        val infos = CartGroupMapper.toInstallationItems(item.installationList)
        val first = infos.firstOrNull() ?: return
        launchOnViewModelScope {
            installationFlow.emit(InstallationData(item.unitsData.itemInfo?.name, item.unitId, infos, first))
            installationDialogFlow.emit(Unit)
        }
    }

    /** Asks to confirm removing a product's installation service, then removes it. */
    fun requestConfirmInstallationDialog(item: CartGroupItem.ServiceIntro, context: Context) {
        launchRequest { runSuspendRequest(UnitsCombiner(item, this)::combine) }
    }

    /** Adds the chosen installation services to the parent unit. */
    fun requestInstallationRemove(ids: String, names: String?, parentUnitId: String, info: InstallationDialogData) {
        launchRequest {
            val flow = CartRequestFlow.fetchAddInsuranceCartList(ids, parentUnitId, couponId)
            runSuspendRequest { entry, list ->
                flow.collect { data ->
                    publish(data, entry, list)
                    trackEvent("select_installation", names ?: "")
                }
            }
        }
    }

    /** Asks to confirm removing a product's trade-in. */
    fun requestConfirmTradeIn(item: CartGroupItem.ServiceIntro, context: Context) {
        launchOnViewModelScope {
            tradeInConfirmFlow.emit(
                ConfirmDialogData(context.getString(StringRes.tradeInDeleteConfirm), "", "", "confirm_trade_in", item)
            )
        }
    }

    fun hasTradeInSelected(): Boolean = cartItems.value.orEmpty().any { entry ->
        entry is CartEntry.ProductGroupEntry &&
            entry.groupInfo?.units?.any { it.service_info?.tradeIn?.priceQuote != null } == true
    }

    fun hasMultipleTradeIns(): Boolean = cartItems.value.orEmpty().sumOf { entry ->
        if (entry is CartEntry.ProductGroupEntry) {
            entry.groupInfo?.units?.count { it.service_info?.tradeIn?.priceQuote != null } ?: 0
        } else 0
    } > 1

    /**
     * Updates (action 1) or deletes (any other action) the trade-in of a unit.
     */
    fun updateTradeIn(
        unitId: String?, action: Int, count: Int?, bonusType: String?, priceQuoteId: String?,
        productName: String?, exchangeType: String?
    ) {
        val baseUrl = Uri.parse(ConnectionHelper.getTradeInInfoUrl()).buildUpon()
        // A null unitId is sent as an empty parameter.
        baseUrl.appendQueryParameter("unit_id", unitId ?: "")
            .appendQueryParameter("action", if (action == 1) "update_trade_in_info" else "delete_trade_in_info")
        if (action == 1) {
            baseUrl.appendQueryParameter("count", count.toString())
                .appendQueryParameter("trade_in[bonus_type]", bonusType)
                .appendQueryParameter("trade_in[price_quote_id]", priceQuoteId)
                .appendQueryParameter("trade_in[product_name]", productName)
                .appendQueryParameter("trade_in[exchange_type]", exchangeType)
        }
        launchRequest {
            // A failed request is logged and the flow ends without a value.
            val flow = CartRequestFlow.fetchCartInfo(baseUrl.build().toString())
                .catch { Logger.logError(tag, "tradeIn info update failed") }
            runSuspendRequest { entry, list -> flow.collect { data -> publish(data, entry, list) } }
        }
    }

    // ---- coupons

    /** Selects a coupon (an empty id clears it); checkedFirstCouponDialog marks the first dialog seen. */
    fun selectCoupon(catId: String?, checkedFirstCouponDialog: Int) {
        Logger.d(tag, "commitCoupon $catId")
        // An empty catId sends an empty coupon_id with select_coupon=false.
        val selectCoupon = !catId.isNullOrEmpty()
        val url = Uri.parse(ConnectionHelper.getCartV4ListUrl()).buildUpon()
            .appendQueryParameter("coupon_id", catId ?: "")
            .appendQueryParameter("select_coupon", selectCoupon.toString())
            .build().toString()
        launchRequest {
            // A failed request is only logged and ends the flow without emitting, so the coupon
            // and cart stay unchanged.
            val flow = CartRequestFlow.fetchCartInfo(url).catch { Logger.d(tag, "coupon commit failed") }
            runSuspendRequest { entry, list ->
                flow.debounce(600).collect { data ->
                    if (checkedFirstCouponDialog != 0) {
                        setFirstCouponDialogState(1)
                    }
                    // Stored only after a response arrives, so addToCart sends the last coupon
                    // the server accepted.
                    couponId = catId
                    publish(data, entry, list)
                }
            }
        }
    }

    fun useCoupon(catId: String?) {
        selectCoupon(catId, 0)
    }

    /** Redeems a coupon code; the coupon list is reloaded when the code is accepted. */
    fun applyCouponCode(couponCode: String?, context: Context) {
        val url = Uri.parse(ConnectionHelper.getRedeemCouponUrl()).buildUpon().build().toString()
        val params = mapOf("coupon_code" to (couponCode ?: ""))
        launchRequest {
            CartRequestFlow.redeemCoupon(url, params)
                .catch { Logger.logError(tag, "redeem code for coupons failed") }
                // After a failure the catch stops the flow, so no toast or reload happens.
                .collect {
                    ToastUtils.show(context, context.getString(ShopResourceIds.couponRedeemedToast), 3000)
                    loadCart(ConnectionHelper.getCartV4ListUrl())
                }
        }
    }

    /** Claims an activity coupon; the server's answer opens the confirm dialog. */
    fun receiveCoupon(coupon: Coupon, token: String, context: Context) {
        val url = Uri.parse(ConnectionHelper.getCouponReceiveUrl()).buildUpon()
            .appendQueryParameter("act_no", coupon.couponReceiveExtendInfo?.actNo)
            .appendQueryParameter("coupon_type_id", coupon.couponTypeId.toString())
            .appendQueryParameter("g_token", token)
            .appendQueryParameter("g_platform", "android")
            .build().toString()
        launchRequest {
            // A failed request is logged and shown as a toast; it emits nothing, so no confirm dialog.
            CartRequestFlow.redeemExchange(url)
                .catch {
                    Logger.d(tag, "receive activity coupon failed: $it")
                    messageLive.value = it.message
                }
                .collect(RedeemConfirmCollector(this, context))
        }
    }

    /** Exchanges points for a coupon, with the risk check's token. */
    fun requestReceiveExtendCoupon(info: CouponReceiveExtendInfo, token: String, context: Context) {
        val url = Uri.parse(ConnectionHelper.getPointsRedeemUrl()).buildUpon()
            .appendQueryParameter("reward_id", info.tokensRewardId.toString())
            .appendQueryParameter("g_token", token)
            .appendQueryParameter("g_platform", "android")
            .build().toString()
        launchRequest {
            CartRequestFlow.redeemExchange(url)
                .catch {
                    // On failure the coupon list is still closed, but no confirm dialog follows.
                    Logger.d(tag, "redeem points for coupons failed")
                    commandFlow.emit("hideCouponListDialog")
                }
                .collect(PointsRedeemCollector(this, context))
        }
    }

    /** Exchanges points for a coupon that needs no risk check. */
    fun exchangeCoupon(info: CouponReceiveExtendInfo, token: String = "", context: Context) {
        requestReceiveExtendCoupon(info, token, context)
    }

    /** Uses the redeemed coupon after the user confirmed. */
    fun confirmRedeem(id: String) {
        selectCoupon(id, 0)
    }

    inner class RedeemConfirmCollector(
        private val vm: CartViewModel,
        private val context: Context
    ) : FlowCollector<RedeemExchangeResult> {
        override suspend fun emit(value: RedeemExchangeResult) {
            // Type 2 marks this as the activity-coupon confirm, separate from type 3 for points
            // redemption.
            vm.triggerCouponConfirm(2)
            vm.confirmFlow.emit(
                ConfirmDialogData(
                    context.getString(StringRes.redeemActivityCouponConfirm),
                    "", "",
                    "confirm_redeem_activity",
                    value.couponId.toString()
                )
            )
        }
    }

    /**
     * Points redemption offers itemId rather than couponId, and closes the coupon list before
     * asking for confirmation.
     */
    inner class PointsRedeemCollector(
        private val vm: CartViewModel,
        private val context: Context
    ) : FlowCollector<RedeemExchangeResult> {
        override suspend fun emit(value: RedeemExchangeResult) {
            vm.triggerCouponConfirm(3)
            // The list dialog is hidden first, so the confirm dialog is not shown on top of it.
            vm.commandFlow.emit("hideCouponListDialog")
            vm.confirmFlow.emit(
                ConfirmDialogData(
                    context.getString(StringRes.redeemPointsCouponConfirm),
                    "", "",
                    "confirm_redeem",
                    value.itemId.toString()
                )
            )
        }
    }

    // ---- tracking

    private fun trackEvent(eventName: String, elementName: String?) {
        AnalyticsManager.instance.trackEvent(
            Ga4Event.EventBuilder().setEventName(eventName).setElementName(elementName).setPageType("cart").build()
        )
    }

    fun trackItemAddEvent(event: CartTrackingEvents) {
        AnalyticsManager.instance.trackEvent(event.toCartItem())
    }

    fun trackSelectItem(event: CartTrackingEvents) {
        AnalyticsManager.instance.trackEvent(event.toCartItem())
    }

    fun trackAddToCartItem(name: String?, item: Any?) = trackEvent("add_to_cart", name)

    fun trackRemoveFromCartItem(name: String?, link: String?, item: Any?) = trackEvent("remove_from_cart", name)

    fun trackFreeShippingClick() = trackEvent("click", "free_shipping")

    fun trackRecommendSelect(entry: CartEntry.RecommendProductEntry) = trackEvent("select_item", entry.recommendItem?.name)

    fun trackRecommendAdd(entry: CartEntry.RecommendProductEntry) = trackEvent("add_to_cart", entry.recommendItem?.name)

    fun trackProtectionAdd(item: CartGroupItem.ServiceIntro) = trackEvent("click", "xiaomi-care_add")

    fun trackProtectionDelete(item: CartGroupItem.ServiceIntro) = trackEvent("click", "xiaomi-care_delete")

    fun trackProtectionLearnMore(item: CartGroupItem.ServiceIntro) = trackEvent("click", "xiaomi-care_learn_more")

    fun trackTradeInYes(item: CartGroupItem.ServiceIntro) = trackEvent("click", "trade-in_yes")

    /** The installation service chosen for a TV. */
    fun trackTvSelectYes(item: CartGroupItem.ServiceIntro?, couponType: String?) = trackEvent("click", "tv-select_yes_$couponType")

    fun trackTvSelectNo(label: String) = trackEvent("click", "tv-select_no_$label")

    fun trackCheckout() = trackEvent("begin_checkout", "checkout")

    fun trackDetailsClick() = trackEvent("click", "details")

    fun trackCouponStatusClick() = trackEvent("click", "coupon")

    fun trackCouponExpose(coupon: Coupon) = trackEvent("view_promotion", coupon.couponId?.toString())

    fun trackPromotionSelect(title: String) = trackEvent("select_promotion", title)

    fun trackPromotionView(title: String) = trackEvent("view_promotion", title)
}
