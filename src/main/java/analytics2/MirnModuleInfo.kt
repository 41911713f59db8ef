/*
 * Collects module, com, biz, crash and error details for one analytics report and writes them into
 * an Android Bundle as string entries. Callers fill a Builder through chained setters and call
 * build(). The private constructor copies each builder value into a read-only field at that
 * moment, and toBundle() then writes them under fixed "mirn_" keys. Unset values are skipped
 * rather than written, so a report carries only what the caller set. The exceptions are the module
 * name, max API level and area id, which toBundle() writes in every case, and the constant SDK
 * version.
 */
package analytics2

import android.os.Bundle
import app.rn2.UrlHelper

/**
 * Only build() can create an instance, because the constructor is private. Each field is read from
 * the builder once, so setters called on the same Builder afterwards do not change an already
 * built object.
 */
class MirnModuleInfo private constructor(builder: Builder) {

    /**
     * Never null: the Builder starts with "unknown" and substitutes it for a null name.
     */
    private val moduleName = builder.getModuleName()

    /**
     * Fixed value that the Builder cannot set; it is the only entry toBundle() writes as an Int
     * rather than a String.
     */
    private val maxApiLevel = 43300

    /**
     * Looked up from UrlHelper when the object is built, not when toBundle() runs, so a later
     * different result from getCountryCode() is not seen by an already built object.
     */
    private val areaId = UrlHelper.getCountryCode()

    /**
     * Fixed value, written under mirn_sdk_version through the not-empty check, which this constant
     * passes.
     */
    private val sdkVersion = "0.0.5.rc.5.12"

    /**
     * Null unless set; toBundle() writes it as text, for example 500 becomes "500".
     */
    private val errorCode = builder.getErrorCode()

    private val errorMsg = builder.getErrorMsg()

    private val bundleVersion = builder.getBundleVersion()

    /**
     * Null skips the mirn_duration key, while 0 is still written as "0".
     */
    private val duration = builder.getDuration()

    private val downloadUrl = builder.getDownloadUrl()

    private val openStrategyType = builder.getOpenStrategyType()

    /**
     * Three states: null omits the key, while true and false are written as "true" and "false".
     */
    private val openIsDowngrade = builder.getOpenIsDowngrade()

    /**
     * The com fields and biz fields mirror each other key for key in toBundle(), one set under
     * mirn_com_ and the other under mirn_biz_. Only bizModule has no com counterpart.
     */
    private val comVersion = builder.getComVersion()

    private val comMaxNativeApiLevel = builder.getComMaxNativeApiLevel()

    private val comMaxCommonJsApiLevel = builder.getComMaxCommonJsApiLevel()

    private val comModuleIdMapVersion = builder.getComModuleIdMapVersion()

    private val comMakeTime = builder.getComMakeTime()

    private val comUrl = builder.getComUrl()

    private val bizModule = builder.getBizModule()

    private val bizVersion = builder.getBizVersion()

    private val bizMaxNativeApiLevel = builder.getBizMaxNativeApiLevel()

    private val bizMaxCommonJsApiLevel = builder.getBizMaxCommonJsApiLevel()

    private val bizModuleIdMapVersion = builder.getBizModuleIdMapVersion()

    private val bizMakeTime = builder.getBizMakeTime()

    private val bizUrl = builder.getBizUrl()

    private val crashType = builder.getCrashType()

    /**
     * A String, so it is written exactly as given rather than converted like the numeric crash
     * fields.
     */
    private val crashTimestamp = builder.getCrashTimestamp()

    private val crashIsPrepareReload = builder.getCrashIsPrepareReload()

    private val crashMaxRetryCount = builder.getCrashMaxRetryCount()

    private val crashCurRetryCount = builder.getCrashCurRetryCount()

