/*
 * Wraps callback-based shop API requests in suspend functions: each builds an ApiRequest with a
 * ShopResponseHandler, adds it to the RequestManager queue when one exists, and resumes or cancels
 * the waiting coroutine from the handler. loadCartState chains requestCartData with Gson parsing
 * of the coupon list and CartGroupMapper to build the ordered cart entries plus a CouponDetail.
 * The remaining functions fetch redeem, recommendation and service-model data the same way and
 * hand back the parsed payload.
 */
package app.cart

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import app.cart.dialog.CartEntry
import app.cart.dialog.CartEntry.CartStatus
import app.cart.dialog.CartEntry.FreeShippingEntry
import app.cart.dialog.CartEntry.ProductGroupEntry
import app.cart.dialog.CartEntry.ServiceIntroEntry
import app.cart.dialog.CouponDetail
import com.mi.util.RequestManager
import app.shop.request.ApiRequest
import app.shop.request.ShopResponseHandler
import com.google.gson.Gson
import com.mi.global.shopcomponents.cartv3.bean.CartData
import com.mi.global.shopcomponents.cartv3.bean.CartModelInfo
import com.mi.global.shopcomponents.cartv3.bean.CartV3ItemData
import com.mi.global.shopcomponents.cartv3.bean.Coupon
import com.mi.global.shopcomponents.cartv3.bean.CouponInfo
import com.mi.global.shopcomponents.cartv3.bean.RespCartModelInfo
import com.mi.global.shopcomponents.cartv3.bean.RespCartRecommend
import com.mi.global.shopcomponents.cartv3.bean.RespRedeemCodeInfo
import com.mi.global.shopcomponents.cartv3.bean.RespRedeemExchangeInfo
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.util.isNotEmpty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Request cart data (suspend, callback → coroutine) */
suspend fun requestCartData(url: String): CartV3ItemData {
    // Delegates directly, so callers see the same exceptions the internal request raises.
    return requestCartDataInternal(url)
}

/**
 * Bridges one ApiRequest into a suspension: the handler resumes once with the payload or an
 * exception, and cancelling the coroutine cancels the queued request.
 */
private suspend fun requestCartDataInternal(url: String): CartV3ItemData =
    suspendCancellableCoroutine { cont ->
        val request = ApiRequest(
            url,
            CartData::class.java,
            object : ShopResponseHandler<CartData>() {
                override fun error(result: CartData?, message: String?) {
                    cont.resumeWithException(RuntimeException(message ?: "Unknown error"))
                }

                override fun success(result: CartData?) {
                    val data = result?.data
                    // A response with an order summary but neither groups nor coupons is treated
                    // as missing data and raised as an error, the same as a null payload.
                    if (data == null || (isNotEmpty(data.orderSummary) && !isNotEmpty(data.group) && !isNotEmpty(data.coupon))) {
                        cont.resumeWithException(RuntimeException("No data received"))
                    } else {
                        cont.resume(data)
                    }
                }
            }
        )
        request.setTag("CartRequestFlow")
        // If the queue is null the request is never sent, and the coroutine stays suspended until
        // it is cancelled.
        RequestManager.getRequestQueue()?.add(request)
        // Registered after queuing so that a cancelled caller also drops the in-flight network
        // request.
        cont.invokeOnCancellation { request.cancel() }
    }

/** 组合加载：请求数据 → 解析 Coupon → 构建 CartList（全部 suspend） */
suspend fun loadCartState(url: String): Pair<List<CartEntry>, CouponDetail> {
    // Failures from requestCartData propagate out of loadCartState unchanged.
    val data = withContext(Dispatchers.IO) { requestCartData(url) }

    return withContext(Dispatchers.IO) {
        val gson = Gson()
        val couponInfo: CouponInfo?
        val couponData = data.coupon?.couponList
        // The coupon list arrives as a JSON string and is parsed separately; when it is empty,
        // couponInfo stays null and the fallback CouponDetail below is used.
        if (isNotEmpty(couponData)) {
            couponInfo = gson.fromJson(couponData, CouponInfo::class.java)
        } else {
            couponInfo = null
        }

        val cartList = ArrayList<CartEntry>()
        // The entry order is fixed and sets display order: status first, then the free-shipping
        // bar, the order summary, and finally the product groups.
        cartList.add(CartStatus(data, 0))

        val renderSectionInfo = data.orderSummary
        val renderSection = CartGroupMapper.createSummary(
            renderSectionInfo, data.delivery
        )
        cartList.add(FreeShippingEntry(data.delivery, data.orderSummary.totalNum, data.orderSummary.totalSelectedNum, 0))
        cartList.add(renderSection)
        val dubaiInfo = data.group
        cartList.addAll(CartGroupMapper.toGroupItems(dubaiInfo))

        // True when at least one product group reports itself eligible; both CouponDetail branches
        // receive it.
        val anyData = cartList.any { it is ProductGroupEntry && (it as ProductGroupEntry).isEligible() }
        val couponDetail = if (couponInfo != null) {
            val couponList = mutableListOf<Coupon>()
            // Available coupons come first and unavailable ones follow, so the combined list keeps
            // that order.
            couponList.addAll(couponInfo.availableCoupons)
            couponList.addAll(couponInfo.unavailableCoupons)
            // The selected coupon is looked up only among available coupons; if no available
            // coupon has that id, selectData is null.
            val selectData = couponInfo.availableCoupons.find { it.couponId == couponInfo.selectedCouponId }
            CouponDetail(couponList, selectData, anyData, data.orderSummary.discountInfo.couponAmount, couponInfo)
        } else {
            // Without coupon data the detail carries an empty list, no selection, an amount of "0"
            // and a default CouponInfo.
            CouponDetail(emptyList(), null, anyData, "0", CouponInfo())
        }

        cartList to couponDetail
    }
}

