/*
 * Backs the main tab screen with domain configuration, Tag Manager loading, analytics events,
 * deep-link storage, preference counters and network fetches, most of it through
 * RequestViewModel's request and launchInScope helpers. loadDomains caches the server's domain
 * list as JSON in PreferenceStore, and applyDomainConfig reads that cache to set the account
 * server URL, cookie domain and store sid for the current region. fetchUpdateInfo and
 * fetchMarketingExplosion each fill one of two state flows, and getConfigLiveData emits only once
 * both have a value. Failed or empty responses still store an empty object, so the combined stream
 * can emit. The tracking methods build and send events with fixed page-class and tip values, and
 * keep no state.
 */
package com.mi.global.home.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.facebook.bolts.AppLinks
import com.google.android.gms.tagmanager.TagManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.Type16Ids
import com.mi.global.shopcomponents.newmodel.appversion.UpdateInfoNew
import com.mi.global.shopcomponents.newmodel.appversion.UpdateInfoResponse
import com.mi.global.shopcomponents.newmodel.appversion.VersionAndAdInfo
import com.mi.global.shopcomponents.newmodel.domain.DomainModel
import com.mi.global.shopcomponents.newmodel.domain.DomainResult
import com.mi.global.shopcomponents.newmodel.marketingexplosion.MarketingExplosionData
import com.mi.global.shopcomponents.newmodel.search.SearchRecommendResult
import com.mi.global.shopcomponents.newmodel.usercenter.NewMiAccountResult
import com.mi.global.shopcomponents.util.ChannelUtil
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.util.Md5Helper
import com.mi.global.shopcomponents.util.NetworkUtil
import com.mi.global.shopcomponents.util.PushPreferenceKeys
import com.mi.util.Device
import com.mi.util.AesEncryptionUtil
import com.xiaomi.elementcell.bean.ComponentInfo.Layouts
import app.util3.Logger as AnalyticsTracker
import app.stats.DeviceIdUtil
import app.locale.RegionManager
import app.click.RequestViewModel
import app.utilholder.SerialFormat
import app.util3.CountryLanguageTable
import app.util3.DimenIds
import app.resources3.ThemeResources
import app.analytics.OneTrackManager
import app.analytics.TrackEvent
import analytics2.Ga4Event
import analytics2.AnalyticsManager
import tracking.EventBuilder
import com.mi.util.PrefUtils
import app.prefs.PreferenceStore
import common.ProfileManager
import account.AccountManager
import logging.Logger
import cache.CacheManager
import datasaver.DataSaverPrefs
import app.common2.FeatureFlags
import account.login.AccountEnvironment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.concurrent.TimeUnit

/**
 * MainTabActivity 的ViewModel，包含多实例Domain维护，GA上报，首页各种请求、配置更新
 */
class MainTabViewModel(modelTag:String):RequestViewModel(modelTag) {

    /**
     * Kept as a property so the constructor argument stays readable after it has been passed to
     * RequestViewModel.
     */
    private val modelTag = modelTag

    /**
     * Container ID given to Tag Manager in loadTagManager, together with the bundled default
     * container resource.
     */
    private val containerId = "GTM-XXXXXXX"

    /**
     * Filled by fetchUpdateInfo. It stays null until the first response or error arrives, and the
     * combined stream waits for that.
     */
    private val updateInfoFlow = MutableStateFlow<UpdateInfoNew?>(null)

    /**
     * Filled by fetchMarketingExplosion. Like updateInfoFlow, it stays null until that request
     * finishes, either way.
     */
    private val layoutsFlow = MutableStateFlow<Layouts?>(null)

    /**
     * combine re-runs whenever either flow changes. The lambda yields null until both sides are
     * set, and filterNotNull drops those nulls. distinctUntilChanged then suppresses a pair equal
     * to the last one emitted, and asLiveData exposes the result to the UI.
     */
    private val combinedLiveData = updateInfoFlow.combine(layoutsFlow) { updateInfoNew, layouts ->
        if (updateInfoNew != null && layouts != null) {
            VersionAndAdInfo(updateInfoNew, layouts)
        } else {
            null
        }
    }.filterNotNull().distinctUntilChanged().asLiveData()

