/*
 * Dispatches JavaScript bridge calls. It holds the host activity, the WebView, the current page
 * session and two configs: one read from the bundled asset and one last accepted from the page. A
 * call passes isActionAllowed, which checks the feature, action and page origin against either
 * config. A handler is then created by reflection and run inline or on a shared thread pool.
 * Results go back to the page as a callback script loaded on the UI thread, but only while the
 * requesting page still equals the session. Activity lifecycle events are passed on to the
 * registered listeners.
 */
package app.hybrid.bridge

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import app.hybrid.bridge.BridgeHandler.HandlerMode
import logging.Logger
import java.util.Collections
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONObject

class HybridManager(private val activity: Activity, view: WebView) {

    private val webView = view
    private val proxy = HybridHostProxy(this)
    /**
     * A copy-on-write set lets listeners be added or removed while a lifecycle loop iterates over
     * it. Adding the same listener twice keeps a single entry.
     */
    private val listeners = CopyOnWriteArraySet<ActivityResultListener>()
    /**
     * Read once from the bundled asset. Any failure leaves a new, empty BridgeConfig here.
     */
    private val config = loadConfig(this.activity)
    /**
     * Starts as the asset config, which init installs without signature checks. Each page config
     * that passes verification in handleConfig replaces it.
     */
    private var currentConfig: BridgeConfig? = null
    private var session: PageInfo? = null

    /**
     * Runs after the property initializers above, so config is already loaded when it is applied.
     */
    init {
        applyConfig(this.config, false)
    }

    companion object {
        /**
         * Shared by every HybridManager instance. The cached pool creates threads as needed for
         * ASYNC and callback-mode handlers.
         */
        private val executor: ExecutorService = Executors.newCachedThreadPool()

        @JvmStatic
        fun buildResponseScript(
            manager: HybridManager,
            response: BridgeResponse,
            callbackId: String?
        ): String {
            return manager.buildCallScript(response, callbackId)
        }

        @JvmStatic
        fun getWebView(manager: HybridManager): WebView {
            return manager.webView
        }
    }

    /**
     * Example: callbackId cb and response text {"m":"a'b"} give cb('{"m":"a\'b"}');. Backslashes
     * are doubled before quotes are escaped, so the backslashes added for quotes are not doubled
     * again. A null callbackId or one that is not an identifier yields an empty string.
     */
    private fun buildCallScript(response: BridgeResponse, callbackId: String?): String {
        // The callback is run as script, so only a plain JavaScript identifier is called.
        if (callbackId != null && callbackId.matches(Regex("[A-Za-z_$][A-Za-z0-9_$]*"))) {
            val json = response.toString()
            // Escape the JSON so it can be passed as a single-quoted JavaScript string.
            return callbackId + "('" + json.replace("\\", "\\\\", false).replace("'", "\\'", false) + "');"
        }
        return ""
    }

    /**
     * With verify false the config is installed unconditionally. With verify true, an expired or
     * invalid signature returns code 202 and leaves currentConfig unchanged.
     */
    private fun applyConfig(config: BridgeConfig, verify: Boolean): String {
        if (verify) {
            val verifier = SignatureVerifier(config)
            if (verifier.isExpired || !verifier.isValid()) {
                return BridgeResponse(202).toString()
            }
        }
        this.currentConfig = config
        return BridgeResponse(0).toString()
    }

    /**
     * Looks up the handler class name in FeatureRegistry. The class is instantiated only when that
     * name is non-empty and isActionAllowed passes. Every failure, including a disallowed action,
     * is thrown as code 204.
     */
    private fun createFeature(featureName: String, action: String): BridgeHandler {
        val className = FeatureRegistry.getClassName(featureName)
        if (className != null && !className.isEmpty() && isActionAllowed(featureName, action)) {
            try {
                return Class.forName(className).newInstance() as BridgeHandler
            } catch (e: ClassNotFoundException) {
                throw BridgeException(204, "feature class not fount: $className")
            } catch (e: IllegalAccessException) {
                throw BridgeException(204, "feature cannot be accessed: $className")
            } catch (e: InstantiationException) {
                // After newInstance fails, this retries through the declared no-arg constructor,
                // made accessible first. Any error in the retry is also code 204.
                try {
                    val c = Class.forName(className).getDeclaredConstructor()
                    c.isAccessible = true
                    return c.newInstance() as BridgeHandler
                } catch (e2: Exception) {
                    throw BridgeException(204, "feature cannot be instantiated: $className")
                }
            } catch (e3: Exception) {
                throw BridgeException(204, "feature error: $className")
            }
        }
        throw BridgeException(204, "feature or action not found: ${featureName}_${action}")
    }

