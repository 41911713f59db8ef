/*
 * Sends user-centre analytics events to several trackers. Most methods build a OneTrack TrackEvent
 * and a Ga4Event with matching values and send both at once, so one user action is reported twice.
 * trackLoginClick sends only a Ga4Event. trackLogoutClick also logs out of MoEngage and tracks a
 * MoEngage event, and trackUserFragmentView uses trackPageView in place of a Ga4Event. No state is
 * kept between calls, since each call builds fresh builders and sends them straight away. Callers
 * supply the element names, titles, links and menu index, and each method fixes the rest itself.
 */
package com.mi.global.user

import com.mi.global.shopcomponents.analytics.moengage.MoEngageEvent
import com.mi.global.shopcomponents.analytics.moengage.MoEngageManager
import analytics2.AnalyticsManager
import analytics2.Ga4Event
import app.analytics.OneTrackManager
import app.analytics.TrackEvent
import com.mi.log.AppLogger
import com.moengage.core.Properties

/**
 * 用户中心日志收集
 */
object UserTracker {
    /**
     * 用户中心-活动Banner-点击埋点
     */
    fun trackAccountBannerClick(
        elementName: String?, elementTitle: String?, link: String?
    ) {
        // The OneTrack and GA4 events carry the same values: refSource matches TipB, sourceTag
        // matches TipC, and sourceKey matches TipE. Change both together. Click events use key 17235
        // and expose events use 17236.
        OneTrackManager.getInstance().track(
            TrackEvent.Builder()
                .setEventType("click")
                .setRefSource("107")
                .setSourceTag("account_banner")
                .setIndex(0)
                .setSourceKey("17235")
                .setPageClass("UserHeaderHolder")
                .setElementName(elementName)
                .setElementTitle(elementTitle)
                .setLink(link)
                .build()
        )
        // The GA4 copy repeats the OneTrack values and fills the page referrer, TipC1 and version
        // with blank strings. Any field added above must also be added here, or the two reports
        // drift apart.
        val builder = Ga4Event.EventBuilder()
        val event = builder
            .setEventName("click")
            .setFallbackType("click")
            .setPageReferrer("")
            .setPageClass("UserHeaderHolder")
            .setPageType("user")
            .setElementName(elementName)
            .setElementTitle(elementTitle)
            .setTipB("107")
            .setTipC("account_banner")
            .setTipC1("")
            .setTipD(0)
            .setTipE("17235")
            .setLink(link)
            .setVersion("")
        // The OneTrack call above runs first, so if it throws, this GA4 event is never sent.
        AnalyticsManager.instance.trackEvent(event.build())
    }

    /**
     * 用户中心-用户中心-登录
     */
    fun trackLoginClick() {
        // Login sends only a GA4 event. It sets no Tip fields, link or referrer, and no OneTrack
        // event is built.
        val builder = Ga4Event.EventBuilder()
        val event = builder
            .setEventName("login")
            .setElementName("sign_up/login")
            .setPageType("user")
            .setFallbackType("click")

            .setPageClass("UserHeaderHolder")
        AnalyticsManager.instance.trackEvent(event.build())
    }

    /**
     * 用户中心-用户中心-注销
     */
    fun trackLogoutClick() {
        // Logout is the only event here with page type user_setting; every other event uses user.
        // The page class is still UserHeaderHolder.
        val builder = Ga4Event.EventBuilder()
        val event = builder
            .setEventName("logout")
            .setElementName("sign_out")
            .setPageType("user_setting")
            .setFallbackType("click")

            .setPageClass("UserHeaderHolder")
        AnalyticsManager.instance.trackEvent(event.build())

        // The MoEngage logout call comes before the MoEngage "logout" event, which is sent with
        // empty Properties. These two calls happen after the GA4 event, so a failure in the GA4
        // call skips both.
        MoEngageManager.instance.logout()
        MoEngageEvent("logout", Properties()).track()
    }


    /**
     * 用户中心-基础资料-点击埋点
     */
    fun trackUserInfoClick(
        elementName: String, elementTitle: String?
    ) {
        // Only this method takes a non-null elementName. The OneTrack event sets no link and the
        // GA4 event sends a blank one, because the caller passes no link.
        OneTrackManager.getInstance().track(
            TrackEvent.Builder()
                .setEventType("click")
                .setRefSource("107")
                .setSourceTag("user_info")
                .setIndex(0)
                .setSourceKey("17235")
                .setPageClass("UserInfoEditActivity")
                .setElementName(elementName)
                .setElementTitle(elementTitle)
                .build()
        )
        val builder = Ga4Event.EventBuilder()
        val event = builder
            .setEventName("click")
            .setFallbackType("click")
            .setPageReferrer("")
            .setPageClass("UserInfoEditActivity")
            .setPageType("user")
            .setElementName(elementName)
            .setElementTitle(elementTitle)
            .setTipB("107")
            .setTipC("user_info")
            .setTipC1("")
            .setTipD(0)
            .setTipE("17235")
            .setLink("")
            .setVersion("")
        AnalyticsManager.instance.trackEvent(event.build())
    }

