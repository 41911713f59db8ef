/*
 * Offers a PageData to each handler in list order and stops at the first one that returns true.
 * route is dispatch with request code -1.
 */
package app.navigation

import android.content.Context

/**
 * 统一实现页面路由跳转。
 */
object PageRouter {
    private val handlers = listOf(
        MiStorePageHandler(),
        RnPageHandler(),
        WebPageHandler()
    )

    fun route(context: Context, pageData: PageData): Boolean = dispatch(context, -1, pageData)

    fun dispatch(context: Context, requestCode: Int, pageData: PageData): Boolean {
        for (handler in handlers) {
            if (handler.handle(context, requestCode, pageData)) {
                return true
            }
        }
        // False means no handler accepted the page, and nothing was opened.
        return false
    }
}
