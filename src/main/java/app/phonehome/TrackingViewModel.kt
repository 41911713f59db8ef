/*
 * Backs a product list screen. It fetches product pages and a per-category compare button through
 * RequestViewModel.request and posts the results to LiveData for the screen to observe.
 * loadProducts drops calls while a fetch is in flight, tracked by a volatile flag that the result
 * callbacks clear. After the first successful load it posts that moment's elapsed-realtime
 * timestamp once. Analytics go out through three channels: GA4-style events via AnalyticsManager,
 * a page-view event via EventBuilder, and OneTrack events. The file also holds small UI helpers
 * for scrolling a list so a target row lines up with the top, and for styling radio buttons.
 */
package app.phonehome

import analytics.ProductListGA4PresetData
import analytics2.AnalyticsManager
import analytics2.Ga4Event
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.widget.RadioButton
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.analytics.OneTrackManager
import app.analytics.TrackEvent
import app.click.RequestViewModel
import app.locale.RegionManager
import app.utilholder.SerialFormat
import com.mi.global.shopcomponents.newmodel.search.CompareEntry
import com.mi.global.shopcomponents.newmodel.search.ProductList
import com.mi.global.shopcomponents.util.ConnectionHelper
import tracking.EventBuilder

class TrackingViewModel constructor(modelTag: String) : RequestViewModel(modelTag) {
    companion object {
        /**
         * Builds a page-level event from the preset and queues it with trackEvent, whereas
         * trackProductEvent sends its event with trackEventImmediately.
         */
        fun reportEvent(data: ProductListGA4PresetData) {
            val event = Ga4Event.EventBuilder()
                .setEventName(data.eventName)
                .setPageReferrer(data.pageReferrer)
                .setPageClass(data.pageClass)
                .setPageType(data.pageType)
                .setVersion(data.version)
                .setElementName(data.elementName)
                .setElementTitle(data.elementTitle)
                .setTipB(data.b)
                .setTipC(data.c)
                .setTipC1(data.c1)
                .setTipD(data.d)
                .setTipE(data.e)
                .setRefTipEnabled(data.hasRefTip)
                .setLink(data.link)
                .build()
            AnalyticsManager.instance.trackEvent(event)
        }
    }

    /**
     * Receives the compare button on success and null on failure.
     */
    val compareLiveData: MutableLiveData<CompareEntry.CompareButton?> = MutableLiveData()

    /**
     * Receives a single elapsedRealtime timestamp after the first successful product load, and
     * nothing on later loads.
     */
    val loadTimeLiveData: MutableLiveData<Long> = MutableLiveData()

    val productLiveData: MutableLiveData<ProductList> = MutableLiveData()

    /**
     * Stays true until a load succeeds, because the error path does not change it.
     */
    private var firstLoad: Boolean = true
    /**
     * Marked volatile so the false written in a request callback is visible to whichever thread
     * next calls loadProducts.
     */
    @Volatile
    private var loading: Boolean = false
    /**
     * Recorded before the request runs, so a failed request is not retried for the same category
     * until another category is loaded in between.
     */
    private var lastCategory: String? = null

    /**
     * The d and e values are fixed, and elementName doubles as the c value.
     */
    fun trackExpose(title: String?, elementName: String) {
        // event_name=expose, event_type=expose, event_category=product-list, event_label=$elementName
        reportEvent(
            ProductListGA4PresetData(
                eventName = "expose",
                eventType = "expose",
                b = "product-list",
                c = elementName,
                d = 0,
                e = "16756",
                elementName = elementName,
                elementTitle = title
            )
        )
    }

