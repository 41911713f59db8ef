/*
 * Wraps each cart network request in a cold Flow that runs the request on Dispatchers.IO and emits
 * the result in the collector's context, issuing a fresh request on every collection. The
 * cart-returning requests all go through fetchCartData, which bundles the entries and coupon
 * detail into CartGroupsData. Most flows retry twice and then log the failure, and either end
 * without a value, emit a fallback, or rethrow. The redeem flows have no retry or catch, so their
 * errors reach the collector.
 */
package app.cart

import android.net.Uri
import android.util.Log
import app.cart.dialog.CartEntry
import com.mi.global.shopcomponents.cartv3.bean.RedeemCouponInfo
import com.mi.global.shopcomponents.cartv3.bean.RedeemExchangeResult
import com.mi.global.shopcomponents.util.ConnectionHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import app.cart.model.CartGroupsData

object CartRequestFlow {
	fun fetchCartInfo(url: String): Flow<CartGroupsData> = flow {
		// emit stays outside withContext because a flow may only emit from the collector's
		// context, and emitting from IO would throw an IllegalStateException.
		val result = withContext(Dispatchers.IO) {
			fetchCartData(url)
		}
		emit(result)
	}
	
	/** Loads the cart from url and pairs its list entries with its coupon detail. */
	private suspend fun fetchCartData(url: String): CartGroupsData {
		val (groups, couponDetail) = loadCartState(url)
		return CartGroupsData(groups, couponDetail)
	}

	fun fetchAddInsuranceCartList(id: String?, unitId: String?, couponId: String?): Flow<CartGroupsData> = flow {
		val result = withContext(Dispatchers.IO) {
			val url = Uri.parse(ConnectionHelper.addInsuranceUrl())
				.buildUpon()
				.appendQueryParameter("parent_unit_id", unitId)
				.appendQueryParameter("id", id)
				.appendQueryParameter("coupon_id", couponId ?: "")
				.appendQueryParameter("select_coupon", "true")
				.build().toString()
			fetchCartData(url)
		}
		emit(result)
	}.retry(2).catch {
		// This is reached only after three failed attempts (one plus two retries), and the flow
		// then completes without emitting.
		Log.e("CartRequestFlow", "fetchAddInsuranceCartListFlow Failed: ${it.message}")
	}
	
	fun fetchDeleteInsuranceCartList(ids: String): Flow<CartGroupsData> = flow {
		val result = withContext(Dispatchers.IO) {
			val url = Uri.parse(ConnectionHelper.cartUnitsUrl())
				.buildUpon()
				.appendQueryParameter("unit_ids", ids)
				.build().toString()
			fetchCartData(url)
		}
		emit(result)
	}.retry(2).catch { e ->
		Log.e("CartRequestFlow", "fetchDeleteInsuranceCartListFlow Failed: ${e.message}")
	}
	
	fun fetchDefaultCartList(): Flow<CartGroupsData> = flow {
		val result = withContext(Dispatchers.IO) {
			val url = ConnectionHelper.getCartV4ListUrl()
			fetchCartData(url)
		}
		emit(result)
	}.retry(2).catch { e ->
		Log.e("CartRequestFlow", "fetchDefaultCartListFlow Failed: ${e.message}")
		// Unlike the sibling flows, a failure here reaches the collector as a generic exception
		// that carries only this message, not the original error.
		throw Exception("MainFlowException")
	}
	
	fun fetchNewCheckStatus(itemIds: List<String>, isChecked: Int): Flow<CartGroupsData> = flow {
		val result = withContext(Dispatchers.IO) {
			val url = ConnectionHelper.getCartV4CheckUrl(itemIds, isChecked)
			fetchCartData(url)
		}
		emit(result)
	}.retry(2).catch { e ->
		Log.e("CartRequestFlow", "fetchNewCheckStatusFlow Failed: ${e.message}")
	}
	
	fun fetchRecommend(itemIds: String?): Flow<List<CartEntry>> = flow {
		val result = withContext(Dispatchers.IO) {
			fetchRecommendItems("4223703682", itemIds)
		}
		emit(result)
	}.retry(2).catch {
		// 塞入空數據
		Log.e("CartRequestFlow", "fetchRecommend Failed: ${it.message}")
		// On failure an empty list is emitted, so the collector still receives exactly one value.
		emit(listOf())
	}
	
	fun fetchServiceInfo(id: String): Flow<CartEntry?> = flow {
		val result = withContext(Dispatchers.IO) {
			fetchCartModel(id)
		}
		// A null model emits nothing and the flow completes empty; only a thrown error leads to
		// the placeholder below.
		result?.let {
			emit(it)
		}
	}.retry(2).catch {
		// 塞入空数据
		Log.e("CartRequestFlow", "fetchServiceInfo Failed: ${it.message}")
		emit(CartEntry.ServiceIntroEntry(null, null))
	}
	
	fun redeemCoupon(url: String, params: Map<String, String>): Flow<RedeemCouponInfo> = flow {
		// The cast throws if the result has another type, and with no catch here, that error and
		// any request failure propagate to the collector.
		val result = withContext(Dispatchers.IO) { submitRedeemCode(url, params) as RedeemCouponInfo }
		emit(result)
	}.debounce(600L)
	
	fun redeemExchange(url: String): Flow<RedeemExchangeResult> = flow {
		val result = withContext(Dispatchers.IO) { exchangeRedeemInfo(url) as RedeemExchangeResult }
		emit(result)
	}.debounce(600L)

}
