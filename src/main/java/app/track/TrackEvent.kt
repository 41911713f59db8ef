/*
 * Builds analytics events as a name plus a params map for PubSubTracker.trackEvent. Builder
 * collects the event name, page type and item id. build then fills a new TrackEvent with the
 * platform, device name, device model and a stable device id, followed by the optional fields. The
 * constructor is private, so Builder is the only way to obtain an instance.
 */
package app.track

import android.os.Build
import android.text.TextUtils
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.util.DeviceIdUtil
import com.mi.global.shopcomponents.util.RomUtils

// 构建者模式实现埋点上报数据的模版

// 私有构造函数
class TrackEvent private constructor() {
    // 构建者
    class Builder {
        // 私有变量
        private var eventName: String? = null
        private var pageType: String? = null
        /**
         * itemId defaults to an empty string, so item_id is in every event unless setItemId(null)
         * is called.
         */
        private var itemId: String? = ""

        // 事件名称setter
        fun setEventName(eventName: String?): Builder {
            this.eventName = eventName
            return this
        }

        // 页面类型setter
        fun setPageType(pageType: String?): Builder {
            this.pageType = pageType
            return this
        }

        // 商品id setter
        fun setItemId(itemId: String?): Builder {
            this.itemId = itemId
            return this
        }

        // 构建得到事件对象
        fun build(): TrackEvent {
            // TextUtils.isEmpty is true for both null and empty text, so either one makes build
            // throw NullPointerException.
            if (TextUtils.isEmpty(eventName)) {
                throw NullPointerException("eventName 不能为空")
            } else {
                val result = TrackEvent()
                result.setEventName(eventName)
                result.getParams()["app_platform"] = "android"
                result.getParams()["Device"] = RomUtils.getMarketName()
                result.getParams()["Device model"] = Build.MODEL
                result.getParams()["instance_id"] = DeviceIdUtil.getStableDeviceId(ShopApp.getInstance())
                if (eventName != null) {
                    // eventName is known to be non-empty here; it is stored both in the field and
                    // in params under event_name.
                    result.getParams()["event_name"] = eventName!!
                }
                if (pageType != null) {
                    result.getParams()["page_type"] = pageType!!
                }
                if (itemId != null) {
                    result.getParams()["item_id"] = itemId!!
                }
                return result
            }
        }
    }

    // 私有变量
    private var eventName: String? = null
    /**
     * getParams returns this same map, so build and callers write into it directly rather than
     * into a copy.
     */
    private var params = HashMap<String, Any?>()

    fun getEventName(): String? {
        return eventName
    }

    fun getParams(): HashMap<String, Any?> {
        return params
    }

    fun setEventName(eventName: String?) {
        this.eventName = eventName
    }
}