    fun trackProductEvent(data: ProductListGA4PresetData) {
        // Any exception from building or sending the event is printed and swallowed, so tracking
        // never interrupts the caller.
        try {
            val event = Ga4Event.EventBuilder()
                .setEventName(data.eventName)
                .setTag(data.tag)
                .setProductId(data.productId)
                .setSpuId(data.spuId)
                .setCommodityId(data.commodityId)
                .setElementName(data.elementName)
                .setElementTitle(data.elementTitle)
                .setRefTipEnabled(data.hasRefTip)
                .setTipB(data.b)
                .setTipC(data.c)
                .setTipC1(data.c1)
                .setTipD(data.d)
                .setTipE(data.e)
                .setPageReferrer(data.pageReferrer)
                .setPageType(data.pageType)
                .setPageClass(data.pageClass)
                .setVersion(data.version)
                .setLink(data.link)
                .setEventName(data.eventName)
                .setFallbackType(data.eventType)
                .setItemId(data.itemId)
                .setItemName(data.itemName)
                .setItemCategory2(data.itemCategory2)
                .setPrice(data.salePrice)
                .setItemBrand(data.itemBrand)
                .setItemCategory(data.itemCategory)
                .setItemVariant(data.itemVariant)
                .setItemListId(data.itemListId)
                .setItemListName(data.itemListName)
                .setIndex(data.index.toString())
                .setQuantity(data.quantity)
                .buildPrimary()
            AnalyticsManager.instance.trackEventImmediately(event)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackPageView(
        page: String,
        categoryId: String?,
        categoryName: String?,
        parentCategoryId: String?,
        parentCategoryName: String?
    ) {
        // One page view is reported to two sinks: AnalyticsManager with fixed page arguments, and
        // EventBuilder with the category and parent-category fields.
        AnalyticsManager.instance
            .trackPageView("ProductListActivity", "product-list", page, "28", "0", "", 1, "2864")

        EventBuilder("page_view")
            .put("page_class", "ProductListActivity")
            .put("page_type", "product-list")
            .put("page", page)
            .put("category_id", categoryId)
            .put("category_name", categoryName)
            .put("parent_category_id", parentCategoryId)
            .put("parent_category_name", parentCategoryName)
            .send()
    }

    fun loadCompareButton(categoryName: String) {
        // Calling with "phones" twice in a row sends only one request.
        if (categoryName == lastCategory) {
            return
        }
        lastCategory = categoryName
        // The !! throws if the helper returns no URL; the error callback posts null so observers
        // can hide the button.
        request(
            ConnectionHelper.buildCompareUrl(categoryName)!!,
            { data -> compareLiveData.postValue(data.data.compareButton) },
            CompareEntry::class.java,
            SerialFormat.JSON,
            error = {
                compareLiveData.postValue(null)
            }
        )
    }

    fun loadProducts(
        page: Int,
        visible: Boolean,
        loadMore: Boolean,
        pullToRefresh: Boolean,
        adaptId: String,
        sortType: String,
        catId: String,
        catName: String
    ) {
        // Calls made while a load is in flight or while the screen is not visible are dropped, not
        // queued.
        if (loading || !visible) {
            return
        }
        var catId = catId
        val suffix: String
        // Without a category id the category is passed by its tag instead
        if (TextUtils.isEmpty(catId)) {
            // Uri.encode escapes the name, so "Smart Home" becomes "Smart%20Home"; the category id
            // is then sent as "0".
            suffix = "&cat_tag=${Uri.encode(catName)}"
            catId = "0"

        } else {
            suffix = ""
        }
        // Each boolean flag is sent as "1" or "0".
        val listUrl = ConnectionHelper.buildProductListUrl(
            "",
            adaptId,
            sortType,
            if (loadMore) "1" else "0",
            page.toString(),
            catId,
            if (pullToRefresh) "1" else "0"
        )
        // The helper's URL carries its query already, whatever the number of regions.
        val url = listUrl + (if (RegionManager.hasMultipleRegions() || listUrl.contains('?')) "&version=v4" else "?version=v4") + suffix

        // A single-region URL without '?' gets "?version=v4" appended; any other gets
        // "&version=v4", followed by the optional cat_tag suffix. The flag is set only after the
        // URL is built, so a failure while building cannot leave it stuck at true.
        loading = true

        // Both callbacks clear loading. The error callback posts the server's errmsg to
        // apiClient.thirdUtil, and showDialog requests the request's dialog.
        request(
            url,
            { result ->
                val currentTime = SystemClock.elapsedRealtime()
                loading = false

                if (firstLoad) {
                    firstLoad = false
                    loadTimeLiveData.postValue(currentTime)
                }

                productLiveData.postValue(result)
            },
            ProductList::class.java,
            SerialFormat.JSON,
            error = { result ->
                loading = false

                apiClient.thirdUtil.postValue(result?.errmsg)
            },
            showDialog = true
        )
    }

    /**
     * A missing adapter or an index at or past itemCount returns silently. Only a
     * LinearLayoutManager is scrolled, and any exception is printed and swallowed.
     */
    fun scrollToPosition(rv: RecyclerView, position: Int) {
        try {
            if (rv.adapter == null || position >= rv.adapter!!.itemCount) {
                return
            }
            val smoothScroller: RecyclerView.SmoothScroller =
                TopSmoothScroller(rv.context)
            smoothScroller.targetPosition = position
            if (rv.layoutManager is LinearLayoutManager) {
                (rv.layoutManager as LinearLayoutManager?)!!.startSmoothScroll(
                    smoothScroller
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * SNAP_TO_START lines the target row up with the list's top edge instead of scrolling the
     * least distance.
     */
    internal class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
    }

    /**
     * Parameters map to builder fields under different names: name to ref source, tab to source
     * key, market to page, element to page class, page to element title, eventCategory to element
     * name, and eventLabel to product id.
     */
    fun trackEvent(
        eventName: String,
        name: String?,
        c: String,
        sort: Int?,
        tab: String?,
        subpos: Int? = null,
        market: String? = null,
        element: String? = "ProductListActivity",

        page: String? = null,


        eventCategory: String? = null,
        eventLabel: String? = null,

        link: String? = null
    ) {
        // For c = "banner" and subpos = 2 the source tag is "banner|2"; without subpos it is just
        // "banner".
        val elementValue = if (subpos != null) "$c|$subpos" else c

        OneTrackManager.getInstance().track(
            TrackEvent.Builder()
                .setEventType(eventName)
                .setRefSource(name)
                .setSourceTag(elementValue)
                .setIndex(sort)
                .setSourceKey(tab)
                .setPage(market)
                .setPageClass(element)

                .setElementTitle(page)
                .setElementName(eventCategory)

                .setProductId(eventLabel)
                .setLink(link)
                .build()
        )
    }

    /**
     * Text color and checked state are always set together, so the styling cannot drift from the
     * state.
     */
    fun setRadioChecked(checked: Boolean, v: RadioButton) {
        if (checked) {
            v.setTextColor(Color.parseColor("#FFFF6900"))
            v.isChecked = true
        } else {
            v.setTextColor(Color.parseColor("#FF898989"))
            v.isChecked = false
        }
    }
}
