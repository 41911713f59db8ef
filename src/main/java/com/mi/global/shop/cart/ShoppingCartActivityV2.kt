/*
 * Shows the shopping cart screen. It turns one CartListData snapshot into one of two views: a
 * two-column recommendation grid when the cart is empty, or a mixed-type list of items, promotion
 * blocks, shipping, money and a tip for CartAdapter. Loading, deleting and selection changes go
 * through the CartPresenter held in mCartRequestHelper. updateView rebuilds the lists and the
 * bottom bar, restarts the countdown, and recomputes isSelectAll and canCheckout, which later
 * clicks read. Checkout opens a native or web screen for result: returning from it triggers a
 * reload through needRefresh in onResume, and a RESULT_OK from it closes the cart with RESULT_OK.
 */
package com.mi.global.shop.cart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mi.global.shop.R
import com.mi.global.shop.ShopApp
import com.mi.global.shop.ViewIds
import com.mi.global.shop.activity.BaseActivity
import com.mi.global.shop.activity.CheckoutActivity
import com.mi.global.shop.activity.WebActivity
import com.mi.global.shop.activitytracker.ActivityFilter
import com.mi.global.shop.activitytracker.ActivityTracker
import com.mi.global.shop.cart.adapter.CartAdapter
import com.mi.global.shop.cart.adapter.CartForYouAdapter
import com.mi.global.shop.cart.dialog.CartTipDialog
import com.mi.global.shop.cart.model.ActivitiesData
import com.mi.global.shop.cart.model.BargainData
import com.mi.global.shop.cart.model.CartItemData
import com.mi.global.shop.cart.model.CartListData
import com.mi.global.shop.cart.model.CartMoneyData
import com.mi.global.shop.cart.model.CartRecommendData
import com.mi.global.shop.cart.model.CartReductionData
import com.mi.global.shop.cart.model.EMIAndShippingData
import com.mi.global.shop.cart.model.InvalidProductListData
import com.mi.global.shop.cart.model.RecommendItemData
import com.mi.global.shop.cart.util.CatchLinearLayoutManager
import com.mi.global.shop.locale.LocaleUtil
import com.mi.global.shop.newmodel.NewPageMessage
import com.mi.global.shop.util.ClickThrottle
import com.mi.global.shop.util.ConnectionHelper
import com.mi.global.shop.util.TrackUtils
import com.mi.global.shop.widget.CustomButtonView
import com.mi.global.shop.widget.CustomTextView
import com.mi.global.shop.widget.recycleview.FullyGridLayoutManager
import com.mi.global.shop.xmsf.account.AccountManager
import com.mi.util.ToastUtil

/**
 * Acts as the click listener for every view wired in initViews, and as an account listener so that
 * a login reloads the cart.
 */
class ShoppingCartActivityV2 : BaseActivity(), View.OnClickListener, AccountManager.AccountListener {

    private lateinit var goBackView: View
    private lateinit var cartBottomLayout: View
    private lateinit var cartBottomTotal: CustomTextView
    private lateinit var recommendsList: RecyclerView
    private lateinit var itemList: RecyclerView
    private lateinit var selectAllLayout: LinearLayout
    private lateinit var selectAllIcon: ImageView
    private lateinit var noticeLayout: View
    /**
     * Cleared on every non-null updateView and refilled only when the cart has items. It is handed
     * whole to CartAdapter and mixes CartItemData, gift entries, BargainData, ActivitiesData,
     * InvalidProductListData, EMIAndShippingData, CartMoneyData and a String tip, in that order.
     */
    private val displayItems = ArrayList<Any>()
    private val previousItems = ArrayList<Any>()

    private var itemAdapter: CartAdapter? = null
    private var countDownTimer: CountDownTimer? = null

