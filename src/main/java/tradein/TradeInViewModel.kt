/*
 * Implements a trade-in flow's network layer: it looks up brands and phone models, fetches model
 * details and grading questions, requests a price quote, and updates the trade-in info attached to
 * a cart item. Each public getter creates a fresh LiveData, launches a coroutine in viewModelScope
 * and posts the result when a private suspend fetcher returns. Each fetcher wraps one
 * callback-based ApiRequest in suspendCancellableCoroutine, tags it with the shared tag and adds
 * it to RequestManager's queue; onCleared later cancels everything still queued under that tag.
 * Search results, per-brand model lists and the brand list are cached in fields, and a new model
 * search, brand lookup or question fetch cancels the coroutine of the previous one.
 */
package tradein

import android.net.Uri
import android.util.LruCache
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.shop.request.ApiRequest
import app.shop.request.ShopResponseHandler
import com.mi.global.shopcomponents.tradeinv3.bean.RespTradeInPhoneModelItemHK
import com.mi.global.shopcomponents.tradeinv3.bean.RespTradeInQuestionER
import com.mi.global.shopcomponents.tradeinv3.bean.RespTradeInQuestionListHK
import com.mi.global.shopcomponents.tradeinv3.bean.RespTradeInV3BrandHK
import com.mi.global.shopcomponents.tradeinv3.bean.RespTradeInV3ModelInfoER
import com.mi.global.shopcomponents.tradeinv3.bean.RespTradeInV3PhoneModelHK
import com.mi.global.shopcomponents.tradeinv3.bean.RespTradeInV3QuestionlHK
import com.mi.global.shopcomponents.tradeinv3.bean.RespTradePriceQuote
import com.mi.global.shopcomponents.tradeinv3.bean.TradeInDataBundle
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.util.isNotEmpty
import com.mi.util.RequestManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import kotlin.coroutines.resume

open class TradeInViewModel : ViewModel() {
    /**
     * Every request built here gets this tag, which lets onCleared drop all of them with one
     * cancelAll call.
     */
    private val tag = TradeInViewModel::class.java.simpleName

    /**
     * Unbounded map from search term to result, written only on the main dispatcher after
     * withContext returns; an empty list is cached too, so an empty result is never fetched again.
     */
    private val modelsCache = hashMapOf<String, List<RespTradeInPhoneModelItemHK>>()
    /**
     * Only the latest search runs; cancelling it leaves its LiveData without a value, but no
     * invokeOnCancellation is registered, so the queued request itself is not withdrawn.
     */
    private var modelsJob: Job? = null

    /**
     * Holds the model lists of up to 20 brand ids, evicting the least recently used; unlike
     * modelsCache, an empty list is never stored.
     */
    private var brandModelsCache = LruCache<String, List<RespTradeInPhoneModelItemHK>>(20)
    private var brandModelsJob: Job? = null

    private var questionsJob: Job? = null

    /**
     * Stays null until a non-empty brand list arrives; after that, getBrandList answers from
     * memory for the life of this ViewModel.
     */
    private var cachedPhoneModels: List<RespTradeInPhoneModelItemHK>? = null

    // Brand/model data exposed to the UI
    private val brandsLiveData = MutableLiveData<List<RespTradeInPhoneModelItemHK>>()

    /** The cart's third-party trade-in channel of this flow (0 when the cart names none). */
    val thirdChannel = MutableLiveData<Int>()

    /**
     * A null response from a failed update is posted as it is, so observers always receive exactly
     * one value, null or not.
     */
    fun updateTradeInInfo(unitId: String?, count: Int?, bonusType: String, priceQuoteId: String, productName: String, exchangeType: String): MutableLiveData<RespTradeInV3BrandHK?> {
        val liveData = MutableLiveData<RespTradeInV3BrandHK?>()
        viewModelScope.launch {
            val resp = withContext(Dispatchers.IO) { requestTradeInInfoUpdate(unitId, count, bonusType, priceQuoteId, productName, exchangeType) }
            liveData.postValue(resp)
        }
        return liveData

    }

