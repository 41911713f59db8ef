/*
 * Fetches the phone-home layout list, keeps only renderable layouts, and from the kept children
 * builds navigation anchors and a video position map. It also resolves video files to local
 * copies. requestLayouts posts the filtered list after a response arrives. Both filterLayouts
 * passes and later download callbacks share navigationList and videoIndexMap. A child's position
 * throughout is its index in the flattened children of all kept layouts. A completed download
 * posts that position through videoIndexData, but only if the layout is still kept.
 */
package app.phonehome

import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.mi.global.shopcomponents.newmodel.ComponentBean
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.util.PathUtils
import com.mi.util.Device
import com.xiaomi.elementcell.bean.ComponentInfo
import com.xiaomi.elementcell.bean.NavigationInfo
import com.xiaomi.elementcell.bean.VideoInfo
import app.common2.FeatureFlags
import app.crashreport.CrashReportManager
import app.ui.ElementTypes
import app.ui.ElementUrls
import org.json.JSONObject
import java.io.File
import app.click.RequestViewModel
import app.utilholder.SerialFormat
import storefront.LayoutFactory
import storefront.ModuleTypeMap
import app.analytics.TrackEvent
import app.analytics.OneTrackManager

class PhoneHomeViewModel(modelTag: String) : RequestViewModel(modelTag) {
    /**
     * Entries persist across responses. filterLayouts removes only the entries it added for a
     * layout it then drops.
     */
    val navigationList = mutableListOf<NavigationInfo?>()
    val layoutsData = MutableLiveData<List<ComponentInfo.Layouts?>?>()
    /**
     * Receives a video's flattened position after its file finishes downloading.
     */
    val videoIndexData = MutableLiveData<Int?>()
    /**
     * Maps layout id to its video child's flattened position. With several video children in one
     * layout, the last one wins.
     */
    val videoIndexMap: MutableMap<Int?, Int?> = LinkedHashMap()

    /**
     * Builds the same URL as the all-phones request, with the given value as path, and handles the
     * first-load timestamp the same way.
     */
    fun requestLayouts(url: String) {
        val b = Uri.parse(ConnectionHelper.getComponentPageUrl()).buildUpon()
        b.appendQueryParameter("path", url)
        b.appendQueryParameter("from", "android")
        b.appendQueryParameter("version", "" + Device.versionCode)
        var format = SerialFormat.JSON
        if (FeatureFlags.isEnabled()) {
            format = SerialFormat.PROTOBUF
            b.appendQueryParameter("ot", "5")
        }
        val url = b.toString()
        request(
            url, {
                data: ComponentBean ->
                val ct = SystemClock.elapsedRealtime()
                if (firstLoad) {
                    firstLoad = false
                    loadTime.postValue(ct)
                }

                layoutsData.postValue(filterLayouts(data.data.layouts))
            }, ComponentBean::class.java, format,
        )
    }

    private var firstLoad = true

    //首次加载完成时的elapsedRealtime
    val loadTime = MutableLiveData<Long>()

