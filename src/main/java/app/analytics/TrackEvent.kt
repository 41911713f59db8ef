/*
 * Collects the optional fields of one analytics event in a builder and turns them into a
 * TrackEvent with an event type and a parameter map for OneTrackManager.track. Setters only store
 * a value and return the builder, so calls chain in any order and the last call for a field wins.
 * build always writes region, app key, platform, attribution, session and page class. It then has
 * EventTracker record the event and return tip ids, and copies each optional field only when it is
 * non-null. build does not reset the builder, so a second call makes a new event and records it
 * with EventTracker again.
 */
package app.analytics

import android.text.TextUtils
import app.locale.RegionManager
import com.mi.global.shopcomponents.ShopApp
import java.util.HashMap

/**
 * The constructor is private, so only Builder.build creates events; build fills params in place
 * after construction.
 */
class TrackEvent private constructor() {
    var eventType: String? = null
    /**
     * Values are mostly strings, but position is an Int, goods amounts are Floats and session_id
     * or ref_tip may be null.
     */
    val params: HashMap<String, Any?> = HashMap()

    class Builder {
        private var eventType: String? = null

        // refSource, sourceTag and sourceKey never go into params directly; they are only handed
        // to EventTracker.recordEvent together with index and tipEnabled.
        private var refSource: String? = null

        private var sourceTag: String? = null

        // Stays -1 unless setIndex is called, and is passed unchanged to recordEvent.
        private var index: Int? = -1

        private var sourceKey: String? = null

        // Defaults to true and is handed to recordEvent as its first argument.
        private var tipEnabled: Boolean? = true

        //页面的名称
        private var pageClass: String? = null

        // Every field from here on is copied into params only when it is non-null, under a
        // snake_case key; for example, elementName becomes "element_name".
        private var elementName: String? = null

        private var link: String? = null

        // Sent as asset_link; assetId below is sent as asset_id.
        private var assetLink: String? = null

        private var assetId: String? = null

        //商品 id
        private var goodsId: String? = null

        // Sent as alg; the next two fields become alg_ver and alg_group.
        private var alg: String? = null

        //算法版本
        private var algVer: String? = null

        //测试组
        private var algGroup: String? = null

        // Sent as version; expId is sent as exp_id.
        private var version: String? = null

        private var expId: String? = null

        // The sub-module fields become sub_module_pos and sub_module_name; subModuleTitle becomes
        // sub_module_title.
        private var subModulePos: String? = null

        private var subModuleName: String? = null

        //模块位置
        private var modulePos: String? = null

        private var moduleTitle: String? = null

        private var subModuleTitle: String? = null

        private var elementTitle: String? = null
        private var commodityId: String? = null
        private var productId: String? = null
        private var tag: String? = null
        private var searchWord: String? = null
        // goodsAmount and goodsCount are kept as text and parsed to Float only in build; the other
        // fields here are sent as text.
        private var goodsAmount: String? = null
        private var goodsCount: String? = null
        private var orderStatus: String? = null
        private var orderId: String? = null
        private var pageVersion: String? = null

        private var couponList: String? = null

        private var presentId: String? = null
        private var presentStatus: String? = null

        // title, location and page are written as the keys "title", "location" and "page".
        private var title: String? = null
        private var location: String? = null

        private var page: String? = null

        private var payWay: String? = null


        // Required: build throws when this is null or empty.
        fun setEventType(eventType: String?): Builder {
            this.eventType = eventType
            return this
        }

        // Unlike most fields, page_class is always written, and an unset value is sent as an empty
        // string.
        fun setPageClass(pageClass: String?): Builder {
            this.pageClass = pageClass
            return this
        }


        // A null value is passed straight through to recordEvent instead of falling back to the
        // true default.
        fun setTipEnabled(tipEnabled: Boolean?): Builder {
            this.tipEnabled = tipEnabled
            return this
        }

        fun setRefSource(refSource: String?): Builder {
            this.refSource = refSource
            return this
        }

        fun setSourceTag(sourceTag: String?): Builder {
            this.sourceTag = sourceTag
            return this
        }