    /**
     * 用户中心-菜单-点击埋点
     */
    fun trackMenuClick(
        elementName: String?, elementTitle: String?, link: String?, tipIndex: Int
    ) {
        // Menu clicks are the only events whose position varies. tipIndex goes to setIndex here
        // and to setTipD below, while every other method fixes both at 0.
        OneTrackManager.getInstance().track(
            TrackEvent.Builder()
                .setEventType("click")
                .setRefSource("107")
                .setSourceTag("menu")
                .setIndex(tipIndex)
                .setSourceKey("17235")
                .setPageClass("UserItemClickLifecycle")
                .setElementName(elementName)
                .setElementTitle(elementTitle)
                .setLink(link)
                .build()
        )
        val builder = Ga4Event.EventBuilder()
        val event = builder
            .setEventName("click")
            .setFallbackType("click")
            .setPageReferrer("")
            .setPageClass("UserItemClickLifecycle")
            .setPageType("user")
            .setElementName(elementName)
            .setElementTitle(elementTitle)
            .setTipB("107")
            .setTipC("menu")
            .setTipC1("")
            .setTipD(tipIndex)
            .setTipE("17235")
            .setLink(link)
            .setVersion("")
        AnalyticsManager.instance.trackEvent(event.build())
    }

    /**
     * Every value is fixed: element bubble, title 2_point, tag my_orders and page class
     * UserFragment. No link is set on the OneTrack side and a blank one is sent to GA4. Both
     * events use the expose type for name and fallback.
     */
    fun trackMyOrdersExpose() {
        OneTrackManager.getInstance().track(
            TrackEvent.Builder()
                .setEventType("expose")
                .setRefSource("107")
                .setSourceTag("my_orders")
                .setIndex(0)
                .setSourceKey("17236")
                .setPageClass("UserFragment")
                .setElementName("bubble")
                .setElementTitle("2_point")
                .build()
        )
        val builder = Ga4Event.EventBuilder()
        val event = builder
            .setEventName("expose")
            .setFallbackType("expose")
            .setPageReferrer("")
            .setPageClass("UserFragment")
            .setPageType("user")
            .setElementName("bubble")
            .setElementTitle("2_point")
            .setTipB("107")
            .setTipC("my_orders")
            .setTipC1("")
            .setTipD(0)
            .setTipE("17236")
            .setLink("")
            .setVersion("")
        AnalyticsManager.instance.trackEvent(event.build())
    }

    /**
     * 用户中心-我的设备-点击埋点
     */
    fun trackDeviceClick(
        elementName: String?, elementTitle: String?, link: String?
    ) {
        // The device click and expose methods share tag my_device and page class DeviceHolder.
        // Only the event type, the source key and the link differ between them.
        OneTrackManager.getInstance().track(
            TrackEvent.Builder()
                .setEventType("click")
                .setRefSource("107")
                .setSourceTag("my_device")
                .setIndex(0)
                .setSourceKey("17235")
                .setPageClass("DeviceHolder")
                .setElementName(elementName)
                .setElementTitle(elementTitle)
                .setLink(link)
                .build()
        )
        val builder = Ga4Event.EventBuilder()
        val event = builder
            .setEventName("click")
            .setFallbackType("click")
            .setPageReferrer("")
            .setPageClass("DeviceHolder")
            .setPageType("user")
            .setElementName(elementName)
            .setElementTitle(elementTitle)
            .setTipB("107")
            .setTipC("my_device")
            .setTipC1("")
            .setTipD(0)
            .setTipE("17235")
            .setLink(link)
            .setVersion("")
        AnalyticsManager.instance.trackEvent(event.build())
    }

    /**
     * 用户中心-我的设备-曝光埋点
     */
    fun trackDeviceExpose(elementName: String?, elementTitle: String?) {
        // The expose variant takes no link, so the OneTrack event has none and the GA4 event below
        // sends a blank link.
        OneTrackManager.getInstance().track(
            TrackEvent.Builder()
                .setEventType("expose")
                .setRefSource("107")
                .setSourceTag("my_device")
                .setIndex(0)
                .setSourceKey("17236")
                .setPageClass("DeviceHolder")
                .setElementName(elementName)
                .setElementTitle(elementTitle)
                .build()
        )
        val builder = Ga4Event.EventBuilder()
        val event = builder
            .setEventName("expose")
            .setFallbackType("expose")
            .setPageReferrer("")
            .setPageClass("DeviceHolder")
            .setPageType("user")
            .setElementName(elementName)
            .setElementTitle(elementTitle)
            .setTipB("107")
            .setTipC("my_device")
            .setTipC1("")
            .setTipD(0)
            .setTipE("17236")
            .setLink("")
            .setVersion("")
        AnalyticsManager.instance.trackEvent(event.build())
    }

