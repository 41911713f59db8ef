/*
 * Converts org.json values into kotlinx.serialization JsonElement trees. toJsonObject and
 * toJsonArray walk their containers, recurse into nested objects and arrays, and map
 * JSONObject.NULL to JsonNull. toJsonElement converts a single value of any type and reuses both
 * of them.
 */
package serializers

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.json.JSONArray
import org.json.JSONObject
import utils.JsonUtils
import java.util.Date

object JsonConverter {

    /**
     * Converts a [JSONObject] into a [JsonObject]. Nested objects and arrays are converted recursively,
     * [JSONObject.NULL] becomes [JsonNull] and any other value is converted with [toJsonElement].
     */
    fun toJsonObject(obj: JSONObject): JsonObject {
        val map = mutableMapOf<String, JsonElement>()
        obj.keys().forEach { key ->
            val value = obj.get(key)
            when {
                value is JSONObject -> map[key] = toJsonObject(value)
                value is JSONArray -> map[key] = toJsonArray(value)
                value == JSONObject.NULL -> map[key] = JsonNull
                else -> map[key] = toJsonElement(value)
            }
        }
        return JsonObject(map)
    }

    fun toJsonElement(value: Any): JsonElement {
        return when {
            // This check runs before the type checks, so any value that JsonUtils.isJsonArray
            // accepts is wrapped in a JSONArray and converted as an array.
            JsonUtils.isJsonArray(value) -> toJsonArray(JSONArray(value))
            value is Number -> JsonPrimitive(value)
            value is String -> JsonPrimitive(value)
            value is Boolean -> JsonPrimitive(value)
            // Dates become their epoch value in milliseconds, so Date(0) is written as the number
            // 0.
            value is Date -> JsonPrimitive(value.time)
            value is JSONArray -> toJsonArray(value)
            // Any type not matched here falls through to a string primitive holding its toString
            // text.
            value is JSONObject -> toJsonObject(value)
            else -> JsonPrimitive(value.toString())
        }
    }

    fun toJsonArray(array: JSONArray): JsonArray {
        val arrayList = ArrayList<JsonElement>()
        for (i in 0 until array.length()) {
            val value = array.get(i)
            // Unlike toJsonElement, this does not keep scalar elements as typed primitives. Each
            // one goes through toString, so the number 5 and true become the strings "5" and
            // "true".
            when {
                value is JSONObject -> arrayList.add(toJsonObject(value))
                value is JSONArray -> arrayList.add(toJsonArray(value))
                value == JSONObject.NULL -> arrayList.add(JsonNull)
                else -> arrayList.add(JsonPrimitive(value.toString()))
            }
        }
        return JsonArray(arrayList)
    }
}
