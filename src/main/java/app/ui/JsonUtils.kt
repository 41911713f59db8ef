/*
 * Reads single values from a JSON object string and returns 0, an empty string or false when the
 * input is null, empty or cannot be parsed, logging any parse error. getUnexpiredLong builds on
 * getStringValue and keeps an end time only while it is still in the future.
 */
package app.ui

import android.text.TextUtils
import android.util.Log
import org.json.JSONObject

object JsonUtils {

    @JvmStatic
    fun getIntValue(json: String?, key: String?): Int {
        if (json != null && key != null && json.isNotEmpty()) {
            try {
                // optInt also returns 0 for a missing key or a value that cannot be read as a
                // number.
                return JSONObject(json).optInt(key)
            } catch (e: Exception) {
                Log.e("JsonUtils", e.toString())
            }
        }
        return 0
    }

    @JvmStatic
    fun getStringValue(json: String?, key: String?): String {
        if (json != null && key != null && json.isNotEmpty()) {
            try {
                return JSONObject(json).optString(key)
            } catch (e: Exception) {
                Log.e("JsonUtils", e.toString())
            }
        }
        return ""
    }

    @JvmStatic
    fun getBooleanValue(json: String?, key: String?): Boolean {
        if (json != null && key != null && json.isNotEmpty()) {
            try {
                // getBoolean throws for a missing key or a value it cannot read as a boolean, and
                // the catch turns that into false after logging.
                return JSONObject(json).getBoolean(key)
            } catch (e: Exception) {
                Log.e("JsonUtils", e.toString())
            }
        }
        return false
    }

    @JvmStatic
    fun getUnexpiredLong(countDownJSON: String, key: String): Long {
        var result: Long = 0
        val value = getStringValue(countDownJSON, key)
        if (!TextUtils.isEmpty(value)) {
            try {
                val endTime = value.toLong()
                // endTime is compared in seconds: with the clock at 1000 s, "1500" is returned and
                // "900" gives 0; non-numeric text also gives 0.
                if (System.currentTimeMillis() / 1000 < endTime) {
                    result = endTime
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }
}
