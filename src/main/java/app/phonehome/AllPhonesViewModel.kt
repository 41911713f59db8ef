/*
 * Fetches the component-page layout list for a path, filters it down to layouts the app can
 * render, and reports tracking events for the all-phones screen. requestLayouts builds the URL and
 * registers a callback. When each response arrives, the callback records the first load time once,
 * then runs filterLayouts. filterLayouts also finds the first "banner-select" child and has
 * selectSiftTab pick a tab matching the path. Results reach observers only through the
 * MutableLiveData fields, which are all set with postValue.
 */
package app.phonehome

import android.net.Uri
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import analytics2.AnalyticsManager
import com.mi.global.shopcomponents.newmodel.ComponentBean
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.util.PathUtils
import com.mi.util.Device
import com.xiaomi.elementcell.bean.ComponentInfo
import com.xiaomi.elementcell.bean.ElementInfo
import app.common2.FeatureFlags
import app.ui.ElementTypes
import app.click.RequestViewModel
import app.utilholder.SerialFormat
import storefront.LayoutFactory
import storefront.ModuleTypeMap
import app.analytics.TrackEvent
import app.analytics.OneTrackManager

class AllPhonesViewModel(modelTag: String) : RequestViewModel(modelTag) {
    /**
     * Holds the filtered layouts from the latest response. A null source list is posted as an
     * empty list, not null.
     */
    val layoutsData = MutableLiveData<List<ComponentInfo.Layouts?>?>()
    /**
     * Holds the source-list position of the layout with the first "banner-select" child, or -1
     * when the response had none.
     */
    val indexData = MutableLiveData<Int?>()
    val titleData = MutableLiveData<String?>()
    /**
     * Shared by every requestLayouts call, so loadTime is posted for the first successful response
     * only.
     */
    private var firstLoad = true

    //首次加载完成时的elapsedRealtime
    val loadTime = MutableLiveData<Long>()
    /**
     * Appends path, platform and app version code to the component-page URL. The response is
     * parsed as ComponentBean in the chosen format.
     */
    fun requestLayouts(path: String) {
        val b = Uri.parse(ConnectionHelper.getComponentPageUrl()).buildUpon()
        b.appendQueryParameter("path", path)
        b.appendQueryParameter("from", "android")
        b.appendQueryParameter("version", "" + Device.versionCode)
        var format = SerialFormat.JSON
        // With the flag on, the body is read as protobuf and the URL also carries ot=5.
        if (FeatureFlags.isEnabled()) {
            format = SerialFormat.PROTOBUF
            b.appendQueryParameter("ot", "5")
        }
        val url = b.toString()
        request(
            url, { data: ComponentBean ->
                val ct = SystemClock.elapsedRealtime()
                if (firstLoad) {
                    firstLoad = false
                    loadTime.postValue(ct)
                }


                // postValue works from any thread, so the result reaches observers whichever
                // thread runs this callback.
                layoutsData.postValue(filterLayouts(data.data.layouts, path))
            }, ComponentBean::class.java, format
        )
    }