    /**
     * Writes into the caller's bundle rather than returning a new one, so entries already there
     * stay unless a written key replaces them. A key skipped here because its value is null or
     * empty keeps any earlier value in that bundle. Apart from maxApiLevel, every value ends up as
     * a String, so readers must parse numbers and booleans back.
     */
    fun toBundle(bundle: Bundle) {
        bundle.putString("mirn_module_name", moduleName)
        bundle.putInt("mirn_max_api_level", maxApiLevel)
        // Whatever getCountryCode() returned is put here without the null or empty check that the
        // later strings get.
        bundle.putString("mirn_area_id", areaId)
        putInteger(bundle, "mirn_error_code", errorCode)
        putStringIfNotEmpty(bundle, "mirn_error_msg", errorMsg)
        putStringIfNotEmpty(bundle, "mirn_bundle_version", bundleVersion)
        putLong(bundle, "mirn_duration", duration)
        putStringIfNotEmpty(bundle, "mirn_download_url", downloadUrl)
        putStringIfNotEmpty(bundle, "mirn_open_strategy_type", openStrategyType)
        putBoolean(bundle, "mirn_open_is_downgrade", openIsDowngrade)
        putStringIfNotEmpty(bundle, "mirn_sdk_version", sdkVersion)
        putStringIfNotEmpty(bundle, "mirn_com_version", comVersion)
        putInteger(bundle, "mirn_com_max_native_api_level", comMaxNativeApiLevel)
        putInteger(bundle, "mirn_com_max_common_js_api_level", comMaxCommonJsApiLevel)
        putStringIfNotEmpty(bundle, "mirn_com_module_id_map_version", comModuleIdMapVersion)
        putStringIfNotEmpty(bundle, "mirn_com_make_time", comMakeTime)
        putStringIfNotEmpty(bundle, "mirn_com_url", comUrl)
        putStringIfNotEmpty(bundle, "mirn_biz_module", bizModule)
        putStringIfNotEmpty(bundle, "mirn_biz_version", bizVersion)
        putInteger(bundle, "mirn_biz_max_native_api_level", bizMaxNativeApiLevel)
        putInteger(bundle, "mirn_biz_max_common_js_api_level", bizMaxCommonJsApiLevel)
        putStringIfNotEmpty(bundle, "mirn_biz_module_id_map_version", bizModuleIdMapVersion)
        putStringIfNotEmpty(bundle, "mirn_biz_make_time", bizMakeTime)
        putStringIfNotEmpty(bundle, "mirn_biz_url", bizUrl)
        putStringIfNotEmpty(bundle, "mirn_crash_type", crashType)
        putStringIfNotEmpty(bundle, "mirn_crash_timestamp", crashTimestamp)
        putBoolean(bundle, "mirn_crash_is_prepare_reload", crashIsPrepareReload)
        putInteger(bundle, "mirn_crash_max_retry_count", crashMaxRetryCount)
        putInteger(bundle, "mirn_crash_cur_retry_count", crashCurRetryCount)
    }

    /**
     * Skips both null and "", so an empty error message leaves mirn_error_msg out entirely.
     */
    private fun putStringIfNotEmpty(bundle: Bundle, key: String, value: String?) {
        if (value != null && value.isNotEmpty()) {
            bundle.putString(key, value)
        }
    }

    /**
     * Converts with toString(), so -1 becomes "-1". Negative and zero values are written; only
     * null is skipped.
     */
    private fun putInteger(bundle: Bundle, key: String, value: Int?) {
        if (value != null) {
            bundle.putString(key, value.toString())
        }
    }

    /**
     * Same rule as putInteger for Long values, so a duration of 1500 is stored as "1500".
     */
    private fun putLong(bundle: Bundle, key: String, value: Long?) {
        if (value != null) {
            bundle.putString(key, value.toString())
        }
    }

    /**
     * Only null is skipped and false is written as "false", so receivers can tell an explicit
     * false from an unset value.
     */
    private fun putBoolean(bundle: Bundle, key: String, value: Boolean?) {
        if (value != null) {
            bundle.putString(key, value.toString())
        }
    }