    private var forYouAdapter: CartForYouAdapter? = null
    internal lateinit var mCheckoutBtn: CustomButtonView
    internal lateinit var mTvDelete: CustomTextView
    var mCartData: CartListData? = null
    /**
     * After each non-empty update this is true only when at least one valid on-sale item exists
     * and none of them has selStatus 0. The select-all toggle and the delete dialog wording read
     * it.
     */
    var isSelectAll = true
    private var needRefresh = false
    /**
     * Set true by updateView only when some valid item is selected; goToCheckout refuses with a
     * toast while it is false.
     */
    private var canCheckout = false
    /**
     * The checkout payment numSum from the last updateView, shown on the checkout button and in
     * the multi-item delete message.
     */
    private var totalCount = 0
    var mCartRequestHelper: CartPresenter = CartPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCustomContentView(R.layout.cart_activity)
        initViews()
        mCartRequestHelper.loadCart()
        closeDuplicateActivities()
        TrackUtils.track("version", "cart", "key", "2.0")
    }

    override fun onResume() {
        super.onResume()
        // needRefresh is set only by goToCheckout, so this reload happens once after returning
        // from checkout and the flag is then cleared.
        if (needRefresh) {
            mCartRequestHelper.loadCart()
            needRefresh = false
        }
    }

    private fun initViews() {
        goBackView = findViewById(ViewIds.id.title_bar_home)
        mCheckoutBtn = findViewById(ViewIds.id.cart_checkout)
        cartBottomLayout = findViewById(ViewIds.id.cart_bottom_layout)
        cartBottomTotal = findViewById(ViewIds.id.cart_bottom_total)
        recommendsList = findViewById(ViewIds.id.rv_cart_recommend_list)
        itemList = findViewById(ViewIds.id.rv_cart_item_list)
        selectAllLayout = findViewById(ViewIds.id.ll_cart_bottom_select)
        selectAllIcon = findViewById(ViewIds.id.iv_cart_bottom_selected)
        noticeLayout = findViewById(ViewIds.id.layout_cart_notice)
        mTvDelete = findViewById(ViewIds.id.tv_cart_title_delete)

        noticeLayout.setOnClickListener(this)
        noticeLayout.findViewById<View>(R.id.iv_cart_notice_close).setOnClickListener(this)
        selectAllLayout.setOnClickListener(this)

        val context = this
        itemAdapter = CartAdapter(context)
        itemList.adapter = itemAdapter
        itemList.layoutManager = CatchLinearLayoutManager(context, RecyclerView.VERTICAL, false, itemList)
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(context, R.drawable.shape_cart_list_divider)
        // If the divider resource can't be loaded, the decoration keeps its default divider.
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }
        itemList.addItemDecoration(dividerItemDecoration)

        setTitle(R.string.cart_title)
        mTvDelete.setOnClickListener(this)

        mCartView.visibility = View.GONE

        goBackView.visibility = View.VISIBLE
        goBackView.setOnClickListener(this)
        val layoutManager = FullyGridLayoutManager(context, 2)
        // Position 0 of the recommendation list is the header that updateView inserts with
        // viewType 1, so it spans both columns while every product takes one.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 0) 2 else 1
            }
        }
        recommendsList.layoutManager = layoutManager
        forYouAdapter = CartForYouAdapter(context)
        recommendsList.adapter = forYouAdapter
    }

    fun updateView(data: CartListData?) {
        // A null snapshot is treated as a network failure: the screen reports RESULT_CANCELED and
        // closes.
        if (data == null) {
            hideLoading()
            ToastUtil.show(this, getString(R.string.error_network), Toast.LENGTH_SHORT)
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        previousItems.clear()
        previousItems.addAll(displayItems)
        displayItems.clear()

        hideLoading()
        // The bottom bar is hidden first and is shown again only on the non-empty path.
        cartBottomLayout.visibility = View.GONE

        if (data.items == null || data.items.isEmpty()) {
            mTvDelete.visibility = View.GONE
            recommendsList.visibility = View.VISIBLE
            itemList.visibility = View.GONE
            // On an empty cart the recommend data and its list are created if missing, and a
            // header is inserted at index 0 of the passed data's recommend items. Example: three
            // recommendations become four entries, header first.
            if (data.recommend == null) {
                data.recommend = CartRecommendData()
            }

            if (data.recommend.items == null || data.recommend.items.isEmpty()) {
                data.recommend.items = ArrayList()
            }

            updateShoppingCart(0)
            val header = RecommendItemData()
            header.viewType = 1
            data.recommend.items.add(0, header)
            forYouAdapter!!.setRecommendItems(data.recommend.items)
            return
        }
        recommendsList.visibility = View.GONE
        itemList.visibility = View.VISIBLE
        mTvDelete.visibility = View.VISIBLE
        cartBottomLayout.visibility = View.VISIBLE

        val invalidItems = ArrayList<CartItemData>()
        // State is reset to all selected, nothing checkable and a grey checkout button; the loop
        // below then changes it item by item.
        isSelectAll = true
        val context = this
        mTvDelete.setTextColor(ContextCompat.getColor(context, R.color.title_text_color))
        mTvDelete.isEnabled = true
        mCheckoutBtn.isEnabled = true
        mCheckoutBtn.setBackgroundColor(ContextCompat.getColor(context, R.color.divider))
        mCheckoutBtn.setOnClickListener(this)
        canCheckout = false
        for (i in data.items.indices) {
            val info = data.items[i]
            if (info == null) {
                continue
            }

            // Bargain, insurance and gift rows are left out of the main list; gifts and bargains
            // come back below as their own blocks from data.activity.
            if (TextUtils.equals(info.getType, "bargain") || TextUtils.equals(info.getType, "insurance") || TextUtils.equals(info.getType, "gift")) {
                continue
            }

            // Example: item A selected, item B with selStatus 0 and item C invalid give
            // displayItems [A, B], invalidItems [C], isSelectAll false and canCheckout true, with
            // orange delete text and button.
            if (!info.isInvalid && info.isOnSale) {
                if (info.selStatus == 0) {
                    isSelectAll = false
                } else {
                    mTvDelete.setTextColor(ContextCompat.getColor(context, R.color.orange_red))
                    mCheckoutBtn.setBackgroundColor(ContextCompat.getColor(context, R.color.orange_red))
                    canCheckout = true
                }
                if (displayItems.size == 0) {
                    info.hideTopLine = false
                }
                displayItems.add(info)
            } else {
                invalidItems.add(info)
            }
        }

        // With no valid items the loop never clears isSelectAll, so it is forced off here to keep
        // the select-all icon unticked.
        if (displayItems.size == 0) {
            isSelectAll = false
        }
        if (isSelectAll) {
            selectAllIcon.setImageResource(R.drawable.icon_cart_selected)
        } else {
            selectAllIcon.setImageResource(R.drawable.icon_cart_unselect)
        }
        // Runs on the full item list, including skipped types and invalid items, so all their TTLs
        // tick.
        startCountdownFromMaxTtl(data.items)
        val activity = data.activity
        if (activity?.gift != null && activity.gift!!.isNotEmpty()) {
            displayItems.addAll(activity.gift!!)
        }
        val activityDataList = ArrayList<CartReductionData>()
        if (activity?.reduction != null && activity.reduction!!.isNotEmpty()) {
            activityDataList.addAll(activity.reduction!!)
        }
        if (activity?.bargain != null && activity.bargain!!.isNotEmpty()) {
            val bargainData = BargainData()
            bargainData.bargains = activity.bargain
            displayItems.add(bargainData)
        }
        if (activityDataList.isNotEmpty()) {
            val activityData = ActivitiesData()
            activityData.activitiesList = activityDataList
            displayItems.add(activityData)
        }
        if (invalidItems.isNotEmpty()) {
            val data2 = InvalidProductListData()
            data2.invalidProductListData = invalidItems
            displayItems.add(data2)
        }
        // A missing tenure falls back to 0 and a missing free-delivery flag to false; the other
        // values are copied as they come.
        val shippingAndEMIData = EMIAndShippingData()
        shippingAndEMIData.emiMonth = (data.checkout?.emi?.tenure ?: 0)
        shippingAndEMIData.emiMonthMoney_txt = data.checkout?.emi?.monthlyInstallmentMinMoney.toString()
        shippingAndEMIData.postFreeBalance = data.checkout?.delivery?.moneyToAvailFree
        shippingAndEMIData.postFreeBalance_txt = data.checkout?.delivery?.moneyToAvailFree.toString()
        shippingAndEMIData.postFree = data.checkout?.delivery?.isFree ?: false
        shippingAndEMIData.hasSpecialShipment = data.checkout?.delivery?.hasSpecialShipment
        shippingAndEMIData.discountMin_txt = data.site?.appCfg?.freeDeliveryMinMoney
        displayItems.add(shippingAndEMIData)
        val cartMoneyData = CartMoneyData()
        cartMoneyData.productMoney_txt = data.checkout?.payment?.subTotal.toString()
        cartMoneyData.activityDiscountMoney_txt = data.checkout?.payment?.promotionSaveMoney.toString()
        cartMoneyData.saveMoney_txt = data.checkout?.payment?.saveMoney.toString()
        cartMoneyData.saveMoney = data.checkout?.payment?.saveMoney
        // The bottom total and the button count are set before the money block is appended.
        // updateShoppingCart receives numSumAllNoGift, while the checkout button shows numSum.
        cartBottomTotal.text = String.format(ShopApp.getInstance().getString(R.string.cart_bottom_total), LocaleUtil.formatPrice(data.checkout?.payment?.total.toString()))

        totalCount = data.checkout?.payment?.numSum ?: 0
        mCheckoutBtn.text = String.format(resources.getString(R.string.cart_check_out), totalCount.toString())
        updateShoppingCart(data.checkout?.payment?.numSumAllNoGift ?: 0)
        displayItems.add(cartMoneyData)
        // The tip string is appended last, so when shown it always follows the money block.
        if (LocaleUtil.isShowBottomTip() || LocaleUtil.isShowBottomTipAlt()) {
            displayItems.add(ShopApp.getInstance().getString(R.string.cart_bottom_tip))
        }
        itemAdapter?.updateData(displayItems)
    }

    private fun startCountdownFromMaxTtl(items: ArrayList<CartItemData>?) {
        if (items == null || items.isEmpty()) {
            return
        }

        // Picks the largest remaining TTL so that one timer covers every item. Example: TTLs 30, 0
        // and 120 start a 120-second timer, with null TTL data counting as 0; if every TTL is 0,
        // no timer starts.
        var maxTtlLeft = 0L
        for (item in items) {
            val ttl = item?.TTLData?.TTLLeft ?: 0L
            if (ttl > maxTtlLeft) {
                maxTtlLeft = ttl
            }
        }
        if (maxTtlLeft > 0) {
            startCountdown(maxTtlLeft, items)
        }
    }

    /**
     * 倒计时
     */
    private fun startCountdown(ttlLeft: Long, items: ArrayList<CartItemData>) {
        // Any earlier timer is cancelled first, so repeated updates never run two timers that
        // decrement the same TTLs.
        countDownTimer?.cancel()
        countDownTimer = null
        // ttlLeft is in seconds and is turned into milliseconds for the total. Each 1000 ms tick
        // subtracts one from every item's TTLLeft, stopping at 0.
        countDownTimer = object : CountDownTimer(ttlLeft * 1000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                for (item in items) {
                    val ttl = item?.TTLData
                    if (ttl != null && ttl.TTLLeft > 0) {
                        ttl.TTLLeft--
                    } else {
                        ttl?.TTLLeft = 0L
                    }
                }
            }

            // At the end, only items that show a TTL and whose showType is bigtap or presales are
            // flagged as timed out; other items keep isTimeout unchanged.
            override fun onFinish() {
                for (item in items) {
                    val ttl = item?.TTLData
                    if (ttl != null && ttl.isShowTTLLeft && (TextUtils.equals("bigtap", item.showType) || TextUtils.equals("presales", item.showType))) {
                        item.isTimeout = true
                    }
                }
            }
        }.start()
    }

    @JvmOverloads
    fun delItemDialog(itemIds: String?, goodsIds: String?, from: String? = "", type: String? = "") {

        // A null or empty id list, as getSelectedItemIds gives when nothing matches, only shows a
        // hint toast and opens no dialog.
        if (TextUtils.isEmpty(itemIds)) {
            Toast.makeText(this, ShopApp.getInstance().getString(R.string.cart_delete_tip), Toast.LENGTH_LONG).show()
            return
        }

        trackCartEvent(goodsIds, "$from-product_delete_click", type)

        val deleteTitle = ShopApp.getInstance().getString(R.string.cart_delete_product)
        var deleteMsg: String
        // The wording depends on how many ids were passed and on isSelectAll. Example: one id from
        // the header with everything selected gives the delete-all text, while "11,12" with
        // isSelectAll false gives the count text filled with totalCount.
        if (itemIds?.contains(",") == false) {
            deleteMsg = if (isSelectAll && TextUtils.equals(from, "header")) {
                ShopApp.getInstance().getString(R.string.cart_delete_all_product_content)
            } else {
                ShopApp.getInstance().getString(R.string.cart_delete_product_content)
            }
        } else {
            if (isSelectAll) {
                deleteMsg = ShopApp.getInstance().getString(R.string.cart_delete_all_product_content)
            } else {
                deleteMsg = String.format(ShopApp.getInstance().getString(R.string.cart_delete_products_content), totalCount.toString())
            }
        }
        val dialog = CartTipDialog(this)
            .setCancelTextColor(ContextCompat.getColor(this, R.color.discover_item_advanced_color))
            .setConfirmTextColor(ContextCompat.getColor(this, R.color.discover_item_advanced_color))
            .setContentText(deleteMsg)

        // Only confirming sends removeItems to the presenter. Both buttons are tracked with the
        // from prefix, e.g. "header-delete_popup_confirm_click".
        dialog.setTitleText(deleteTitle).setListener(object : CartTipDialog.CartTipListener {
            override fun onConfirm() {
                mCartRequestHelper.removeItems(itemIds)
                trackCartEvent(goodsIds, "$from-delete_popup_confirm_click", type)
            }

            override fun onCancel() {
                trackCartEvent(goodsIds, "$from-delete_popup_cancel_click", type)
            }
        }).show()
    }

    private fun trackCartEvent(goodsIds: String?, path: String, type: String?) {
        // Null or comma-joined goods ids are tracked unchanged, while a single id gets the type
        // appended. Example: "123" with type "x" gives the key "123_x", and with an empty type
        // just "123".
        if (goodsIds == null || goodsIds.contains(",")) {
            TrackUtils.track(path, "cart", "key", goodsIds)
        } else {
            val trackKey = buildString {
                append(goodsIds)
                if (!TextUtils.isEmpty(type)) {
                    append("_$type")
                }
            }
            TrackUtils.track(path, "cart", "key", trackKey)
        }
    }

    override fun onLogin(loginId: String?, serviceToken: String?, security: String?) {
        super.onLogin(loginId, serviceToken, security)
        // The reload is posted one second later on the item list instead of running right away.
        itemList.postDelayed({ mCartRequestHelper.loadCart() }, 1000)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cart_checkout -> goToCheckout()
            R.id.title_bar_home -> {
                TrackUtils.track("header-back_click", "cart")
                onBackPressed()
            }
            R.id.ll_cart_bottom_select -> {
                // The toggle sends every valid on-sale non-bargain item id, not just the selected
                // ones. The status it sends (0 when all are selected, else 1) uses the selStatus
                // values updateView reads, where 0 is the value that clears isSelectAll.
                val productId = getSelectedItemIds(selectAll = false, itemIds = true)
                if (isSelectAll) {
                    TrackUtils.track("settlement-cancel_click", "cart")
                    mCartRequestHelper.setItemSelected(true, 0, productId)
                } else {
                    TrackUtils.track("settlement-choose_click", "cart")
                    mCartRequestHelper.setItemSelected(true, 1, productId)
                }
            }
            R.id.tv_cart_title_delete -> {
                // Deletes only the selected items: item ids are used for removal and goods ids for
                // tracking, with "header" as the source.
                delItemDialog(getSelectedItemIds(selectAll = true, itemIds = true), getSelectedItemIds(true, false), "header")
            }

            R.id.iv_cart_notice_close -> {
                TrackUtils.track("emergency_notice-notice_delete_click", "cart")
                noticeLayout.visibility = View.GONE
            }
            R.id.layout_cart_notice -> TrackUtils.track("emergency_notice-notice_click", "cart")

            else -> {
            }
        }
    }

    /**
     * Returns null when the cart has no items and an empty string when nothing matches; ids are
     * joined with commas. With itemIds true it returns item ids of valid on-sale non-bargain
     * items, limited to selStatus 1 when selectAll is true. With itemIds false it returns goods
     * ids of selected valid on-sale items, bargains included. Example: A selected, B unselected
     * and C invalid give "A" for (true, true) and "A,B" for (false, true). It reads mCartData, not
     * the list built in updateView.
     */
    private fun getSelectedItemIds(selectAll: Boolean, itemIds: Boolean): String? {
        val data = mCartData
        if (data?.items == null || data.items.isEmpty()) {
            return null
        }
        val builder = StringBuilder()
        for (item in data.items) {
            if (item == null) {
                continue
            }
            if (itemIds) {
                if (selectAll) {
                    if (!item.isInvalid && item.selStatus == 1 && item.isOnSale && !TextUtils.equals(item.getType, "bargain")) {
                        if (TextUtils.isEmpty(builder.toString())) {
                            builder.append(item.itemId)
                        } else {
                            builder.append(",")
                                .append(item.itemId)
                        }
                    }
                } else {
                    if (!TextUtils.equals(item.getType, "bargain") && !item.isInvalid && item.isOnSale) {
                        if (TextUtils.isEmpty(builder.toString())) {
                            builder.append(item.itemId)
                        } else {
                            builder.append(",")
                            builder.append(item.itemId)
                        }
                    }
                }
            } else {
                if (!item.isInvalid && item.selStatus == 1 && item.isOnSale) {
                    if (TextUtils.isEmpty(builder.toString())) {
                        builder.append(item.goodsId)
                    } else {
                        builder.append(",").append(item.goodsId)
                    }
                }
            }
        }
        return builder.toString()
    }

    private fun goToCheckout() {
        // The checks run in this order: nothing selected shows a toast, a fast repeat click is
        // dropped, and a logged-out user is sent to the account flow before any checkout screen
        // opens.
        if (!canCheckout) {
            Toast.makeText(this, ShopApp.getInstance().getString(R.string.cart_checkout_tip), Toast.LENGTH_LONG).show()
            return
        }
        if (ClickThrottle.isFastClick()) {
            return
        }
        TrackUtils.track("settlement-checkout_click", "cart")
        if (!AccountManager.getInstance().isLoggedIn) {
            gotoAccount()
            return
        }

        // Set before leaving so that onResume reloads the cart on return.
        needRefresh = true

        val intent: Intent
        if (LocaleUtil.useNativeCheckout()) {
            intent = Intent(this, CheckoutActivity::class.java)
        } else {
            // The web checkout uses the URL from the cart's checkout config and falls back to the
            // ConnectionHelper default when that is null or empty.
            var url = mCartData?.checkout?.config?.urlApp
            if (TextUtils.isEmpty(url)) {
                url = ConnectionHelper.getWebViewCheckoutUrl()
            }
            intent = Intent(this, WebActivity::class.java)
            intent.putExtra("url", url)
        }
        startActivityForResult(intent, 16)
    }

    /**
     * Collects the item ids of every invalid or off-sale item. Cancelling only tracks them;
     * confirming also tracks them, then asks the presenter to remove them unless the list came out
     * empty.
     */
    fun deleteInvalidCart(isCancel: Boolean) {
        if (mCartData?.items == null || mCartData?.items!!.isEmpty()) {
            return
        }
        val builder = StringBuilder()
        for (item in mCartData?.items!!) {
            if (!item.isInvalid && item.isOnSale) {
                continue
            }
            if (TextUtils.isEmpty(builder.toString())) {
                builder.append(item.itemId)
            } else {
                builder.append(",").append(item.itemId)
            }
        }

        if (isCancel) {
            TrackUtils.track("invalid_goods-popup_cancel_click", "cart", "key", builder.toString())
            return
        } else {
            TrackUtils.track("invalid_goods-popup_confirm_click", "cart", "key", builder.toString())

            if (TextUtils.isEmpty(builder.toString())) {
                return
            }
            mCartRequestHelper.removeItems(builder.toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // started by goToCheckout
            16 -> {
                // A successful checkout closes the cart and passes RESULT_OK on to its own caller.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK)
                    finish()
                }
            }

            // A RESULT_OK here reloads the cart; other results are ignored.
            23 -> {
                if (resultCode == RESULT_OK) {
                    mCartRequestHelper.loadCart()
                }
            }
            else -> {
            }
        }
    }

    override fun showPageNotice(msg: NewPageMessage?) {
        // A null message or an empty pagemsg hides the notice bar.
        if (TextUtils.isEmpty(msg?.pagemsg)) {
            noticeLayout.visibility = View.GONE
            return
        }
        noticeLayout.visibility = View.VISIBLE
        val pag = noticeLayout.findViewById<CustomTextView>(R.id.tv_cart_notice_content)
        pag.text = msg?.pagemsg
    }


    // Keeps the first open cart screen and finishes any later duplicates
    private fun closeDuplicateActivities() {
        val activities = ArrayList<ShoppingCartActivityV2>()
        // The filter always returns false and is used only to collect every open
        // ShoppingCartActivityV2, in the tracker's order.
        ActivityTracker.getInstance().getActivities(object : ActivityFilter {
            override fun test(activity: Activity?): Boolean {
                if (activity is ShoppingCartActivityV2) {
                    activities.add(activity)
                }
                return false
            }
        })
        if (activities.size > 1) {
            // Index 0 survives; with three found, indices 2 and then 1 are finished.
            for (i in activities.size - 1 downTo 1) {
                activities[i].finish()
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks from changing item TTLs after the screen is gone.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    companion object {
        const val PAGE_ID_CART = "cart"
    }
}
