/*
 * Reads one value from a JSON object string, parsing the whole string on each call. Every getter
 * returns a default ("", 0 or false) when the input or key is null, the string is empty or not
 * valid JSON, and getCountDownTime builds on getString.
 */
package com.xiaomi.elementcell.utils

import android.text.TextUtils
import android.util.Log
import org.json.JSONObject

object JsonUtils {
    @JvmStatic
    fun getString(countDownJSON: String?, key: String?): String {
        var valueReturn = ""
        try {
            if (countDownJSON != null && key != null &&
                !TextUtils.isEmpty(countDownJSON)
            ) {
                val json = JSONObject(countDownJSON)
                // A missing key gives an empty string.
                valueReturn = json.optString(key)
            }
        } catch (e: Exception) {
            Log.e("JsonUtils", e.toString())
        }
        return valueReturn
    }

    @JvmStatic
    fun getCountDownTime(countDownJSON: String, key: String): Long {
        val endTimeStr = getString(countDownJSON, key)
        if (!TextUtils.isEmpty(endTimeStr)) {
            try {
                val endTime = endTimeStr.toLong()
                val nowTime = System.currentTimeMillis() / 1000
                if (nowTime < endTime) {
                    return endTime
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return 0
    }

    @JvmStatic
    fun getInt(json: String?, key: String?): Int {
        var valueReturn = 0
        try {
            if (json != null && key != null
                && !TextUtils.isEmpty(json)
            ) {
                val jsonObject = JSONObject(json)
                // Missing or non-numeric values give 0.
                valueReturn = jsonObject.optInt(key)
            }
        } catch (e: Exception) {
            Log.e("JsonUtils", e.toString())
        }
        return valueReturn
    }

    @JvmStatic
    fun getBoolean2(json: String?, key: String?): Boolean {
        var valueReturn = false
        if (json != null && key != null) {
            if (json.isNotEmpty()) {
                try {
                    val jsonObject = JSONObject(json)
                    // Unlike optInt and optString, this throws on a missing or non-boolean key;
                    // the catch turns that into false.
                    valueReturn = jsonObject.getBoolean(key)
                } catch (e: Exception) {
                    Log.e("JsonUtils", e.toString())
                }
            }
        }
        return valueReturn
    }
}