    /**
     * 去除不支持的[LayoutFactory.spanOrder]格式的布局，以及通过[ModuleTypeMap]过滤掉不需要的类型
     */
    private fun filterLayouts(
        srcList: List<ComponentInfo.Layouts?>?,
        path: String
    ): List<ComponentInfo.Layouts?> {
        val ret: MutableList<ComponentInfo.Layouts?> = ArrayList()
        if (srcList == null) return ret
        // A one-element array used as a flag. It stays true until some layout yields a
        // "banner-select" child.
        val needSelect = booleanArrayOf(true)
        for (i in srcList.indices) {
            val layout = srcList[i]
            //只展示支持类型的布局
            if (!ElementTypes.isSupportedType(layout!!.enable) ||
                layout.children == null || layout.children!!.size == 0 ||
                !LayoutFactory.spanOrder.contains(layout.style) ||
                layout.children!!.size < LayoutFactory.getSpanSize(layout.style)
            ) {
                // A layout is skipped if its enable type is unsupported, it has no children, its
                // style is not in spanOrder, or it has fewer children than that style's span size.
                // For example, 2 children under a style whose span size is 3 are skipped.
                continue
            }
            val size = layout.children!!.size
            val childList = layout.children
            // The loop walks a copy because it removes entries from childList while iterating.
            val snapshot = childList!!.toList()
            for (j in snapshot.indices) {
                val childInfo = snapshot[j]
                if (childInfo == null) {
                    continue
                }

                // Only the first "banner-select" across all layouts picks a tab. These children
                // are never removed, whatever ModuleTypeMap returns for them.
                if (childInfo.name == "banner-select") {
                    if (needSelect[0]) {
                        selectSiftTab(childInfo,path,i)
                        needSelect[0] = false
                    }
                } else {
                    if (ModuleTypeMap.getTypeId(childInfo.name) == 0) {
                        // A type id of 0 marks a module the app does not map.
                        childList.remove(childInfo)
                    }
                }
            }
            //过滤后子元素未被移除时才保留该布局
            if (childList.size == size) {
                // Any removal drops the whole layout. For example, 3 children with one unmapped
                // leaves 2, and 2 != 3, so the layout is not added.
                ret.add(layout)
                layout.children!!.size
            }
        }
        // This runs even when selectSiftTab ran for a layout that was later dropped; in that case
        // nothing is posted here.
        if(needSelect[0]){
            indexData.postValue(-1)
        }

        return ret
    }

    /**
     * tabPath is the part after the first "/": "phones/redmi" gives "redmi". With no "/", indexOf
     * returns -1 and the whole path is used.
     */
    private fun selectSiftTab(childInfo: ElementInfo,path: String, index:Int) {
        val tabPath = path.substring(path.indexOf("/") +1)
        // return@select leaves both forEach loops at the first tab whose path equals tabPath.
        run select@{
            // Throws if siftList, or any visited sift's children, is null.
            childInfo.siftList!!.withIndex().forEach { sift ->
                sift.value.children!!.withIndex().forEach { tab ->
                    if (tab.value.path.equals(tabPath)) {
                        // The matching tab's coordinates are stored on the sift entry itself: the
                        // sift's position in siftList and the tab's position inside that sift.
                        sift.value.spinnerIndex = sift.index
                        sift.value.tabIndex = tab.index
                        titleData.postValue(sift.value.title)
                        return@select
                    }
                }
            }
        }
        // Posted even when no tab matched. index is the position in the unfiltered source list, not
        // in the returned list.
        indexData.postValue(index)

    }

    /**
     * Copies every argument into one TrackEvent and sends it via OneTrackManager. pageClass and
     * version default to this screen's class name and the installed app version name.
     */
    fun trackEvent(
        eventName: String, refSource: String,
        sourceTag: String, index: Int, sourceKey: String, page: String,
        pageClass: String? = "AllPhonesActivity", elementTitle: String? = null,
        elementName: String? = null, productId: String? = null, link: String? = null,
        assetLink: String? = null, version: String? = Device.versionName
    ) {
        OneTrackManager.getInstance().track(
            TrackEvent.Builder()
                .setEventType(eventName)
                .setRefSource(refSource)
                .setSourceTag(sourceTag)
                .setIndex(index)
                .setSourceKey(sourceKey)
                .setPage(page)
                .setPageClass(pageClass)
                .setElementTitle(elementTitle)
                .setElementName(elementName)
                .setProductId(productId)
                .setLink(link)
                .setAssetLink(assetLink)
                .setVersion(version)
                .build()
        )
    }

    /**
     * A "view" event goes out only when lastPage is true. The page view below is sent on every
     * call.
     */
    fun trackPage(path: String, lastPage: Boolean) {
        if (lastPage) {
            trackEvent("view", "107", "0", 0, "16718", "/" + PathUtils.encodeName(path));
        }

        // For example, "phones/redmi" becomes "phone_phones_redmi", and the third argument turns
        // it back into "phone/phones/redmi". Any underscore already in path also becomes "/"
        // there.
        var title = "phone_" + path.replace('/', '_')
        AnalyticsManager.instance.trackPageView(
            "AllPhonesActivity",
            if(title == "")"home" else title
            ,
            title.replace("_", "/"),
            "107",
            "0",
            "",
            0,
            "16718"
        )

    }
}