        // A null value replaces the -1 default and reaches recordEvent as null.
        fun setIndex(index: Int?): Builder {
            this.index = index
            return this
        }

        fun setSourceKey(sourceKey: String?): Builder {
            this.sourceKey = sourceKey
            return this
        }

        //页面的运行版本
        fun setPageVersion(value: String?): Builder {
            this.pageVersion = value
            return this
        }

        // Sent as pay_way.
        fun setPayWay(value: String?): Builder {
            this.payWay = value
            return this
        }

        // Sent as goods_id; commodityId and productId are separate keys.
        fun setGoodsId(goodsId: String?): Builder {
            this.goodsId = goodsId
            return this
        }

        fun setAlg(alg: String?): Builder {
            this.alg = alg
            return this
        }

        fun setAlgVer(algVer: String?): Builder {
            this.algVer = algVer
            return this
        }

        fun setAlgGroup(algGroup: String?): Builder {
            this.algGroup = algGroup
            return this
        }

        fun setVersion(version: String?): Builder {
            this.version = version
            return this
        }

        // Sent as exp_id.
        fun setExpId(expId: String?): Builder {
            this.expId = expId
            return this
        }

        fun setSubModulePos(subModulePos: String?): Builder {
            this.subModulePos = subModulePos
            return this
        }

        fun setSubModuleName(value: String?): Builder {
            this.subModuleName = value
            return this
        }

        fun setSubModuleTitle(value: String?): Builder {
            this.subModuleTitle = value
            return this
        }

        fun setElementTitle(value: String?): Builder {
            this.elementTitle = value
            return this
        }

        // Sent as commodity_id.
        fun setCommodityId(value: String?): Builder {
            this.commodityId = value
            return this
        }

        fun setProductId(value: String?): Builder {
            this.productId = value
            return this
        }

        fun setTag(value: String?): Builder {
            this.tag = value
            return this
        }

        // Sent as search_word.
        fun setSearchWord(value: String?): Builder {
            this.searchWord = value
            return this
        }

        // The text must parse as a Float in build. For example, "12.50" is sent as 12.5.
        fun setGoodsAmount(value: String?): Builder {
            this.goodsAmount = value
            return this
        }

        fun setGoodsCount(value: String?): Builder {
            this.goodsCount = value
            return this
        }

        // Sent as order_status; orderId below is sent as order_id.
        fun setOrderStatus(value: String?): Builder {
            this.orderStatus = value
            return this
        }

        fun setOrderId(value: String?): Builder {
            this.orderId = value
            return this
        }

        // Sent as module_pos; moduleTitle below is sent as module_title.
        fun setModulePos(value: String?): Builder {
            this.modulePos = value
            return this
        }

        fun setModuleTitle(value: String?): Builder {
            this.moduleTitle = value
            return this
        }

        fun setElementName(value: String?): Builder {
            this.elementName = value
            return this
        }

        // Sent as link, with no change to the value.
        fun setLink(value: String?): Builder {
            this.link = value
            return this
        }

        fun setAssetLink(value: String?): Builder {
            this.assetLink = value
            return this
        }

        fun setAssetId(value: String?): Builder {
            this.assetId = value
            return this
        }

        // Sent as "page"; this is separate from pageClass, pageId and pageType.
        fun setPage(value: String?): Builder {
            this.page = value
            return this
        }

        fun setLocation(value: String?): Builder {
            this.location = value
            return this
        }

        fun setTitle(value: String?): Builder {
            this.title = value
            return this
        }

        // These three are sent as section_id, item_id and page_id.
        private var sectionId: String? = null
        private var itemId: String? = null
        private var pageId: String? = null

        fun setSectionId(value: String?): Builder {
            this.sectionId = value
            return this
        }

        fun setItemId(value: String?): Builder {
            this.itemId = value
            return this
        }

        fun setPageId(value: String?): Builder {
            this.pageId = value
            return this
        }

