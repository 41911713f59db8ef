/*
 * Loads trade-in category, model and ER data by adding requests to the shared RequestManager
 * queue. Each request posts its parsed data field, or null on error, to its own LiveData.
 * postValue lets the handlers deliver from any thread, and observers get null for a failed load.
 * The three fetches are independent of each other and share the one tag, logTag.
 */
package tradein

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.shop.request.ApiRequest
import app.shop.request.ShopResponseHandler
import com.mi.global.shopcomponents.tradeinv3.bean.RespTradeInQuestionER
import com.mi.global.shopcomponents.tradeinv3.bean.RespTradeInV3CategoryInfoID
import com.mi.global.shopcomponents.tradeinv3.bean.RespTradeInV3ModelInfoER
import com.mi.global.shopcomponents.tradeinv3.bean.RespTradeInV3ModelInfoID
import com.mi.global.shopcomponents.tradeinv3.bean.TradeInV3CategoryInfo
import com.mi.global.shopcomponents.tradeinv3.bean.TradeInV3ModelInfo
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.util.RequestManager

class TradeInV3IdViewModel : TradeInViewModel() {

    val categoryData = MutableLiveData<TradeInV3CategoryInfo?>()
    val modelData = MutableLiveData<TradeInV3ModelInfo?>()
    val erData = MutableLiveData<RespTradeInQuestionER?>()

    private val logTag: String = "TradeInV3IdViewModel"

    fun fetchCategories() {
        val handler = object : ShopResponseHandler<RespTradeInV3CategoryInfoID>() {
            override fun success(result: RespTradeInV3CategoryInfoID) {
                // Only the data field reaches observers, and the rest of the response is dropped.
                categoryData.postValue(result.data)
            }

            override fun error(result: RespTradeInV3CategoryInfoID?, errorMessage: String?) {
                categoryData.postValue(null)
            }
        }
        // No query parameters are added here, so the URL from ConnectionHelper.u1() is sent as it
        // is.
        val uriBuilder = Uri.parse(ConnectionHelper.u1()).buildUpon()
        val request = ApiRequest(
            uriBuilder.toString(), RespTradeInV3CategoryInfoID::class.java, handler
        )
        request.setTag(logTag)
        // If getRequestQueue() returns null, the request is never sent and categoryData keeps its
        // previous value.
        RequestManager.getRequestQueue()?.add(request)
    }

    fun fetchModels(categoryKey: String?, brandId: String?) {
        val handler = object : ShopResponseHandler<RespTradeInV3ModelInfoID>() {
            override fun success(result: RespTradeInV3ModelInfoID) {
                modelData.postValue(result.data)
            }

            override fun error(result: RespTradeInV3ModelInfoID?, errorMessage: String?) {
                modelData.postValue(null)
            }
        }
        val uriBuilder = Uri.parse(ConnectionHelper.C1()).buildUpon()
        // Null arguments are left out of the query. For example, categoryKey "phone" with a null
        // brandId yields only category_key=phone.
        categoryKey?.let { uriBuilder.appendQueryParameter("category_key", categoryKey) }
        brandId?.let { uriBuilder.appendQueryParameter("brand_id", brandId) }
        val request = ApiRequest(
            uriBuilder.toString(), RespTradeInV3ModelInfoID::class.java, handler
        )
        request.setTag(logTag)
        RequestManager.getRequestQueue()?.add(request)
    }

    /**
     * Both arguments default to null, so a call with no arguments requests the y1() URL with no
     * query parameters.
     */
    fun fetchEr(categoryKey: String? = null, modelSId: String? = null) {
        val handler = object : ShopResponseHandler<RespTradeInV3ModelInfoER>() {
            override fun success(result: RespTradeInV3ModelInfoER) {
                // erData receives the response's data field, typed as RespTradeInQuestionER.
                erData.postValue(result.data)
            }

            override fun error(result: RespTradeInV3ModelInfoER?, errorMessage: String?) {
                erData.postValue(null)
            }
        }
        val uriBuilder = Uri.parse(ConnectionHelper.y1()).buildUpon()
        categoryKey?.let { uriBuilder.appendQueryParameter("category_key", it) }
        modelSId?.let { uriBuilder.appendQueryParameter("model_s_id", it) }
        val request = ApiRequest(
            uriBuilder.toString(), RespTradeInV3ModelInfoER::class.java, handler
        )
        request.setTag(logTag)
        RequestManager.getRequestQueue()?.add(request)
    }
}
