/*
 * Forwards shop analytics events from three entry points to the Facebook SDK's AppEventsLogger:
 * native calls with typed values, string-only calls, and web calls carrying a JSONObject. Viewing
 * an item, adding to cart, screen views and purchases are turned into a Bundle and logged at once.
 * View cart, remove from cart, search, begin checkout and add payment info are first buffered by a
 * coroutine. The first buffered item of a kind waits 400 ms and then merges everything buffered
 * into one logged event. eventMap is guarded by mapLock and searchMap by mutex, while one volatile
 * pending flag per kind marks a flush already waiting; each flush empties its buffer and clears
 * its flag under the lock.
 */
package analytics

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.mi.global.shopcomponents.util.toSafeDouble
import com.mi.global.shopcomponents.util.toSafeInt
import core.StringDecoder
import app.util3.CountryConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import org.json.JSONArray
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers

/**
 * Singleton, so every buffer, lock and flag below is shared by all callers in the process.
 */
object FBTrackManager {
    /**
     * 保存非订单类事件相关参数, 延迟400ms后统一上报
     *
     * @param productId 商品id
     * @param productName 商品名
     * @param price 商品价格(单个)
     * @param quantity 商品数量，有些埋点不传此参数
     */
    private data class FBEventData(
        val productId: String,
        val productName: String,
        val price: String,
        val quantity: Int = 0
    )

    /**
     * Decoded once, when the object is initialised, and used only as the application id for
     * newLogger.
     */
    private val facebookAppId = StringDecoder.decode(
        intArrayOf(
            825702558,
            892680097,
            842611108,
            959984033
        )
    )

    /**
     * 缓存购物车、下单类事件的商品数据，key为缓存类型，延迟400ms后统一上报给FacebookSDK
     */
    private val eventMap: MutableMap<String, MutableList<FBEventData>> by lazy {
        /**
         * Keys used are "cache_cart_view_event", "cache_cart_remove_event",
         * "cache_begin_checkout_event" and "cache_add_payment_event"; each list is appended by its
         * queue function and removed by the matching resume function, always while holding
         * mapLock.
         */
        mutableMapOf()
    }

    /**
     * Created on first use, inside logEvent's try block, so a failure to build the logger is
     * caught and logged there like any other logging error.
     */
    private val logger: AppEventsLogger by lazy {
        AppEventsLogger.newLogger(FacebookSdk.getApplicationContext(), facebookAppId)
    }

