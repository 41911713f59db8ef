/*
 * Sends the shopping cart's network calls (list, add, remove, quantity, selection and
 * recommendations) through the shared RequestManager queue. Each parsed result goes back into a
 * ShoppingCartActivityV2 that is held only through a weak reference. Each operation has its own
 * busy flag: a call returns at once while its flag is set, and the flag is cleared in that
 * request's success or error handler. Cart-changing results go through updateCartView, which
 * stores the returned unified cart data on the activity and redraws from it. Every request is
 * tagged with TAG, so cancelAddRequests drops all pending cart requests, not only adds.
 */
package com.mi.global.shopcomponents.cart

import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.android.volley.Request
import com.facebook.appevents.AppEventsLogger
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.cart.model.CartAddResult
import com.mi.global.shopcomponents.cart.model.CartEditResult
import com.mi.global.shopcomponents.cart.model.CartListResult
import com.mi.global.shopcomponents.cart.model.RecommendListResult
import com.mi.global.shopcomponents.newmodel.BaseResult
import com.mi.global.shopcomponents.util.ConnectionHelper
import app.shop.request.ApiRequest
import app.shop.request.ApiRequest2
import app.shop.request.ShopResponseHandler
import com.mi.util.RequestManager
import com.mi.util.ToastUtils
import java.lang.ref.WeakReference

/**
 * 网络请求管理类，负责所有与ShoppingCartActivityV2相关的网络请求。
 * 同类请求进行中时，新的请求会被忽略。
 * 请求成功后，会更新 `ShoppingCartActivityV2` 的相关视图。
 */
class CartRequestHelper(activity: ShoppingCartActivityV2) {
    /**
     * Weak so that pending requests do not keep a closed activity alive; every use goes through
     * getLiveActivity.
     */
    private val activityRef = WeakReference(activity)

    /**
     * One busy flag per request kind. Different kinds may run at the same time, but a second call
     * of the same kind while one is in flight is ignored.
     */
    private var cartListLoading = false
    private var recommendLoading = false
    private var addLoading = false
    private var quantityLoading = false
    private var removeLoading = false
    private var selectionLoading = false
    /**
     * Set once the first cart load time has been handed to the activity, so later loads never
     * report again.
     */
    private var loadTimeReported = false

    /**
     * Created on the first add to cart and reused afterwards.
     */
    private var appEventsLogger: AppEventsLogger? = null

    /**
     * Returns null if the activity was collected, is finishing or is destroyed, so callbacks
     * arriving after the screen closes touch no views.
     */
    private fun getLiveActivity(): ShoppingCartActivityV2? {
        val activity = activityRef.get()
        return if (activity != null && !activity.isFinishing && !activity.isDestroyed) activity else null
    }

    /**
     * Used when a full cart reload starts; loadCart's error path is where the checkout button is
     * turned back on.
     */
    private fun showLoadingAndDisableCheckout(activity: ShoppingCartActivityV2) {
        activity.showLoading()
        activity.mCheckoutBtn.isEnabled = false
    }

