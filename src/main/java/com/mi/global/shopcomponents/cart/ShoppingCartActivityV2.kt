/*
 * Runs the shopping cart screen. CartRequestHelper loads the cart, and updateView turns the
 * returned CartListData into mDisplayList, a mixed list of item, gift, bargain, reduction,
 * invalid-item, shipping, money and VAT rows that CartAdapter shows in a two-span grid;
 * updateRecommendView later appends recommendation rows. An empty cart instead shows a separate
 * staggered recommendation grid. The select-all, delete and checkout handlers read state left by
 * the last update (mCartData, mSelectAll, mCanCheckout, mNumSum, mTotalPrice), a countdown timer
 * lowers item TTLs once a second, and most user actions and exposures are reported to StatsLogger,
 * OneTrackManager and CartAnalyticsUtils.
 */
package com.mi.global.shopcomponents.cart

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.activitymanager.ActivityTracker
import analytics2.AnalyticsManager
import app.analytics.OneTrackManager
import app.analytics.TrackEvent
import com.mi.global.shopcomponents.cart.adapter.CartAdapter
import com.mi.global.shopcomponents.cart.adapter.EmptyCartRecommendAdapter
import app.dialog2.BargainDialog
import app.dialog2.MessageDialog
import com.mi.global.shopcomponents.cart.model.ActivitiesData
import com.mi.global.shopcomponents.cart.model.BargainData
import com.mi.global.shopcomponents.cart.model.CartItemData
import com.mi.global.shopcomponents.cart.model.CartListData
import com.mi.global.shopcomponents.cart.model.CartMoneyData
import com.mi.global.shopcomponents.cart.model.CartReductionData
import com.mi.global.shopcomponents.cart.model.EMIAndShippingData
import com.mi.global.shopcomponents.cart.model.InvalidProductListData
import com.mi.global.shopcomponents.cart.model.RecommendItemData
import com.mi.global.shopcomponents.cart.model.RecommendItemHeaderData
import com.mi.global.shopcomponents.cart.model.RecommendListResult.ItemList
import com.mi.global.shopcomponents.cart.util.CatchGridLayoutManager
import com.mi.global.shopcomponents.newmodel.NewPageMessage
import com.mi.global.shopcomponents.util.ApiUrls
import com.mi.global.shopcomponents.util.ClickUtil
import com.mi.global.shopcomponents.util.StatsLogger
import com.mi.global.shopcomponents.util.SystemUiUtils
import com.mi.global.shopcomponents.widget.CustomButtonView
import com.mi.global.shopcomponents.widget.CustomTextView
import com.mi.global.shopcomponents.locale.LocaleUtils
import app.util3.formatPriceString
import account.AccountManager
import com.mi.util.ToastUtils
import com.xiaomi.shopviews.widget.recycleview.AnalyticsRecyclerView
import java.util.ArrayList

/**
 * Handles clicks for its own views in onClick, and as AccountManager.LoginListener it reloads the
 * cart one second after onLogin is called.
 */
class ShoppingCartActivityV2 : BaseActivity(), View.OnClickListener, AccountManager.LoginListener {
    /**
     * Rows for CartAdapter, holding objects of several model types plus a plain String for the VAT
     * note. The span lookup and the expose listener index it by adapter position, so its contents
     * must match the list last passed to mCartAdapter.setData.
     */
    private val mDisplayList = arrayListOf<Any>()
    /**
     * Created with this activity. It issues the load, select, remove, cancel and recommendation
     * requests used below.
     */
    var mCartRequestHelper = CartRequestHelper(this)
    private lateinit var mRvItemList: AnalyticsRecyclerView
    /**
     * Adapter for the empty-cart recommendation grid. Its entry 0 is always a header item with
     * viewType 1, which the expose listener skips.
     */
    private var mEmptyRecommendAdapter: EmptyCartRecommendAdapter? = null

    private lateinit var mLlSelectAll: LinearLayout
    private lateinit var mIvSelectAll: ImageView

    /**
     * 全选
     */
    private var mSelectAll = true
    private lateinit var mGoBack: View
    internal lateinit var mCheckoutBtn: CustomButtonView
    internal lateinit var mTvDelete: CustomTextView

    /**
     * Set just before the checkout web page opens. onResume then reloads the cart once and clears
     * the flag, so the cart is fetched again after returning from checkout.
     */
    private var mCheckoutPending = false

