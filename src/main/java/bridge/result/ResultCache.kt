/*
 * Turns a result code, message and optional payload into a React Native WritableMap for the
 * bridge, and holds a map-backed cache that can be emptied. Result.toWritableMap picks the map's
 * shape from the payload type, while ResultCode pairs each status name with an integer.
 */
package bridge.result

import android.os.Bundle
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

class ResultCache {
    companion object {
    }

    /**
     * Integer status values: 1 for success, negative numbers for failures.
     */
    enum class ResultCode(private var value: Int) {
        SUCCESS(1),
        FAIL(-1),
        NOT_LOGIN(-2);

        fun getValue(): Int {
            return value
        }
    }

    class Result(private val code: String, private val msg: String, private val data: Any?) {
        fun toWritableMap(): WritableMap {
            if (data == null) {
                return Arguments.createMap().apply {
                    putString("code", code)
                    putString("msg", msg)
                }
            }

            // A Bundle keeps its own keys and only gets code or msg filled in when that key is
            // missing or null; simple values are stringified, so the Int 5 becomes data "5".
            val args = when (data) {
                is Bundle -> {
                    Arguments.fromBundle(data).also { map ->
                        if (!map.hasKey("code") || map.isNull("code")) {
                            map.putString("code", code)
                        }
                        if (!map.hasKey("msg") || map.isNull("msg")) {
                            map.putString("msg", msg)
                        }
                    }
                }

                is String, is Int, is Boolean, is Float, is Double -> {
                    Arguments.createMap().apply {
                        putString("code", code)
                        putString("msg", msg)
                        putString("data", "$data")
                    }
                }

                else -> throw Exception("Arguments type not support: ${data.javaClass}")
            }

            return args
        }
    }

    private val cache = HashMap<Any, Any>()

    fun clear() {
        cache.clear()
    }
}