    /**
     * Logs the standard add-to-cart app event with the product id as content id. An exception from
     * building or sending the event is printed and swallowed, so a tracking failure does not stop
     * the add request.
     */
    private fun logAddToCart(activity: ShoppingCartActivityV2, productId: String) {
        if (appEventsLogger == null) {
            appEventsLogger = AppEventsLogger.newLogger(activity)
        }

        try {
            val params = Bundle()
            params.putString("fb_content_id", productId)
            if (null != appEventsLogger) {
                appEventsLogger?.logEvent("fb_mobile_add_to_cart", 1.0, params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * time is an elapsedRealtime timestamp taken when the cart list response arrived. The flag is
     * set only when a live activity receives it, so if the screen is gone a later load can still
     * report.
     */
    private fun sendLoadTime(time: Long) {
        if (loadTimeReported) return
        getLiveActivity()?.let { activity ->
            loadTimeReported = true
            activity.onLoadDataTime(time)
        }
    }

    /**
     * Shared success path: hides the spinner, optionally syncs select-all (only status 1 checks
     * it; 0 or null clears it), and copies unifiedCartData out of whichever of the three result
     * types arrived. It then redraws and shows the site page message. A result of any other type
     * leaves the stored data unchanged but still redraws.
     */
    private fun updateCartView(baseResult: BaseResult, initSelect: Boolean, status: Int?) {
        getLiveActivity()?.let { activity ->
            activity.hideLoading()

            if (initSelect) {
                activity.setSelectAll(status == 1)
            }

            when (baseResult) {
                is CartListResult -> activity.setMCartData(baseResult.data?.unifiedCartData)
                is CartEditResult -> activity.setMCartData(baseResult.data?.unifiedCartData)
                is CartAddResult -> activity.setMCartData(baseResult.data?.unifiedCartData)
            }

            // Reads back through getMCartData so the view uses what the activity stored, including
            // null when the response carried no data.
            activity.updateView(activity.getMCartData())
            activity.showPageNotice(activity.getMCartData()?.site?.pageMsg)
        }
    }

    /**
     * 将产品添加到购物车
     */
    fun addToCart(
        productId: String?, timeout: Long, entrancePage: String? = "",
        showToast: Boolean? = false, trackingAddCart: String? = ""
    ) {
        // The flag is set before the liveness and empty-id checks, and is reset on the empty-id
        // path so a later call can proceed.
        if (addLoading) {
            return
        }
        addLoading = true

        getLiveActivity()?.let { activity ->
            if (TextUtils.isEmpty(productId)) {
                addLoading = false
                return
            }

            activity.showLoading()

            // Logged when the request is sent, before the server has confirmed the add.
            logAddToCart(activity, productId ?: "")

            val url: String
            // For example, a trackingAddCart of abc appends &tracking_addcart=abc to the built add
            // URL; null or empty appends nothing.
            var sourceInfo =
                ConnectionHelper.buildCartUrl(ConnectionHelper.getCartAddUrl(), productId, "", entrancePage, "", "")
            url = if (!TextUtils.isEmpty(trackingAddCart)) {
                sourceInfo += "&tracking_addcart=$trackingAddCart"
                sourceInfo
            } else sourceInfo

            val request: ApiRequest2<CartAddResult>
            request = ApiRequest2(url, CartAddResult::class.java, object : ShopResponseHandler<CartAddResult>() {

                // Clears the flag before redrawing; passing false leaves the select-all state
                // alone.
                override fun success(baseResult: CartAddResult) {
                    addLoading = false
                    updateCartView(baseResult, false, 0)
                    // showToast is nullable, so only an explicit true shows the message.
                    if (showToast == true) {
                        ToastUtils.show(
                            activity,
                            activity.getString(R.string.shop_component_lower_version),
                            Toast.LENGTH_SHORT
                        )
                    }
                }

                // Only hides the spinner; the stored cart data and view stay as they were before
                // the add.
                override fun error(error: String) {
                    super.error(error)
                    addLoading = false
                    getLiveActivity()?.let { activity -> activity.hideLoading() }
                }
            })

            request.setRequestTime(timeout)
            request.setTag(TAG)
            RequestManager.getInstance().add(request)
        }
    }

    /**
     * Cancels every queued request tagged TAG, which covers list, remove, selection, quantity and
     * recommendation requests as well as adds.
     */
    fun cancelAddRequests() {
        if (RequestManager.getInstance() != null) {
            RequestManager.getInstance().cancel(TAG)
        }

    }

    /**
     * 从购物车中删除产品
     */
    fun removeCartItem(productId: String?, callback: CartActionCallback? = null) {
        // Same busy-flag pattern as addToCart; the product id is appended to the remove URL as the
        // item id.
        if (removeLoading) {
            return
        }
        removeLoading = true
        getLiveActivity()?.let { activity ->
            if (TextUtils.isEmpty(productId)) {
                removeLoading = false
                return
            }
            activity.showLoading()
            val url = ConnectionHelper.appendItemId(ConnectionHelper.getCartRemoveUrl(), productId)
            val request: Request<CartEditResult> =
                ApiRequest2(url, CartEditResult::class.java, object : ShopResponseHandler<CartEditResult>() {

                    override fun success(baseResult: CartEditResult) {
                        removeLoading = false
                        updateCartView(baseResult, false, 0)
                    }

                    // On failure the cart is not reloaded; only the spinner is hidden.
                    override fun error(error: String) {
                        removeLoading = false
                        super.error(error)
                        getLiveActivity()?.let { activity -> activity.hideLoading() }
                    }
                })
            request.setTag(TAG)
            RequestManager.getInstance().add(request)
        }
    }

    /**
     * 查看购物车
     */
    fun loadCart() {
        // Showing the spinner and disabling checkout are posted to the UI thread, so this can be
        // started from a response handler such as updateQuantity's error path.
        if (cartListLoading) {
            return
        }
        cartListLoading = true
        getLiveActivity()?.let { activity ->
            activity.runOnUiThread { showLoadingAndDisableCheckout(activity) }

            try {
                val url = ConnectionHelper.getCartListUrl()
                val request: Request<CartListResult> =
                    ApiRequest2(url, CartListResult::class.java, object : ShopResponseHandler<CartListResult>() {

                        override fun success(baseResult: CartListResult) {
                            // Timestamp is taken before the view update, so the reported time does
                            // not include rendering.
                            val time = SystemClock.elapsedRealtime()
                            cartListLoading = false
                            updateCartView(baseResult, false, 0)
                            sendLoadTime(time)
                        }

                        // A failed cart list closes the cart screen rather than showing an empty
                        // cart.
                        override fun error(error: String) {
                            cartListLoading = false
                            super.error(error)
                            getLiveActivity()?.let { activity ->
                                activity.hideLoading()
                                activity.finish()
                                activity.mCheckoutBtn.isEnabled = true
                            }
                        }
                    })
                request.setTag(TAG)
                RequestManager.getInstance().add(request)
            } catch (e: Exception) {
                // If building or queuing the request throws, the screen is closed the same way.
                Log.d(TAG, e.toString())
                getLiveActivity()?.let { activity ->
                    activity.hideLoading()
                    activity.finish()
                }
            }

        }
    }

    /**
     * 获取购物车的推荐商品
     */
    fun loadRecommendations(cartItemIds: String?) {
        // Recommendations use ApiRequest rather than ApiRequest2 and feed updateRecommendView
        // instead of the cart redraw.
        if (recommendLoading) {
            return
        }
        recommendLoading = true
        getLiveActivity()?.let {
            val handler: ShopResponseHandler<RecommendListResult> =
                object : ShopResponseHandler<RecommendListResult>() {

                    override fun success(baseResult: RecommendListResult?) {
                        recommendLoading = false
                        getLiveActivity()?.let { activity ->
                            val recommendData = baseResult?.data?.recommend_data
                            activity.updateRecommendView(recommendData)
                        }
                    }

                    // On failure the activity gets a fresh empty ItemList, so updateRecommendView
                    // receives a non-null value on this path.
                    override fun error(error: String) {
                        recommendLoading = false
                        super.error(error)
                        getLiveActivity()?.let { activity ->
                            val recommendData = RecommendListResult.ItemList()
                            activity.updateRecommendView(recommendData)
                        }
                    }
                }

            val builder: Uri.Builder = Uri.parse(ConnectionHelper.getRecommendUrl()).buildUpon()
            builder.appendQueryParameter("type", "1")
            // source is 4 when ids are present and 5 when null or empty. For example, ids 12 gives
            // type=1&source=4&ids=12, while an empty string gives source=5 and still appends an
            // empty ids parameter.
            if (cartItemIds != null && cartItemIds.isNotEmpty()) {
                builder.appendQueryParameter("source", "4")
            } else {
                builder.appendQueryParameter("source", "5")
            }
            if (cartItemIds != null) {
                builder.appendQueryParameter("ids", cartItemIds)
            }

            val request: Request<RecommendListResult> = ApiRequest(
                builder.toString(), RecommendListResult::class.java, handler
            )
            request.setTag(TAG)
            RequestManager.getInstance().add(request)
        }
    }

    interface CartActionCallback

    /**
     * Builds the statistic id plus "->", then {entrance}:: if an entrance source is given
     * (replaced by {others} when the view id is empty), then {viewId} if given, then
     * ->{cart_addOrRemove}::{btnBuyNow}. For example, S, home, v1 and add give
     * S->{home}::{v1}->{cart_add}::{btnBuyNow}; a null addOrRemove yields cart_null.
     */
    fun buildTrackingId(
        entranceSource: String?,
        product_entrace_viewId: String,
        addOrRemove: String?,
        btnBuyNow: String? = "btnBuyNow"
    ): String {
        var trackingId = ShopApp.getStatisticId() + "->"

        // entrance source view
        if (!TextUtils.isEmpty(entranceSource)) {
            val entranceSourceView =
                if (TextUtils.isEmpty(product_entrace_viewId)) "others" else entranceSource
            trackingId = "$trackingId{$entranceSourceView}::"
        }

        // product viewId
        if (!TextUtils.isEmpty(product_entrace_viewId)) {
            trackingId = "$trackingId{$product_entrace_viewId}"
        }

        trackingId = "$trackingId->{cart_$addOrRemove}::{$btnBuyNow}"
        return trackingId
    }

    /**
     * 设置购物车商品的选中状态。
     * initSelect为true时，status为1则设为全选，否则取消全选。
     */
    fun setItemsSelected(initSelect: Boolean, status: Int, ids: String?) {
        // Unlike the other edits, this does not show the spinner. It disables checkout and the
        // toolbar's right title until the response arrives.
        if (selectionLoading) {
            return
        }
        selectionLoading = true
        getLiveActivity()?.let { activity ->
            if (TextUtils.isEmpty(ids)) {
                selectionLoading = false
                return
            }

            activity.mCheckoutBtn.isEnabled = false
            activity.mToolBar.setRightTitleEnable(false)

            val url =
                ConnectionHelper.buildCartUrl(ConnectionHelper.getCartSelectUrl(), "", ids, "", "", status.toString())
            val request: Request<CartEditResult> =
                ApiRequest2(url, CartEditResult::class.java, object : ShopResponseHandler<CartEditResult>() {

                    override fun success(baseResult: CartEditResult) {
                        selectionLoading = false
                        updateCartView(baseResult, initSelect, status)
                    }

                    // Failure re-enables the controls but neither restores the selection state nor
                    // reloads the cart.
                    override fun error(error: String) {
                        selectionLoading = false
                        getLiveActivity()?.let {
                            it.mCheckoutBtn.isEnabled = true
                            it.mToolBar.setRightTitleEnable(true)
                        }

                        super.error(error)
                    }
                })
            request.setTag(TAG)
            RequestManager.getInstance().add(request)
        }
    }

    /**
     * 更改购物车中项目的数量。
     */
    fun updateQuantity(productId: String?, quantity: Int, dialogRequestTime: Long) {
        if (quantityLoading) {
            return
        }
        quantityLoading = true
        getLiveActivity()?.let { activity ->
            if (TextUtils.isEmpty(productId) || quantity < 0) {
                quantityLoading = false
                return
            }

            activity.showLoading()
            activity.mCheckoutBtn.isEnabled = false
            val url = ConnectionHelper.buildCartUrl(ConnectionHelper.getCartUpdateUrl(), "", productId, "", quantity.toString(), "")

            val request: ApiRequest2<CartEditResult> =
                ApiRequest2(url, CartEditResult::class.java, object : ShopResponseHandler<CartEditResult>() {

                    override fun success(baseResult: CartEditResult) {
                        quantityLoading = false
                        updateCartView(baseResult, false, 0)
                    }

                    // On failure checkout is re-enabled and the whole cart is reloaded so the
                    // shown quantity matches the server. That reload is skipped if a list load is
                    // already running.
                    override fun error(error: String) {
                        quantityLoading = false

                        getLiveActivity()?.let { it.mCheckoutBtn.isEnabled = true }
                        super.error(error)
                        loadCart()
                    }
                })
            // dialogRequestTime is handed to the request the same way addToCart passes its
            // timeout.
            request.setRequestTime(dialogRequestTime)
            request.setTag(TAG)
            RequestManager.getInstance().add(request)
        }
    }

    companion object {
        /**
         * Used both as the log tag and as the request tag that cancelAddRequests cancels.
         */
        private const val TAG = "CartRequestHelper"
    }
}
