/*
 * Opens the app's native screens for a fixed set of page ids. An id found in routePaths goes
 * through the routing library's Postcard, with optional flags and the page extras. Ids in
 * nativePages are opened directly, either by starting an activity or by calling a cart or
 * product-page helper. handle returns true only when it has launched something; false lets
 * PageRouter try the next handler.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.alibaba.android.arouter.facade.Postcard
import com.mi.global.shopcomponents.search.SearchActivity
import app.cart2.CartNavigator
import router.RouterManager
import shop.ShopGlobalClient

/**
 * 原生页处理。
 */
class MiStorePageHandler : PageHandler {
    /**
     * These ids are checked before nativePages, so an id placed in both lists would always take
     * the routing path.
     */
    companion object {
        private val routePaths = mapOf(
            "mistore.home" to "/home/mainTab"
        )

        /**
         * Keyed by the same ids as routePaths. An id with a path but no entry here navigates with
         * no extra flags. "mistore.home" gets CLEAR_TOP, so any activities above an existing home
         * instance in the task are closed.
         */
        private val routeFlags = mapOf(
            "mistore.home" to Intent.FLAG_ACTIVITY_CLEAR_TOP
        )

        private val nativePages = listOf("mistore.cart", "mistore.search", "mistore.phone-page")
    }

    override fun handle(context: Context, requestCode: Int, pageData: PageData): Boolean {
        val id = pageData.id
        val routePath = routePaths[id]
        if (routePath != null) {
            val postcard = RouterManager.getInstance().build(routePath)
            routeFlags[id]?.let { flags -> postcard.withFlags(flags) }
            propagateExtras(postcard, pageData.extras)
            // Only an Activity can receive a result, so the request code is passed only in that
            // case; other contexts get a plain navigation.
            if (context is Activity) {
                postcard.navigation(context, requestCode)
            } else {
                postcard.navigation(context)
            }
            return true
        }

        // Each id in nativePages has its own branch below, and each branch returns true without
        // checking whether the launch succeeded.
        if (id in nativePages) {
            when (id) {
                "mistore.cart" -> {
                    // The cart ignores the extras and the request code; only the context and a
                    // false flag reach CartNavigator.
                    CartNavigator.openCart(context, false)
                    return true
                }
                "mistore.search" -> {
                    val intent = Intent(context, SearchActivity::class.java)
                    copyExtrasToIntent(intent, pageData.extras)
                    // Android requires NEW_TASK when an activity is started from a non-Activity
                    // context, such as an application context.
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                    return true
                }
                "mistore.phone-page" -> {
                    // Extras are read with toString, so an absent key becomes null and a number
                    // such as 12 becomes "12". The context is not passed on.
                    val eventExtra = ShopGlobalClient.config.shopRouterImpl
                    eventExtra.openProductPage(
                        null,
                        pageData.extras["title"]?.toString(),
                        pageData.extras["url"]?.toString(),
                        pageData.extras["anchor"]?.toString()
                    )
                    return true
                }
            }
            return false
        }

        return false
    }

    /**
     * The checks run in order, so String and the boxed primitives keep their typed setters even
     * though they are also Serializable. An object that is both Serializable and Parcelable is
     * sent as Serializable, and anything else is stored as its text.
     */
    private fun propagateExtras(postcard: Postcard, extras: Map<String, Any>) {
        if (extras.isEmpty()) {
            return
        }
        extras.forEach { (key, value) ->
            when (value) {
                is String -> postcard.withString(key, value)
                is Int -> postcard.withInt(key, value)
                is Boolean -> postcard.withBoolean(key, value)
                is Float -> postcard.withFloat(key, value)
                is Double -> postcard.withDouble(key, value)
                is Long -> postcard.withLong(key, value)
                is java.io.Serializable -> postcard.withSerializable(key, value)
                is Parcelable -> postcard.withParcelable(key, value)
                else -> postcard.withString(key, value.toString())
            }
        }
    }

    /**
     * Uses the same type order as propagateExtras but writes into an Intent, so a search screen
     * receives the same keys with the same types as a routed page.
     */
    private fun copyExtrasToIntent(intent: Intent, extras: Map<String, Any>) {
        if (extras.isEmpty()) {
            return
        }
        extras.forEach { (key, value) ->
            when (value) {
                is String -> intent.putExtra(key, value)
                is Int -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is java.io.Serializable -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                else -> intent.putExtra(key, value.toString())
            }
        }
    }
}