    /**
     * Applies the cached domain list to the networking and account layers. It can be called before
     * any fresh list is loaded; in that case it works from whatever an earlier run stored.
     */
    private fun applyDomainConfig() {
        val domainJson = PreferenceStore.getInstance().getString(
            PushPreferenceKeys.PUSH_CLASSIFY_KEY,""
        );
        // An empty or missing cache means there is nothing to apply, so current values are left as
        // they are.
        if (!TextUtils.isEmpty(domainJson)) {
            var domainModels: ArrayList<DomainModel>? = arrayListOf()
            // A parse failure is swallowed. domainModels keeps its initial empty list and the loop
            // does nothing.
            try {
                val typeToken = object :
                    TypeToken<ArrayList<DomainModel?>?>() {}
                domainModels = Gson().fromJson<ArrayList<DomainModel>?>(domainJson, typeToken.type)
            } catch (e: Exception) {
            }
            // Gson can return null, for example when the stored JSON is the literal null, so the
            // list is checked before looping.
            if (domainModels != null) {
                domainModels@ for (domainModel in domainModels) {
                    // Only the first entry whose local matches the current region counts. Entries
                    // for other regions are skipped.
                    if (TextUtils.equals(RegionManager.region, domainModel.local)) {
                        // launchTime is compared with the wall clock in milliseconds. A matching
                        // entry that has not launched yet ends the whole method through the else
                        // branch, so later entries for the same region are never looked at.
                        if (System.currentTimeMillis() >= domainModel.launchTime) {
                            // Each field is applied only when it is non-empty. A blank field
                            // leaves the value from an earlier call or the default in place.
                            if (!TextUtils.isEmpty(domainModel.sid)) {
                                AccountEnvironment.customServerUrl = domainModel.sid
                            }
                            if (!TextUtils.isEmpty(domainModel.cookieDomain)) {
                                ConnectionHelper.cookieDomain = domainModel.cookieDomain
                            }
                            if (!TextUtils.isEmpty(domainModel.storeSid)) {
                                ConnectionHelper.storeSid = domainModel.storeSid
                            }
                            break@domainModels
                        } else {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the asynchronous domain request. It then applies the cached configuration straight
     * away, so requests in the meantime use the last known domains.
     */
    private fun loadDomains() {
        var builder = Uri.parse(ConnectionHelper.getDomainUrl()).buildUpon();
        request(
            builder.toString(),
            { data: DomainResult ->
                if (data.domainModels.size > 0) {
                    val domainJson = Gson().toJson(data.domainModels)
                    PreferenceStore.getInstance().putString(PushPreferenceKeys.PUSH_CLASSIFY_KEY, domainJson)
                    applyDomainConfig();
                    ConnectionHelper.onDomainConfigUpdated();
                } else {
                    // An empty list clears the cache so later runs apply nothing. Values already
                    // set in this process are not reset.
                    PreferenceStore.getInstance().putString(PushPreferenceKeys.PUSH_CLASSIFY_KEY, "")
                }
            },
            DomainResult::class.java,
            type = SerialFormat.JSON
        )
        // Runs before the request above returns, using the previously stored list.
        applyDomainConfig()
    }

    private fun loadTagManager() {
        // Uses the application context, so the manager is not tied to an activity.
        val tagManager = TagManager.getInstance(ShopApp.getInstance());
        tagManager.setVerboseLoggingEnabled(true);
        // loadContainerPreferNonDefault falls back to the bundled default container when no newer
        // container can be loaded.
        val pendingResult =
            tagManager.loadContainerPreferNonDefault(
                containerId,
                Type16Ids.defaultContainer
            );
        // The callback waits up to two seconds. A load that fails or times out is only logged, and
        // the app goes on.
        pendingResult.setResultCallback(
            { containerHolder ->
                if (!containerHolder.status.isSuccess()) {
                    Logger.d("CuteAnimals", "failure loading container");
                }
            }, 2, TimeUnit.SECONDS
        )
    }


    /**
     * 处理数据节省toast
     */
    fun consumeDataSaverToast(): Boolean {
        // The toast applies only when data saver is on and the device is on a mobile network.
        // Otherwise false is returned and the counter is left alone.
        if (!DataSaverPrefs.isEnabled() || !NetworkUtil.isMobileNetwork()) {
            return false;
        }
        val count = PrefUtils.getInt(ShopApp.getInstance(), "pref_data_saver_toast_count", 0);
        // The counter allows at most three toasts. Stored counts 0, 1 and 2 return true and become
        // 1, 2 and 3; from 3 on, false is returned for good.
        if (count < 3) {
            PrefUtils.putInt(ShopApp.getInstance(), "pref_data_saver_toast_count", count + 1);
            return true;
        }
        return false;
    }


    /**
     * 保存深度链接
     */
    fun saveAppLink(applink: String) {
        // replace removes every "applink:" occurrence, not just a leading prefix.
        val link = applink.replace("applink:", "");
        // The flag and the URL are written together, so readers can check the flag before reading
        // the URL. A later call overwrites the stored URL.
        PrefUtils.putBoolean(ShopApp.getInstance(), "pref_applink_haslink", true);
        PrefUtils.putString(ShopApp.getInstance(), "pref_applink_url", link);
    }

    /**
     * 统计谷歌的好评弹出的记录
     */
    fun recordGoogleCommentEntry() {
        // Both keys carry Device.versionCode, so each app version starts its own record. The
        // first-entry time is written only once per version.
        if (TextUtils.isEmpty(
                PrefUtils.getString(
                    ShopApp.getInstance(),
                    "google_comment_first_time" + Device.versionCode,
                    ""
                )
            )
        ) {
            PrefUtils.putString(
                ShopApp.getInstance(),
                "google_comment_first_time" + Device.versionCode,
                System.currentTimeMillis().toString()
            );
        }
        // The entry count starts at "1" and then rises by one per call until it reaches 3. For
        // example, successive calls store 1, 2, 3, 3.
        if (TextUtils.isEmpty(
                PrefUtils.getString(
                    ShopApp.getInstance(),
                    "google_comment_enter_num" + Device.versionCode,
                    ""
                )
            )
        ) {
            PrefUtils.putString(
                ShopApp.getInstance(),
                "google_comment_enter_num" + Device.versionCode,
                "1"
            );
        } else {
            val count = PrefUtils.getString(
                ShopApp.getInstance(),
                "google_comment_enter_num" + Device.versionCode,
                ""
            ).toInt();
            if (count >= 1 && count < 3) {
                PrefUtils.putString(
                    ShopApp.getInstance(),
                    "google_comment_enter_num" + Device.versionCode,
                    "" + (count + 1)
                );
            }
        }

        // A launch page view is sent on every call, whatever the counter state.
        AnalyticsManager.instance.trackPageView(
            "LaunchActivity",
            "launch",
            "/launch",
            "107",
            "0",
            "",
            1,
            "16718"
        );
    }


    /**
     * 英雄区域曝光事件都要上报的
     */
    fun trackSearchHintExpose(
        searchType: String?,
        recommend: SearchRecommendResult.Recommend?
    ) {
        // Both values are null-safe. A missing recommend or frmTrack sends null alg fields instead
        // of failing.
        val alg = recommend?.frmTrack?.alg;
        val algVer = recommend?.frmTrack?.alg_ver;
        // GA上报
        val ga = Ga4Event.EventBuilder()
            .setEventName("expose")
            .setFallbackType("expose")
            .setPageReferrer("")
            .setPageType("store")
            .setPageClass("MainTabActivity")
            .setAlg(alg)
            .setAlgVer(algVer)
            .setSearchType("hint")
            .setElementName("search")
            .setElementTitle(searchType)
            .setTipB("store")
            .setTipC("0_header")
            .setTipC1("")
            .setTipD(0)
            .setTipE("16756")
            .setVersion("")
            .build()

        // The GA event goes out first, then the same exposure is sent through EventBuilder. There
        // searchType becomes element_name, while GA carries it as the element title.
        AnalyticsManager.instance.trackEvent(ga)

        // smartv1上报
        EventBuilder("expose").put(
            "page_type",
            "store"
        ).put("page_class", "MainTabActivity"
        ).put("alg", alg
        ).put("alg_ver", algVer
        ).put("search_type", "hint"
        ).put("element_name", searchType)
            .send()
    }


    /**
     * 底部按钮的埋点
     */
    fun trackClick(link: String?, pageType: String?, elementTitle: String?) {
        // One footer click is reported to two systems: OneTrack first, then GA. Both use the same
        // link, element title and source key.
        val trackEvent = TrackEvent.Builder()
            .setEventType("click")
            .setRefSource("107")
            .setSourceTag("footer")
            .setIndex(0)
            .setSourceKey("16719")
            .setLink(link)
            .setElementName("footer")
            .setElementTitle(elementTitle)
            .setModuleTitle("index")
            .setModulePos("0")
            .setPageClass("MainTabActivity")
            .build();
        OneTrackManager.getInstance().track(trackEvent);
        // GA底部页签埋点
        val ga = Ga4Event.EventBuilder()
            .setEventName("click")
            .setFallbackType("click")
            .setPageReferrer("")
            .setPageClass("MainTabActivity")
            .setPageType(pageType)
            .setElementName("footer")
            .setElementTitle(elementTitle)
            .setTipB("107")
            .setTipC("footer")
            .setTipC1("")
            .setTipD(0)
            .setTipE("16719")
            .setLink(link)
            .setVersion("")
            .build()

        AnalyticsManager.instance.trackEvent(ga)
    }


    /**
     * OneTrack点击埋点
     */
    fun trackClickEvent(
        refSource: String?, sourceTag: String?,
        index: Int, sourceKey: String?, elementTitle: String?, trackId: String?, moduleTitle: String?
    ) {
        // trackId is sent as the element name. Every other field is passed through as given, with
        // only the event type and page class fixed.
        val trackEvent: TrackEvent = TrackEvent.Builder()
            .setEventType("click")
            .setRefSource(refSource)
            .setSourceTag(sourceTag)
            .setIndex(index)
            .setSourceKey(sourceKey)
            .setElementName(trackId)
            .setModuleTitle(moduleTitle)
            .setElementTitle(elementTitle)
            .setPageClass("MainTabActivity")
            .build()
        OneTrackManager.getInstance().track(trackEvent)
    }


    /**
     * Push通知栏埋点
     */
    fun trackPushNotificationClick(landPage: String?) {
        // setRefTipEnabled(false) leaves referrer tip data off this event. It is also left off the
        // page view in trackPageView.
        val gaEvent =
            Ga4Event.EventBuilder()
                .setEventName("click")
                .setPageClass("MainTabActivity")
                .setPageType("store")
                .setElementName("Push Notification")
                .setElementTitle(landPage)
                .setRefTipEnabled(false)
                .setTipB("store")
                .setTipC("Push Notification")
                .setTipD(0)
                .setTipE("16719")
                .build()
        AnalyticsManager.instance.trackEvent(gaEvent)
    }

    fun setPushStatus(pushStatus: String) {
        AnalyticsManager.instance.trackPushStatus(pushStatus);
    }


    /**
     * 查询miui账号，ga埋点logoutTest
     */
    private fun checkSystemAccount(context: Context) {
        // The account manager must be initialised before getInstance is queried below.
        AccountManager.init(context)
        // The check runs only for a logged-in user who has not been flagged yet. Once the flag is
        // set, later calls return straight away.
        if (AccountManager.getInstance()
                .isLoggedIn && !PrefUtils.getBoolean(
                context,
                "pref_miui_account_available",
                false
            )
        ) {
            // A non-empty user ID is enough to set the flag. The token branch below never sets it,
            // so it runs again on every call.
            if (!TextUtils.isEmpty(
                    AccountManager.getInstance()
                        .getUserId()
                )
            ) {
                PrefUtils.putBoolean(context, "pref_miui_account_available", true)
            } else {
                try {
                    // The token is decrypted and URL-decoded here only to test that it is
                    // non-empty. The same decoding is then repeated to get the value.
                    if (!TextUtils.isEmpty(
                            URLDecoder.decode(
                                AesEncryptionUtil.decryptWithDefaults(
                                    AccountManager.getInstance()
                                        .getSecurityToken()
                                ), "UTF-8"
                            )
                        )
                    ) {
                        val miuiSecurityToken = URLDecoder.decode(
                            AesEncryptionUtil.decryptWithDefaults(
                                AccountManager.getInstance()
                                    .getSecurityToken()
                            ), "UTF-8"
                        )
                        // 只记录token长度，不记录token内容
                        AnalyticsTracker.logDebug(
                            "logoutTest-checkSystemAccount",
                            miuiSecurityToken.replace(
                                "\n",
                                ""
                            ).length.toString() + "-" + DeviceIdUtil.ensureDeviceId(context)
                        )
                    }
                } catch (e: UnsupportedEncodingException) {
                    // Only the named encoding exception is caught here. It is printed and the
                    // method returns.
                    e.printStackTrace()
                }
            }
        }
    }

    fun checkSystemAccountInBackground(context: Context) {
        // Runs the check on the shared AsyncTask pool, so the account and token work does not
        // block the caller's thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute { checkSystemAccount(context) }
    }

    /**
     * 版本升级后更新记录的版本号
     */
    fun updateAppVersionPref(activitySimpleName: String) {
        // The stored version is raised only when one already exists and is lower. For example,
        // stored 100 and current 102 writes 102. A missing value (-1) is never written here.
        launchInScope {
            val storedVersion = PrefUtils.getInt(ShopApp.getInstance(), "pref_version", -1);
            if (storedVersion != -1 && Device.versionCode > storedVersion) {
                PrefUtils.putInt(ShopApp.getInstance(), "pref_version", Device.versionCode);
            }
        }
    }

    /**
     * Reports the user's answer to the notification permission request.
     */
    fun trackPermissionResult(result: String) {
        // Carries the permission answer as the element title, with no tip fields set.
        val gaEvent = Ga4Event.EventBuilder()
            .setEventName("click")
            .setPageClass("MainTabActivity")
            .setPageType("store")
            .setElementName("notification_permission")
            .setElementTitle(result)
            .build()
        AnalyticsManager.instance.trackEvent(gaEvent)
    }

    fun setPageName(pageName: String?) {
        // Passes the name on as-is, including null.
        AnalyticsManager.instance.setPageName(pageName)
    }

    fun trackPageView() {
        val gaEvent =
            Ga4Event.EventBuilder()
                .setEventName("page_view")
                .setPageClass("MainTabActivity")
                .setPageType("store")
                .setRefTipEnabled(false)
                .setTipB("store")
                .setTipC("0")
                .setTipD(0)
                .setTipE("16718")
                .build()
        // Uses the same tip E value as the launch page view in recordGoogleCommentEntry.
        AnalyticsManager.instance.trackEvent(gaEvent)

    }


    /**
     * 获取版本信息和广告位信息
     */
    fun getConfigLiveData() = this.combinedLiveData;

    /**
     * 本地化方法，解析url，替换国家语言信息
     */
    fun localizeUrl(url:String):String{
        // Empty input is returned unchanged, before any resources are read.
        if (TextUtils.isEmpty(url)) {
            return url
        }
        // Codes from both string arrays are tried in order, the first array first. The first code
        // found in the URL decides the result.
        var countryCodes = ShopApp.getInstance().resources.getStringArray(
            ThemeResources.resourceId
        )
        var multiLanguageCountryCodes = ShopApp.getInstance().resources.getStringArray(DimenIds.dimenPadding)
        var allCountryCodes: MutableCollection<String> = ArrayList<String>()
        allCountryCodes.addAll(countryCodes)
        allCountryCodes.addAll(multiLanguageCountryCodes)

        for (countryCode in allCountryCodes) {
            // Codes are matched in lower case. The default country's code is matched as the "uk"
            // path segment instead.
            var segment: String = countryCode.lowercase()
            if (TextUtils.equals(segment, CountryLanguageTable.defaultCountry)) {
                segment = "uk"
            }
            // Only a whole segment wrapped in slashes matches, so a code that appears inside
            // another word is ignored.
            if (url.contains("/$segment/")) {
                var region = RegionManager.region
                // With several regions the replacement adds the language. For example, region a
                // and language b turn "/xx/" into "/a-b/". replace changes every occurrence of the
                // segment.
                if (RegionManager.hasMultipleRegions()) {
                    region = region + "-" + RegionManager.language
                }
                return url.replace("/$segment/", "/$region/")
            }
        }
        // A URL that contains no known country segment comes back unchanged.
        return url
    }

    /**
     * 清除数据
     */
    fun clearCache() {
        // Memory is cleared before disk, both inside the view model's scope.
        launchInScope {
            CacheManager.clearMemory()
            CacheManager.clearDisk()
        }
    }

    /**
     * 处理Intent中的深度链接 applink
     */
    fun handleIntentLink(intent: Intent) {
        // A VIEW intent is saved unless its host contains ".page.link". Intents with no host are
        // saved as they are.
        if (Intent.ACTION_VIEW == intent.action && intent.dataString != null) {
            if (intent.data?.host != null) {
                if (!intent.data!!.host!!.contains(".page.link")) {
                    saveAppLink(intent.dataString!!)
                }
            } else {
                saveAppLink(intent.dataString!!)
            }
        }
        // App Links data is checked afterwards as well. If present, it overwrites any link saved
        // above, because saveAppLink keeps only the last value.
        val data = AppLinks.getAppLinkData(intent)
        if (null != data) {
            saveAppLink(data.toString())
        }
    }


    /**
     * 获取用户信息
     */
    fun fetchUserAccount() {
        // The request format is protobuf when ShopApp.isGo() is true, JSON otherwise.
        val builder = Uri.parse(ConnectionHelper.getUserAccountUrl()).buildUpon()
        request(
            builder.toString(),
            { data: NewMiAccountResult ->(
                PrefUtils.putBoolean(ShopApp.getInstance(), "pref_key_push_is_bind_email", !TextUtils.isEmpty(data.data.email)))
            },
            NewMiAccountResult::class.java,
            type = if (ShopApp.isGo()) SerialFormat.PROTOBUF else SerialFormat.JSON,
        )
    }

    /**
     * 获取搜索推荐
     */
    fun fetchSearchRecommend() {
        val builder = Uri.parse(ConnectionHelper.getSearchRecommendUrl()).buildUpon()
        // Both query parameters are added on every call.
        builder.appendQueryParameter("from", "android")
        builder.appendQueryParameter("ISAPP", "1")
        request(
            builder.toString(),
            { data: SearchRecommendResult ->
                if (data.data != null) {
                    if (data.data!!.sharding != null) {
                        val sharding = data.data!!.sharding
                        if (sharding != null && !TextUtils.isEmpty(sharding.name)) {
                            LiveEventBus.get<Any>("search_hint_info")
                                .post(data)
                        }
                    }
                }
            },
            SearchRecommendResult::class.java,
            type = if (ShopApp.isGo()) SerialFormat.PROTOBUF else SerialFormat.JSON,
        )
    }


    /**
     * 刷新域名、GTM配置并更新地区
     */
    fun logout(region: String?) {
        // Refreshes domains and the Tag Manager container, reports the new region, then clears the
        // stored address.
        launchInScope {
            loadDomains()
            loadTagManager()
            RegionManager.reportLocale(region)
            PrefUtils.putString(ShopApp.getInstance(), "pref_address", "")
        }
    }

    /**
     * 获取版本更新信息
     */
    fun fetchUpdateInfo(context: Context) {
        launchInScope {
            // The APK is hashed on the IO dispatcher because it reads the whole file.
            withContext(Dispatchers.IO) {
                val packageName = context.packageName;
                val apkPath = ProfileManager.getApkPath(context, packageName);
                val fileMd5 = Md5Helper.computeFileMd5((File(apkPath)))
                // The digest is logged at error level under the "APKFileMd5" tag.
                Log.e("APKFileMd5", fileMd5);
                val builder = Uri.parse((ConnectionHelper.getUpdateInfoUrl())).buildUpon()
                // The request sends the version code, the channel, the APK digest and the hotfix
                // version. The hotfix version is -1 when none is stored.
                builder.appendQueryParameter("version", "" + Device.versionCode)
                builder.appendQueryParameter(
                    "channel", ChannelUtil.getChannel(
                        context
                    )
                )
                builder.appendQueryParameter("md5", fileMd5)
                builder.appendQueryParameter(
                    "hotfixVersion", "" + PrefUtils.getInt(
                        context, "pref_hotfix_version", -1
                    )
                )
                // Success with null data and a failed request both store an empty UpdateInfoNew.
                // That keeps updateInfoFlow non-null, so the combined stream can emit.
                request(
                    builder.toString(),
                    { updateInfoResponse: UpdateInfoResponse ->
                        updateInfoFlow.value = updateInfoResponse.data ?: UpdateInfoNew();
                    },
                    UpdateInfoResponse::class.java,
                    SerialFormat.JSON,
                    error = {
                        updateInfoFlow.value =  UpdateInfoNew();
                    }
                )
            }
        }
    }


    /**
     * 获取营销爆点广告位
     */
    fun fetchMarketingExplosion() {
        val builder = Uri.parse(
            ConnectionHelper.getMarketingExplosionUrl()
        ).buildUpon()
        // When the feature flag is on, the request switches to protobuf and adds "ot=5". Otherwise
        // it uses JSON with no extra parameter.
        var protocol = SerialFormat.JSON
        if (FeatureFlags.isEnabled()) {
            protocol = SerialFormat.PROTOBUF
            builder.appendQueryParameter("ot", "5")
        }
        request(
            builder.toString(),
            { data: MarketingExplosionData ->
                if (data.errno == 0 && data.data != null && data.data!!.layouts != null && data.data!!.layouts!!.size > 0) {
                    layoutsFlow.value = data.data!!.layouts!![0];
                }
                else{
                    layoutsFlow.value = Layouts()
                }
            },
            MarketingExplosionData::class.java,
            protocol,
            error = {
                layoutsFlow.value = Layouts()
            }
        )
    }


}
