package app.coupon

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import app.cart.CartGroupMapper
import app.cart.CartRequestFlow
import logging.Logger
import com.mi.global.shopcomponents.util.ConnectionHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce

class CartViewModel(app: Application) : AndroidViewModel(app) {

    private val tag: String = "CartViewModel"

    /**
     * Replay of 1 hands a late collector the latest message.
     */
    private val dispatchFlow = MutableSharedFlow<String>(1)


    /**
     * 优惠券id
     */
    private var couponId: String? = ""


    /**
     * 优惠券提交
     */
    fun commitCoupon(checkedCouponInfo: CheckedCouponInfo?, position: Int, checkedFirstCouponDialog: Int) {
        Logger.d(tag, "commitCoupon $checkedCouponInfo")
        val catId = checkedCouponInfo?.let {
            checkedCouponInfo.catId
        } ?: run {
            null
        }
        launchRequest {
            // Null info or an empty catId sends an empty coupon_id with select_coupon=false.
            val selectCoupon = !catId.isNullOrEmpty()
            val uri = Uri.parse(ConnectionHelper.B()).buildUpon().appendQueryParameter("coupon_id", catId ?: "")
                .appendQueryParameter("select_coupon", selectCoupon.toString())
            // A failed request is only logged and ends the flow without emitting, so the coupon,
            // toast and cart groups stay unchanged.
            val cartFlow = CartRequestFlow.fetchCartInfo(uri.build().toString()).catch {
                Logger.d(tag, "coupon commit failed")
            }
            // With debounce(600), a burst of cart updates less than 600 ms apart yields only the
            // last one.
            runSuspendRequest { productList, promotionsList ->
                cartFlow.debounce(600).collect { cartData ->
                    if (checkedFirstCouponDialog != 0) {
                        setFirstCouponDialogState(1)
                    }
                    launchOnViewModelScope {
                        // Stored only after a response arrives, so addToCart sends the last coupon
                        // the server accepted.
                        couponId = catId
                        dispatchFlow.emit(cartData.second)
                        _toastLiveData.value = cartData.second
                    }
                    _cartGroups.value = CartGroupMapper.mergeCartData(cartData.first, productList, promotionsList)
                }
            }
        }
    }





    /**
     * 加入购物车的请求
     */
    fun addToCart(itemId: String, context: Context) {
        launchRequest {
            val uri = Uri.parse(ConnectionHelper.x()).buildUpon().appendQueryParameter("id", itemId)
                .appendQueryParameter("coupon_id", couponId ?: "")
                .appendQueryParameter("select_coupon", "true")
            val cartFlow = CartRequestFlow.fetchCartInfo(uri.build().toString()).catch {
                Logger.d(tag, "recommend product add to cart failed")
            }
            runSuspendRequest { _, _ ->
                app.coupon.FetchWithLoadingToast(context)
            }
        }

    }



}