    /**
     * Calls made before the first fetch completes each start their own request, because no job is
     * tracked here. A null or empty list is neither cached nor posted, so the LiveData stays
     * silent and the next call tries again.
     */
    fun getBrandList(): MutableLiveData<List<RespTradeInPhoneModelItemHK>> {
        val liveData = MutableLiveData<List<RespTradeInPhoneModelItemHK>>()
        if (cachedPhoneModels != null) {
            liveData.postValue(cachedPhoneModels)
        } else {
            viewModelScope.launch {
                val response = withContext(Dispatchers.IO) { fetchBrandList() }
                val models = response?.data?.list
                if (models != null && models.isNotEmpty()) {
                    cachedPhoneModels = models          // cache
                    liveData.postValue(models)
                }
            }
        }
        return liveData
    }

    override fun onCleared() {
        super.onCleared()
        // Removes queued requests carrying this class's tag, since their callbacks would otherwise
        // resume continuations of a cleared scope.
        RequestManager.getQueue()?.cancelAll(tag)
    }

    /**
     * Returns Brands LiveData
     */
    fun getBrandsLiveData(): MutableLiveData<List<RespTradeInPhoneModelItemHK>> {
        // Returns the same instance on every call, unlike the other getters, which hand out a new
        // LiveData per call.
        return brandsLiveData
    }

    /**
     * Retrieve list of phone models
     * @param models search term for the models
     * @return live data of list of phone models
     */
    fun getPhoneModels(models: String): MutableLiveData<List<RespTradeInPhoneModelItemHK>?> {
        val liveData = MutableLiveData<List<RespTradeInPhoneModelItemHK>?>()

        val cachedCache = modelsCache[models]

        // containsKey rather than a null check, so a term cached with an empty list is served from
        // the map.
        if (modelsCache.containsKey(models)) {
            liveData.postValue(cachedCache)
        } else {
            // Cancels the earlier search before starting this one. A failed request cancels its
            // continuation, so that coroutine ends without posting or caching anything.
            modelsJob?.cancel()
            modelsJob = viewModelScope.launch {
                val response = withContext(Dispatchers.IO) { searchPhoneModelsRemote(models) }
                var list = response?.data?.list
                // A response without a list posts null but is not cached, so the same term is
                // fetched again next time.
                if (list != null) {
                    modelsCache[models] = list
                }
                liveData.postValue(list)
            }
        }
        return liveData
    }

    /**
     * Retrieve list of phone models of a brand
     * @param id brand id
     * @return live data of list of phone models
     */
    fun getPhoneModelsByBrand(id: String): MutableLiveData<List<RespTradeInPhoneModelItemHK>?> {
        val liveData = MutableLiveData<List<RespTradeInPhoneModelItemHK>?>()

        val cachedCache = brandModelsCache[id]

        if (cachedCache != null) {
            liveData.postValue(cachedCache)
        } else {
            brandModelsJob?.cancel()
            brandModelsJob = viewModelScope.launch {
                val response = withContext(Dispatchers.IO) { fetchBrandPhoneModels(id) }
                val list = response?.data?.list
                // Empty or missing lists are skipped entirely: nothing is posted, and the same id
                // is fetched again on the next call.
                if (list != null && list.isNotEmpty()) {
                    brandModelsCache.put(id, list)
                    liveData.postValue(list)
                }
            }
        }
        return liveData
    }