    private fun createRequest(action: String, rawParams: String?): BridgeRequest {
        // Missing params become an empty string. The request carries the current session, the
        // proxy and the WebView to the handler.
        return BridgeRequest(action, rawParams ?: "", null, session, proxy, webView)
    }

    private fun matchesOrigin(url: String, rule: String, allowSubdomains: Boolean): Boolean {
        return try {
            val ruleUri = Uri.parse(rule)
            val inputUri = Uri.parse(url)
            if (ruleUri.scheme == inputUri.scheme && inputUri.host != null && !inputUri.host!!.isEmpty() && ruleUri.host != null && !ruleUri.host!!.isEmpty()) {
                if (ruleUri.host == inputUri.host) {
                    true
                } else if (!allowSubdomains) {
                    false
                } else {
                    // Compare host labels starting from the top-level domain.
                    val inputParts = inputUri.host!!.split(".")
                    Collections.reverse(inputParts)
                    val ruleParts = ruleUri.host!!.split(".")
                    Collections.reverse(ruleParts)
                    if (inputParts.size <= ruleParts.size) {
                        false
                    } else {
                        for ((inputPart, rulePart) in inputParts.zip(ruleParts)) {
                            if (inputPart != rulePart) {
                                return false
                            }
                        }
                        true
                    }
                }
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Walks the permission entries as origin-to-Permission pairs and succeeds on the first origin
     * that matches. A config with no permissions permits nothing.
     */
    private fun isPermitted(currentUrl: String, config: BridgeConfig): Boolean {
        if (config.getPermissions().isEmpty()) {
            return false
        }
        for ((key, value) in config.getPermissions()) {
            if (matchesOrigin(currentUrl, key, value.isApplySubDomain)) {
                return true
            }
        }
        return false
    }

    /**
     * Nothing is allowed without a session. The asset config is checked first. The page-supplied
     * currentConfig is consulted only when the asset config rejects the feature, the action or the
     * page URL, so either config alone can grant access.
     */
    private fun isActionAllowed(feature: String, action: String): Boolean {
        Logger.info("ShopApp_hybridManager", "start check : $feature, $action")
        val page: PageInfo? = this.session
        if (page == null) {
            return false
        }
        val currentUrl: String = page.getCurrentUrl()
        if (!this.config.isAllowed(feature, action) || !isPermitted(currentUrl, this.config)) {
            val loaded: BridgeConfig? = this.currentConfig
            if (loaded == null || !loaded.isAllowed(feature, action) || !isPermitted(currentUrl, loaded)) {
                return false
            }
        }
        return true
    }

    /**
     * Any read or parse failure, including the empty text readAssetText returns on error, falls
     * back to a new BridgeConfig.
     */
    private fun loadConfig(context: Context): BridgeConfig {
        try {
            val assetContent: String = HybridUtil.readAssetText(context.applicationContext, "hybrid/mistore_hybrid_config.json")
            return HybridConfigParser(JSONObject(assetContent)).parseConfig()
        } catch (e: Exception) {
            Logger.info("ShopApp_hybridManager", "cannot load default config")
            return BridgeConfig()
        }
    }

    fun setSession(info: PageInfo?) {
        session = info
    }

    fun addListener(listener: ActivityResultListener) {
        listeners.add(listener)
    }

    /**
     * The target is compared with PageInfo.equals, which looks only at the base URL. A response
     * whose target no longer equals the current session is dropped; otherwise the script runs on
     * the UI thread.
     */
    fun sendResponse(response: BridgeResponse, target: PageInfo?, callbackId: String?) {
        if (target == session) {
            activity.runOnUiThread(ResponseRunnable(response, callbackId))
        }
    }

    /**
     * Null content is treated as empty text. Parse failures and missing required keys become code
     * 201 with the exception message; otherwise the result of applyConfig with signature checks is
     * returned.
     */
    fun handleConfig(content: String?): String {
        return try {
            applyConfig(HybridConfigParser.parse(content ?: "").parseConfig(), true)
        } catch (e: BridgeException) {
            BridgeResponse(201, e.message ?: "").toString()
        }
    }

    fun getActivity(): Activity {
        return activity
    }

    fun getSession(): PageInfo? {
        return session
    }

    /**
     * A handler creation failure is sent to the callback and also returned. SYNC sends code 1 to
     * the callback and returns the handler's result directly. ASYNC returns code 2, and the
     * runnable later sends the result. Any other mode, null included, gives the request a
     * ResponseDispatcher that holds the session at call time and returns code 3.
     */
    fun invoke(feature: String, action: String, rawParams: String?, callbackId: String?): String {
        val request = createRequest(action, rawParams)
        val featureHandler: BridgeHandler
        try {
            featureHandler = createFeature(feature, action)
        } catch (e: BridgeException) {
            Logger.error("ShopApp_hybridManager", "lookupFeature failed")
            val response = e.response
            sendResponse(response, session, callbackId)
            return response.toString()
        }
        when (featureHandler.mode(request)) {
            HandlerMode.SYNC -> {
                sendResponse(BridgeResponse(1), request.pageContext, callbackId)
                return featureHandler.handle(request).toString()
            }
            HandlerMode.ASYNC -> {
                executor.execute(FeatureRunnable(featureHandler, request, callbackId))
                return BridgeResponse(2).toString()
            }
            else -> {
                request.callback = ResponseDispatcher(this, session, callbackId)
                executor.execute(FeatureRunnable(featureHandler, request, callbackId))
                return BridgeResponse(3).toString()
            }
        }
    }

    /**
     * Checks availability without running the handler. Creation or permission failures return
     * their own response, a null mode for the action returns code 205, and anything else returns
     * code 0.
     */
    fun lookup(featureName: String, action: String): String {
        val handler: BridgeHandler
        try {
            handler = createFeature(featureName, action)
        } catch (e: BridgeException) {
            return e.response.toString()
        }
        if (handler.mode(createRequest(action, null)) == null) {
            return BridgeResponse(
                205,
                "action not supported: $action",
                JSONObject()
            ).toString()
        }
        return BridgeResponse(0).toString()
    }

    /**
     * Each lifecycle method below forwards to every registered listener in registration order.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        for (listener in this.listeners) {
            listener.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun onStart() {
        for (listener in this.listeners) {
            listener.onStart()
        }
    }

    fun onResume() {
        for (listener in this.listeners) {
            listener.onResume()
        }
    }

    fun onPause() {
        for (listener in this.listeners) {
            listener.onPause()
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>?, grantResults: IntArray?) {
        for (listener in this.listeners) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    fun onStop() {
        for (listener in this.listeners) {
            listener.onStop()
        }
    }

    fun onDestroy() {
        for (listener in this.listeners) {
            listener.onDestroy()
        }
    }

    fun onRestart() {
        for (listener in this.listeners) {
            listener.onRestart()
        }
    }

    fun removeListener(listener: ActivityResultListener) {
        this.listeners.remove(listener)
    }

    /**
     * Runs a handler off the UI thread. The result is pushed back only for ASYNC handlers, because
     * callback-mode requests carry their own ResponseDispatcher.
     */
    private inner class FeatureRunnable(
        private val mFeature: BridgeHandler,
        private val mRequest: BridgeRequest,
        private val callbackId: String?
    ) : Runnable {
        override fun run() {
            val response = this.mFeature.handle(this.mRequest)
            if (this.mFeature.mode(this.mRequest) == HandlerMode.ASYNC) {
                this@HybridManager.sendResponse(
                    response,
                    this.mRequest.pageContext,
                    this.callbackId
                )
            }
        }
    }

    /**
     * Runs on the UI thread, which sendResponse arranges through runOnUiThread, because it calls
     * WebView.loadUrl.
     */
    private inner class ResponseRunnable(
        private val mResponse: BridgeResponse,
        private val callbackId: String?
    ) : Runnable {
        override fun run() {
            val script = buildResponseScript(this@HybridManager, mResponse, this.callbackId)
            getWebView(this@HybridManager).loadUrl("javascript:"+script)
        }
    }
}
