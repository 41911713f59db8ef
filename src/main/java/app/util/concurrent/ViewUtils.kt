/*
 * Answers device and app questions from a Context: TV mode from UiModeManager, orientation from
 * the configuration, a caching switch from application meta-data, and the version through
 * PackageInfoUtils. getPlatformInfo builds on isTvPlatform.
 */
package app.util.concurrent

import account.meta.PlatformInfo
import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import app.model.AppVersion

/**
 * Facts about the device and the app that the SDK code reads.
 */
internal object ViewUtils {

    /** Application meta-data that switches the SDK's data caching on. */
    private const val CACHING_META_KEY = "app.caching_enabled"

    fun isTvPlatform(context: Context): Boolean {
        // The as? cast gives null when the service is missing, and null compared with the TV mode
        // type is false.
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    fun isLandscape(context: Context): Boolean = context.isLandscapeMode()

    /**
     * A failed lookup, a missing meta-data bundle or a missing key all count as caching off.
     */
    fun isCachingEnabled(context: Context): Boolean = try {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        info.metaData?.getBoolean(CACHING_META_KEY, false) ?: false
    } catch (e: Exception) {
        false
    }

    fun getAppVersion(context: Context): AppVersion {
        val info = PackageInfoUtils.getPackageInfo(context.packageManager, context.packageName, 0)
        // On API 28 and up, longVersionCode is cut to an Int, which drops its upper 32 bits.
        @Suppress("DEPRECATION")
        val code = if (Build.VERSION.SDK_INT >= 28) info.longVersionCode.toInt() else info.versionCode
        // A missing versionName becomes an empty string.
        return AppVersion(info.versionName ?: "", code)
    }

    /**
     * The platform is always ANDROID. The device type is TV in television UI mode and MOBILE
     * otherwise.
     */
    fun getPlatformInfo(context: Context): PlatformInfo =
        PlatformInfo("ANDROID", if (isTvPlatform(context)) "TV" else "MOBILE")
}

fun Context.isLandscapeMode(): Boolean =
    resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