    /**
     * pageClass
     * elementName 为空时 OrderStatusAdapter，否则 Order4Holder
     */
    fun trackOrderClick(
        elementName: String?, elementTitle: String?, link: String?
    ) {
        // The same isNullOrEmpty test appears again in the GA4 builder below. Both tests must stay
        // in step so the two events report the same page class, and an empty string counts the
        // same as null.
        OneTrackManager.getInstance().track(
            TrackEvent.Builder()
                .setEventType("click")
                .setRefSource("107")
                .setSourceTag("my_orders")
                .setIndex(0)
                .setSourceKey("17235")
                .setPageClass(if (elementName.isNullOrEmpty())
                    "OrderStatusAdapter"
                else
                    "Order4Holder")
                .setElementName(elementName)
                .setElementTitle(elementTitle)
                .setLink(link)
                .build()
        )
        val builder = Ga4Event.EventBuilder()
        val event = builder
            .setEventName("click")
            .setFallbackType("click")
            .setPageReferrer("")
            .setPageClass(
                if (elementName.isNullOrEmpty()) "OrderStatusAdapter"
                else "Order4Holder"
            )
            .setPageType("user")
            .setElementName(elementName)
            .setElementTitle(elementTitle)
            .setTipB("107")
            .setTipC("my_orders")
            .setTipC1("")
            .setTipD(0)
            .setTipE("17235")
            .setLink(link)
            .setVersion("")
        AnalyticsManager.instance.trackEvent(event.build())
    }

    /**
     * 用户中心-进度条-点击埋点
     */
    fun trackReviewShippingClick(
        elementName: String?, elementTitle: String?, link: String?
    ) {
        // This logs the raw arguments under the tag ONETRACK before anything is sent. Because
        // string concatenation is used, a null argument shows up as the text "null" and does not
        // throw.
        AppLogger.log("ONETRACK", "reviewShippingClick===elementName:" + elementName +"===elementTitle" + elementTitle + "===link" + link)
        // Both progress-bar events use tag status and page class ExpressMarqueeView. The click and
        // expose versions differ only in event type and source key.
        OneTrackManager.getInstance().track(
            TrackEvent.Builder()
                .setEventType("click")
                .setRefSource("107")
                .setSourceTag("status")
                .setIndex(0)
                .setSourceKey("17235")
                .setPageClass("ExpressMarqueeView")
                .setElementName(elementName)
                .setElementTitle(elementTitle)
                .setLink(link)
                .build()
        )
        val builder = Ga4Event.EventBuilder()
        val event = builder
            .setEventName("click")
            .setFallbackType("click")
            .setPageReferrer("")
            .setPageClass("ExpressMarqueeView")
            .setPageType("user")
            .setElementName(elementName)
            .setElementTitle(elementTitle)
            .setTipB("107")
            .setTipC("status")
            .setTipC1("")
            .setTipD(0)
            .setTipE("17235")
            .setLink(link)
            .setVersion("")
        AnalyticsManager.instance.trackEvent(event.build())
    }

    /**
     * 用户中心-进度条-曝光埋点
     */
    fun trackReviewShippingExpose(elementName: String?, elementTitle: String?, link: String?) {
        // Unlike the device expose, this expose forwards the caller's link to both events and logs
        // it first.
        AppLogger.log("ONETRACK", "reviewShippingExpose===elementName:" + elementName +"===elementTitle" + elementTitle + "===link" + link)
        OneTrackManager.getInstance().track(
            TrackEvent.Builder()
                .setEventType("expose")
                .setRefSource("107")
                .setSourceTag("status")
                .setIndex(0)
                .setSourceKey("17236")
                .setPageClass("ExpressMarqueeView")
                .setElementName(elementName)
                .setElementTitle(elementTitle)
                .setLink(link)
                .build()
        )

        val builder = Ga4Event.EventBuilder()
        val event = builder
            .setEventName("expose")
            .setFallbackType("expose")
            .setPageReferrer("")
            .setPageClass("ExpressMarqueeView")
            .setPageType("user")
            .setElementName(elementName)
            .setElementTitle(elementTitle)
            .setTipB("107")
            .setTipC("status")
            .setTipC1("")
            .setTipD(0)
            .setTipE("17236")
            .setLink(link)
            .setVersion("")
        AnalyticsManager.instance.trackEvent(event.build())
    }

    /**
     * 用户中心-页面浏览
     */
    fun trackUserFragmentView() {
        // The page view carries no element name, title or link. It uses event type view, source
        // tag "0" and source key 16718, unlike the 17235 and 17236 keys of the click and expose
        // events.
        OneTrackManager.getInstance().track(
            TrackEvent.Builder()
                .setEventType("view")
                .setRefSource("107")
                .setSourceTag("0")
                .setIndex(0)
                .setSourceKey("16718")
                .setPageClass("UserFragment")
                .build()
        )
        // The second report goes through trackPageView rather than a Ga4Event. Its positional
        // arguments repeat the OneTrack values 107, "0", index 0 and 16718 and add the path /user,
        // so change both calls together.
        AnalyticsManager.instance.trackPageView("UserFragment", "user",
            "/user", "107", "0", "", 0, "16718")
    }
}