        // The event's name, page type, element type, module, position, track id and the locale
        // shown (e.g. "in-en"); each is sent only when set.
        private var eventName: String? = null
        private var pageType: String? = null
        private var elementType: String? = null
        private var moduleName: String? = null
        private var position: Int? = null
        private var trackId: String? = null
        private var elementId: String? = null
        private var localeInfo: String? = null

        // apply returns the builder itself, so these one-line setters chain the same way as the
        // longer ones above.
        fun setEventName(value: String?): Builder = apply { eventName = value }
        fun setPageType(value: String?): Builder = apply { pageType = value }
        fun setElementType(value: String?): Builder = apply { elementType = value }
        fun setModuleName(value: String?): Builder = apply { moduleName = value }
        // Stored in params as an Int, not as text.
        fun setPosition(value: Int?): Builder = apply { position = value }
        fun setTrackId(value: String?): Builder = apply { trackId = value }
        fun setElementId(value: String?): Builder = apply { elementId = value }
        fun setLocaleInfo(value: String?): Builder = apply { localeInfo = value }

        // Fixed part first: region, app key, platform, attribution, session and page class. Then
        // tip ids come from EventTracker. Then every optional field is added when it is set.
        fun build(): TrackEvent {
            // This check runs before anything else, so an empty type throws without recording
            // anything in EventTracker.
            if (TextUtils.isEmpty(eventType)) {
                throw NullPointerException("eventType不能为空")
            }
            val event = TrackEvent()
            event.eventType = eventType
            // These three values come from app-wide state at build time, not from the builder.
            event.params["site_country"] = RegionManager.region
            event.params["app_key"] = ShopApp.getStatisticId()
            event.params["app_platform"] = "android"
            // For lastsource and each utm field, a null or empty value is written as "". For
            // example, a null getMiSource gives "utm_source" = "", so these keys are always
            // present.
            if (!TextUtils.isEmpty(CampaignTracker.instance.getLastSource())) {
                event.params["lastsource"] = CampaignTracker.instance.getLastSource()
            } else {
                event.params["lastsource"] = ""
            }
            if (!TextUtils.isEmpty(CampaignTracker.instance.getMiType())) {
                event.params["utm_type"] = CampaignTracker.instance.getMiType()
            } else {
                event.params["utm_type"] = ""
            }
            if (!TextUtils.isEmpty(CampaignTracker.instance.getMiChannel())) {
                event.params["utm_channel"] = CampaignTracker.instance.getMiChannel()
            } else {
                event.params["utm_channel"] = ""
            }
            if (!TextUtils.isEmpty(CampaignTracker.instance.getMiCampaign())) {
                event.params["utm_campaign"] = CampaignTracker.instance.getMiCampaign()
            } else {
                event.params["utm_campaign"] = ""
            }
            if (!TextUtils.isEmpty(CampaignTracker.instance.getMiSource())) {
                event.params["utm_source"] = CampaignTracker.instance.getMiSource()
            } else {
                event.params["utm_source"] = ""
            }
            if (!TextUtils.isEmpty(CampaignTracker.instance.getMiMedium())) {
                event.params["utm_medium"] = CampaignTracker.instance.getMiMedium()
            } else {
                event.params["utm_medium"] = ""
            }
            if (!TextUtils.isEmpty(CampaignTracker.instance.getMiTerm())) {
                event.params["utm_term"] = CampaignTracker.instance.getMiTerm()
            } else {
                event.params["utm_term"] = ""
            }
            if (!TextUtils.isEmpty(CampaignTracker.instance.getMiContent())) {
                event.params["utm_content"] = CampaignTracker.instance.getMiContent()
            } else {
                event.params["utm_content"] = ""
            }
            // Stored exactly as returned, so the value can be null here, unlike the "" fallback in
            // OneTrackManager.buildCommonParams.
            event.params["session_id"] =
                SessionManager.instance.getCurrentSessionId()
            if (!TextUtils.isEmpty(pageClass)) {
                event.params["page_class"] = pageClass
            } else {
                event.params["page_class"] = ""
            }
            // This call records the event. Its first entry becomes tip and its second becomes
            // ref_tip.
            val ids = EventTracker.instance.recordEvent(
                tipEnabled,
                eventType,
                refSource,
                sourceTag,
                index,
                sourceKey
            )
            event.params["ref_tip"] = ids?.get(1)
            // recordEvent must return a non-null result with at least two entries, or build throws
            // here after ref_tip has already been written.
            event.params["tip"] = ids!!.get(0)
            // From here on, only null counts as unset, so an empty string is still sent, unlike
            // page_class above.
            if (null != elementName)
                event.params["element_name"] = elementName
            if (null != sectionId)
                event.params["section_id"] = sectionId
            if (null != itemId)
                event.params["item_id"] = itemId
            if (null != pageId)
                event.params["page_id"] = pageId
            if (null != eventName)
                event.params["event_name"] = eventName
            if (null != pageType)
                event.params["page_type"] = pageType
            if (null != elementType)
                event.params["element_type"] = elementType
            if (null != moduleName)
                event.params["module_name"] = moduleName
            if (null != position)
                // The Int is kept as an Int in the map.
                event.params["position"] = position
            if (null != trackId)
                event.params["track_id"] = trackId
            if (null != elementId)
                event.params["element_id"] = elementId
            if (null != localeInfo)
                event.params["locale_info"] = localeInfo
            if (null != link)
                event.params["link"] = link

            if (null != assetLink)
                event.params["asset_link"] = assetLink

            if (null != assetId)
                event.params["asset_id"] = assetId

            if (null != goodsId)
                event.params["goods_id"] = goodsId

            if (null != alg)
                event.params["alg"] = alg

            //算法版本
            if (null != algVer)
                event.params["alg_ver"] = algVer

            //测试组
            if (null != algGroup)
                event.params["alg_group"] = algGroup

            if (null != version)
                event.params["version"] = version

            if (null != expId)
                event.params["exp_id"] = expId

            if (null != subModulePos)
                event.params["sub_module_pos"] = subModulePos

            if (null != subModuleName)
                event.params["sub_module_name"] = subModuleName

            //模块位置
            if (null != modulePos)
                event.params["module_pos"] = modulePos

            if (null != moduleTitle)
                event.params["module_title"] = moduleTitle

            if (null != subModuleTitle)
                event.params["sub_module_title"] = subModuleTitle

            if (null != elementTitle)
                event.params["element_title"] = elementTitle

            if (null != commodityId)
                event.params["commodity_id"] = commodityId

            if (null != productId)
                event.params["product_id"] = productId

            if (null != tag)
                event.params["tag"] = tag

            if (null != searchWord)
                event.params["search_word"] = searchWord

            try {
                //避免解析String出现问题导致程序的挂掉
                if (null != goodsAmount)
                    // Float.valueOf accepts forms like "3", "3.0" or "1e2". Text such as "12,50"
                    // throws, and the catch then skips any remaining goods field while the event
                    // is still built and returned.
                    event.params["goods_amount"] = if (goodsAmount != null) java.lang.Float.valueOf(
                        goodsAmount
                    ) else null

                if (null != goodsCount)
                    event.params["goods_count"] = if (goodsCount != null) java.lang.Float.valueOf(
                        goodsCount
                    ) else null

            } catch (e1: NumberFormatException) {
                e1.printStackTrace()
            }

            // The rest of the optional fields follow the same non-null rule as those above.
            if (null != orderStatus)
                event.params["order_status"] = orderStatus

            if (null != orderId)
                event.params["order_id"] = orderId

            if (null != payWay)
                event.params["pay_way"] = payWay

            if (null != pageVersion)
                event.params["page_version"] = pageVersion

            if (null != couponList)
                event.params["coupon_list"] = couponList

            if (null != presentId)
                event.params["present_id"] = presentId

            if (null != presentStatus)
                event.params["present_status"] = presentStatus

            // These read the builder's own fields, written under plain keys.
            if (null != title)
                event.params["title"] = this.title

            if (null != location)
                event.params["location"] = this.location

            if (null != page)
                event.params["page"] = this.page

            // The map is returned as filled, with no copy, so later changes to event.params change
            // what track sends.
            return event
        }
    }

}
