/*
 * Forwards app events to Firebase Analytics, OneTrackManager and the shared AnalyticsManager, and
 * keeps the Firebase user properties up to date. initAnalytics starts two asynchronous Firebase
 * lookups whose results reach TrackingRefState through storeInstanceId and storeSessionId, then
 * sets the device, region and user properties at once without waiting for those lookups. Login and
 * logout flip two flags on AnalyticsManager.instance so that a repeated call of the same kind
 * sends nothing, and each accepted call refreshes the user id properties. Campaign and deep-link
 * URLs are parsed into Uri objects whose UTM parameters become either a campaign_details event or
 * user properties. A store TrackEventBean fans out into a OneTrackManager event, one GA event and
 * a flattened parameter event, in that order.
 */
package app.bridge

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import login.LoginCallbacks
import analytics.FBTrackManager
import analytics2.AnalyticsManager
import analytics2.Ga4Event
import ga4.GaConfig
import ga4.GaConfig.TrackingRefState
import analytics2.PerformanceLogger
import analytics2.StringUtils
import analytics2.StringUtils.isEmptyOrNull
import app.analytics.OneTrackManager
import app.analytics.TrackEvent
import app.crashreport.CrashReportManager
import app.locale.RegionManager
import app.resources3.StringResources
import logging.Logger
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.ConsentBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.util.DeviceIdUtil
import com.mi.global.shopcomponents.util.InstallSourceUtils
import com.mi.global.shopcomponents.util.PackageUtils
import com.mi.global.shopcomponents.util.RomUtils
import com.mi.global.shopcomponents.util.TimeZoneUtils
import com.mi.global.shopcomponents.util.isValidString
import com.mi.util.Device
import com.mi.util.AesEncryptionUtil
import com.mi.util.UserIdCodec
import com.xiaomi.elementcell.bean.TrackEventBean
import bridge.AnalyticsBridge
import tracking.EventBuilder
import app.prefs.PreferenceStore
import java.net.URLDecoder

/**
 * Stateless apart from what it writes to TrackingRefState, PreferenceStore and the
 * AnalyticsManager flags, so any number of instances see the same data.
 */
class ShopInterfaceGAImpl : AnalyticsBridge {

    /** Shop Interface Methods */
    override fun getInstanceId(): String {
        // TrackingRefState is a shared holder, so the medium set here is what later calls and
        // other readers of TrackingRefState see.
        val campaign = TrackingRefState
        // Only an empty medium triggers the lookup, so once a value is set it is returned
        // unchanged for the rest of the process.
        if (TextUtils.isEmpty(campaign.getMedium())) {
            // A value persisted by an earlier run wins over a new one, which keeps the id stable
            // across app restarts.
            if (!TextUtils.isEmpty(PreferenceStore.getInstance().getString(PREF_KEY_GA_INSTANCE_ID, ""))) {
                val anotherId = PreferenceStore.getInstance().getString(PREF_KEY_GA_INSTANCE_ID, "")
                campaign.setMedium(anotherId)
            } else {
                // First run with nothing stored: a fallback id is made and persisted under
                // PREF_KEY_GA_INSTANCE_ID so the next start takes the branch above; the !! throws
                // if generateFallbackId returns null.
                val anotherId = DeviceIdUtil.generateFallbackId()!!
                campaign.setMedium(anotherId)
                PreferenceStore.getInstance().putString(PREF_KEY_GA_INSTANCE_ID, anotherId)
            }
        }

        Logger.debug("GA4ManagerInstanceID", "getUserPropertyInstanceID->" + campaign.getMedium())
        // setUserProperties sends this value, truncated, as the instance_id property.
        return campaign.getMedium()
    }


    override fun onLogin(userId: String?) {
        // Clearing isDebug re-arms onLogout, which uses isDebug as its own "already logged out"
        // guard.
        AnalyticsManager.instance.isDebug = false
        // isEnabled marks that a login was already recorded; a second onLogin without an onLogout
        // in between returns here and sends no second login event.
        if (AnalyticsManager.instance.isEnabled) {
            return
        }
        // The flag is set before the user ids and the event, so a nested or repeated call during
        // this work also returns early.
        AnalyticsManager.instance.isEnabled = true
        setUserIds(userId)
        trackLoginState(true)
    }

