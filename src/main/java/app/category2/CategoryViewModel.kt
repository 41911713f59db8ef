/*
 * Loads the category list, flattens it into the lists and index maps the category screen needs,
 * opens category links and reports analytics. loadCategories posts every result to resultLiveData,
 * and posts the arrival time of the first one to elapsedTimeLiveData. buildDisplayList turns a
 * category item list into a Quadruple of lists and index maps. startCountdown runs one cancellable
 * loop over countdownState that clears exposeTracker when the count reaches zero.
 */
package app.category2

import android.app.Activity
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.util.SparseIntArray
import androidx.lifecycle.MutableLiveData
import app.click.RequestViewModel
import app.utilholder.SerialFormat
import analytics2.AnalyticsManager
import com.mi.global.category.adapter.v41.CategoryTabV4AdapterNew
import com.mi.global.shopcomponents.newmodel.category.CategoryItemV4
import com.mi.global.shopcomponents.newmodel.category.CategoryResultV4
import com.mi.global.shopcomponents.util.ActivityUtils
import com.mi.global.shopcomponents.util.SingleLiveEvent
import com.mi.global.shopcomponents.util.isEmpty3
import com.xiaomi.elementcell.bean.TrackEventBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import shop.ShopGlobalClient

class CategoryViewModel(tag: String) : RequestViewModel(tag) {
    /**
     * Holds the SystemClock.elapsedRealtime value of the first successful load; later loads leave
     * it unchanged.
     */
    val elapsedTimeLiveData = MutableLiveData<Long>()
    val resultLiveData = MutableLiveData<CategoryResultV4>()
    /**
     * Remaining ticks of the countdown; zero means none is pending, so the next startCountdown
     * takes a fresh count.
     */
    private val countdownState = MutableStateFlow(0)
    val exposeTracker = SingleLiveEvent()
    private var refreshJob: Job? = null
    private var firstLoad = true

    private fun normalizeUrl(urlStr: String?): String {
        var url = urlStr ?: return ""
        url = url.trim()
        if (url.startsWith("//")) {
            url = "https:$url"
        }
        return url
    }

    /**
     * Returns four values. The first is the input list with each multi-child item's children
     * inserted after it. The second is the displayed items. The third maps a displayed index to
     * its index in the first list, and the fourth is the reverse. Example: A plain, B with
     * children b1 and b2, and C plain give [A,B,b1,b2,C], [A,b1,b2,C], {0:0,1:2,2:3,3:4} and
     * {0:0,1:1,2:1,3:2,4:3}.
     */
    fun buildDisplayList(catItemList: List<CategoryItemV4>): Quadruple<MutableList<CategoryItemV4>, MutableList<CategoryItemV4>, SparseIntArray, SparseIntArray> {
        val items = mutableListOf<CategoryItemV4>()
        val catPositions = SparseIntArray(catItemList.size + 10)
        val positionCats = SparseIntArray(catItemList.size + 10)
        var pdrIndex = -1
        // position is the index in copyItemList; it also advances once per child so later inserts
        // land after earlier ones.
        var position = 0
        val copyItemList = catItemList.toMutableList()
        catItemList.forEach { item ->
            if (CategoryTabV4AdapterNew.isMultiChildProduct(item)) {//大的模块
                // The parent is not displayed itself, so it maps to the displayed index its first
                // child is about to get.
                positionCats.append(position, pdrIndex + 1)
                item.children?.filterNotNull()?.forEach {//一级详情布局
                    it.parentCatTag = item.categoryTag
                    it.parentCatId = item.catId
                    it.itemType = 3
                    items.add(it)
                    catPositions.append(++pdrIndex, ++position)
                    // Inserts after the parent and any siblings already inserted, at the index
                    // just recorded in catPositions.
                    copyItemList.add(position, it)
                    positionCats.append(position, pdrIndex)
                    it.products?.filterNotNull()?.forEach { product ->//几个产品的
                        product.itemCategory = if (isEmpty3(item.categoryTag)) "undefined" else item.categoryTag
                        product.itemCategory2 = if (isEmpty3(it.categoryTag)) "undefined" else it.categoryTag
                    }
                }
            } else if (CategoryTabV4AdapterNew.isProductTab(item)) {
                pdrIndex++
                catPositions.append(pdrIndex, position)
                positionCats.append(position, pdrIndex)
                // A product tab is displayed as its first child only, so children must be non-null
                // and non-empty here.
                val first: CategoryItemV4 = item.children!![0]
                first.parentCatTag = item.categoryTag
                first.parentCatId = item.catId
                first.itemType = 3
                first.products?.filterNotNull()?.forEach { product ->
                    product.itemCategory = if (isEmpty3(item.categoryTag)) "undefined" else item.categoryTag
                    product.itemCategory2 = if (isEmpty3(first.categoryTag)) "undefined" else first.categoryTag
                }
                items.add(first)
            } else {
                items.add(item)
                pdrIndex++
                catPositions.append(pdrIndex, position)
                positionCats.append(position, pdrIndex)
                // Plain items tag their products only when the layout is "product", and without
                // the "undefined" fallback.
                if (TextUtils.equals(item.layout, "product")) {
                    item.products?.filterNotNull()?.forEach { product -> product.itemCategory = item.categoryTag }
                }
                item.children?.filterNotNull()?.forEach { it.itemType = 3 }
            }
            // Counts the item itself in copyItemList, after any children inserted for it.
            position++
        }
        return Quadruple(copyItemList, items, catPositions, positionCats)
    }

