package app.coupon

import android.content.Context
import android.net.Uri
import app.cart.CartGroupMapper
import app.cart.CartRequestFlow
import app.cart.dialog.CartEntry
import app.cart.dialog.CartGroupItem
import logging.Logger
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.util.ConnectionHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import com.mi.util.ToastUtils

class CartViewModel {

    private inner class TradeInInfoSyncRequest(
        private val unitId: String?,
        private val action: Int,
        private val count: Int?,
        private val bonusType: String?,
        private val priceQuoteId: String?,
        private val productName: String?,
        private val exchangeType: String?
    ) {
        suspend fun start() {
            val baseUrl = Uri.parse(ConnectionHelper.getTradeInInfoUrl()).buildUpon()
            // A null unitId is sent as an empty parameter.
            baseUrl.appendQueryParameter("unit_id", unitId ?: "")
                .appendQueryParameter("action", if (action == 1) "update_trade_in_info" else "delete_trade_in_info")
            // action 1 updates the trade-in info, any other value deletes it
            if (action == 1) {
                baseUrl.appendQueryParameter("count", count.toString())
                    .appendQueryParameter("trade_in[bonus_type]", bonusType)
                    .appendQueryParameter("trade_in[price_quote_id]", priceQuoteId)
                    .appendQueryParameter("trade_in[product_name]", productName)
                    .appendQueryParameter("trade_in[exchange_type]", exchangeType)
            }
            
            // A failed request is logged and the flow ends without a value, so the loader gets
            // nothing to handle.
            val flow = CartRequestFlow.fetchCartInfo(baseUrl.build().toString())
                .catch { Logger.logError(TAG, "tradeIn info update failed") }
                
            runSuspendRequest(CouponListRetryLoader(flow, action, productName))
        }
    }

    private inner class RedeemCouponRequest(
        private val couponCode: String?,
        private val context: Context
    ) {
        suspend fun start() {
            val baseUrl = Uri.parse(ConnectionHelper.getRedeemCouponUrl()).buildUpon()
            val params = mapOf("coupon_code" to couponCode)
            val flow = CartRequestFlow.redeemCoupon(baseUrl.build().toString(), params)
                .catch { Logger.logError(TAG, "redeem code for coupons failed") }
            
            // Runs once per emitted value; after a failure the catch stops the flow, so no
            // exchange, toast or status change happens.
            flow.collect {
                triggerCouponExchange()
                ToastUtils.show(context, ShopResourceIds.couponRedeemedToast, 3000)
                updateCouponStatus(getCouponId())
            }
        }
    }

    private inner class SelectCouponRequest(
        private val unitIds: String?,
        private val items: List<*>
    ) {
        suspend fun start() {
            val url = Uri.parse(ConnectionHelper.getCouponListUrl()).buildUpon()
                .appendQueryParameter("unit_ids", unitIds)
                .appendQueryParameter("coupon_id", getCouponId() ?: "")
                .appendQueryParameter("select_coupon", "true")
                .build().toString()

            // The items are stored under the url before it is emitted, so a collector of the url
            // can look them up.
            getRequestMap()[url] = items
            getCouponDetailFlow().emit(url)
        }
    }

    private inner class FetchCouponsSuspend(
        private val unitIds: String?,
        private val exchangeId: String?,
        private val serviceIntro: CartGroupItem.ServiceIntro?,
        private val couponType: String?
    ) {
        suspend fun collect(entry: CartEntry, items: List<*>) {
            val flow = CartRequestFlow.fetchAddInsuranceCartList(unitIds, exchangeId, getCouponId())
            flow.collect { resp ->
                launchOnViewModelScope {
                    getDispatchFlow().emit(resp.second)
                    getToastLive().value = (resp.second)
                }
                getCartItems().value = (CartGroupMapper.mergeCartData(resp.first, entry, items))
                trackTvSelectYes(serviceIntro, couponType)
            }
        }
    }
    
    /**
     * Same as FetchCouponsSuspend but without the tracking call.
     */
    private inner class FetchCouponListSuspend(
        private val unitIds: String?,
        private val exchangeId: String?
    ) {
        suspend fun collect(entry: CartEntry, items: List<*>) {
            val flow = CartRequestFlow.fetchAddInsuranceCartList(unitIds, exchangeId, getCouponId())
            flow.collect { resp ->
                launchOnViewModelScope {
                    getDispatchFlow().emit(resp.second)
                    getToastLive().value = (resp.second)
                }
                getCartItems().value = (CartGroupMapper.mergeCartData(resp.first, entry, items))
            }
        }
    }

    private inner class FetchWithLoadingToast(
        private val flow: Flow<Pair<List<*>, Any?>>,
        private val context: Context
    ) {
        suspend fun collect(entry: CartEntry, items: List<*>) {
            // Only a value followed by 600 ms of quiet is handled, so a burst gives one toast and
            // one merge. Values at 0, 300 and 1000 ms: the one at 0 is dropped, 300 is handled at
            // 900 ms, then 1000.
            flow.debounce(600L).collect { resp ->
                ToastUtils.show(context, context.getString(ShopResourceIds.cartUpdatedToast), 3000)
                launchOnViewModelScope {
                    getDispatchFlow().emit(resp.second)
                    getToastLive().value = (resp.second)
                }
                getCartItems().value = (CartGroupMapper.mergeCartData(resp.first, entry, items))
            }
        }
    }
}
