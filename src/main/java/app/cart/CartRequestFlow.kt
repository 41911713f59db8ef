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
import app.coroutines.r0_2
import tw.g_2

object CartRequestFlow {
	/**
	 * With no retry or catch, any exception from fetchCartData reaches the collector.
	 */
	fun fetchCartInfo(url: String) = flow {
		val result = withContext(r0_2.b()) {
			CartRequest.fetchCartData(url)
		}
		emit(result)
	}
	
	fun fetchAddInsuranceCartList(id: String, unitId: String, couponId: String?) = flow {
		val result = withContext(r0_2.b()) {
			val url = Uri.parse(ConnectionHelper.addInsuranceUrl())
				.buildUpon()
				.appendQueryParameter("parent_unit_id", unitId)
				.appendQueryParameter("id", id)
				.appendQueryParameter("coupon_id", couponId ?: "")
				.appendQueryParameter("select_coupon", "true")
				.build().toString()
			CartRequest.fetchCartData(url)
		}
		emit(result)
	}.retry(2).catch {
		Log.e("CartRequestFlow", "fetchAddInsuranceCartListFlow Failed: ${it.message}")
	}
	
	fun fetchDeleteInsuranceCartList(ids: String) = flow {
		val result = withContext(r0_2.b()) {
			val url = Uri.parse(ConnectionHelper.cartUnitsUrl())
				.buildUpon()
				.appendQueryParameter("unit_ids", ids)
				.build().toString()
			CartRequest.fetchCartData(url)
		}
		emit(result)
	}.retry(2).catch { e ->
		Log.e("CartRequestFlow", "fetchDeleteInsuranceCartListFlow Failed: ${e.message}")
	}
	
	fun fetchDefaultCartList() = flow {
		val result = withContext(r0_2.b()) {
			val url = ConnectionHelper.getCartV4ListUrl()
			CartRequest.fetchCartData(url)
		}
		emit(result)
	}.retry(2).catch { e ->
		Log.e("CartRequestFlow", "fetchDefaultCartListFlow Failed: ${e.message}")
		// Rethrowing makes this the only caught flow here whose failure reaches the collector; the
		// others end quietly or emit a fallback value.
		throw Exception("MainFlowException")
	}
	
	fun fetchNewCheckStatus(itemIds: List<String>, isChecked: Int) = flow {
		val result = withContext(r0_2.b()) {
			val url = ConnectionHelper.getCartV4CheckUrl(itemIds, isChecked)
			CartRequest.fetchCartData(url)
		}
		emit(result)
	}.retry(2).catch { e ->
		Log.e("CartRequestFlow", "fetchNewCheckStatusFlow Failed: ${e.message}")
	}
	
	fun fetchRecommend(itemIds: String): Flow<List<Any>> = flow {
		val result = withContext(r0_2.b()) {
			CartRequest.fetchRecommendItems(itemIds, "4223703682")
		}
		emit(result)
	}.retry(2).catch {
		// 塞入空數據
		Log.e("CartRequestFlow", "fetchRecommend Failed: ${it.message}")
		// An empty list still gives the collector one value when the request fails.
		emit(listOf())
	}
	
	fun fetchServiceInfo(id: String): Flow<CartEntry?> = flow {
		val result = withContext(r0_2.b()) {
			CartRequest.fetchCartModel(id)
		}
		// A null model emits nothing, so the flow can complete with no value.
		result?.let {
			emit(it)
		}
	}.retry(2).catch {
		// 塞入空数据
		Log.e("CartRequestFlow", "fetchServiceInfo Failed: ${it.message}")
		// Failure yields an entry with both fields null instead of an exception.
		emit(CartEntry.ServiceIntroEntry(null, null))
	}
	
	fun redeemCoupon(url: String, params: Map<String, String>): Flow<RedeemCouponInfo> = g_2.l(flow {
		val result = withContext(r0_2.b()) { CartRequest.sendRedeemCoupon(url, params) }
		emit(result)
	}, 600L)
	
	fun redeemExchange(url: String): Flow<RedeemExchangeResult> = g_2.l(flow {
		val result = withContext(r0_2.b()) { CartRequest.sendRedeemExchange(url) }
		emit(result)
	}, 600L)

}