    /**
     * 去除不支持的[LayoutFactory.spanOrder]格式的布局，以及通过[ModuleTypeMap]过滤掉不需要的类型
     */
    private fun filterLayouts(srcList: List<ComponentInfo.Layouts?>?): List<ComponentInfo.Layouts?> {
        val ret: MutableList<ComponentInfo.Layouts?> = ArrayList()
        if (srcList == null) return ret
        // Running total of children in layouts kept so far. Children of dropped layouts are not
        // counted.
        var count = 0
        for (i in srcList.indices) {
            val layout = srcList[i]
            //只展示支持类型的布局
            if (!ElementTypes.isSupportedType(layout!!.enable) ||
                layout.children == null || layout.children!!.size == 0 ||
                !LayoutFactory.spanOrder.contains(layout.style) ||
                layout.children!!.size < LayoutFactory.getSpanSize(layout.style)
            ) {
                continue
            }
            val size = layout.children!!.size
            val childList = layout.children
            // Marks where this layout's navigation entries begin, so they can be cut off if the
            // layout is dropped.
            val navStart = navigationList.size
            // A copy is iterated so that childList.remove below does not disturb the loop.
            val snapshot = childList!!.toList()
            for (j in snapshot.indices) {
                val childInfo = snapshot[j] ?: continue

                if (childInfo.name == "video") {
                    // For example, kept layouts with 2 and 3 children give count 5, so the video
                    // at j=1 here gets position 6.
                    val index = count + j
                    videoIndexMap[layout.id] = index
                    // Only the first entry of a "videos"-type child is resolved to a local file.
                    if (TextUtils.equals(
                            childInfo.type, "videos"
                        ) && childInfo.videos != null && childInfo.videos.size > 0
                    ) {
                        val videoInfo = childInfo.videos[0] as VideoInfo
                        if (!TextUtils.isEmpty(videoInfo.url)) {
                            val url = ElementUrls.toUrl(videoInfo.url)
                            // The cache file name is derived from the encoded URL, so the same URL
                            // maps to the same file across runs.
                            val path = PathUtils.getCacheDirPath() + "/" + PathUtils.encodeName(url)
                            val localFile = File(path)
                            if (!localFile.exists()) {
                                // The callback looks up the map when the download finishes. If the
                                // layout was dropped, its id is gone and nothing is posted.
                                downloadFile(url!!, path) {
                                    videoInfo.localUrl = it.absolutePath
                                    videoIndexMap[layout.id]?.let { idx -> videoIndexData.postValue(idx) }
                                }
                            } else {
                                // A cached file is used directly, with no download and no
                                // videoIndexData update.
                                videoInfo.localUrl = localFile.absolutePath
                            }
                        }

                    }
                    // A navigation entry needs a non-empty first hashtag, which becomes its
                    // anchor. Video entries get no cateImg.
                    if (childInfo.hashtags != null && childInfo.hashtags!!.size > 0 && !TextUtils.isEmpty( childInfo.hashtags!![0])) {
                        val position = NavigationInfo()
                        position.position = index
                        position.anchor = childInfo.hashtags!![0]
                        position.title = childInfo.getTips()
                        position.icon = childInfo.type
                        navigationList.add(position)
                    }
                } else {
                    if (ModuleTypeMap.getTypeId(childInfo.name) == 0) {
                        // Removing any child makes the size check below drop the whole layout.
                        childList.remove(childInfo)
                    } else {
                        if (childInfo.hashtags != null && childInfo.hashtags!!.size > 0 && !TextUtils.isEmpty( childInfo.hashtags!![0])) {
                            val position = NavigationInfo()
                            position.anchor = childInfo.hashtags!![0]
                            position.title = childInfo.getTips()
                            position.icon = childInfo.type
                            position.position = count + j
                            // cateImg is read from the child's extstr JSON. If parsing fails, the
                            // entry is still added, with cateImg unset.
                            try {
                                position.cateImg = JSONObject(childInfo.getExtstr()).optString("cateImg")
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // The failure is reported with a message (in Chinese) saying that
                                // parsing cateImg from extStr failed.
                                CrashReportManager.getInstanceLazy().recordWithExtraMessage(
                                    e, "从extStr中解析cateImg失败"
                                )
                            }
                            navigationList.add(position)
                        }
                    }
                }


            }
            //过滤后子元素未被移除时才保留该布局
            if (childList.size == size) {
                ret.add(layout)
                // count advances only for kept layouts, so positions stay aligned with the
                // returned list's flattened children.
                count += layout.children!!.size
            } else {
                // Undoes this layout's video and navigation entries, so no position points at a
                // layout observers will not receive.
                videoIndexMap.remove(layout.id)
                navigationList.subList(navStart, navigationList.size).clear()
            }
        }
        return ret
    }

    /**
     * Builds one TrackEvent from every argument and sends it through OneTrackManager. pageClass
     * defaults to this screen's class name.
     */
    fun trackEvent(
        eventName: String, refSource: String,
        sourceTag: String, index: Int, sourceKey: String, page: String,
        pageClass: String? = "PhoneActivity", elementTitle: String? = null,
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

}
