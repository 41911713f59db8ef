/*
 * Exposes config, invoke and lookup to page JavaScript through the WebView. Each method answers a
 * null or empty required argument with an error response string; otherwise it hands the call to
 * HybridManager and returns that result string to the script.
 */
package app.hybrid.bridge

import android.util.Log
import android.webkit.JavascriptInterface

class HybridJsBridge(private val manager: HybridManager) {

    @JavascriptInterface
    fun config(content: String?): String {
        return if (!HybridUtil.allNotEmpty(content)) {
            BridgeResponse(201).toString()
        } else {
            val response = manager.handleConfig(content)
            Log.d("ShopApp_hybridManager", "config response is $response")
            response
        }
    }

    @JavascriptInterface
    fun invoke(feature: String?, action: String?, params: String?, callback: String?): String {
        return if (!HybridUtil.allNotEmpty(feature, action)) {
            BridgeResponse(204).toString()
        } else {
            manager.invoke(feature!!, action!!, params, callback)
        }
    }

    @JavascriptInterface
    fun lookup(feature: String?, action: String?): String {
        return if (HybridUtil.allNotEmpty(feature, action)) {
            manager.lookup(feature!!, action!!)
        } else {
            BridgeResponse(204).toString()
        }
    }
}
