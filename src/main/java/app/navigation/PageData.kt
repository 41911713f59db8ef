/*
 * Holds one navigation request, made of a page id, a url and a map of extra values. parse builds
 * it from a JSON string, and the handlers read it to choose a screen. toBundle turns the extras
 * into typed Bundle entries.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import org.json.JSONObject

/**
 * 统一封装在应用内部流转的页面数据。
 */
data class PageData(
    val id: String,
    private val type: String,
    val url: String,
    private val fallbackUrl: String,
    val extras: Map<String, Any>
) {
    /**
     * Each extra goes to the first matching typed setter; for example {"count": 3} becomes
     * putInt("count", 3). A value that is both Serializable and Parcelable is stored as
     * Serializable, and values that match no branch fall back to their string form.
     */
    fun toBundle(): Bundle = Bundle().apply {
        extras.forEach { (key, value) ->
            when (value) {
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                is Double -> putDouble(key, value)
                is Long -> putLong(key, value)
                is java.io.Serializable -> putSerializable(key, value)
                is Parcelable -> putParcelable(key, value)
                else -> putString(key, value.toString())
            }
        }
    }

    companion object {
        fun parse(json: String?): PageData? {
            // Both null and "" give null rather than an empty PageData.
            if (json.isNullOrEmpty()) {
                return null
            }
            return try {
                val page = JSONObject(json)
                // A missing or non-object "extras" gives an empty map, and LinkedHashMap keeps the
                // keys in JSON order. Values stay as org.json returned them, so numbers may be
                // Int, Long or Double, and nested objects remain JSON objects.
                val extras = page.optJSONObject("extras")?.let { extrasJson ->
                    val map = LinkedHashMap<String, Any>()
                    val iterator = extrasJson.keys()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        map.put(key, extrasJson.get(key))
                    }
                    map
                } ?: emptyMap()
                // Missing fields default to "", so a document with no "id" still parses but
                // matches no handler's id list.
                PageData(
                    id = page.optString("id", ""),
                    type = page.optString("type", ""),
                    url = page.optString("url", ""),
                    fallbackUrl = page.optString("fallbackUrl", ""),
                    extras = extras
                )
            } catch (e: Exception) {
                // Malformed JSON makes the JSONObject constructor throw, and that is turned into
                // null here.
                null
            }
        }
    }
}
