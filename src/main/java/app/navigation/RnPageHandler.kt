/*
 * Opens the pages listed in rnPages by handing an Intent that carries all the extras to the
 * handler Navigator2 finds for the id's second segment, and returns that handler's result. It
 * declines non-Activity contexts, other ids, the "shop-guide/category" router path and names that
 * have no handler.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import logging.Logger
import app.render.Navigator2
import app.render.RetryRequest

/**
 * RN 页面处理。
 */
class RnPageHandler : PageHandler {
    companion object {
        private val logTag = "RNNavigator"
        private val rnPages = listOf("mistore.message", "mistore.shop-guide")
    }

    override fun handle(context: Context, requestCode: Int, pageData: PageData): Boolean {
        if (pageData.id !in rnPages || context !is Activity) {
            return false
        }
        // For "mistore.shop-guide" the name is "shop-guide"; an id with no "." gives null and the
        // page is declined.
        val appName = routePathSegment(pageData.id) ?: return false
        val bundle = pageData.toBundle()
        // Only a String extra named "routerPath" is read; a missing key or another type gives
        // null, which is still passed to the builder.
        val routerPath = bundle.getString("routerPath")
        if (routerPath == "shop-guide/category") {
            Logger.d(logTag, "RNNavigator not support CATEGORY")
            // Returning false passes the request on to the later handlers in PageRouter.
            return false
        }
        val intent = Intent().apply { putExtras(bundle) }
        val retryHandler = Navigator2.findHandler(appName) ?: return false
        val retryRequest = RetryRequest.Builder()
            .setIntent(intent)
            .setContext(context)
            .setRouterPath(routerPath)
            .build()
        return retryHandler.handle(retryRequest)
    }

    // 取 id 中第一个 "." 之后的片段
    private fun routePathSegment(id: String): String? {
        val parts = id.split(".")
        return parts.getOrNull(1)
    }
}