    // calculated result from data
    private var mCanCheckout = false
    /**
     * Selected item count from payment.numSum. It is shown on the checkout button, used in the
     * multi-item delete message and sent with checkout tracking.
     */
    private var mNumSum = 0
    /**
     * Payment total from the last non-empty updateView. It is sent with remove-from-cart and
     * checkout tracking.
     */
    private var mTotalPrice: Float = 0f
    // 砍价
    private var mDialog: BargainDialog? = null
    /**
     * At most one timer is kept: startCountDown cancels the previous one before starting another,
     * and onDestroy cancels the last one.
     */
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * initView binds the lateinit views that the click handlers and update methods use, so it runs
     * before loadCart and before anything else touches them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ShopApp.isPOCOStore()) {
            SystemUiUtils.setNavigationBarColor(this, R.color.color_poco_barview)
        }
        setCustomContentView(R.layout.shopcomponents_activity_cart)
        initView()
        mCartRequestHelper.loadCart()
        finishOtherCartActivities()
        StatsLogger.onEventWithLabel("version", "cart", "key", "2.0")
    }

    /**
     * Binds views, sets up both recycler views with their layouts and exposure tracking, applies
     * POCO styling, and subscribes to the bargain dialog events.
     */
    private fun initView() {
        mGoBack = findViewById(R.id.go_back)
        mCheckoutBtn = findViewById(R.id.checkout)
        mCartBottomView = findViewById(R.id.cart_bottom)
        mCartBottomTotal = findViewById(R.id.cart_bottom_total)
        mRvRecommendsList = findViewById(R.id.rv_recommends_list)
        mRvItemList = findViewById(R.id.rv_item_list)
        mLlSelectAll = findViewById(R.id.ll_select_all)
        mIvSelectAll = findViewById(R.id.cb_select)
        mLlCartNotice = findViewById(R.id.ll_cart_notice)
        mTvDelete = findViewById(R.id.tv_delete)
        mLlCartNotice.setOnClickListener(this)
        mLlCartNotice.findViewById<View>(R.id.tv_notice_cancel).setOnClickListener(this)
        mLlSelectAll.setOnClickListener(this)
        mCartAdapter = CartAdapter(this)
        mRvItemList.adapter = mCartAdapter

        // With SPAN_COUNT 2, a RecommendItemData row takes one span, so recommendations sit two to
        // a row. Every other row (cart items, summaries, the recommendation header) takes both
        // spans. For example, a list [item, money, header, rec, rec] lays out as full, full, full,
        // then two half-width cells side by side.
        val catchGridLayoutManager = CatchGridLayoutManager(this, SPAN_COUNT, mRvItemList)
        catchGridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (mDisplayList.isEmpty()) 1 else {
                    if (mDisplayList[position] is RecommendItemData) 1 else 2
                }
            }
        })
        mRvItemList.layoutManager = catchGridLayoutManager
        // Vertical dividers use the cart drawable when it resolves; otherwise the decoration keeps
        // its default drawable.
        val actDividerItemDecoration = DividerItemDecoration(this, OrientationHelper.VERTICAL)
        val divider = ContextCompat.getDrawable(this, R.drawable.shopcomponents_divider_item_decoration)
        if (divider != null) {
            actDividerItemDecoration.setDrawable(divider)
        }
        mRvItemList.addItemDecoration(actDividerItemDecoration)

        setTitle(R.string.shopcomponents_cart)
        mTvDelete.setOnClickListener(this)
        // Hides mCartView and shows the back button, which onClick routes to onBackPressed.
        mCartView.visibility = View.GONE
        mGoBack.visibility = View.VISIBLE
        mGoBack.setOnClickListener(this)

        // The empty-cart grid uses the same two columns as the cart grid, but staggered, so cells
        // of different heights pack without gaps.
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(SPAN_COUNT, OrientationHelper.VERTICAL)
        mRvRecommendsList.layoutManager = staggeredGridLayoutManager
        mEmptyRecommendAdapter = EmptyCartRecommendAdapter(this)
        mRvRecommendsList.adapter = mEmptyRecommendAdapter

        // Exposed positions index mDisplayList directly. Only RecommendItemData rows are reported,
        // with source key 2318; cart and summary rows at exposed positions are ignored.
        mRvItemList.setOnExposeListener(object : AnalyticsRecyclerView.OnExposeListener {
            override fun onExpose(exposePositionList: ArrayList<Int>) {
                val size = exposePositionList.size
                for (i in 0 until size) {
                    val position = exposePositionList[i]
                    if (this@ShoppingCartActivityV2.mDisplayList[position] is RecommendItemData) {
                        this@ShoppingCartActivityV2.productEventTrack(
                            dla = "expose",
                            data = this@ShoppingCartActivityV2.mDisplayList[position] as RecommendItemData,
                            dlaKey = "2318",
                            isEmpty = false
                        )
                    }
                }
            }

        })
        // Position 0 is the viewType 1 header, so it is skipped along with null entries. Each
        // other exposed item is cast to RecommendItemData and reported with key 3893.
        mRvRecommendsList.setOnExposeListener(object : AnalyticsRecyclerView.OnExposeListener {
            override fun onExpose(exposePositionList: ArrayList<Int>) {
                val recommendItems = this@ShoppingCartActivityV2.mEmptyRecommendAdapter?.getItems()
                if (recommendItems != null && recommendItems.isNotEmpty()) {
                    val size = exposePositionList.size
                    for (i in 0 until size) {
                        val position = exposePositionList[i]
                        if (position == 0 || recommendItems[position] == null) {
                            continue
                        }
                        this@ShoppingCartActivityV2.productEventTrack(
                            dla = "expose",
                            data = (recommendItems[position] as RecommendItemData),
                            dlaKey = "3893",
                            isEmpty = false
                        )
                    }
                }
            }

        })
        // POCO store styling: bold checkout text, white on the POCO accent color, and a bold
        // total.
        if (ShopApp.isPOCOStore()) {
            mCheckoutBtn.setTypeface(Typeface.DEFAULT_BOLD)
            mCheckoutBtn.setTextColor(ContextCompat.getColor(this, R.color.primary_white))
            mCheckoutBtn.setBackgroundColor(
                ContextCompat.getColor(this, R.color.color_poco_bargain_progress)
            )
            mCartBottomTotal.setTypeface(Typeface.DEFAULT_BOLD)
        }
        // Events posted on "show_dialog" open the bargain dialog with the posted BargainData, and
        // "close_dialog" dismisses it. Observing with this activity as the lifecycle owner ties
        // both subscriptions to its lifecycle.
        LiveEventBus.get("show_dialog", BargainData::class.java).observe(
            this
        ) { data: BargainData ->
            showBargainDialog(
                this,
                data
            )
        }
        LiveEventBus.get("close_dialog", String::class.java).observe(
            this
        ) { s: String? ->
            dismissDialog(
                this,
                s
            )
        }
    }

    // finish the duplicate cart pages, keeping the first one
    private fun finishOtherCartActivities() {
        // The filter callback always returns false, so whatever getFilteredActivities returns is
        // discarded. Cart instances are gathered into this list as a side effect of the callback.
        val shopCartActivityList = arrayListOf<Activity>()
        ActivityTracker.getInstance().getFilteredActivities {
            return@getFilteredActivities collectCartActivities(
                shopCartActivityList,
                it
            )
        }
        // Walks from the last index down to 1 and finishes every instance except index 0. For
        // example, with three cart activities collected, indexes 2 and 1 are finished. Whether
        // this activity is among them depends on the tracker's ordering.
        if (shopCartActivityList.size > 1) {
            for (i in shopCartActivityList.size - 1 downTo 1) {
                shopCartActivityList[i]?.finish()
            }
        }
    }

    /**
     * Adds any ShoppingCartActivityV2 to the list and returns false, so no activity is accepted by
     * the filter itself.
     */
    private fun collectCartActivities(
        shopCartActivityList: ArrayList<Activity>,
        it: Activity
    ): Boolean {
        if (it is ShoppingCartActivityV2) {
            shopCartActivityList.add(it)
        }
        return false
    }

    /**
     * @param isDelete 是否构造要删除的商品拼接字符串
     * @param isItemId 是否返回itemId
     */
    private fun buildItemIds(isDelete: Boolean, isItemId: Boolean): String? {
        // Joins ids from mCartData.items with commas, skipping null items. It returns null when
        // there are no items and an empty string when none qualify. Mode (true, true) returns item
        // ids of selected, valid, on-sale, non-bargain items and refills the delete lists. Mode
        // (false, true) returns item ids of every valid, on-sale, non-bargain item, whatever its
        // selection. Mode (x, false) returns goods ids of selected, valid, on-sale items, bargain
        // included.
        if (mCartData?.items.isNullOrEmpty()) {
            return null
        }
        // Only the delete/item-id mode resets the delete lists, so the other modes leave the last
        // delete selection intact.
        if (isDelete && isItemId) {
            mDeleteCartArr.clear()
            mDeleteCartIndexArr.clear()
        }
        val iterator = StringBuilder()
        var i = 0
        for (items in mCartData!!.items) {
            if (items == null) {
                continue
            }
            if (isItemId) {
                // i counts every non-null item before any filtering, giving a 1-based cart
                // position. For items A (selected), B (unselected) and C (selected), delete mode
                // returns "idA,idC" and records indexes [1, 3].
                i++
                if (isDelete) {
                    if (!items.isInvalid && items.selStatus == 1 && items.isOnSale && !TextUtils.equals(
                            items.getType,
                            "bargain"
                        )
                    ) {
                        if (TextUtils.isEmpty(iterator.toString())) {
                            iterator.append(items.itemId)
                        } else {
                            iterator.append(",").append(items.itemId)
                        }
                        mDeleteCartIndexArr.add(i)
                        mDeleteCartArr.add(items)
                    }
                } else {
                    // Selection is ignored here, so onClick can set every eligible item at once.
                    if (TextUtils.equals(
                            items.getType,
                            "bargain"
                        ) || items.isInvalid || !items.isOnSale
                    ) {
                        continue
                    }
                    if (TextUtils.isEmpty(iterator.toString())) {
                        iterator.append(items.itemId)
                    } else {
                        iterator.append(",").append(items.itemId)
                    }
                }
            } else {
                // The goods-id mode does not exclude bargain items, unlike both item-id modes.
                if (items.isInvalid || items.selStatus != 1 || !items.isOnSale) {
                    continue
                }
                if (TextUtils.isEmpty(iterator.toString())) {
                    iterator.append(items.goodsId)
                } else {
                    iterator.append(",").append(items.goodsId)
                }
            }
        }
        return iterator.toString()
    }

    /**
     * Null or empty idKey means nothing was selected, so it shows a toast and stops. Otherwise it
     * tracks the click and asks for confirmation, and only onPositive sends the remove request.
     */
    fun delItemDialog(
        idKey: String?,
        key: String?,
        elementKey: String?,
        elementTitle: String?
    ) {
        if (TextUtils.isEmpty(idKey)) {
            Toast.makeText(
                this,
                ShopApp.getInstance().getString(R.string.shopcomponents_cart_pl_click_select_to_delete),
                Toast.LENGTH_LONG
            ).show()
            return
        }
        trackCartEvent(key, "$elementKey-product_delete_click", elementTitle)
        // A comma means several ids. With select-all on, it uses the delete-all message; otherwise
        // it uses the selected-items message with mNumSum, for example 3. A single id uses the
        // delete-all message only when select-all is on and the request comes from the header
        // delete button.
        val msg: String = if (idKey!!.contains(",")) {
            if (mSelectAll) {
                ShopApp.getInstance().getString(R.string.shopcomponents_cart_are_you_sure_delete_the_items1)
            } else {
                java.lang.String.format(
                    ShopApp.getInstance()
                        .getString(R.string.shopcomponents_cart_are_you_sure_delete_the_items_in_selected),
                    mNumSum.toString()
                )
            }
        } else {
            if (mSelectAll && TextUtils.equals(elementKey, "header")) {
                ShopApp.getInstance().getString(R.string.shopcomponents_cart_are_you_sure_delete_the_items1)
            } else {
                ShopApp.getInstance()
                    .getString(R.string.shopcomponents_cart_are_you_sure_delete_the_item)
            }
        }
        MessageDialog(this)
            .setNegativeColor(ContextCompat.getColor(this, R.color.color_cart_dialog_button_text))
            .setPositiveColor(ContextCompat.getColor(this, R.color.color_cart_dialog_button_text))
            .setContent(msg)
            .setTitle(ShopApp.getInstance().getString(R.string.shopcomponents_cart_delete))
            .setListener(object : MessageDialog.Listener {
                override fun onPositive() {
                    // Removes exactly the ids in idKey. The tracking below uses mDeleteCartArr and
                    // mDeleteCartIndexArr, which hold whatever the last buildItemIds(true, true)
                    // call left in them.
                    mCartRequestHelper.removeCartItem(idKey)
                    trackCartEvent(key, "$elementKey-delete_popup_confirm_click", elementTitle)
                    CartAnalyticsUtils.trackRemoveFromCart(mDeleteCartArr, mDeleteCartIndexArr, mTotalPrice)
                }

                override fun onNegative() {
                    trackCartEvent(key, "$elementKey-delete_popup_cancel_click", elementTitle)

                }
            })
            .show()
    }

    /**
     * Overload with an empty element key and title; the event ids then begin with "-".
     */
    fun delItemDialog(idKey: String?, key: String?) {
        delItemDialog(idKey, key, "", "")
    }

    /**
     * Overload with an empty element title, so trackCartEvent appends no label.
     */
    fun delItemDialog(idKey: String?, key: String?, elementKey: String?) {
        delItemDialog(idKey, key, elementKey, "")
    }

    /**
     * For a single key, a non-empty label is appended after an underscore, so key "123" with label
     * "Phone" is sent as "123_Phone". A null key or comma-joined keys are sent unchanged, and the
     * label is dropped.
     */
    private fun trackCartEvent(key: String?, id: String, label: String?) {
        if (key != null && !key.contains(",")) {
            val buffer = StringBuilder()
            buffer.append(key)
            if (!TextUtils.isEmpty(label)) {
                buffer.append("_$label")
            }
            StatsLogger.onEventWithLabel(id, "cart", "key", buffer.toString())
        } else {
            StatsLogger.onEventWithLabel(id, "cart", "key", key)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.go_back -> {
                StatsLogger.onEvent("header-back_click", "cart")
                onBackPressed()
            }
            R.id.checkout -> startCheckout()
            R.id.ll_select_all -> {
                // Passes every valid, on-sale, non-bargain item id. When all are selected it sends
                // status 0 to clear them, otherwise status 1 to select them all.
                val itemIds = buildItemIds(false, true)
                if (mSelectAll) {
                    StatsLogger.onEvent("settlement-cancel_click", "cart")
                    mCartRequestHelper.setItemsSelected(true, 0, itemIds)
                } else {
                    StatsLogger.onEvent("settlement-choose_click", "cart")
                    mCartRequestHelper.setItemsSelected(true, 1, itemIds)

                }
            }
            R.id.tv_notice_cancel -> {
                StatsLogger.onEvent("emergency_notice-notice_delete_click", "cart")
                mLlCartNotice.visibility = View.GONE
            }
            R.id.ll_cart_notice -> StatsLogger.onEvent("emergency_notice-notice_click", "cart")

            R.id.tv_delete -> {
                // The first call refreshes the delete lists and gives the item ids to remove. The
                // second call is in goods-id mode, so it does not clear them again, and its result
                // is passed as the tracking key.
                val itemIds = buildItemIds(true, true)
                delItemDialog(itemIds, buildItemIds(true, false), "header", "")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads only once after returning from checkout, because the flag is cleared right away.
        if (mCheckoutPending) {
            mCartRequestHelper.loadCart()
            mCheckoutPending = false
        }
        CartAnalyticsUtils.setEnabled(true)
        // Records a cart page view each time the page resumes, not only on first display.
        trackCheckout(view = "view", categories = "0", index = 0, key = "2321")
        AnalyticsManager.instance
            .trackPageView(
                "ShoppingCartActivityV2",
                "cart",
                "/cart",
                "8",
                "0",
                "",
                0,
                "2321"
            )
        // report the exposure again when coming back to the page
        if (mDisplayList.size > 0) {
            mRvItemList.checkExposure(false)
        }
        // The recommendation grid is only visible for an empty cart, so it is re-checked only in
        // that state.
        if (mRvRecommendsList.visibility == View.VISIBLE) {
            mRvRecommendsList.checkExposure(false)
        }
    }

    override fun onLogin(name: String?, api: String?, sid: String?) {
        // Delays the reload by 1000 ms, posted on the item list's handler.
        mRvItemList.postDelayed({ refreshCart(this) }, 1000)
    }

    /**
     * A null pageMessage or an empty pagemsg hides the notice banner; otherwise the banner shows
     * the text.
     */
    fun showPageNotice(pageMessage: NewPageMessage?) {
        if (!TextUtils.isEmpty(pageMessage?.pagemsg)) {
            mLlCartNotice.visibility = View.VISIBLE
            mLlCartNotice.findViewById<CustomTextView>(R.id.tv_notice_title).text = pageMessage?.pagemsg
        } else {
            mLlCartNotice.visibility = View.GONE
        }

    }

    override fun onDestroy() {
        // Cancelling the timer stops further TTL ticks on items of a page that is gone. Pending
        // add requests are cancelled too.
        super.onDestroy()
        if (mCountDownTimer != null) {
            mCountDownTimer?.cancel()
            mCountDownTimer = null
        }
        mCartRequestHelper.cancelAddRequests()
    }

    override fun onRecorderActivityPageRenderTime() {
        recorderPageRenderTime("ShoppingCartActivityV2", "cart", "/cart")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful checkout passes RESULT_OK back to this activity's caller and closes the
        // cart. A successful login reloads the cart. Other results are ignored.
        if (requestCode == REQUEST_CODE_GO_CHECKOUT) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        } else if (requestCode == REQUEST_CODE_GO_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                mCartRequestHelper.loadCart()
            }
        }
    }

    /**
     * Last cart set through setMCartData. buildItemIds, deleteInvalidCart and startCheckout read
     * it, while updateView works only on its argument.
     */
    private var mCartData: CartListData? = null
    private var mCartBottomView: View? = null
    private lateinit var mCartBottomTotal: CustomTextView
    private var mCartAdapter: CartAdapter? = null

    private lateinit var mRvRecommendsList: AnalyticsRecyclerView
    private lateinit var mLlCartNotice: View
    /**
     * Starts as an empty ItemList. updateRecommendView replaces it, and a null value makes
     * productEventTrack skip tracking.
     */
    private var mRecommend: ItemList? = ItemList()

    /**
     * Stores the list as mRecommend, then takes one of two paths. For a non-empty cart it appends
     * a header row and the items to mDisplayList, but only when there are items. For an empty cart
     * it inserts a viewType 1 header at index 0 of the received list itself, so mRecommend holds
     * the header too, and shows it even if no items came back.
     */
    fun updateRecommendView(recommendList: ItemList?) {

        val recommendDatas = recommendList
        this.mRecommend = recommendDatas
        if (mDisplayList.size > 0) {
            if (recommendDatas != null && recommendDatas.item_list != null && recommendDatas.item_list.size > 0) {
                val data = RecommendItemHeaderData()
                mDisplayList.add(data)
                mDisplayList.addAll(recommendDatas.item_list)
                mCartAdapter?.setData(mDisplayList)
                // The listener removes itself on its first call, so exposure is checked once,
                // after the new rows are laid out.
                mRvItemList.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        mRvItemList.checkExposure()
                        mRvItemList.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
            }
        } else if (recommendDatas != null && recommendDatas.item_list != null) {
            //当购物车为空时，为推荐列表增加添加购物车的标题
            val data = RecommendItemData()
            data.viewType = 1
            recommendDatas.item_list.add(0, data)

            // This replaces the placeholder header list that updateView set for an empty cart.
            mEmptyRecommendAdapter!!.setData(recommendDatas.item_list)
            mRvRecommendsList.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    mRvRecommendsList.checkExposure()
                    mRvRecommendsList.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    /**
     * Sends one OneTrack event and one CartAnalyticsUtils event for a recommendation. It does
     * nothing if mRecommend is null or its item_list is null. When isEmpty is true, the links are
     * blanked and the element name and title become "cart"; otherwise they come from mElementName
     * and the item's frm_track.
     */
    fun productEventTrack(dla: String, data: RecommendItemData, dlaKey: String, isEmpty: Boolean) {
        if (mRecommend == null) {
            return
        }
        var index: Int?

        val alg: String? = data.frm_track?.alg
        val algVer: String? = data.frm_track?.algVer
        val algGroup: String? = data.frm_track?.algGroup
        val modelsTitle: String? = data.frm_track?.elementTitle
        // Both branches give 1-based positions. In the empty-cart grid, mRecommend's list already
        // holds the header at 0, so the first product is at index 1. In the cart list there is no
        // header in item_list, so 1 is added. An item not found gives -1, or 0 after the +1.
        if (mRvRecommendsList.visibility == View.VISIBLE) {
            index = mRecommend?.item_list?.indexOf(data)
        } else {

            index = mRecommend?.item_list?.indexOf(data)?.plus(1)
        }
        if (index != null) {
            OneTrackManager.getInstance()
                .track(
                    TrackEvent.Builder()
                        .setEventType(dla)
                        .setRefSource("8")
                        .setSourceTag("1")
                        .setIndex(index)
                        .setSourceKey(dlaKey)
                        .setLink(if (isEmpty) "" else data.go_to_url.toString())
                        .setAssetLink(if (isEmpty) "" else data.location.toString())
                        .setProductId(data.product_id.toString())
                        .setElementName(if (isEmpty) "cart" else mElementName)
                        .setElementTitle(if (isEmpty) "cart" else modelsTitle)
                        .setModuleTitle("recommend")
                        .setModulePos("0")
                        .setAlg(alg)
                        .setAlgVer(algVer)
                        .setAlgGroup(algGroup)
                        .setGoodsId(data.item_id.toString())
                        .setPageClass("cart").build()
                )
            // Maps the source keys to analytics action names: 2318 and 3893 to view_item_list,
            // 2319 and 3894 to select_item, and 2320 to add_to_cart. Any other key gives null.
            val gaActionName: String? = when (dlaKey) {
                "2318" -> "view_item_list"
                "2319" -> "select_item"
                "2320" -> "add_to_cart"
                "3893" -> "view_item_list"
                "3894" -> "select_item"
                else -> null
            }
            CartAnalyticsUtils.trackRecommendClick(
                data,
                "8",
                "1",
                index ?: -1,
                dlaKey,
                gaActionName,
                dla,
                if (isEmpty) "cart" else mElementName,
                if (isEmpty) "cart" else modelsTitle
            )
        }
    }

    /**
     * A null cart shows an error toast, returns RESULT_CANCELED and closes the page. Otherwise it
     * rebuilds mDisplayList from scratch and recomputes the selection, checkout and count state
     * from this cart only.
     */
    fun updateView(cartData: CartListData?) {
        if (cartData == null) {
            hideLoading()
            ToastUtils.showToast(this, getString(R.string.shopcomponents_cart_data_error), Toast.LENGTH_SHORT)
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        mDisplayList.clear()
        hideLoading()
        //底部总价一起隐藏
        mCartBottomView!!.visibility = View.GONE
        // Empty cart: it switches to the recommendation grid, sets the cart count to 0 and
        // requests recommendations with no goods ids. It shows a header-only list until
        // updateRecommendView replaces it, then reports the cart view with an empty mDisplayList.
        if (cartData.items.isNullOrEmpty()) {
            mTvDelete.visibility = View.GONE
            mRvRecommendsList.visibility = View.VISIBLE
            mRvItemList.visibility = View.GONE
            updateShoppingCart(0)
            mCartRequestHelper.loadRecommendations("")

            val recommendDatas = ItemList()
            val data = RecommendItemData()
            data.viewType = 1
            recommendDatas.item_list.add(0, data)
            mEmptyRecommendAdapter!!.setData(recommendDatas.item_list)
            mRvRecommendsList.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    mRvRecommendsList.checkExposure()
                    mRvRecommendsList.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }

            })
             CartAnalyticsUtils.trackCartView(cartData, mDisplayList)
            return
        }
        mRvRecommendsList.visibility = View.GONE
        mRvItemList.visibility = View.VISIBLE
        mTvDelete.visibility = View.VISIBLE
        mCartBottomView!!.visibility = View.VISIBLE

        var goodsIdCount = 0
        val invalidItems = ArrayList<CartItemData>()
        // Select-all starts true and is cleared by any valid item with selStatus 0. The delete
        // text and checkout colors start in the unselected style, and the first selected item
        // switches them and sets mCanCheckout. The button stays enabled either way, and
        // startCheckout shows a toast when nothing is selected.
        mSelectAll = true
        val goodsIds = StringBuilder()
        mTvDelete.setTextColor(ContextCompat.getColor(this, R.color.color_cart_bottom_choose_item))
        mTvDelete.isEnabled = true
        mCheckoutBtn.isEnabled = true
        mCheckoutBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.color_other_button))
        mCheckoutBtn.setOnClickListener(this)
        mCanCheckout = false
        // Bargain, insurance and gift lines are skipped here and are not listed as cart rows.
        // Invalid or off-sale lines are set aside for the invalid group, and the rest become item
        // rows in server order.
        for (j in 0 until cartData.items.size) {
            val cartItemData: CartItemData? = cartData.items.get(j)
            if (cartItemData == null || TextUtils.equals(
                    cartItemData.getType,
                    "bargain"
                ) || TextUtils.equals(cartItemData.getType, "insurance")
                || TextUtils.equals(cartItemData.getType, "gift")
            ) {
                continue
            }
            if (cartItemData.isInvalid || !cartItemData.isOnSale) {
                invalidItems.add(cartItemData)
                continue
            }
            if (cartItemData.selStatus == 0) {
                mSelectAll = false
            } else {
                if (ShopApp.isPOCOStore()) {
                    mTvDelete.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.color_poco_nav_text
                        )
                    )
                    mCheckoutBtn.setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.color_poco_bargain_progress
                        )
                    )
                } else {
                    mTvDelete.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.color_cart_dialog_button_text
                        )
                    )
                    mCheckoutBtn.setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.color_cart_dialog_button_text
                        )
                    )
                }
                mCanCheckout = true
            }
            // Only the first item row gets hideTopLine set to false.
            if (mDisplayList.size == 0) {
                cartItemData.hideTopLine = false
            }
            // Up to 10 goods ids are gathered: valid items first, then invalid ones fill the
            // remaining slots (the shared counter goodsIdCount enforces this). They are joined with
            // "," for the recommendation request and with "|" for mElementName. The first id overwrites
            // mElementName, so values from an earlier update do not leak in.
            if (goodsIdCount < 10) {
                if (goodsIds.isNotEmpty()) {
                    goodsIds.append(",").append(cartItemData.goodsId)
                    mElementName = mElementName + "|" + cartItemData.goodsId
                } else {
                    goodsIds.append(cartItemData.goodsId)
                    mElementName = cartItemData.goodsId
                }
                ++goodsIdCount
            }
            mDisplayList.add(cartItemData)
        }
        // With no valid rows, select-all is off, so the select-all button sends status 1 for a
        // mixed cart.
        if (mDisplayList.size == 0) {
            mSelectAll = false
        }

        if (mSelectAll) {
            mIvSelectAll.setImageResource(R.drawable.shopcomponents_ic_choose)
        } else {
            mIvSelectAll.setImageResource(R.drawable.shopcomponents_ic_no_select_all)
        }

        // Uses the full item list, skipped types included, so every item's TTL is counted down.
        startTtlCountdown(cartData.items)

        // Rows after the items come in a fixed order: gifts, one bargain group, one reduction
        // group, one invalid group, EMI and shipping, money, then the VAT note. For example, two
        // valid items plus one invalid item with no activities give [item, item, invalid group,
        // EMI/shipping, money].
        if (cartData.activity?.gift != null && cartData.activity!!.gift.isNotEmpty()) {
            mDisplayList.addAll(cartData.activity!!.gift)
        }
        val reductionActivities = ArrayList<CartReductionData>()
        if (cartData.activity?.reduction != null && cartData.activity!!.reduction.isNotEmpty()) {
            reductionActivities.addAll(cartData.activity!!.reduction)
        }
        if (cartData.activity?.bargain != null && cartData.activity!!.bargain.isNotEmpty()) {
            val data = BargainData()
            data.bargains = cartData.activity!!.bargain
            mDisplayList.add(data)
        }
        if (reductionActivities.isNotEmpty()) {
            val data = ActivitiesData()
            data.setActivitiesList(reductionActivities)
            mDisplayList.add(data)
        }
        // Invalid items fill any goods-id slots left by valid ones. For example, 8 valid items
        // leave 2 slots, so at most the first 2 invalid goods ids are added.
        if (invalidItems.isNotEmpty()) {
            val data = InvalidProductListData()
            data.setInvalidProductListData(invalidItems)
            for (j in invalidItems.indices) {
                val cartItemData: CartItemData? = invalidItems.get(j)
                if (cartItemData == null) {
                    continue
                }
                if (goodsIdCount >= 10) {
                    break
                }
                if (goodsIds.isNotEmpty()) {
                    goodsIds.append(",").append(cartItemData.goodsId)
                    mElementName = mElementName + "|" + cartItemData.goodsId
                } else {
                    goodsIds.append(cartItemData.goodsId)
                    mElementName = cartItemData.goodsId
                }
                ++goodsIdCount
            }
            mDisplayList.add(data)
        }
        // A missing EMI tenure becomes 0 and missing free delivery becomes false. The text fields
        // take the string form of whatever the payment and delivery values are.
        val emiAndPostFreeData = EMIAndShippingData()
        emiAndPostFreeData.setEmiMonth(cartData.checkout?.emi?.tenure ?: 0)
        emiAndPostFreeData.setEmiMonthMoney_txt(cartData.checkout?.emi?.monthlyInstallmentMinMoney.toString())
        emiAndPostFreeData.setPostFreeBalance(cartData.checkout?.delivery?.moneyToAvailFree)
        emiAndPostFreeData.setPostFreeBalance_txt(cartData.checkout?.delivery?.moneyToAvailFree.toString())
        emiAndPostFreeData.setPostFree(cartData.checkout?.delivery?.isFree ?: false)
        emiAndPostFreeData.setHasSpecialShipment(cartData.checkout?.delivery?.hasSpecialShipment)
        emiAndPostFreeData.setDiscountMin_txt(cartData.site?.appCfg?.freeDeliveryMinMoney)
        mDisplayList.add(emiAndPostFreeData)
        val moneyData = CartMoneyData()
        moneyData.setProductMoney_txt(cartData.checkout?.payment?.subTotal.toString())
        moneyData.setActivityDiscountMoney_txt(cartData.checkout?.payment?.promotionSaveMoney.toString())
        moneyData.setSaveMoney_txt(cartData.checkout?.payment?.saveMoney.toString())
        moneyData.setSaveMoney(cartData.checkout?.payment?.saveMoney)
        mCartBottomTotal.text = java.lang.String.format(
            ShopApp.getInstance().getString(R.string.shopcomponents_total),
            cartData.checkout?.payment?.total.toString().formatPriceString()
        )
        // Stores the total for the remove and checkout tracking calls.
        mTotalPrice = cartData.checkout?.payment?.total!!
        // set number
        mNumSum = cartData.checkout?.payment?.numSum ?: 0
        mCheckoutBtn.text = String.format(
            resources.getString(R.string.shopcomponents_checkout),
            mNumSum.toString()
        )
        this.updateShoppingCart(cartData.checkout?.payment?.numSumAllNoGift ?: 0)
        mDisplayList.add(moneyData)
        // The VAT note is added as a plain String row, the last row before recommendations.
        if (LocaleUtils.isVatLocale() || LocaleUtils.isTaxInclusiveLocale()) {
            mDisplayList.add(ShopApp.getInstance().getString(R.string.catalog_txt_vat))
        }
        val elementName = goodsIds.toString()
        // Requests recommendations using the comma-joined goods ids, at most 10.
        mCartRequestHelper.loadRecommendations(elementName)
        mCartAdapter?.setData(mDisplayList)

        // Checks exposure once, after the rebuilt list has been laid out.
        mRvItemList.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mRvItemList.checkExposure()
                mRvItemList.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        CartAnalyticsUtils.trackCartView(cartData, mDisplayList)

    }

    /**
     * Checks run in order: something must be selected, then a fast-click guard, then tracking. A
     * user who is not logged in goes to gotoAccount and nothing further happens. Otherwise it
     * marks a reload for onResume and opens the checkout page, using the cart's configured urlApp
     * when present and ApiUrls.getCheckoutUrl() otherwise. The result comes back under
     * REQUEST_CODE_GO_CHECKOUT.
     */
    private fun startCheckout() {
        if (!mCanCheckout) {
            Toast.makeText(this, ShopApp.getInstance().getString(R.string.shopcomponents_cart_not_yet_selected), Toast.LENGTH_LONG).show()
            return
        }
        if (ClickUtil.isFastClick()) {
            return
        }
        StatsLogger.onEvent("settlement-checkout_click", "cart")

        trackCheckout(view = "click", categories = "3", index = 1, key = "3890")
        if (!AccountManager.getInstance().isLogin) {
            gotoAccount()
            return
        }
        mCheckoutPending = true
        val checkoutInfo = if (!mCartData?.checkout?.config?.urlApp.isNullOrEmpty()) {
            mCartData!!.checkout.config.urlApp!!
        } else {
            ApiUrls.getCheckoutUrl()!!
        }
        val intent = Intent(this, WebActivity::class.java)
        intent.putExtra("url", checkoutInfo)
        startActivityForResult(intent, REQUEST_CODE_GO_CHECKOUT)
    }

    /**
     * 打开砍价dialog
     */
    private fun showBargainDialog(activity: ShoppingCartActivityV2, bargainData: BargainData?) {
        // One dialog instance is created lazily and then reused; each event rebinds it to the new
        // BargainData before showing.
        if (activity.getDialog() == null) {
            activity.setDialog(BargainDialog(activity))
        }
        activity.getDialog()?.bindData(bargainData)
        activity.getDialog()?.show()
    }

    private fun dismissDialog(activity: ShoppingCartActivityV2, key: String?) {
        // Dismisses the shared bargain dialog if one has been created.
        activity.getDialog()?.dismiss()
    }

    private fun refreshCart(activity: ShoppingCartActivityV2) {
        activity.mCartRequestHelper.loadCart()
    }

    /**
     * A "view" event sends a page event with only the source fields. A "click" event is sent only
     * for key 3890, with the goods count and total. Any other view value sends nothing.
     */
    private fun trackCheckout(view: String?, categories: String?, index: Int, key: String?) {
        if (view == "view") {
            OneTrackManager.getInstance()
                .track(
                    TrackEvent.Builder()
                        .setEventType(view)
                        .setRefSource("8")
                        .setSourceTag(categories)
                        .setIndex(index)
                        .setSourceKey(key)
                        .setPageClass("ShoppingCartActivityV2").build()
                )
        } else if (view == "click") {
            // Takes the button text before the first "(", so a label such as "Checkout(3)" gives
            // the title "Checkout".
            val checkoutBtnText =
                mCheckoutBtn.text.toString().substring(0, mCheckoutBtn.text.toString().indexOf("("))
            if (TextUtils.equals(key, "3890")) {
                OneTrackManager.getInstance()
                    .track(
                        TrackEvent.Builder()
                            .setEventType(view)
                            .setRefSource("8")
                            .setSourceTag(categories)
                            .setIndex(index)
                            .setSourceKey(key)
                            .setElementName("check_out")
                            .setGoodsCount(mNumSum.toString())
                            .setModulePos("1")
                            .setModuleTitle("button")
                            .setElementTitle(checkoutBtnText)
                            .setGoodsAmount(mTotalPrice.toString())
                            .setPageClass("ShoppingCartActivityV2").build()
                    )
                CartAnalyticsUtils.trackCheckoutClick(checkoutBtnText)
            }
        }
    }

    /**
     * Finds the largest TTLLeft among non-null items; items with no TTL data count as 0. When the
     * largest is 0 or less, no new timer starts.
     */
    private fun startTtlCountdown(data: ArrayList<CartItemData>?) {
        if (data == null || data.isEmpty()) {
            return
        }
        var longestTtl: Long = 0
        for (item in data.filterNotNull()) {
            if ((item.TTLData?.TTLLeft ?: 0L) > longestTtl) {
                longestTtl = item.TTLData!!.TTLLeft
            }
        }
        if (longestTtl > 0) {
            startCountDown(longestTtl, data)
        }
    }

    /**
     * The previous timer is cancelled first, so two timers never decrement the same items.
     */
    private fun startCountDown(longestTtl: Long, data: ArrayList<CartItemData>) {
        if (mCountDownTimer != null) {
            mCountDownTimer!!.cancel()
            mCountDownTimer = null
        }
        // TTLLeft is in seconds, so it is multiplied by 1000 to get milliseconds. For example, a
        // largest TTL of 90 runs the timer for 90000 ms, until the longest-lived item expires.
        mCountDownTimer = CartCountDownTimer(data, longestTtl * 1000).start()
    }

    /**
     * Works on the same CartItemData objects that updateView placed in mDisplayList, so changes
     * show when the adapter next binds those rows. No adapter refresh is triggered here.
     */
    private class CartCountDownTimer(private val data: ArrayList<CartItemData>, time: Long) :
        CountDownTimer(time, 1000) {
        /**
         * At the end, it sets isTimeout on items that show a TTL and whose showType is bigtap or
         * presales, or whose getType is activity_bundle.
         */
        override fun onFinish() {
            for (item in data.filterNotNull()) {
                if (item.TTLData != null && item.TTLData!!.isShowTTLLeft && (TextUtils.equals(
                        "bigtap",
                        item.showType
                    ) || TextUtils.equals("presales", item.showType) || TextUtils.equals(
                        "activity_bundle",
                        item.getType
                    ))
                ) {
                    item.isTimeout = true
                }
            }
        }

        /**
         * Each tick removes one second from every positive TTLLeft and clamps the others to 0. For
         * example, TTLs of 5 and 3 give a 5000 ms timer, and the second item reaches 0 after three
         * ticks.
         */
        override fun onTick(millisUntilFinished: Long) {
            for (item in data.filterNotNull()) {
                if ((item.TTLData?.TTLLeft ?: 0L) > 0) {
                    item.TTLData!!.let {
                        it.TTLLeft = it.TTLLeft - 1
                    }
                } else {
                    if (item.TTLData != null) {
                        item.TTLData!!.TTLLeft = 0
                    }
                }
            }
        }
    }

    /**
     * SPAN_COUNT sets both the cart grid and the empty-cart staggered grid. The request codes tell
     * onActivityResult which flow has returned.
     */
    companion object {
        const val PAGE_ID_CART = "cart"
        private const val SPAN_COUNT = 2
        private const val REQUEST_CODE_GO_LOGIN = 23
        private const val REQUEST_CODE_GO_CHECKOUT = 16

    }

    /**
     * Goods ids joined with "|", rebuilt by updateView. It is sent as the element name in
     * recommendation tracking when isEmpty is false.
     */
    private var mElementName: String = ""

    /**
     * 选中待删除的购物车商品
     */
    private val mDeleteCartArr = ArrayList<CartItemData>()

    /**
     * 选中待删除商品在购物车中的位置(从1开始)
     */
    private val mDeleteCartIndexArr = ArrayList<Int>()

    /**
     * 清除失效购物车商品
     *  cancel 取消
     *
     */
    fun deleteInvalidCart(cancel: Boolean) {
        // Collects the item ids of every invalid or off-sale line, including types that updateView
        // leaves out of the invalid group. Cancel only logs them. Confirm logs them, then sends a
        // remove request if any ids were found.
        if (mCartData?.items.isNullOrEmpty()) return
        val iterator = StringBuilder()
        for (items in mCartData!!.items) {
            if (!items.isInvalid && items.isOnSale) continue
            if (TextUtils.isEmpty(iterator.toString())) iterator.append(items.itemId) else iterator.append(",").append(
                items.itemId
            )
        }
        if (cancel) {
            StatsLogger.onEventWithLabel(
                "invalid_goods-popup_cancel_click", "cart", "key",
                iterator.toString()
            )
            return
        }
        StatsLogger.onEventWithLabel(
            "invalid_goods-popup_confirm_click", "cart", "key",
            iterator.toString()
        )
        if (TextUtils.isEmpty(iterator.toString()))
            return
        mCartRequestHelper.removeCartItem(iterator.toString())
    }

    /**
     * The single bargain dialog reused by showBargainDialog; it is null until the first show
     * event.
     */
    fun getDialog(): BargainDialog? {
        return mDialog
    }

    fun setDialog(dialog: BargainDialog?) {
        mDialog = dialog
    }

    fun getElementName(): String {
        return mElementName
    }

    fun setElementName(mElementName: String) {
        this.mElementName = mElementName
    }

    fun getMCartData(): CartListData? {
        return mCartData
    }

    fun setMCartData(mCartData: CartListData?) {
        this.mCartData = mCartData
    }

    fun isSelectAll(): Boolean {
        return mSelectAll
    }

    fun setSelectAll(mSelectAll: Boolean) {
        this.mSelectAll = mSelectAll
    }

    /**
     * Returns the live list that buildItemIds refills, not a copy.
     */
    fun getMDeleteCartArr(): ArrayList<CartItemData> {
        return mDeleteCartArr
    }

    /**
     * Returns the live list of 1-based positions that matches getMDeleteCartArr entry for entry.
     */
    fun getMDeleteCartIndexArr(): ArrayList<Int> {
        return mDeleteCartIndexArr
    }

    fun getRecommend(): ItemList? {
        return mRecommend
    }

    fun setRecommend(mRecommend: ItemList?) {
        this.mRecommend = mRecommend
    }
}
