/*
 * Builds the JSON reply envelope with code, message and content keys once, at construction, and
 * toString emits it as JSON text.
 */
package app.hybrid.bridge

import org.json.JSONException
import org.json.JSONObject

class BridgeResponse(
    code: Int = 0,
    message: String = "",
    content: JSONObject = JSONObject())
{
    // Json response object
    private val json: JSONObject = JSONObject()

    init {
        try {
            json.put("code", code)
            json.put("message", message)
            json.put("content", content)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    companion object {
    }

    override fun toString(): String {
        return this.json.toString()
    }
}