    override fun onLogout() {
        // Mirror of onLogin: isEnabled is cleared so the next onLogin is accepted, and isDebug
        // blocks a repeated logout.
        val logout = AnalyticsManager.instance
        logout.isEnabled = false
        if (logout.isDebug) {
            return
        }
        logout.isDebug = true
        // Passing null takes the else branch of setUserIds, which resets both user id properties
        // to "undefined".
        setUserIds(null)
        trackLoginState(false)
    }

    override fun setLanguageProperty() {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(
            ShopApp.getInstance()
        )
        // Produces language and region joined by a dash, for example "en" and "IN" give "en-IN".
        val language = String.format("%s-%s", RegionManager.language, RegionManager.region)
        firebaseAnalytics.setUserProperty("language", language)
    }

    override fun logCampaignLink(campaignUrl: String?) {
        // Null and empty strings are ignored; Uri.parse errors and any failure in logCampaign are
        // caught and only logged.
        if (campaignUrl == null || campaignUrl.isEmpty()) return
        try {
            logCampaign(Uri.parse(campaignUrl))
        } catch (e: Exception) {
            Logger.error("ShopInterfaceGAImpl", e.message)
        }

    }

    override fun handleUrlString(urlString: String?) {
        // Same guard and error handling as logCampaignLink, but the parsed Uri goes to
        // handleOpenUrl, which sets user properties instead of logging an event.
        if (urlString == null || urlString.isEmpty()) return
        try {
            handleOpenUrl(Uri.parse(urlString))
        } catch (e: Exception) {
            Logger.error("ShopInterfaceGAImpl", e.message)
        }

    }

    override fun handleOpenUrl(url: Uri?) {
        if (url == null) return
        try {
            // Android Uri query methods throw on opaque URIs such as "mailto:x", so these are
            // dropped before any query lookup.
            if (url.isOpaque) return
            val nativeOpenUrl = url.getQueryParameter("nativeOpenUrl")
            // A link may wrap the real destination in its nativeOpenUrl query parameter; when that
            // is present its value is parsed and its UTM parameters are used instead of those of
            // the outer URL.
            if (nativeOpenUrl == null || nativeOpenUrl.isEmpty()) {
                setUserPropertiesFromUri(url)
            } else {
                val uri = Uri.parse(nativeOpenUrl)
                setUserPropertiesFromUri(uri!!)
            }
        } catch (e: Exception) {
            Logger.error("ShopInterfaceGAImpl", e.message)
        }

    }

    override fun logItemsEvent(event: Ga4Event?) {
        // The event and its secondaryBundle must be non-null: the !! below throws otherwise, and
        // nothing here catches it.
        val eventName = event?.name
        val bundle = event?.primaryBundle
        val items = event?.secondaryBundle
        // The primary bundle becomes the single entry of the "items" array inside the secondary
        // bundle, and that combined bundle is what Firebase receives.
        items!!.putParcelableArray("items", arrayOf(bundle))
        if (eventName != null) {
            FirebaseAnalytics.getInstance(ShopApp.getInstance()).logEvent(eventName, items)
        }
    }

    override fun logEvent(event: Ga4Event?) {
        // Only the secondary bundle is sent; the primary bundle is not read here. A null event or
        // name sends nothing.
        val eventName = event?.name
        val bundle = event?.secondaryBundle
        if (eventName != null) {
            FirebaseAnalytics.getInstance(ShopApp.getInstance()).logEvent(eventName, bundle)
        }
    }

    override fun setConsent() {
        // Grants all four consent types at once, with no condition checked in this method.
        val firebaseAnalytics = Firebase.analytics
        val builder = ConsentBuilder()
        builder.setAnalyticsStorage(FirebaseAnalytics.ConsentStatus.GRANTED)
        builder.setAdStorage(FirebaseAnalytics.ConsentStatus.GRANTED)
        builder.setAdUserData(FirebaseAnalytics.ConsentStatus.GRANTED)
        builder.setAdPersonalization(FirebaseAnalytics.ConsentStatus.GRANTED)
        firebaseAnalytics.setConsent(builder.asMap())
    }