    /**
     * Every field starts null except moduleName, so any setter left uncalled leaves its key out of
     * the bundle.
     */
    class Builder {
        /**
         * Default used when no name, or a null name, is given.
         */
        private var moduleName = "unknown"

        private var errorCode: Int? = null

        private var errorMsg: String? = null

        private var bundleVersion: String? = null

        private var duration: Long? = null

        private var downloadUrl: String? = null

        private var openStrategyType: String? = null

        private var openIsDowngrade: Boolean? = null

        private var comVersion: String? = null

        private var comMaxNativeApiLevel: Int? = null

        private var comMaxCommonJsApiLevel: Int? = null

        private var comModuleIdMapVersion: String? = null

        private var comMakeTime: String? = null

        private var comUrl: String? = null

        private var bizModule: String? = null

        private var bizVersion: String? = null

        private var bizMaxNativeApiLevel: Int? = null

        private var bizMaxCommonJsApiLevel: Int? = null

        private var bizModuleIdMapVersion: String? = null

        private var bizMakeTime: String? = null

        private var bizUrl: String? = null

        private var crashType: String? = null

        private var crashTimestamp: String? = null

        private var crashIsPrepareReload: Boolean? = null

        private var crashMaxRetryCount: Int? = null

        private var crashCurRetryCount: Int? = null

        /**
         * Maps null to "unknown" so the built object's moduleName is non-null; an empty string is
         * kept as it is.
         */
        fun setModuleName(moduleName: String?): Builder {
            this.moduleName = moduleName ?: "unknown"

            return this
        }

        /**
         * Each setter stores its value, null included, and returns this for chaining. A later call
         * for the same field overwrites the earlier one.
         */
        fun setErrorCode(errorCode: Int?): Builder {
            this.errorCode = errorCode

            return this
        }

        fun setErrorMsg(errorMsg: String?): Builder {
            this.errorMsg = errorMsg

            return this
        }

        fun setBundleVersion(bundleVersion: String?): Builder {
            this.bundleVersion = bundleVersion

            return this
        }

        fun setDuration(duration: Long?): Builder {
            this.duration = duration

            return this
        }

        fun setDownloadUrl(downloadUrl: String?): Builder {
            this.downloadUrl = downloadUrl

            return this
        }

        fun setOpenStrategyType(openStrategyType: String?): Builder {
            this.openStrategyType = openStrategyType

            return this
        }

        fun setOpenIsDowngrade(openIsDowngrade: Boolean?): Builder {
            this.openIsDowngrade = openIsDowngrade

            return this
        }

        fun setComVersion(comVersion: String?): Builder {
            this.comVersion = comVersion

            return this
        }

        fun setComMaxNativeApiLevel(comMaxNativeApiLevel: Int?): Builder {
            this.comMaxNativeApiLevel = comMaxNativeApiLevel

            return this
        }

        fun setComMaxCommonJsApiLevel(comMaxCommonJsApiLevel: Int?): Builder {
            this.comMaxCommonJsApiLevel = comMaxCommonJsApiLevel

            return this
        }

        fun setComModuleIdMapVersion(comModuleIdMapVersion: String?): Builder {
            this.comModuleIdMapVersion = comModuleIdMapVersion

            return this
        }

        fun setComMakeTime(comMakeTime: String?): Builder {
            this.comMakeTime = comMakeTime

            return this
        }

        fun setComUrl(comUrl: String?): Builder {
            this.comUrl = comUrl

            return this
        }

        fun setBizModule(bizModule: String?): Builder {
            this.bizModule = bizModule

            return this
        }

        fun setBizVersion(bizVersion: String?): Builder {
            this.bizVersion = bizVersion

            return this
        }

        fun setBizMaxNativeApiLevel(bizMaxNativeApiLevel: Int?): Builder {
            this.bizMaxNativeApiLevel = bizMaxNativeApiLevel

            return this
        }

