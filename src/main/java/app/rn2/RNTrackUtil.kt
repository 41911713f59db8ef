/*
 * Turns runtime trace events and crash records into RNTrackBean analytics records and sends them
 * to Ga4Reporter. reportEvent asks createHandler for a handler keyed by the event's errorCode.
 * Each handler either returns a bean, with a fixed track name plus a module name, version or URL
 * taken from event.biz, or returns null to drop the event. Crashes take a separate path:
 * handleMiRNCrash2 looks up the loaded bundles and wraps the crash in a new trace event. It then
 * sends a GA track with crash details and, when a throwable exists, a crash report. The object
 * keeps no state of its own.
 */
package app.rn2

import analytics2.MirnModuleInfo
import app.crashreport.CrashReportManager
import logging.Logger
import com.mi.global.shop.rn.bean.MiRNCrashBean
import com.mi.global.shop.rn.bean.RNTrackBean
import com.xiaomi.yrn.channel.YRNManager
import com.xiaomi.yrn.env.entity.YRNBundleInfo
import com.xiaomi.yrn.env.entity.bundleload.YRNBundleRequestBean
import com.xiaomi.yrn.env.trace.YRNTraceEvent

object RNTrackUtil {

    // 处理下载 Bundle 失败事件
    private fun handleDownloadBundleFailed(event: YRNTraceEvent): RNTrackBean? {
        // Returns null, so nothing is sent, when event.biz is not a YRNBundleInfo; the other
        // download and unzip handlers behave the same way.
        return buildBundleTrack(event, "mirn_download_bundle_fail")
    }

    // 处理下载 Bundle 开始事件
    private fun handleDownloadBundleStart(event: YRNTraceEvent): RNTrackBean? {
        return buildBundleTrack(event, "mirn_download_bundle_start")
    }

    // 处理下载 Bundle 成功事件
    private fun handleDownloadBundleSuccess(event: YRNTraceEvent): RNTrackBean? {
        return buildBundleTrack(event, "mirn_download_bundle_success")
    }

    // 处理加载公共 Bundle 事件
    private fun handleLoadCommonBundle(event: YRNTraceEvent): RNTrackBean {
        // Unlike its failure and success siblings, this handler never filters, so every event with
        // its code is reported, without version or URL even when biz carries bundle info.
        return RNTrackBean(event, "mirn_load_common").apply {
            moduleName = "common"
        }
    }

    // 处理加载公共 Bundle 失败事件
    private fun handleLoadCommonBundleError(event: YRNTraceEvent): RNTrackBean? {
        // Any non-null com drops the failure event, so only events whose com is null are reported.
        if (event.com != null) {
            return null
        }
        return RNTrackBean(event, "mirn_load_common_fail").apply {
            moduleName = "common"
        }
    }

    // 处理加载公共 Bundle 成功事件
    private fun handleLoadCommonBundleSuccess(event: YRNTraceEvent): RNTrackBean? {
        // Both conditions must hold: msg must equal this exact text and com must be null; any
        // other wording, even a changed space, drops the event.
        if (event.msg != "加载bundle成功" || event.com != null) {
            return null
        }
        // moduleName is fixed to common whatever biz is; version and downloadUrl are filled only
        // when biz is a YRNBundleInfo and are otherwise left unset here.
        return RNTrackBean(event, "mirn_load_common_success").apply {
            moduleName = "common"
            (event.biz as? YRNBundleInfo)?.let { bundleInfo ->
                version = bundleInfo.version
                downloadUrl = bundleInfo.url
            }
        }
    }

    /**
     * 处理激活唤醒失败的事件
     */
    private fun handleOpenFailed(event: YRNTraceEvent): RNTrackBean {
        return RNTrackBean(event, "mirn_open_fail").apply {
            // biz is reported through toString, so moduleName is whatever text that object
            // renders, or null when biz is null.
            moduleName = event.biz?.toString()
        }
    }

    /**
     * 处理激活唤醒成功的事件
     */
    private fun handleOpenSuccess(event: YRNTraceEvent): RNTrackBean {
        return RNTrackBean(event, "mirn_open_success").apply {
            // A YRNBundleInfo biz supplies module and version; any other biz falls back to its
            // toString, and a null biz leaves moduleName null.
            when (val bizInfo = event.biz) {
                is YRNBundleInfo -> {
                    moduleName = bizInfo.module
                    version = bizInfo.version
                }
                else -> moduleName = bizInfo?.toString()
            }
        }
    }

    /**
     * 处理激活唤醒时, View 通道开始加载的事件
     */
    private fun handleOpenLoadViewChannel(event: YRNTraceEvent): RNTrackBean? {
        // Events are kept only when msg matches this exact text; all other messages for this code
        // are dropped.
        if (event.msg != "View 通道加载成功") {
            return null
        }
        return RNTrackBean(event, "mirn_open_load_view_channel").apply {
            moduleName = event.biz?.toString()
        }
    }

