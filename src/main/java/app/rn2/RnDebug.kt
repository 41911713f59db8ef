/*
 * Holds the switches and debug settings for script-module pages. These cover reading and rewriting
 * the supportRN URL parameter, region and test-user checks, and boolean flags from the preference
 * store. They also cover a debug server host kept in the default shared preferences under one key.
 */
package app.rn2

import android.net.Uri
import android.preference.PreferenceManager
import androidx.core.content.edit
import app.config.RnRegionConfig
import app.locale.RegionManager
import app.util3.Logger
import app.prefs.PreferenceStore
import app.util3.CountryConfig
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.mi.global.shopcomponents.ShopApp

object RnDebug {
    @JvmStatic
    fun disableRnSupport(url: String?): String {
        // Null or blank input gives an empty string, not null.
        if (url.isNullOrBlank()) return ""
        val uri = Uri.parse(url)
        val builder = uri.buildUpon()
        if (uri.getQueryParameter("supportRN") != null) {
            builder.clearQuery()
            uri.queryParameterNames.forEach { key ->
                if ("supportRN" == key) {
                    builder.appendQueryParameter(key, "false")
                } else {
                    builder.appendQueryParameter(key, uri.getQueryParameter(key))
                }
            }
        } else {
            builder.appendQueryParameter("supportRN", "false")
        }
        return builder.build().toString()
    }

    @JvmStatic
    fun isChannelMatched(): Boolean {
        // True only when the current region is in the configured list of supported regions.
        return RnRegionConfig.getSupportedRegions().contains(RegionManager.region)
    }

    @JvmStatic
    fun isNotProdEnv(): Boolean {
        return ShopApp.isUserTest()

    }

    @JvmStatic
    fun getDebugFlag(key: String): Boolean {
        // A flag that was never stored reads as false.
        return PreferenceStore.getInstance().getBoolean(key, false)
    }

    @JvmStatic
    fun isRnSupported(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        return try {
            val uri = Uri.parse(url)
            // Opaque URIs such as "mailto:x" have no readable query, and getQueryParameter throws
            // for them, so they count as unsupported.
            if (uri.isOpaque) {
                return false
            }
            val param = uri.getQueryParameter("supportRN")
            // A missing parameter counts as supported; only "false" in any letter case, such as
            // "FALSE", turns support off.
            !"false".equals(param, ignoreCase = true)
        } catch (ignore: Exception) {
            false
        }
    }

    @JvmStatic
    fun clearDebugHost() {
        val mPrefs =
            PreferenceManager.getDefaultSharedPreferences(ShopApp.getInstance())
        mPrefs.edit {
            // Removes the host written by saveDebugHost, using the same key.
            remove("debug_http_host")
        }
    }

    @JvmStatic
    val okCode: Int
        get() = 200

    private fun saveDebugHost(ip: String) {
        val mPrefs =
            PreferenceManager.getDefaultSharedPreferences(ShopApp.getInstance())
        mPrefs.edit {
            putString(
                "debug_http_host",
                "$ip:8081"
            )
        }
    }

    @JvmStatic
    fun setDebugHost(ip: String) {
        saveDebugHost(ip)
    }

    @JvmStatic
    fun setDebugHostFromJson(jsonString: String) {
        if (jsonString.isNotEmpty()) {
            try {
                val json = Gson().fromJson(jsonString, JsonObject::class.java)
                if (json.has("ip")) {
                    val ip = json["ip"].asString
                    saveDebugHost(ip)
                }
            } catch (e: Exception) {
                Logger.logError("RNUtils", "Debug mode: Error parsing JSON: " + e.message)
            }
        }
    }

}
