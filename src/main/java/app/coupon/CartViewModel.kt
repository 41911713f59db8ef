package app.coupon

import android.content.Context
import android.net.Uri
import app.cart.CartItemMapper
import app.cart.CartRequestFlow
import app.cart.dialog.ConfirmDialogData
import logging.Logger
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.cartv3.bean.Coupon
import com.mi.global.shopcomponents.cartv3.bean.CouponReceiveExtendInfo
import com.mi.global.shopcomponents.cartv3.bean.RedeemExchangeResult
import com.mi.global.shopcomponents.util.ConnectionHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce

class CartViewModel {
    inner class RedeemConfirmCollector(
        private val vm: CartViewModel,
        private val context: Context
    ) : FlowCollector<RedeemExchangeResult> {
        override suspend fun emit(value: RedeemExchangeResult) {
            // Type 2 marks this as the activity-coupon confirm, separate from type 3 for points
            // redemption.
            vm.triggerCouponConfirm(2)
            // getCouponId() is read back below with !!, so the id has to be set before the dialog
            // data is built.
            vm.setCouponId(value.couponId.toString())
            vm.getTradeInAlertFlow().emit(
                ConfirmDialogData(
                    context.getString(R.string.redeem_activity_coupon_confirm),
                    "", "",
                    "confirm_redeem_activity",
                    vm.getCouponId()!!
                )
            )
        }
    }

    /**
     * Points redemption stores itemId rather than couponId, and closes the coupon list before
     * asking for confirmation.
     */
    inner class PointsRedeemCollector(
        private val vm: CartViewModel,
        private val context: Context
    ) : FlowCollector<RedeemExchangeResult> {
        override suspend fun emit(value: RedeemExchangeResult) {
            vm.triggerCouponConfirm(3)
            vm.setCouponId(value.itemId.toString())
            // The list dialog is hidden first, so the confirm dialog is not shown on top of it.
            vm.getRemoveFlowSource().emit("hideCouponListDialog")
            vm.getTradeInAlertFlow().emit(
                ConfirmDialogData(
                    context.getString(R.string.redeem_points_coupon_confirm),
                    "", "",
                    "confirm_redeem",
                    vm.getCouponId()!!
                )
            )
        }
    }

    private suspend fun runRequest(coupon: Coupon, token: String, context: Context) {
        val urlBuilder = Uri.parse(ConnectionHelper.getCouponReceiveUrl()).buildUpon()
            .appendQueryParameter("act_no", coupon.couponReceiveExtendInfo.actNo)
            .appendQueryParameter("coupon_type_id", coupon.couponTypeId.toString())
            .appendQueryParameter("g_token", token)
            .appendQueryParameter("g_platform", "android")

        val destinationUrl = urlBuilder.build().toString()
        // Errors are swallowed silently, so a failed request emits nothing: no confirm dialog and
        // no log.
        CartRequestFlow.redeemExchange(destinationUrl)
            .catch { }
            .collect(RedeemConfirmCollector(this, context))
    }

    private suspend fun runRequest(info: CouponReceiveExtendInfo, token: String, context: Context) {
        val urlBuilder = Uri.parse(ConnectionHelper.getPointsRedeemUrl()).buildUpon()
            .appendQueryParameter("reward_id", info.tokensRewardId.toString())
            .appendQueryParameter("g_token", token)
            .appendQueryParameter("g_platform", "android")

        val destinationUrl = urlBuilder.build().toString()
        CartRequestFlow.redeemExchange(destinationUrl)
            .catch {
                // On failure the coupon list is still closed, the same as on success, but no
                // confirm dialog follows.
                Logger.d(getTag(), "redeem points for coupons failed")
                getRemoveFlowSource().emit("hideCouponListDialog")
            }
            .collect(PointsRedeemCollector(this, context))
    }

    private suspend fun runRequest(unitId: String?, count: Int?, onDone: () -> Unit) {
        // A null unitId is sent as an empty string; a null count is sent as the text "null".
        var urlBuilder = Uri.parse(ConnectionHelper.getUpdateCartNumUrl()).buildUpon()
            .appendQueryParameter("unit_id", unitId ?: "")
            .appendQueryParameter("count", count.toString())

        // With no coupon selected, coupon_id is sent empty while select_coupon stays true.
        urlBuilder = urlBuilder.appendQueryParameter("coupon_id", getCouponId() ?: "")
            .appendQueryParameter("select_coupon", "true")

        val destinationUrl = urlBuilder.build().toString()
        val cartInfoFlow = CartRequestFlow.fetchCartInfo(destinationUrl)
            .catch { Logger.d(getTag(), "product num update failed") }
        collectCartState { pageState, extras ->
            // Only the latest cart response within 600 ms is applied
            cartInfoFlow.debounce(600L).collect { result ->
                launchInScope {
                    getCartExtraFlow().emit(result.second)
                    getCartExtraState().value = result.second
                }
                // onDone runs once per debounced response, before the list state is replaced.
                onDone()
                getCartListState().value = CartItemMapper.mapCartItems(result.first, pageState, extras)
            }
        }
    }

    private suspend fun observeCartUpdate(
        cartInfoFlow: Flow<Pair<List<Any?>, Any?>>,
        updateType: Int,
        value: String
    ) {
        collectCartState { pageState, extras ->
            // Only the latest cart response within 600 ms is applied
            cartInfoFlow.debounce(600L).collect { result ->
                launchInScope {
                    getCartExtraFlow().emit(result.second)
                    getCartExtraState().value = result.second
                }
                getCartListState().value = CartItemMapper.mapCartItems(result.first, pageState, extras)
                // Only update type 2 passes value on to onCartListUpdated, after the new list is
                // set.
                if (updateType == 2) {
                    onCartListUpdated(value)
                }
            }
        }
    }
}