    override fun clearAbTestGroup() {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(ShopApp.getInstance())
        // The property is overwritten with an empty string rather than removed.
        firebaseAnalytics.setUserProperty("abtest_group", "")
    }

    override fun logScreenView(screenName: String?) {
        val data = Bundle()
        // A null screenName is put into the bundle as is, and the same name also goes to
        // FBTrackManager.
        data.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        FirebaseAnalytics.getInstance(ShopApp.getInstance()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, data)
        FBTrackManager.trackScreenView(screenName)
    }

    override fun logException(exception: Throwable, extraMsg: String) {
        // The extra message travels with the exception to CrashReportManager; nothing is logged
        // here.
        CrashReportManager.instance.recordWithExtraMessage(exception, extraMsg)
    }

    override fun trackPushStatus(pushStatus: String) {
        // Fixed page, element and tip values; only the element title varies, carrying the push
        // status. setTipD(0) and setTipE take constants that are passed on unchanged.
        val builder =
            Ga4Event.EventBuilder().setEventName("push_status").setPageType("push")
                .setPageClass("MainTabActivity").setElementName("Notification")
                .setElementTitle(pushStatus).setTipB("push").setTipC("push").setTipD(0)
                .setTipE("16766")
        // Routed through AnalyticsManager rather than straight to Firebase, unlike logEvent and
        // logScreenView.
        AnalyticsManager.instance.trackEvent(builder.build())
    }

    override fun trackPushClick(pushTitle: String?) {
        // Same pattern as trackPushStatus, with event name "click" and the push title as the
        // element title; no page class is set.
        val builder =
            Ga4Event.EventBuilder().setEventName("click").setPageType("push")
                .setElementName("push").setElementTitle(pushTitle).setTipB("push")
                .setTipC("push").setTipD(0).setTipE("16719")
        AnalyticsManager.instance.trackEvent(builder.build())
    }

    override fun trackPageDuration(
        pageTimerCounter: Long,
        currentSystemTime: Long,
        pageClass: String,
        pageType: String,
        screenName: String?,
        trackPageTimerCounter: Long
    ) {
        // Time spent is the difference of the two counters in whatever unit they share, for
        // example 5000 minus 2000 gives 3000; a smaller current counter yields a negative value
        // that is passed on unchanged.
        val timeSpent = pageTimerCounter - trackPageTimerCounter
        PerformanceLogger.reportPerformance(
            pageClass,
            pageType,
            screenName,
            PerformanceLogger.buildTimingJson(timeSpent, currentSystemTime)
        )
    }


    override fun initAnalytics() {
        // Both fetches only register completion listeners and return at once, so setUserProperties
        // runs before TrackingRefState receives their results.
        fetchAppInstanceId()
        fetchSessionId()
        setUserProperties()
    }

    override fun trackCategoryEvent(event: TrackEventBean) {
        // Every string field that is null or empty becomes "undefined", so the event always
        // carries each key; page_class and page_type are fixed to the category screen.
        val builder =
            EventBuilder(event.gaEventName) // this is the event name
                .put(
                    "page_referrer",
                    if (isEmptyOrNull(event.pageReferrer)) "undefined" else event.pageReferrer
                )
                .put("page_class", "CategoryFragmentV4")
                .put("page_type", "Category")
                .put(
                    "version",
                    if (isEmptyOrNull(event.version)) "undefined" else event.version
                )
                .put(
                    "element_title",
                    if (isEmptyOrNull(event.elementTitle)) "undefined" else event.elementTitle
                )
                .put(
                    "element_name",
                    if (isEmptyOrNull(event.elementName)) "undefined" else event.elementName
                )
                .put(
                    "link",
                    if (isEmptyOrNull(event.link)) "undefined" else event.link
                )
                .put(
                    "asset_id",
                    if (isEmptyOrNull(event.assetId)) "undefined" else event.assetId
                )
                .put(
                    "unique_id",
                    if (isEmptyOrNull(AnalyticsManager.instance.getDeviceId())) "undefined" else AnalyticsManager.instance.getDeviceId()
                )
                .put(
                    "category_name",
                    if (isEmptyOrNull(event.elementName)) "undefined" else event.elementName
                )
                .put("category_id", event.catId)
                .send()
    }

