/*
 * Reads optional values from a React Native map. The string getters fall back to the default when
 * the key is absent or holds null. getBooleanOr only checks that the key exists, and getMapOrNull
 * gives null for a missing key.
 */
package app.rn2

import com.facebook.react.bridge.ReadableMap

object ReadableMapHelper {

    fun getStringOr(map: ReadableMap, key: String, default: String?): String? {
        return if (map.hasKey(key)) map.getString(key) ?: default else default
    }

    fun getMapOrNull(map: ReadableMap, key: String): ReadableMap? {
        return if (map.hasKey(key)) map.getMap(key) else null
    }

    fun getStringOrDefault(map: ReadableMap, key: String, defaultValue: String): String {
        return if (map.hasKey(key)) map.getString(key) ?: defaultValue else defaultValue
    }

    fun getBooleanOr(map: ReadableMap, key: String, default: Boolean): Boolean {
        return if (map.hasKey(key)) map.getBoolean(key) else default
    }

}
