/*
 * Turns any value into a JSON string, using a new Gson instance on each call.
 */
package com.mi.global.user

import com.google.gson.Gson

object JsonUtils {

    @JvmStatic
    fun toJson2(any: Any?): String {
        val gson = Gson()
        return gson.toJson(any)
    }
}