    override fun trackCategoryPageView() {
        // Only page_class and page are sent; no referrer or id fields are added.
        val builder =
            EventBuilder("page_view") // this is the event name
                .put("page_class", "CategoryFragmentV4")
                .put("page", "/category")
        builder.send()
    }

    override fun trackEvent(
        otEventName: String,
        bean: TrackEventBean,
        page: String,
        pageClass: String,
        log_tag: String
    ) {
        try {
            // The OneTrackManager event always uses page "/store" and class "EfficiencyFragment";
            // the single-letter fields of the bean are copied unchanged.
            OneTrackManager.getInstance().track(
                TrackEvent.Builder()
                    .setEventType(otEventName)
                    .setRefSource(bean.b)
                    .setSourceTag(bean.c)
                    .setIndex(bean.d)
                    .setSourceKey(bean.e)
                    .setPage("/store")
                    .setPageClass("EfficiencyFragment")
                    .setElementTitle(bean.elementTitle)
                    .setElementName(bean.elementName)
                    .setProductId(bean.productId)
                    .setGoodsId(bean.goodId)
                    .setLink(bean.link)
                    .setAssetId(bean.asset_link)
                    .setVersion(Device.VERSION).build()
            )
            // Event names listed in GaConfig.eventNames get the shorter GA event; any other name
            // gets the item and promotion fields of sendEnhancedEvent.
            if (GaConfig.eventNames.contains(bean.gaEventName)) {
                sendTrackEvent(bean)
            } else {
                sendEnhancedEvent(bean)
            }
            // The flattened parameter event is sent for every bean, after whichever GA path ran
            // above.
            sendEventParams(bean.gaEventName, bean)
        } catch (ex: Exception) {
            // One try covers all three sends, so an exception in an earlier step, such as a null c
            // reaching the !! in the GA builders, also skips the steps after it; only the tag is
            // logged, not the exception.
            Logger.debug(log_tag, "trackEvent()")
        }
    }

    override fun trackPageView(
        b: String,
        c: String,
        c1: String,
        i: Int,
        e: String,
        page: String,
        pageType: String,
        pageClass: String
    ) {
        // The OneTrackManager view carries the page and class but not pageType or c1, which only
        // AnalyticsManager receives below.
        OneTrackManager.getInstance().track(
            TrackEvent.Builder()
                .setEventType("view")
                .setRefSource(b)
                .setSourceTag(c)
                .setIndex(i)
                .setSourceKey(e)
                .setPage(page)
                .setPageClass(pageClass)
                .setVersion(Device.VERSION).build()
        )


        // AnalyticsManager takes the same values in a different order: class, type and page first,
        // then the tracking fields.
        AnalyticsManager.instance.trackPageView(
            pageClass,
            pageType,
            page,
            b,
            c,
            c1,
            i,
            e
        )
    }

    private fun storeInstanceId(task: Task<String>) {
        try {
            // The && stops before the result is read when the task failed; a failed or blank
            // result stores an empty campaign so readers never see a value from an older task.
            if (task.isSuccessful && task.result.isValidString()) {
                val instanceId = task.result
                // The Firebase app instance id lands in the campaign field of TrackingRefState,
                // while getInstanceId reads and fills the medium field.
                TrackingRefState.setCampaign(instanceId)
            } else TrackingRefState.setCampaign("")
        } catch (e: Exception) {
            Logger.debug(
                "GA4Manager", e.toString()
            )
        }
    }

    /**
     * Same pattern as storeInstanceId for the session id, a Long turned into its decimal text and
     * stored as the source.
     */
    private fun storeSessionId(task: Task<Long>) {
        try {
            if (task.isSuccessful) {
                // For example a session id of 1700000000 is stored as the string "1700000000"; a
                // failed task stores "".
                val instanceId = task.result.toString()
                TrackingRefState.setSource(instanceId)
            } else TrackingRefState.setSource("")
        } catch (e: Exception) {
            Logger.debug(
                "GA4Manager", e.toString()
            )
        }
    }