    /**
     * Like handleOpenFailed, this handler reports every event for its code unfiltered, naming the
     * module by biz's toString.
     */
    private fun handleOpenInitView(event: YRNTraceEvent): RNTrackBean {
        return RNTrackBean(event, "mirn_open_init_view").apply {
            moduleName = event.biz?.toString()
        }
    }

    /**
     * 处理请求 Bundle 信息事件
     */
    private fun handleRequestBundleInfo(event: YRNTraceEvent): RNTrackBean? {
        // Both branches share one track name and differ only in moduleName: the common branch
        // hard-codes it, while the business branch reads module from a YRNBundleInfo biz and gets
        // null for any other biz type. Messages that match neither text are dropped.
        return when {
            event.msg == "请求 Common bundle" -> {
                RNTrackBean(event, "mirn_request_download_url").apply {
                    moduleName = "common"
                }
            }
            event.msg == "请求业务bundle" -> {
                RNTrackBean(event, "mirn_request_download_url").apply {
                    moduleName = (event.biz as? YRNBundleInfo)?.module
                }
            }
            else -> null
        }
    }

    /**
     * 处理请求 Bundle 信息失败事件
     */
    private fun handleRequestBundleInfoError(event: YRNTraceEvent): RNTrackBean? {
        // Unlike the request and success handlers, this one expects a YRNBundleRequestBean in biz
        // and drops the event for any other type, including null.
        val requestBean = event.biz as? YRNBundleRequestBean ?: return null

        return RNTrackBean(event, "mirn_request_download_url_fail").apply {
            // 处理多个模块的情况
            moduleName = requestBean.module?.let { modules ->
                when {
                    // Example: modules [a, b] gives "a,b", [a] gives "a", and an empty list gives
                    // null, as does a null module field.
                    modules.size > 1 -> modules.joinToString(",")
                    modules.size == 1 -> modules.single()
                    else -> null
                }
            }
        }
    }

    /**
     * 处理请求 Bundle 信息成功事件
     */
    private fun handleRequestBundleInfoSuccess(event: YRNTraceEvent): RNTrackBean? {
        // Mirrors handleRequestBundleInfo with the success texts; an unmatched message or a
        // non-YRNBundleInfo biz on the business branch yields no bean or a null moduleName
        // respectively.
        return when {
            event.msg == "请求 Common bundle 成功" -> {
                RNTrackBean(event, "mirn_request_download_url_success").apply {
                    moduleName = "common"
                }
            }
            event.msg == "请求业务bundle成功" -> {
                RNTrackBean(event, "mirn_request_download_url_success").apply {
                    moduleName = (event.biz as? YRNBundleInfo)?.module
                }
            }
            else -> null
        }
    }

    /**
     * 处理统一的 Bundle 构建逻辑
     */
    private fun buildBundleTrack(event: YRNTraceEvent, trackName: String): RNTrackBean? {
        // Shared by the download and unzip handlers: a bean is built only when biz is a
        // YRNBundleInfo, copying its module, url and version; any other biz, null included, yields
        // null and reportEvent sends nothing.
        return (event.biz as? YRNBundleInfo)?.let {
            RNTrackBean(event, trackName).apply {
                moduleName = it.module
                downloadUrl = it.url
                version = it.version
            }
        }
    }

    private fun handleUnzipBundleSuccess(event: YRNTraceEvent): RNTrackBean? {
        return buildBundleTrack(event, "mirn_unzip_bundle_success")
    }

    private fun handleUnzipBundleFailed(event: YRNTraceEvent): RNTrackBean? {
        return buildBundleTrack(event, "mirn_unzip_bundle_fail")
    }

    private fun handleUnzipBundleStart(event: YRNTraceEvent): RNTrackBean? {
        return buildBundleTrack(event, "mirn_unzip_bundle_start")
    }

    /**
     * 创建事件处理器
     * @param errorCode 错误码
     * @return 对应的事件处理函数，如果没有找到则返回 null
     */
    private fun createHandler(errorCode: Int): ((YRNTraceEvent) -> RNTrackBean?)? {
        // Codes form families read from the handler names, e.g. 90 maps to unzip start, 900 to
        // unzip success and 901 to unzip failure. Any code not listed returns null, which
        // reportEvent treats as nothing to send.
        return when (errorCode) {
            // 加载
            10 -> { event -> handleLoadCommonBundle(event) }
            101 -> { event -> handleLoadCommonBundleError(event) }
            100 -> { event -> handleLoadCommonBundleSuccess(event) }
            // 解压
            90 -> { event -> handleUnzipBundleStart(event) }
            900 -> { event -> handleUnzipBundleSuccess(event) }
            901 -> { event -> handleUnzipBundleFailed(event) }
            // 下载
            92 -> { event -> handleDownloadBundleStart(event) }
            920 -> { event -> handleDownloadBundleSuccess(event) }
            921 -> { event -> handleDownloadBundleFailed(event) }
            // 请求 Bundle
            91 -> { event -> handleRequestBundleInfo(event) }
            910 -> { event -> handleRequestBundleInfoSuccess(event) }
            911 -> { event -> handleRequestBundleInfoError(event) }
            // open
            320 -> { event -> handleOpenSuccess(event) }
            321 -> { event -> handleOpenFailed(event) }
            1100 -> { event -> handleOpenLoadViewChannel(event) }
            32 -> { event -> handleOpenInitView(event) }
            // 无对应处理逻辑的错误码
            else -> null
        }
    }

