/*
 * Sends analytics events for script modules. Each public method creates a named event, fills a
 * MirnModuleInfo builder with module details, and writes the built info into the event's secondary
 * bundle. It then passes the event to reportGa4, which logs the name and hands the event to the
 * analytics manager. reportTrack copies a tracking bean field by field, while the other two
 * methods go through buildGa4Event with a lambda for their extra fields.
 */
package app.rn2

import analytics2.AnalyticsManager
import analytics2.Ga4Event
import analytics2.MirnModuleInfo
import app.util3.Logger
import com.mi.global.shop.rn.bean.RNTrackBean
import com.xiaomi.yrn.env.entity.YRNBundleInfo

object Ga4Reporter {
    /**
     * 便捷方法：构建一个埋点事件
     * @param eventName 事件名
     * @param configure Lambda，在此处链式调用 Builder 的方法
     */
    private fun buildGa4Event(
        eventName: String,
        moduleName: String,
        configure: (MirnModuleInfo.Builder.() -> Unit)?
    ): Ga4Event {
        val event = createEvent(eventName)
        // The module name is set before configure runs, so a lambda that calls setModuleName
        // replaces it.
        val builder = MirnModuleInfo.Builder().apply {
            setModuleName(moduleName)
        }

        // 执行传入的配置
        configure?.invoke(builder)

        // 构建并合并到事件
        builder.build().toBundle(event.secondaryBundle)
        return event
    }

    private fun createEvent(eventName: String): Ga4Event {
        return Ga4Event.EventBuilder()
            .setEventName(eventName)
            .build()
    }

    private fun reportGa4(event: Ga4Event) {
        // Logs every report at error level, tagged RnGa4Util, before tracking.
        Logger.logError("RnGa4Util", "RnGa4Util doReportToGA4(): eventName=${event.name}")
        AnalyticsManager.instance.trackEvent(event)
    }

    fun reportTrack(
        bean: RNTrackBean,
        builder: MirnModuleInfo.Builder?
    ) {
        val event = createEvent(bean.eventName)
        // A builder passed in by the caller keeps any fields it already has and is changed in
        // place; otherwise a new, empty one is used.
        val eventBuilder = builder ?: MirnModuleInfo.Builder()
        eventBuilder.apply {
            setModuleName(bean.moduleName)
            setErrorCode(bean.event.errorCode)
            setErrorMsg(bean.event.msg)
            setBundleVersion(bean.version)
            setDuration(bean.event.duration)
            setDownloadUrl(bean.downloadUrl)
            val com = bean.event.com
            // Component fields are written only when the event carries component info.
            if (com != null) {
                setComVersion(com.version)
                setComMaxNativeApiLevel(com.maxNativeApiLevel)
                setComMaxCommonJsApiLevel(com.maxCommonJSApiLevel)
                setComModuleIdMapVersion(com.moduleIdMapVersion)
                setComMakeTime(com.maketime)
                setComUrl(com.url)
            }
            // Business fields require biz to be a YRNBundleInfo; any other type, or null, leaves
            // them unset.
            val info = bean.event.biz as? YRNBundleInfo
            if (info != null) {
                setBizModule(info.module)
                setBizVersion(info.version)
                setBizMaxNativeApiLevel(info.maxNativeApiLevel)
                setBizMaxCommonJsApiLevel(info.maxCommonJSApiLevel)
                setBizModuleIdMapVersion(info.moduleIdMapVersion)
                setBizMakeTime(info.maketime)
                setBizUrl(info.url)
            }
            // The fields are copied into the event's bundle here, before reportGa4 sends the
            // event.
            build().toBundle(event.secondaryBundle)
        }
        reportGa4(event)
    }

    fun reportOpenStrategy(
        eventName: String,
        moduleName: String,
        openStrategyType: String,
        openIsDowngrade: Boolean
    ) {
        val event = buildGa4Event(eventName, moduleName) {
            setOpenStrategyType(openStrategyType)
            setOpenIsDowngrade(openIsDowngrade)
        }
        reportGa4(event)
    }

    fun reportGa4Fields(
        eventName: String,
        moduleName: String,
        prepareReload: Boolean?,
        maxCount: Int?,
        curCount: Int?
    ) {
        val event = buildGa4Event(eventName, moduleName) {
            // Null arguments are skipped, so only the given retry fields are set; passing only
            // maxCount 3, for example, sets just the maximum retry count.
            prepareReload?.let { setCrashIsPrepareReload(it) }
            maxCount?.let { setCrashMaxRetryCount(it) }
            curCount?.let { setCrashCurRetryCount(it) }
        }
        reportGa4(event)
    }
}