    /**
     * Logs campaign details from given url.
     *
     * @param uri the url with UTM params.
     */
    fun logCampaign(uri: Uri?) {
        // Opaque URIs are skipped because their query methods throw.
        if (uri == null || uri.isOpaque) return

        val params = Bundle()
        // Each alias pair maps a URL query key to the parameter name used in the event; only
        // non-empty values are copied, so an absent key leaves its parameter out.
        for ((key, value) in GaConfig.utmAliases) {
            val paramValue = uri.getQueryParameter(key)
            if (paramValue != null && paramValue.isNotEmpty()) {
                params.putString(value, paramValue)
            }
        }
        // No event is sent when none of the aliased keys carried a value.
        if (!params.isEmpty) {
            FirebaseAnalytics.getInstance(ShopApp.getInstance()).logEvent("campaign_details", params)
        }

    }

    fun fetchAppInstanceId() {
        // appInstanceId returns a Task; the listener runs later, on completion, whether it
        // succeeded or failed.
        FirebaseAnalytics.getInstance(ShopApp.getInstance()).appInstanceId
            .addOnCompleteListener { task ->
                storeInstanceId(
                    task
                )
            }
    }

    fun fetchSessionId() {
        // Same as fetchAppInstanceId, for the current session id.
        FirebaseAnalytics.getInstance(ShopApp.getInstance()).sessionId
            .addOnCompleteListener { task ->
                storeSessionId(
                    task
                )
            }
    }

    /**
     * Sets desired user properties.
     *
     */
    private fun setUserProperties() {
        // Called once from initAnalytics; each value is read at call time, so later changes to
        // region or time zone need another call.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(ShopApp.getInstance())

        firebaseAnalytics.setUserProperty(SITE_COUNTRY, RegionManager.region)
        firebaseAnalytics.setUserProperty(TIME_ZONE, TimeZoneUtils.getTimeZone())
        firebaseAnalytics.setUserProperty(APP_PLATFORM, ANDROID)
        // The system http.agent text, like several values below, goes through StringUtils.truncate
        // before being set.
        firebaseAnalytics.setUserProperty(
            OT_USER_AGENT, StringUtils.truncate(
                System.getProperty("http.agent"), false
            )
        )
        firebaseAnalytics.setUserProperty(IMEI, DeviceIdUtil.getImei(ShopApp.getInstance()))
        firebaseAnalytics.setUserProperty(GAID, DeviceIdUtil.getStoredGaId(ShopApp.getInstance()))
        firebaseAnalytics.setUserProperty(PACKAGE, PackageUtils.getPackageName(ShopApp.getInstance()))
        firebaseAnalytics.setUserProperty(
            MANUFACTURERS,
            StringUtils.truncate(RomUtils.getManufacturer(), false)
        )
        firebaseAnalytics.setUserProperty(BUILD, StringUtils.truncate(RomUtils.getRomBuildCode(), false))
        // The ROM user id is turned into text with toString before being truncated.
        firebaseAnalytics.setUserProperty(
            SID,
            StringUtils.truncate(RomUtils.getUserId().toString(), false)
        )
        firebaseAnalytics.setUserProperty(
            APP_ID,
            ShopApp.getInstance().getString(StringResources.labelId)
        )
        firebaseAnalytics.setUserProperty(APP_KEY, ShopApp.getStatisticId())
        firebaseAnalytics.setUserProperty(
            INSTALL_SOURCE,
            InstallSourceUtils.getInstallSource(ShopApp.getInstance())
        )
        // Sets the two user id properties from the current login state, the same as onLogin and
        // onLogout do.
        setUserIds(LoginCallbacks.getInstance().userId)
        firebaseAnalytics.setUserProperty(USER_ID_TYPE, USER_ID_TYPEXIAOMI)
        // getInstanceId may create and persist a fallback id on this first use.
        firebaseAnalytics.setUserProperty(INSTANCE_ID, StringUtils.truncate(getInstanceId(), false))
    }