    /**
     * Result of buildDisplayList; the meaning of each slot is given there.
     */
    data class Quadruple<out A, out B, out C, out D>(val first: A, val second: B, val third: C, val fourth: D)

    /**
     * Opens the link of a category item: product lists and links with `#` are opened natively,
     * anything else goes through the router as a plain link.
     */
    fun openCategoryLink(activity: Activity?, link: String?, pos: Int, categoryItem: CategoryItemV4, elementName: String, closeExpose: () -> Unit) {
        /**
         * Returns before closing exposure reporting when the activity is gone or the link is
         * empty.
         */
        if (!ActivityUtils.isActivityAlive(activity) || TextUtils.isEmpty(link)) {
            return
        }
        closeExpose.invoke()//关闭曝光上报
        try {
            val urlStr = normalizeUrl(link)
            val uri = Uri.parse(urlStr)
            val pathSegments = uri.pathSegments
            when (pos) {
                2, 4 -> if (pathSegments.size > 1 && TextUtils.equals("product-list", pathSegments[1])) {
                    val catId: String
                    val catName: String
                    var catClassify = categoryItem.categoryTag
                    if (TextUtils.equals("category_more_accessory", elementName)) {
                        // For that example catId is "12" and catName "phones"; with the feature
                        // on, catName also replaces the item's categoryTag as the classify value.
                        catId = uri.getQueryParameter("cat_id") ?: ""
                        catName = uri.lastPathSegment ?: ""
                        if (ShopGlobalClient.config.shopBusinessImpl.isFeatureOn()) catClassify = catName
                    } else {
                        catId = categoryItem.catId.toString()
                        catName = categoryItem.title
                    }
                    // Items with itemType 2 pass their own catId as the parent id; others pass
                    // their parentCatId.
                    val parentCategoryId = (if (categoryItem.itemType == 2) categoryItem.catId else categoryItem.parentCatId).toString()
                    ShopGlobalClient.config.shopRouterImpl.openShopGuide(activity, urlStr, categoryItem.title, catId, parentCategoryId, catName, categoryItem.parentCatName, catClassify, "")
                    return
                }

                -1 ->
                    if (urlStr.contains("#")) {
                        // Only the first two parts are used, so "a#b#c" passes "a" and "b".
                        val split = urlStr.split("#")
                        ShopGlobalClient.config.shopRouterImpl.openProductPage(activity, categoryItem.title, split[0], split[1])
                        return
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // After a failure the method still falls through to the plain link below.
            ShopGlobalClient.config.shopCommonImpl.reportException(null, e, "CategoryViewModel跳转原生失败 $e")
        }
        /**
         * Reached for other positions, URLs that don't match and failures; it passes the original
         * link, not the normalized one.
         */
        if (activity != null && !TextUtils.isEmpty(link)) {
            ShopGlobalClient.config.shopRouterImpl.openLink(activity, link!!)
        }
    }

    fun loadCategories() {
        request(
            ShopGlobalClient.config.shopRequestUrlImpl.getCategoryListUrl(),
            { result ->
                val nowElapsedRealtime = SystemClock.elapsedRealtime()
                if (firstLoad) {
                    elapsedTimeLiveData.postValue(nowElapsedRealtime)
                    firstLoad = false
                }
                resultLiveData.postValue(result)
            },
            CategoryResultV4::class.java,
            SerialFormat.JSON
        )
    }

    fun startCountdown(countdownSecond: Int, interval: Long) {
        if (countdownState.value == 0) {
            countdownState.value = countdownSecond
        }
        // Cancelling first keeps a single loop decrementing the shared count.
        refreshJob?.cancel()
        refreshJob = launchInScope {
            // E.g. 3 ticks at 1000 ms clear exposeTracker after about three seconds; a count of
            // zero or less clears it at once.
            while (countdownState.value > 0) {
                delay(interval)
                countdownState.value -= 1
            }
            exposeTracker.clear()
        }
    }

    fun trackPageShow() {
        AnalyticsManager.instance.trackPageView("CategoryFragmentV4", "category", "/category", "107", "0", "", 0, "16718")
        ShopGlobalClient.config.shopGAImpl.trackCategoryPageView()
    }

    fun trackEvent(event: TrackEventBean) {
        ShopGlobalClient.config.shopGAImpl.trackCategoryEvent(event)
    }
}