    /**
     * Default dispatcher plus a handler that only logs, so an exception escaping a GlobalScope
     * coroutine launched with this context is written to the log instead of reaching the default
     * uncaught handler.
     */
    private val trackContext: CoroutineContext by lazy {
        Dispatchers.Default + object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Log.e("FBTrackManager", exception.toString())
            }
        }
    }

    /**
     * Guards eventMap; the resume functions also clear the cart, checkout and payment pending
     * flags while holding it.
     */
    private val mapLock: Mutex by lazy { Mutex() }

    /**
     * 商品数量大于1时为 product_group，否则为 product
     */
    private fun computeContentType(count: Int): String {
        // Example: 1 item gives "product", 2 give "product_group"; an empty list (0) also gives
        // "product".
        return if (count > 1) {
            "product_group"
        } else {
            "product"
        }
    }

    /**
     * 将数量字符串转为整数，结果为0时返回默认值
     */
    private fun computeQuantity(quantity: String, defaultValue: Int): Int {
        // Any string that toSafeInt turns into 0 falls back to defaultValue, e.g. "3" -> 3 but "0"
        // with default 1 -> 1.
        val size = quantity.toSafeInt()

        return if (size != 0) size else defaultValue
    }

    /**
     * 不带tipE判断是否为需要上报的事件
     */
    private fun isTrackedEvent(eventCode: String): Boolean {
        // Because tipE is empty, "view_item" always fails this check, so the native entry points
        // never report item views.
        return isSupportedEvent(eventCode, "")
    }

    /**
     * 搜索事件缓存，key为搜索词
     */
    private val searchMap: MutableMap<String, MutableList<FBEventData>> by lazy {
        // One list per search term; written by queueSearch and emptied by resumeSearch, both while
        // holding mutex.
        mutableMapOf()
    }

    @Volatile
    private var isSearchPending = false

    /**
     * Every public entry point returns without doing anything unless CountryConfig.isIndia() is
     * true.
     */
    private fun isSdkReady(): Boolean {
        return CountryConfig.isIndia()
    }

    /**
     * 判断事件是否需要上报，view_item 只上报指定 tipE 的
     */
    private fun isSupportedEvent(eventCode: String, tipE: String): Boolean {
        // Codes here are the caller-side names; the log functions map them to the event names
        // actually sent, e.g. "add_to_cart" is logged as "fb_mobile_add_to_cart".
        return when (eventCode) {
            "view_item" -> {
                TextUtils.equals(tipE, "19664")
            }
            "add_to_cart" -> true
            "screen_view" -> true
            "view_cart" -> true
            "remove_from_cart" -> true
            "view_searchresult" -> true
            "begin_checkout" -> true
            "fb_mobile_purchase" -> true
            "add_payment_info" -> true

            else -> false
        }
    }

    /**
     * A null valueToSum selects the overload without a value, which only screen views use; every
     * other event passes a number, 0.0 included.
     */
    private fun logEvent(eventName: String, valueToSum: Double?, parameters: Bundle?) {
        try {
            if (valueToSum != null) {
                logger.logEvent(eventName, valueToSum, parameters)
            } else {
                logger.logEvent(eventName, parameters)
            }
        } catch (e: Exception) {
            Log.e("FBTrackManager", "Error occur during in facebook sdk event logging.")
            e.printStackTrace()
        }
    }

    /**
     * 搜索类事件
     * 进入函数后，收集比较全面的参数信息，后续会被多次调用，故只收集数据即可
     */
    private fun queueSearch(
        itemName: String,
        itemId: String,
        itemPrice: String,
        searchString: String
    ) {
        // Each call starts its own coroutine; the one that finds no search flush pending also
        // performs the delayed flush itself after appending.
        GlobalScope.launch(trackContext) {

            // Uses mutex, not mapLock, so search buffering and flushing do not wait on the cart
            // and checkout buffers.
            mutex.withLock {
                searchMap.getOrPut(searchString) { mutableListOf() }
                    .add(
                        FBEventData(
                            productId = itemId,
                            productName = itemName,
                            price = itemPrice
                        )
                    )
            }

            if (!isSearchPending) {
                isSearchPending = true

                // Suspends this coroutine for 400 ms; calls for any search term during that window
                // only append, and all terms are flushed together.
                dispatchPendingEvent(400L, "fb_mobile_search")
            }
        }
    }

    @Volatile
    private var isViewCartPending = false

    /**
     * 查看购物车详情时候触发
     * 收集商品信息，延迟400ms后合并上报
     */
    private fun queueViewCart(itemName: String, itemId: String, quantity: Int, itemPrice: String) {
        GlobalScope.launch(trackContext) {
            // The append and the read-then-set of the pending flag happen under one lock, so
            // within a window exactly one caller gets true until resumeViewCart clears the flag
            // under the same lock.
            val shouldDispatch = mapLock.withLock {
                eventMap.getOrPut("cache_cart_view_event") { mutableListOf() }
                    .add(
                        FBEventData(
                            productId = itemId,
                            productName = itemName,
                            quantity = quantity,
                            price = itemPrice
                        )
                    )
                val isFirst = !isViewCartPending
                isViewCartPending = true
                isFirst
            }

            if (shouldDispatch) {
                // Example: three view_cart calls within 400 ms produce one view_cart event listing
                // three items.
                dispatchPendingEvent(400L, "view_cart")
            }
        }
    }

    /**
     * Lock for searchMap only.
     */
    private val mutex = Mutex()

    @Volatile
    private var isPaymentPending = false

    @Volatile
    private var isCheckoutPending = false

    @Volatile
    private var isRemoveCartPending = false

    /**
     * 移出购物车事件
     * 收集商品信息，延迟400ms后合并上报，处理规则和CartViewEvent一样
     */
    private fun queueRemoveFromCart(
        itemName: String,
        itemId: String,
        quantity: Int,
        itemPrice: String
    ) {
        GlobalScope.launch(trackContext) {
            // Same pattern as queueViewCart: only the first call in a window, decided under
            // mapLock, schedules the flush.
            val shouldDispatch = mapLock.withLock {
                eventMap.getOrPut("cache_cart_remove_event") { mutableListOf() }
                    .add(
                        FBEventData(
                            productId = itemId,
                            productName = itemName,
                            quantity = quantity,
                            price = itemPrice
                        )
                    )
                val isFirst = !isRemoveCartPending
                isRemoveCartPending = true
                isFirst
            }

            if (shouldDispatch) {
                dispatchPendingEvent(400L, "remove_from_cart")
            }
        }
    }

    /**
     * 延迟后根据事件名上报缓存的事件
     */
    private suspend fun dispatchPendingEvent(delay: Long, eventName: String) {
        // The delay runs before any lock is taken, so queue calls in the meantime can keep
        // appending to the buffer.
        delay(delay)

        // The event name picks which buffer to flush; a name with no branch just ends after the
        // delay.
        when (eventName) {
            "view_cart" -> {
                resumeViewCart()
            }
            "fb_mobile_search" -> {
                resumeSearch()
            }
            "remove_from_cart" -> {
                resumeRemoveFromCart()
            }
            "fb_mobile_initiated_checkout" -> {
                resumeBeginCheckout()
            }
            "fb_mobile_add_payment_info" -> {
                resumeAddPaymentInfo()
            }
            else -> {
            }
        }
    }

    private suspend fun resumeAddPaymentInfo() {
        // The lock is held for the whole build and log, so items queued meanwhile wait and land in
        // the next window after the flag is cleared.
        mapLock.withLock {
            val itemContentArray = JSONArray()
            val idList = mutableListOf<String>()
            var quantity = 0
            var totalValue = 0.0

            // A missing key skips the loop, and an event is still logged with an empty content
            // list, "product" type, 0 items and value 0.0.
            eventMap["cache_add_payment_event"]?.forEach {
                itemContentArray.put(JSONObject().apply {
                    put("id", it.productId)
                    put("name", it.productName)
                    put("price", it.price)
                    put("quantity", it.quantity)
                })

                quantity += it.quantity

                // Example: items (2, "100") and (1, "50.5") give fb_num_items 3, value 250.5, type
                // "product_group" and ids "a,b".
                totalValue += (it.quantity * it.price.toSafeDouble())

                val itemId = it.productId
                idList.add(itemId)
            }

            val fbEventParams = Bundle().apply {
                putString("fb_content_type", computeContentType(itemContentArray.length()))
                putString("fb_content_id", idList.joinToString(","))
                putString("fb_currency", "INR")
                putString("fb_content", itemContentArray.toString())
                putInt("fb_num_items", quantity)
                putInt("fb_success", 1)
            }

            logEvent(
                "fb_mobile_add_payment_info",
                valueToSum = totalValue,
                parameters = fbEventParams
            )

            // 事件记录完成之后清理本轮数据，免得遗留到下一轮
            eventMap.remove("cache_add_payment_event")
            // Cleared only after the buffer is removed, so the next queue call starts a fresh
            // window with an empty list.
            isPaymentPending = false
        }
    }

    private suspend fun resumeBeginCheckout() {
        // Same aggregation as resumeAddPaymentInfo; quantities were already defaulted to 1 by
        // computeQuantity when queued.
        mapLock.withLock {
            val itemContentArray = JSONArray()
            val idList = mutableListOf<String>()
            var quantity = 0
            var totalValue = 0.0

            eventMap["cache_begin_checkout_event"]?.forEach {
                itemContentArray.put(JSONObject().apply {
                    put("id", it.productId)
                    put("name", it.productName)
                    put("price", it.price)
                    put("quantity", it.quantity)
                })

                quantity += it.quantity

                // Price strings are converted here, at flush time; a price that toSafeDouble reads
                // as 0 adds nothing to the value.
                totalValue += it.quantity * it.price.toSafeDouble()

                val itemId = it.productId
                idList.add(itemId)
            }

            val fbEventParams = Bundle().apply {
                putString("fb_content_type", computeContentType(itemContentArray.length()))
                putString("fb_content_id", idList.joinToString(","))
                putString("fb_currency", "INR")
                putString("fb_content", itemContentArray.toString())
                putInt("fb_num_items", quantity)
                // This flag is sent instead of fb_success, which the payment info event uses.
                putInt("fb_payment_info_available", 1)
            }

            logEvent(
                "fb_mobile_initiated_checkout",
                valueToSum = totalValue,
                parameters = fbEventParams
            )

            // 事件记录完成之后清理本轮数据，免得遗留到下一轮
            eventMap.remove("cache_begin_checkout_event")
            isCheckoutPending = false
        }
    }

    private suspend fun resumeRemoveFromCart() {
        // Quantities here are the raw Int from the native caller, so a quantity of 0 adds 0 items
        // and 0 value for that product.
        mapLock.withLock {
            val itemContentArray = JSONArray()
            val idList = mutableListOf<String>()
            var quantity = 0
            var totalValue = 0.0

            eventMap["cache_cart_remove_event"]
                ?.forEach {
                    itemContentArray.put(JSONObject().apply {
                        put("id", it.productId)
                        put("name", it.productName)
                        put("price", it.price)
                        put("quantity", it.quantity)
                    })

                    quantity += it.quantity
                    // Example: (1, "999") and (3, "10") give fb_num_items 4 and value 1029.0.
                    totalValue += it.quantity * it.price.toSafeDouble()

                    val itemId = it.productId
                    idList.add(itemId)
                }

            val fbEventParams = Bundle().apply {
                putString("fb_content_type", computeContentType(itemContentArray.length()))
                putString("fb_content_id", idList.joinToString(","))
                putString("fb_currency", "INR")
                putString("fb_content", itemContentArray.toString())
                putInt("fb_num_items", quantity)
            }

            logEvent(
                "remove_from_cart",
                valueToSum = totalValue,
                parameters = fbEventParams
            )

            // 事件记录完成之后清理本轮数据，免得遗留到下一轮
            eventMap.remove("cache_cart_remove_event")
            isRemoveCartPending = false
        }
    }

    /**
     * 按搜索词分别上报缓存的搜索事件，没有价格时视为搜索无结果
     */
    private suspend fun resumeSearch() {
        // Unlike the other flushes, this one logs one event per buffered search term.
        mutex.withLock {
            for ((searchString, itemList) in searchMap) {
                val itemContentArray = JSONArray()
                val idList = mutableListOf<String>()
                var totalValue = 0.0

                itemList.forEach {
                    itemContentArray.put(JSONObject().apply {
                        put("id", it.productId)
                        put("name", it.productName)
                        put("price", it.price)
                    })

                    // Prices are summed without quantity, because search items carry none.
                    totalValue += it.price.toSafeDouble()
                    idList.add(it.productId)
                }

                val fbEventParams = Bundle().apply {
                    putString("fb_content_type", computeContentType(itemContentArray.length()))
                    putString("fb_content_id", idList.joinToString(","))
                    putString("fb_currency", "INR")
                    putString("fb_content", itemContentArray.toString())
                    putString("fb_search_string", searchString)
                    // A zero total is treated as a search with no results: two items priced ""
                    // report 0 items and fb_success 0, while prices "10" and "" report 2 items,
                    // value 10.0 and fb_success 1.
                    putInt("fb_num_items", if (totalValue == 0.0) 0 else itemList.size)
                    putInt("fb_success", if (totalValue == 0.0) 0 else 1)
                }

                logEvent("fb_mobile_search", totalValue, fbEventParams)
            }

            // 事件记录完成之后清理本轮数据，免得遗留到下一轮
            searchMap.clear()
            isSearchPending = false
        }
    }

    private suspend fun resumeViewCart() {
        // Same aggregation as resumeRemoveFromCart, except the content type below is fixed.
        mapLock.withLock {
            val itemContentArray = JSONArray()
            val idList = mutableListOf<String>()
            var quantity = 0
            var totalValue = 0.0

            eventMap["cache_cart_view_event"]?.forEach {
                itemContentArray.put(JSONObject().apply {
                    put("id", it.productId)
                    put("name", it.productName)
                    put("price", it.price)
                    put("quantity", it.quantity)
                })

                val itemId = it.productId
                quantity += it.quantity

                totalValue += it.quantity * it.price.toSafeDouble()
                idList.add(itemId)
            }

            val fbEventParams = Bundle().apply {
                // Always "product_group", even for a single item or an empty cart, unlike the
                // other merged events that use computeContentType.
                putString("fb_content_type", "product_group")
                putString("fb_content_id", idList.joinToString(","))
                putString("fb_content", itemContentArray.toString())
                putString("fb_currency", "INR")
                putInt("fb_num_items", quantity)
            }

            logEvent("view_cart", totalValue, fbEventParams)

            // 事件记录完成之后清理本轮数据，免得遗留到下一轮
            eventMap.remove("cache_cart_view_event")
            isViewCartPending = false
        }
    }

    /**
     * 加入购物车事件
     */
    private fun logAddToCart(itemName: String, itemId: String, itemPrice: String, number: String) {
        // Example: number "2" and price "499.5" give fb_num_items 2 and value 999.0; a number
        // toSafeInt reads as 0 gives value 0.0, since no default is applied here.
        val quantity = number.toSafeInt()
        val fbEventParams = Bundle().apply {
            putString("fb_content_type", "product")
            putString("fb_content_id", itemId)
            putString("fb_content", itemName)
            putString("fb_currency", "INR")
            putInt("fb_num_items", quantity)
        }

        logEvent(
            "fb_mobile_add_to_cart",
            valueToSum = quantity * itemPrice.toSafeDouble(),
            parameters = fbEventParams
        )
    }

    /**
     * 支付结果事件
     */
    private fun logPurchase(orderId: String, isSuccess: Int, itemsArray: String) {
        // itemsArray is the JSON text of an item array; bad JSON or an element that is not a
        // JSONObject throws, and the catch below logs it, so no purchase event is sent.
        try {
            val itemNameArray = JSONArray(itemsArray)
            val itemContentArray = JSONArray()
            val idList = mutableListOf<String>()
            var quantity = 0
            var totalValue = 0.0

            for (index in 0 until itemNameArray.length()) {
                val item = itemNameArray[index] as JSONObject
                val itemName: String = item.optString("itemName")
                val number: String = item.optString("quantity")
                // A missing, empty or "0" quantity counts as 1, so such an item still adds its
                // price to the total.
                val quantityInt = computeQuantity(number, 1)

                val price: Double = item.optString("price").toSafeDouble()
                totalValue += quantityInt * price

                val itemId = item.optString("itemId")
                quantity += quantityInt
                idList.add(itemId)

                itemContentArray.put(JSONObject().apply {
                    put("id", itemId)
                    put("name", itemName)
                    // Stored as the parsed Double, unlike the merged events, which keep the
                    // original price string.
                    put("price", price)
                    put("quantity", quantityInt)
                })
            }

            val fbEventParams = Bundle().apply {
                // Counts array entries rather than summed quantity, so one item with quantity 5 is
                // still "product".
                putString("fb_content_type", computeContentType(itemNameArray.length()))
                putString("fb_content_id", idList.joinToString(","))
                putString("fb_currency", "INR")
                putString("fb_content", itemContentArray.toString())
                putInt("fb_num_items", quantity)
                putString("fb_order_id", orderId)
                putInt("fb_success", isSuccess)
            }

            logEvent("fb_mobile_purchase", totalValue, fbEventParams)
        } catch (e: Exception) {
            Log.e("FBTrackManager", "Error occur in logPaymentResultEvent")
            e.printStackTrace()
        }
    }

    /**
     *  商品详情事件
     */
    private fun logViewItem(itemName: String, itemId: String, itemPrice: String) {
        val fbEventParams = Bundle().apply {
            putString("fb_content_type", "product")
            putString("fb_content_id", itemId)
            putString("fb_currency", "INR")
            // 产品名称
            putString("fb_content", itemName)
        }

        // The unit price, converted by toSafeDouble, is the value to sum.
        logEvent("fb_mobile_content_view", itemPrice.toSafeDouble(), fbEventParams)
    }

    /**
     * 界面的屏幕跳转事件
     */
    private fun logScreenView(screenName: String?) {
        val fbEventParams = Bundle().apply {
            // A null screenName is put into the Bundle as a null string.
            putString("screen_name", screenName)
        }
        logEvent("screen_view", null, fbEventParams)
    }

    /**
     * 外部统一调用入口, 参数没有tipE，默认给空字符串
     */
    @JvmStatic
    fun trackEvent(
        eventCode: String?,
        itemName: String?,
        itemId: String?,
        quantity: Int?,
        itemPrice: String?
    ) {
        // Native callers without a tipE pass "", so view_item is dropped and search terms are
        // empty.
        return trackEventFromNative(eventCode, itemName, itemId, quantity, itemPrice, "")
    }

    /**
     * 原生端调用入口，最后一个参数作为搜索事件的搜索词使用
     */
    @JvmStatic
    fun trackEventFromNative(
        eventCode: String?,
        itemName: String?,
        itemId: String?,
        quantity: Int?,
        itemPrice: String?,
        tipE: String?
    ) {
        try {
            // Every argument must be non-null; one null value drops the whole event without
            // logging anything.
            if (eventCode == null || itemName == null || itemId == null || quantity == null ||
                itemPrice == null || tipE == null
            ) {
                return
            }

            if (!isSdkReady()) {
                return
            }

            // Passes and filtered-out codes both end silently; "screen_view", "begin_checkout" and
            // the other codes with no branch below pass this check but still do nothing.
            if (!isTrackedEvent(eventCode)) {
                return
            }

            when (eventCode) {
                "view_cart" -> {
                    queueViewCart(itemName, itemId, quantity, itemPrice)
                }
                "remove_from_cart" -> {
                    queueRemoveFromCart(itemName, itemId, quantity, itemPrice)
                }
                "view_searchresult" -> {
                    // tipE is used here as the search term that groups buffered search items.
                    queueSearch(itemName, itemId, itemPrice, tipE)
                }
                "add_to_cart" -> {
                    // The Int is turned into a string because logAddToCart parses the quantity
                    // itself.
                    logAddToCart(itemName, itemId, itemPrice, quantity.toString())
                }
            }
        } catch (e: Exception) {
            Log.e("FBTrackManager", "Error occur in trackEventFromNative")
            e.printStackTrace()
        }
    }

    /**
     * 收到的数据都是字符串数据
     */
    @JvmStatic
    fun trackEventFromRN(
        eventCode: String?,
        tipE: String?,
        itemName: String?,
        itemId: String?,
        itemPrice: String?,
        quantity: String?
    ) {
        try {
            // All values arrive as strings, and any null drops the event.
            if (eventCode == null || tipE == null || itemName == null || itemId == null ||
                itemPrice == null || quantity == null
            ) {
                return
            }

            if (!isSdkReady()) {
                return
            }

            // Only "view_item" with the required tipE and "add_to_cart" lead to a logged event
            // here; every other code is ignored.
            if (isSupportedEvent(eventCode, tipE)) {
                when (eventCode) {
                    "view_item" -> {
                        logViewItem(itemName, itemId, itemPrice)
                    }
                    "add_to_cart" -> {
                        logAddToCart(itemName, itemId, itemPrice, quantity)
                    }

                }
            }
        } catch (e: Exception) {
            Log.e("FBTrackManager", "Error occur in trackEventFromRN")
            e.printStackTrace()
        }
    }

    /**
     * Web端调用入口，商品信息取 items 中的第一个
     */
    @JvmStatic
    fun trackEventFromWeb(eventCode: String?, tracking: JSONObject?) {
        try {
            if (eventCode == null || tracking == null) {
                return
            }

            // optString gives "" when tipE is absent, which filters out view_item below.
            val tipE: String = tracking.optString("tipE")

            if (!isSdkReady()) {
                return
            }

            if (!isSupportedEvent(eventCode, tipE)) {
                return
            }

            val itemContentArray = tracking.optJSONArray("items")
            // Only the first entry of items is used for the single-item events; a missing items
            // array gives four empty strings, and an empty array makes the index access throw,
            // which the catch below logs so that no event is sent.
            val (itemName, itemPrice, itemId, quantity) = if (itemContentArray != null) {
                val itemContent = itemContentArray[0] as JSONObject
                itemContent.run {
                    listOf(
                        optString("item_name"),
                        optString("price"),
                        optString("item_id"),
                        optString("quantity")
                    )
                }
            } else {
                listOf("", "", "", "")
            }

            when (eventCode) {
                // ----------------------------------------------------
                // 独立事件
                "view_item" -> {
                    logViewItem(itemName, itemId, itemPrice)
                }
                "screen_view" -> {
                    // screen_name is read from the tracking object itself, not from items.
                    logScreenView(tracking.optString("screen_name"))
                }
                "add_to_cart" -> {
                    logAddToCart(itemName, itemId, itemPrice, quantity)
                }
                // ----------------------------------------------------
                // 合并处理的事件
                "begin_checkout" -> {
                    // quantity is still a string here; queueBeginCheckout turns it into an Int
                    // with a default of 1.
                    queueBeginCheckout(itemName, itemId, quantity, itemPrice)
                }
                "add_payment_info" -> {
                    queueAddPaymentInfo(itemName, itemId, quantity, itemPrice)
                }
                // ----------------------------------------------------
                // 支付结果直接上报
                "fb_mobile_purchase" -> {
                    val orderId = tracking.optString("orderId")
                    val isSuccess = tracking.optInt("isSuccess")
                    // The whole items array is passed as JSON text, so a purchase covers every
                    // item, unlike the first-item-only events above.
                    val orderItemsArray = tracking.optString("items")
                    logPurchase(orderId, isSuccess, orderItemsArray)
                }
            }
        } catch (e: Exception) {
            Log.e("FBTrackManager", "Error occur in trackEventFromWeb")
            e.printStackTrace()
        }
    }

    /**
     * 页面浏览事件
     */
    @JvmStatic
    fun trackScreenView(screenName: String?) {
        // Skips event-code filtering and logs directly, after only the country check.
        try {
            if (!isSdkReady()) {
                return
            }

            logScreenView(screenName)
        } catch (e: Exception) {
            Log.e("FBTrackManager", "Error occur in trackScreenViewAlignGA")
            e.printStackTrace()
        }
    }

    /**
     * 添加支付信息事件，收集商品信息后延迟合并上报
     */
    private fun queueAddPaymentInfo(
        itemName: String,
        itemId: String,
        quantity: String,
        itemPrice: String
    ) {
        // 防止以下map操作线程不安全
        GlobalScope.launch(trackContext) {
            // Unlike the view cart and remove from cart paths, the pending flag is checked and set
            // after the lock is released.
            mapLock.withLock {
                eventMap.getOrPut("cache_add_payment_event") { mutableListOf() }
                    .add(
                        FBEventData(
                            productId = itemId,
                            productName = itemName,
                            quantity = computeQuantity(quantity, 1),
                            price = itemPrice
                        )
                    )
            }

            if (!isPaymentPending) {
                isPaymentPending = true

                // Flushes the "cache_add_payment_event" buffer through resumeAddPaymentInfo after
                // 400 ms.
                dispatchPendingEvent(400L, "fb_mobile_add_payment_info")
            }
        }
    }

    /**
     * 开始结算事件，收集商品信息后延迟合并上报
     */
    private fun queueBeginCheckout(
        itemName: String,
        itemId: String,
        quantity: String,
        itemPrice: String
    ) {
        // 防止以下map操作线程不安全
        GlobalScope.launch(trackContext) {
            // Same buffering as queueAddPaymentInfo but under the "cache_begin_checkout_event"
            // key.
            mapLock.withLock {
                eventMap.getOrPut("cache_begin_checkout_event") { mutableListOf() }
                    .add(
                        FBEventData(
                            productId = itemId,
                            productName = itemName,
                            quantity = computeQuantity(quantity, 1),
                            price = itemPrice
                        )
                    )
            }

            if (!isCheckoutPending) {
                isCheckoutPending = true

                // Flushes through resumeBeginCheckout, which logs "fb_mobile_initiated_checkout".
                dispatchPendingEvent(400L, "fb_mobile_initiated_checkout")
            }
        }
    }

    /**
     * Puts the separator before every element except the first: ["a","b","c"] with "," gives
     * "a,b,c", one element gives it alone, and an empty list gives an empty string.
     */
    private fun List<Any>.joinToString(separator: String): String {
        val iterator = this.iterator()
        val sb = StringBuilder("")

        for (i in this.indices) {
            val next = iterator.next()
            if (i > 0) {
                sb.append(separator)
            }
            sb.append(next)
        }

        return sb.toString()
    }
}