    /**
     * Sets the user id given in a login call. If there is no user id present, then "undefined" is used.
     *
     * @param userId the client user id.
     */
    private fun setUserIds(userId: String?) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(
            ShopApp.getInstance()
        )
        // Both a non-empty id and a logged-in state are needed; otherwise both properties become
        // "undefined".
        if (!TextUtils.isEmpty(userId) && LoginCallbacks.getInstance().isLoggedIn) {
            // The stored id is decrypted, then URL-decoded as UTF-8, then stripped of newlines
            // before use.
            var ids = AesEncryptionUtil.decryptWithDefaults(userId)
            val actual = URLDecoder.decode(ids, "UTF-8")
            ids = actual.replace("\n", "")
            // A decoded id that fails isValidString is reported as "undefined"; the guserid below
            // is still set.
            if (ids.isValidString()) {
                firebaseAnalytics.setUserProperty(MUSER_ID, StringUtils.truncate(ids, false))
            } else {
                firebaseAnalytics.setUserProperty(
                    MUSER_ID,
                    "undefined"
                )
            }
            // guserid is encoded from the raw userId argument, not from the decrypted value.
            firebaseAnalytics.setUserProperty(
                GUSER_ID,
                UserIdCodec.encode(userId)
            )
        } else {
            firebaseAnalytics.setUserProperty(MUSER_ID, "undefined")
            firebaseAnalytics.setUserProperty(GUSER_ID, "undefined")
        }
    }

    /**
     * Tracks login state to Google Analytics.
     *
     * @param isLoggedIn `true` for a login, `false` for a logout.
     */
    private fun trackLoginState(isLoggedIn: Boolean) {
        // The event carries only its name; the user id properties are set separately by setUserIds
        // before this call.
        val builder =
            Ga4Event.EventBuilder().setEventName(if (isLoggedIn) "login" else "logout")
        AnalyticsManager.instance.trackEvent(builder.build())
    }

    /**
     * Log campaign user properties for given url.
     *
     */
    private fun setUserPropertiesFromUri(url: Uri) {
        val paramList = url.queryParameterNames
        // A URL without a query string returns here and sets nothing.
        if (paramList == null || paramList.isEmpty()) return

        // At least one query key must be a known UTM key; a URL whose keys are all outside
        // GaConfig.utmKeys returns before any property changes.
        var invalid = true
        for (param in paramList) {
            if (GaConfig.utmKeys.contains(param)) {
                invalid = false
                break
            }
        }
        if (invalid) return
        val instance = FirebaseAnalytics.getInstance(
            ShopApp.getInstance()
        )
        // Only null values are skipped here, so a key given with an empty value sets its property
        // to an empty string.
        for (param in GaConfig.utmKeys) {
            val paramValue = url.getQueryParameter(param)
            if (paramValue != null) {
                instance.setUserProperty(param, paramValue)
            }
        }
    }

    /**
     * Sends [TrackEventBean] events data to analytics.
     * This function is used for sending GA events.
     *
     * @param trackEventBean the data bean containing the analytics event info.
     */
    private fun sendTrackEvent(trackEventBean: TrackEventBean) {

        // The app version from Device is sent with every event, not a value from the bean.
        val versionName = Device.VERSION

        val builder =
            Ga4Event.EventBuilder()
                .setEventName(trackEventBean.gaEventName)
                .setFallbackType(trackEventBean.eventName)
                .setPageClass("EfficiencyFragment")
                .setPageType("store")
                .setElementName(trackEventBean.elementName)
                .setElementTitle(trackEventBean.elementTitle)
                .setTipB(trackEventBean.b)
                .setTipC(trackEventBean.c!!.split("|")[0])
                .setTipC1(trackEventBean.c1)
                .setTipD(trackEventBean.d)
                .setTipE(trackEventBean.e)
                .setLink(trackEventBean.link)
                .setVersion(versionName)
                .setPageReferrer(trackEventBean.pageReferrer)

        AnalyticsManager.instance.trackEvent(builder.build())
    }

    private fun sendEnhancedEvent(trackEventBean: TrackEventBean) {
        // Carries the item, promotion and algorithm fields on top of what sendTrackEvent sends,
        // built with buildPrimary.
        val builder =
            Ga4Event.EventBuilder()
                .setEventName(trackEventBean.gaEventName)
                .setFallbackType(trackEventBean.eventName)
                .setTag(trackEventBean.tag)
                .setProductId(trackEventBean.productId)
                .setSpuId(trackEventBean.spuId)
                .setCommodityId(trackEventBean.commodityId)
                .setElementName(trackEventBean.elementName)
                .setElementTitle(trackEventBean.elementTitle)
                .setTipB(trackEventBean.b)
                .setTipC(trackEventBean.c!!.split("|")[0])
                .setTipC1(trackEventBean.c1)
                .setTipD(trackEventBean.d)
                .setTipE(trackEventBean.e)
                .setPageReferrer(trackEventBean.pageReferrer)
                .setAlg(trackEventBean.alg)
                .setAlgGroup(trackEventBean.algGroup)
                .setAlgVer(trackEventBean.algVer)
                .setPageType("store")
                .setPageClass("EfficiencyFragment")
                .setVersion(Device.VERSION)
                .setLink(trackEventBean.link)
                .setAssetLink(trackEventBean.asset_link)
                .setStock(trackEventBean.stock)
                .setItemId(trackEventBean.itemId)
                .setItemName(trackEventBean.itemName)
                .setPrice(trackEventBean.price)
                .setItemBrand(trackEventBean.itemBrand)
                .setItemCategory(trackEventBean.itemCategory)
                .setItemVariant(trackEventBean.itemVariant)
                .setItemListId(trackEventBean.itemListId)
                .setItemListName(trackEventBean.itemListName)
                .setItemCategory2(trackEventBean.itemCategory2)
                .setIndex(trackEventBean.index.toString())
                .setQuantity(trackEventBean.quantity)
                .setPromotionId(trackEventBean.promotionId)
                .setPromotionName(trackEventBean.promotionName)
                .setCreativeName(trackEventBean.creativeName)
                .setCreativeSlot(trackEventBean.creativeSlot)
                .buildPrimary()

        // Sent through trackEventImmediately, unlike the trackEvent used in sendTrackEvent.
        AnalyticsManager.instance.trackEventImmediately(builder)
    }

    private fun sendEventParams(eventName: String, trackEventBean: TrackEventBean) {
        // Every string field that is null or empty is replaced by "undefined", so each key is
        // always present; page_class and version are fixed.
        val builder = EventBuilder(eventName)
            .put(
                "ga_event_name",
                if (isEmptyOrNull(trackEventBean.gaEventName)) "undefined" else trackEventBean.gaEventName
            )
            .put("tag", if (isEmptyOrNull(trackEventBean.tag)) "undefined" else trackEventBean.tag)
            .put(
                "product_id",
                if (isEmptyOrNull(trackEventBean.productId)) "undefined" else trackEventBean.productId
            )
            .put(
                "commodity_id",
                if (isEmptyOrNull(trackEventBean.commodityId)) "undefined" else trackEventBean.commodityId
            )
            .put(
                "element_name",
                if (isEmptyOrNull(trackEventBean.elementName)) "undefined" else trackEventBean.elementName
            )
            .put(
                "element_title",
                if (isEmptyOrNull(trackEventBean.elementTitle)) "undefined" else trackEventBean.elementTitle
            )
            .put(
                "page_referrer",
                if (isEmptyOrNull(trackEventBean.pageReferrer)) "undefined" else trackEventBean.pageReferrer
            )
            .put("alg", if (isEmptyOrNull(trackEventBean.alg)) "undefined" else trackEventBean.alg)
            .put(
                "alg_group",
                if (isEmptyOrNull(trackEventBean.algGroup)) "undefined" else trackEventBean.algGroup
            )
            .put(
                "alg_ver",
                if (isEmptyOrNull(trackEventBean.algVer)) "undefined" else trackEventBean.algVer
            )
            .put(
                "page_type",
                if (isEmptyOrNull(trackEventBean.pageType)) "undefined" else trackEventBean.pageType
            )
            .put("page_class", "EfficiencyFragment")
            .put("version", Device.VERSION)
            .put("link", if (isEmptyOrNull(trackEventBean.link)) "undefined" else trackEventBean.link)
            .put(
                "asset_link",
                if (isEmptyOrNull(trackEventBean.asset_link)) "undefined" else trackEventBean.asset_link
            )
            .put("stock", if (isEmptyOrNull(trackEventBean.stock)) "undefined" else trackEventBean.stock)
            .put(
                "item_id",
                if (isEmptyOrNull(trackEventBean.itemId)) "undefined" else trackEventBean.itemId
            )
            .put(
                "item_name",
                if (isEmptyOrNull(trackEventBean.itemName)) "undefined" else trackEventBean.itemName
            )
            .put("price", if (isEmptyOrNull(trackEventBean.price)) "undefined" else trackEventBean.price)
            .put(
                "item_brand",
                if (isEmptyOrNull(trackEventBean.itemBrand)) "undefined" else trackEventBean.itemBrand
            )
            .put(
                "item_category",
                if (isEmptyOrNull(trackEventBean.itemCategory)) "undefined" else trackEventBean.itemCategory
            )
            .put(
                "item_variant",
                if (isEmptyOrNull(trackEventBean.itemVariant)) "undefined" else trackEventBean.itemVariant
            )
            .put(
                "item_list_id",
                if (isEmptyOrNull(trackEventBean.itemListId)) "undefined" else trackEventBean.itemListId
            )
            .put(
                "item_list_name",
                if (isEmptyOrNull(trackEventBean.itemListName)) "undefined" else trackEventBean.itemListName
            )
            .put(
                "item_category2",
                if (isEmptyOrNull(trackEventBean.itemCategory2)) "undefined" else trackEventBean.itemCategory2
            )
            .put(
                "quantity",
                if (isEmptyOrNull(trackEventBean.quantity)) "undefined" else trackEventBean.quantity
            )
            .put(
                "promotion_id",
                if (isEmptyOrNull(trackEventBean.promotionId)) "undefined" else trackEventBean.promotionId
            )
            .put(
                "promotion_name",
                if (isEmptyOrNull(trackEventBean.promotionName)) "undefined" else trackEventBean.promotionName
            )
            .put(
                "creative_name",
                if (isEmptyOrNull(trackEventBean.creativeName)) "undefined" else trackEventBean.creativeName
            )
            .put(
                "creative_slot",
                if (isEmptyOrNull(trackEventBean.creativeSlot)) "undefined" else trackEventBean.creativeSlot
            )
            .put(
                "category_name",
                if (isEmptyOrNull(trackEventBean.categoryName)) "undefined" else trackEventBean.categoryName
            )
            .put("category_id", if (trackEventBean.categoryId > 0) trackEventBean.categoryId else "undefined")
            .put(
                "parent_category_name",
                if (isEmptyOrNull(trackEventBean.parentCategoryName)) "undefined" else trackEventBean.parentCategoryName
            )
            .put(
                "parent_category_id",
                if (trackEventBean.parentCategoryId > 0) trackEventBean.parentCategoryId else "undefined"
            )
            .send()
    }

    /**
     * Keys for the persisted fallback id and names of the Firebase user properties set in
     * setUserProperties and setUserIds.
     */
    companion object {
        /**
         * Preference key for the fallback instance id written and read by getInstanceId.
         */
        private const val PREF_KEY_GA_INSTANCE_ID = "pref_key_ga_instance_id"
        private const val SITE_COUNTRY = "site_country"
        private const val TIME_ZONE = "tz"
        private const val APP_PLATFORM = "app_platform"
        private const val ANDROID = "android"
        private const val OT_USER_AGENT = "ot_ua"
        private const val IMEI = "imei"
        private const val GAID = "gaid"
        private const val PACKAGE = "pkg"
        private const val MANUFACTURERS = "mfrs"
        private const val BUILD = "build"
        private const val SID = "sid"
        private const val APP_ID = "app_id"
        private const val APP_KEY = "app_key"
        private const val INSTALL_SOURCE = "install_source"
        private const val USER_ID_TYPE = "uid_type"
        /**
         * Constant value sent as the user id type property alongside the user ids.
         */
        private const val USER_ID_TYPEXIAOMI = "XIAOMI"
        private const val INSTANCE_ID = "instance_id"
        /**
         * muserid holds the decrypted, truncated id, while guserid holds the encoded raw id.
         */
        private const val MUSER_ID = "muserid"
        private const val GUSER_ID = "guserid"
    }

}