suspend fun exchangeRedeemInfo(url: String): Any? =
    suspendCancellableCoroutine {cont ->
        val handler = object:ShopResponseHandler<RespRedeemExchangeInfo>() {
            override fun error(result: RespRedeemExchangeInfo?, message: String?) {
                // Errors cancel the continuation with the server message as the cause.
                cont.cancel(Throwable(message))
            }

            override fun success(result: RespRedeemExchangeInfo) {
                val info = result
                // Resumes with the response's data field, typed Any? for the caller to cast.
                cont.resume(info.data )
            }
        }
        RequestManager.getRequestQueue()?.add(ApiRequest(url,  RespRedeemExchangeInfo::class.java,  handler))
    }

suspend fun submitRedeemCode(url: String, map: Map<String, String>?): Any? =
    suspendCancellableCoroutine {cont ->
        val handler = object:ShopResponseHandler<RespRedeemCodeInfo>() {
            override fun error(result: RespRedeemCodeInfo?, message: String?) {
                cont.cancel(Throwable(message))
            }

            override fun success(result: RespRedeemCodeInfo) {
                val info = result
                cont.resume(info.data)
            }
        }
        // Same pattern as exchangeRedeemInfo, except that map is passed to ApiRequest along with
        // the url.
        RequestManager.getRequestQueue()?.add(ApiRequest(url, RespRedeemCodeInfo::class.java, map,  handler))
    }


suspend fun fetchRecommendItems(tag: String, ids: String?): List<CartEntry> =
    suspendCancellableCoroutine { cont ->
        val handler = object : ShopResponseHandler<RespCartRecommend>() {
            override fun error(result: RespCartRecommend?, message: String?) {
                Log.d(tag, "error: $message")
                cont.cancel(Throwable(message))
            }

            override fun success(result: RespCartRecommend) {
                val info = result
                // Reads data.recommend_data.item_list and maps it to CartEntry rows through
                // CartGroupMapper.
                val tempList = info.data.recommend_data.item_list
                val items = CartGroupMapper.toRecommendItems(tempList)
                cont.resume(items)
            }
        }
        val uriBuilder = Uri.parse(ConnectionHelper.getCartRecommendUrl()).buildUpon()
        uriBuilder.appendQueryParameter("type", "1")
        // source is 5 when ids is null or empty and 4 otherwise; for example, ids "12" yields
        // type=1, source=4, ids=12.
        if (ids.isNullOrEmpty()) {
            uriBuilder.appendQueryParameter("source", "5")
        } else {
            uriBuilder.appendQueryParameter("source", "4")
        }
        uriBuilder.appendQueryParameter("ids", ids)
        val request = ApiRequest(uriBuilder.toString(), RespCartRecommend::class.java, handler)
        // The caller's tag serves both as the log tag and as the request tag.
        request.setTag(tag)
        if (RequestManager.getRequestQueue() != null) {
            RequestManager.getRequestQueue().add(request)
        }
    }

suspend fun fetchCartModel(tags: String): ServiceIntroEntry =
    suspendCancellableCoroutine { cont ->
        val handler = object : ShopResponseHandler<RespCartModelInfo>() {
            override fun error(result: RespCartModelInfo?, message: String?) {
                Log.d(tags, "error: $message")
                cont.cancel(Throwable(message))
            }

            override fun success(result: RespCartModelInfo) {
                val info = result
                // Only the extstr of the first child of the first layout is used; a missing layout
                // or child yields null.
                val tempList = info.data.layouts.getOrNull(0)?.children?.getOrNull(0)?.extstr
                // A null or empty extstr cancels with "no data" and returns before Gson parsing.
                if (TextUtils.isEmpty(tempList)) {
                    cont.cancel(Throwable("no data"))
                    return
                }
                val modelInfo =  Gson().fromJson(tempList, CartModelInfo::class.java)
                cont.resume(ServiceIntroEntry(modelInfo, 0))
            }
        }
        val request = ApiRequest(ConnectionHelper.getCartModelUrl(), RespCartModelInfo::class.java, handler)
        request.setTag(tags)
        if (RequestManager.getRequestQueue() != null) {
            RequestManager.getRequestQueue().add(request)
        }
    }