    /**
     * Get price quote for the given trade-in data.
     */
    fun getPriceQuote(info: TradeInDataBundle): MutableLiveData<RespTradePriceQuote?> {
        val liveData = MutableLiveData<RespTradePriceQuote?>()
        // No job is kept, so overlapping quote requests all run, and each posts to its own
        // LiveData.
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) { fetchPriceQuote(info) }
            liveData.postValue(response)

        }
        return liveData
    }

    /**
     * Get phone trade model information
     * @param modelId model id
     * @param modelSId optional model s id
     */
    fun getModelInfo(modelId: String, modelSId: String?): MutableLiveData<RespTradeInQuestionER> {
        val liveData = MutableLiveData<RespTradeInQuestionER>()
        viewModelScope.launch {
            // An error cancels the coroutine, and a response without data is dropped, so in both
            // cases this LiveData receives no value.
            val data = withContext(Dispatchers.IO) { fetchModelInfoRemote(modelId, modelSId) }?.data
            if (data != null) {
                liveData.postValue(data)
            }

        }
        return liveData
    }

    /**
     * Get questions for trade in
     * @param id model id
     */
    fun getQuestions(id: String): MutableLiveData<RespTradeInQuestionListHK?> {
        val liveData = MutableLiveData<RespTradeInQuestionListHK?>()

        // Only the latest model's questions are wanted, so an earlier fetch still in flight is
        // cancelled first.
        questionsJob?.cancel()
        questionsJob = viewModelScope.launch {
            val responses = withContext(Dispatchers.IO) { fetchQuestionsRemote(id) }
            // The fetcher resumes with null on error, so a failure reaches observers as null
            // instead of silence.
            liveData.postValue(responses?.data)
        }
        return liveData
    }


    ///////////////////////////////////////////////////////////////////////////
    // Private
    ///////////////////////////////////////////////////////////////////////////

    private suspend fun requestTradeInInfoUpdate(
        unitId: String?,
        count: Int?,
        bonusType: String?,
        priceQuoteId: String?,
        productName: String?,
        exchangeType: String?
    ): RespTradeInV3BrandHK? = suspendCancellableCoroutine { cont ->
        val handler = object : ShopResponseHandler<RespTradeInV3BrandHK>() {
            override fun success(result: RespTradeInV3BrandHK) {
                cont.resume(result)
            }

            override fun error(response: RespTradeInV3BrandHK?, errorMessage: String?) {
                // A failed update resumes with null, so the caller's LiveData receives null.
                cont.resume(null)
            }
        }

        // All fields travel as query parameters on the cart URL, and the action parameter selects
        // the update.
        val builder = Uri.parse(ConnectionHelper.getTradeInCartUrl()).buildUpon()
        builder.appendQueryParameter("unit_id", unitId)
        builder.appendQueryParameter("action", "update_trade_in_info")
        // Kotlin turns a null count into the text "null", so this parameter is always present.
        builder.appendQueryParameter("count", count.toString())
        builder.appendQueryParameter("trade_in[bonus_type]", bonusType)
        builder.appendQueryParameter("trade_in[price_quote_id]", priceQuoteId)
        builder.appendQueryParameter("trade_in[product_name]", productName)
        builder.appendQueryParameter("trade_in[exchange_type]", exchangeType)

        // The tag is set before the request is queued so that cancelAll in onCleared can find it.
        // If getQueue returns null, nothing is sent and the coroutine stays suspended until its
        // scope is cancelled.
        val request = ApiRequest(builder.toString(), RespTradeInV3BrandHK::class.java, handler)
        request.tag = tag
        RequestManager.getQueue()?.add(request)
    }

    private suspend fun fetchBrandList(): RespTradeInV3BrandHK? = suspendCancellableCoroutine { cont ->
        val handler = object : ShopResponseHandler<RespTradeInV3BrandHK>() {
            override fun success(result: RespTradeInV3BrandHK) {
                cont.resume(result)
            }

            override fun error(response: RespTradeInV3BrandHK?, errorMessage: String?) {
                // Cancelling instead of resuming makes withContext throw CancellationException,
                // which ends the caller's coroutine quietly, so getBrandList posts nothing.
                cont.cancel()
            }
        }

        val builder = Uri.parse(ConnectionHelper.getTradeInBrandListUrl()).buildUpon()
        builder.appendQueryParameter("from", "mobile")

        val request = ApiRequest(builder.toString(), RespTradeInV3BrandHK::class.java, handler)
        request.tag = tag
        RequestManager.getQueue()?.add(request)
    }

    // Bundle trade information to json format
    private fun buildBundleJson(bundle: TradeInDataBundle): String {
        // Builds the grading form that fetchPriceQuote sends as grading_form_result. model_id and
        // storage_id are converted with toInt, so a value that is not numeric throws
        // NumberFormatException here.
        val postParam = JSONObject()
        postParam.put("item_id", bundle.item_id)
        // With a null model_id, org.json's put removes the key instead of storing a null value.
        postParam.put("model_id", bundle.model_id?.toInt())
        postParam.put("model_s_id", bundle.model_s_id)
        postParam.put("item_identifier", bundle.item_identifier)
        postParam.put("trade_in_weu_campaign_id", bundle.campaignId)
        postParam.put("spu_name", bundle.model_name)
        // Example: model "A" with storage "128GB" gives "A 128GB"; with no storage name it gives
        // "A " with a trailing space.
        postParam.put("sku_name", bundle.model_name + " " + (bundle.storage_name ?: ""))
        postParam.put("detail_id", bundle.storage_id ?: "")

        // Answers
        val answers = bundle.answers

        // add to json
        val answersObj = JSONObject()
        // Each answer entry becomes a key mapped to a JSON array of its values, e.g. key 3 with
        // values 7 and 9 gives "3": [7, 9].
        for (entry in answers) {
            val jsonArray = JSONArray()
            for (i in entry.value) {
                jsonArray.put(i)
            }
            answersObj.put(entry.key.toString(), jsonArray)
        }

        // Also send the storage id as an answer
        if (bundle.storage_id.isNotEmpty()) {
            // The storage id serves as both key and sole value, e.g. "12" gives "12": [12]; if an
            // answer already uses that key, this put overwrites it.
            answersObj.put(bundle.storage_id, JSONArray().put(bundle.storage_id?.toInt()))
        }

        postParam.put("answers", answersObj)

        // Answer strings
        val answersStr = bundle.answers_string
        val answersStrObj = JSONObject()
        // Same shape as answers, but the keys are used as they stand, without toString.
        for (entry in answersStr) {
            val jsonArray = JSONArray()
            for (i in entry.value) {
                jsonArray.put(i)
            }
            answersStrObj.put(entry.key, jsonArray)
        }
        postParam.put("answers_string", answersStrObj)

        // add extras
        val extras = bundle.extras
        // The extras array is always sent, left empty when the bundle has no extras, and each
        // entry is converted with toInt.
        val jsonArray = JSONArray()
        extras?.let {
            for (i in extras) {
                jsonArray.put(i.toInt())
            }
        }
        postParam.put("extras", jsonArray)

        // add channel extras
        val channel = bundle.channel_extras
        // channel_extras and storage are added only when present, so the server sees no key at all
        // for a missing one.
        channel?.let {
            val channelObj = JSONObject()
            channelObj.put("form_id", channel.form_id)
            channelObj.put("order_id", channel.order_id)
            channelObj.put("questionnaire_id", channel.questionnaire_id)
            postParam.put("channel_extras", channelObj)
        }

        // add storage
        val storage = bundle.storage
        storage?.let {
            val storageObj = JSONObject()
            storageObj.put("key", storage.key)
            storageObj.put("value", storage.value)
            postParam.put("storage", storageObj)
        }

        // Returns the whole object serialized to one JSON string, ready to be sent as a single
        // parameter value.
        return postParam.toString()
    }

    // Search models by keyword
    private suspend fun searchPhoneModelsRemote(keyword: String): RespTradeInV3PhoneModelHK? = suspendCancellableCoroutine { cont ->
        val handler = object : ShopResponseHandler<RespTradeInV3PhoneModelHK>() {
            override fun success(result: RespTradeInV3PhoneModelHK) {
                cont.resume(result)
            }

            override fun error(response: RespTradeInV3PhoneModelHK?, errorMessage: String?) {
                cont.cancel()
            }
        }

        val builder = Uri.parse(ConnectionHelper.getTradeInModelSearchUrl()).buildUpon()
        builder.appendQueryParameter("from", "mobile")
        // The raw search term goes into the query; Uri.Builder does the encoding.
        builder.appendQueryParameter("term", keyword)

        val request = ApiRequest(builder.toString(), RespTradeInV3PhoneModelHK::class.java, handler)
        request.tag = tag
        RequestManager.getQueue()?.add(request)
    }

    // Use brand id to fetch models
    private suspend fun fetchBrandPhoneModels(id: String): RespTradeInV3PhoneModelHK? = suspendCancellableCoroutine { cont ->
        val handler = object : ShopResponseHandler<RespTradeInV3PhoneModelHK>() {
            override fun success(result: RespTradeInV3PhoneModelHK) {
                cont.resume(result)
            }

            override fun error(response: RespTradeInV3PhoneModelHK?, errorMessage: String?) {
                cont.cancel()
            }
        }

        val builder = Uri.parse(ConnectionHelper.getTradeInBrandModelsUrl()).buildUpon()
        builder.appendQueryParameter("from", "mobile")
        // An error cancels the continuation here as well, so getPhoneModelsByBrand posts nothing
        // and caches nothing.
        builder.appendQueryParameter("brand_id", id)

        val request = ApiRequest(builder.toString(), RespTradeInV3PhoneModelHK::class.java, handler)
        request.tag = tag
        RequestManager.getQueue()?.add(request)
    }

    // Price quote
    private suspend fun fetchPriceQuote(tradeInInfo: TradeInDataBundle): RespTradePriceQuote? = suspendCancellableCoroutine { cont ->
        val handler = object : ShopResponseHandler<RespTradePriceQuote>() {
            override fun success(result: RespTradePriceQuote) {
                cont.resume(result)
            }

            override fun error(response: RespTradePriceQuote?, errorMessage: String?) {
                // Unlike most other requests, a failed price quote resumes with null, so
                // getPriceQuote posts null and observers must handle it.
                cont.resume(null)
            }
        }

        val builder = Uri.parse(ConnectionHelper.getTradeInPriceQuoteUrl()).buildUpon()

        // These values go to ApiRequest as a parameter map instead of being appended to the URL
        // like the other requests.
        val postParam = mutableMapOf<String, String>()
        postParam["from"] = "mobile"
        postParam["grading_form_result"] = buildBundleJson(tradeInInfo)

        val request = ApiRequest(builder.toString(), RespTradePriceQuote::class.java, postParam, handler)
        request.tag = tag
        RequestManager.getQueue()?.add(request)
    }

    // Fetch model details
    private suspend fun fetchModelInfoRemote(modelId: String, modelSId: String?): RespTradeInV3ModelInfoER? =
        suspendCancellableCoroutine { cont ->
            val handler = object : ShopResponseHandler<RespTradeInV3ModelInfoER>() {
                override fun success(result: RespTradeInV3ModelInfoER) {
                    cont.resume(result)
                }

                override fun error(response: RespTradeInV3ModelInfoER?, errorMessage: String?) {
                    cont.cancel()
                }
            }

            val builder = Uri.parse(ConnectionHelper.getTradeInModelInfoUrl()).buildUpon()

            builder.appendQueryParameter("from", "mobile")
            builder.appendQueryParameter("model_id", modelId)
            // model_s_id is sent only when the caller supplies one; otherwise the query has
            // model_id alone.
            if (modelSId != null) {
                builder.appendQueryParameter("model_s_id", modelSId)
            }

            val request = ApiRequest(builder.toString(), RespTradeInV3ModelInfoER::class.java, handler)
            request.tag = tag
            RequestManager.getQueue()?.add(request)
        }

    // Use model id to fetch questions
    private suspend fun fetchQuestionsRemote(id: String): RespTradeInV3QuestionlHK? = suspendCancellableCoroutine { cont ->
        val handler = object : ShopResponseHandler<RespTradeInV3QuestionlHK>() {
            override fun success(result: RespTradeInV3QuestionlHK) {
                cont.resume(result)
            }

            override fun error(response: RespTradeInV3QuestionlHK?, errorMessage: String?) {
                // Resuming with null instead of cancelling is what lets getQuestions post null on
                // failure.
                cont.resume(null)
            }
        }

        val builder = Uri.parse(ConnectionHelper.getTradeInQuestionsUrl()).buildUpon()
        builder.appendQueryParameter("from", "mobile")
        builder.appendQueryParameter("model_id", id)

        // Tagged like every other request, so onCleared can cancel it while it is still queued.
        val request = ApiRequest(builder.toString(), RespTradeInV3QuestionlHK::class.java, handler)
        request.tag = tag
        RequestManager.getQueue()?.add(request)
    }
}