    /**
     * 公共上报逻辑
     */
    fun reportEvent(event: YRNTraceEvent) {
        // Two nulls end in silence: no handler for the code, or a handler that filters the event
        // out. Routine events pass null as the extra info, unlike the crash path.
        createHandler(event.errorCode)?.invoke(event)?.let { bean->
            Ga4Reporter.reportTrack(bean, null)
        }
    }

    // MiRN 崩溃埋点
    fun handleMiRNCrash2(crashBean: MiRNCrashBean) {
        // Any exception from lookup, bean building or either report is caught and only logged, so
        // it never reaches the caller; an exception in reportGAEvent2 also skips reportCrashInfo2.
        try {
            // If this map is null, both lookups below give null and the crash is still reported,
            // just without bundle details.
            val bundleMap = YRNManager.getInstance().getLoadedBundleInfoMap("MiStore")
            val biz = bundleMap?.get("common") // common 业务
            val busBiz = bundleMap?.get(crashBean.moduleName) // 当前出问题的业务
            // Wrapping the crash as a trace event with code 1200 lets it reuse RNTrackBean; a null
            // message becomes unknown.
            val miRNEvent = YRNTraceEvent.newEvent("MiStore",1200,crashBean.message ?: "unknown",biz,busBiz)

            val rnTrackBean = RNTrackBean(miRNEvent, "mirn_crash").apply {
                // The module name comes from the crash record, so it is set even when no matching
                // bundle was found in the map.
                moduleName = crashBean.moduleName
                // 补充下载相关信息
                if (busBiz != null) {
                    downloadUrl = busBiz.url
                    version = busBiz.version
                }
            }

            reportGAEvent2(rnTrackBean, crashBean)
            reportCrashInfo2(crashBean, biz, busBiz)
        } catch (e: Exception) {
            Logger.b("RNTrackUtil", "RNTrackUtil handleMiRNCrash(): Failed to handle MiRN crash report: crashBean=$crashBean,exception=$e")
        }
    }

    // 上报 GA 事件
    private fun reportGAEvent2(trackBean: RNTrackBean?, crashBean: MiRNCrashBean) {
        trackBean?.let {
            // The crash fields travel in MirnModuleInfo beside the bean, the only place in this
            // object that hands Ga4Reporter non-null extra info.
            val microFeModuleInfo = MirnModuleInfo.Builder()
                .setCrashType(crashBean.type)
                .setCrashTimestamp(crashBean.timestamp)
                .setCrashIsPrepareReload(crashBean.isPrepareReload())
                .setCrashMaxRetryCount(crashBean.maxRetryCount)
                .setCrashCurRetryCount(crashBean.curRetryCount)

            Ga4Reporter.reportTrack(it, microFeModuleInfo)
        } ?: run {
            Logger.b("RNTrackUtil", "RNTrackUtil reportGAEvent(): Failed to get trackBean")
        }
    }

    // 上报崩溃信息
    private fun reportCrashInfo2(crashBean: MiRNCrashBean, commonBiz: YRNBundleInfo?, module: YRNBundleInfo?) {
        // Without a throwable nothing goes to CrashReportManager and only a log line is written;
        // the GA event has already been sent by this point.
        crashBean.throwable?.let { throwable ->
            Logger.b("RNTrackUtil", "RNTrackUtil reportCrashInfo(): postMiRNCrash")
            // Every entry falls back to a placeholder when its source is null, and bundle info is
            // recorded through toString rather than field by field.
            val crashAttributes = mapOf(
                "mirn_crash_type" to (crashBean.type ?: "unknown"),
                "mirn_crash_timestamp" to (crashBean.timestamp ?: "0"),
                "mirn_crash_stack" to (crashBean.stack ?: "unknown"),
                "mirn_common_bundle_info" to (commonBiz?.toString() ?: "unknown"),
                "mirn_biz_bundle_info" to (module?.toString() ?: "unknown")
            )

            CrashReportManager.getInstanceLazy().recordMiRNCrash(
                throwable,
                throwable.message ?: "unknown",
                crashAttributes
            )
        } ?: run {
            Logger.b("RNTrackUtil", "RNTrackUtil reportCrashInfo(): Failed to postMiRNCrash")
        }
    }
}