        fun setBizMaxCommonJsApiLevel(bizMaxCommonJsApiLevel: Int?): Builder {
            this.bizMaxCommonJsApiLevel = bizMaxCommonJsApiLevel

            return this
        }

        fun setBizModuleIdMapVersion(bizModuleIdMapVersion: String?): Builder {
            this.bizModuleIdMapVersion = bizModuleIdMapVersion

            return this
        }

        fun setBizMakeTime(bizMakeTime: String?): Builder {
            this.bizMakeTime = bizMakeTime

            return this
        }

        fun setBizUrl(bizUrl: String?): Builder {
            this.bizUrl = bizUrl

            return this
        }

        fun setCrashType(crashType: String?): Builder {
            this.crashType = crashType

            return this
        }

        fun setCrashTimestamp(crashTimestamp: String?): Builder {
            this.crashTimestamp = crashTimestamp

            return this
        }

        fun setCrashIsPrepareReload(crashIsPrepareReload: Boolean?): Builder {
            this.crashIsPrepareReload = crashIsPrepareReload

            return this
        }

        fun setCrashMaxRetryCount(crashMaxRetryCount: Int?): Builder {
            this.crashMaxRetryCount = crashMaxRetryCount

            return this
        }

        /**
         * Stored independently of crashMaxRetryCount; nothing here compares the two counts.
         */
        fun setCrashCurRetryCount(crashCurRetryCount: Int?): Builder {
            this.crashCurRetryCount = crashCurRetryCount

            return this
        }

        /**
         * The private constructor of MirnModuleInfo reads each field through these getters during
         * build().
         */
        fun getModuleName(): String {
            return moduleName
        }

        fun getErrorCode(): Int? {
            return errorCode
        }

        fun getErrorMsg(): String? {
            return errorMsg
        }

        fun getBundleVersion(): String? {
            return bundleVersion
        }

        fun getDuration(): Long? {
            return duration
        }

        fun getDownloadUrl(): String? {
            return downloadUrl
        }

        fun getOpenStrategyType(): String? {
            return openStrategyType
        }

        fun getOpenIsDowngrade(): Boolean? {
            return openIsDowngrade
        }

        fun getComVersion(): String? {
            return comVersion
        }

        fun getComMaxNativeApiLevel(): Int? {
            return comMaxNativeApiLevel
        }

        fun getComMaxCommonJsApiLevel(): Int? {
            return comMaxCommonJsApiLevel
        }

        fun getComModuleIdMapVersion(): String? {
            return comModuleIdMapVersion
        }

        fun getComMakeTime(): String? {
            return comMakeTime
        }

        fun getComUrl(): String? {
            return comUrl
        }

        fun getBizModule(): String? {
            return bizModule
        }

        fun getBizVersion(): String? {
            return bizVersion
        }

        fun getBizMaxNativeApiLevel(): Int? {
            return bizMaxNativeApiLevel
        }

        fun getBizMaxCommonJsApiLevel(): Int? {
            return bizMaxCommonJsApiLevel
        }

        fun getBizModuleIdMapVersion(): String? {
            return bizModuleIdMapVersion
        }

        fun getBizMakeTime(): String? {
            return bizMakeTime
        }

        fun getBizUrl(): String? {
            return bizUrl
        }

        fun getCrashType(): String? {
            return crashType
        }

        fun getCrashTimestamp(): String? {
            return crashTimestamp
        }

        fun getCrashIsPrepareReload(): Boolean? {
            return crashIsPrepareReload
        }

        fun getCrashMaxRetryCount(): Int? {
            return crashMaxRetryCount
        }

        fun getCrashCurRetryCount(): Int? {
            return crashCurRetryCount
        }

        /**
         * Each call creates a new MirnModuleInfo from the current values and queries UrlHelper
         * again. One Builder can therefore produce several reports that differ in what was set in
         * between.
         */
        fun build(): MirnModuleInfo {
            return MirnModuleInfo(this)
        }
    }
}
