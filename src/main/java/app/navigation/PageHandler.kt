package app.navigation

import android.content.Context

/**
 * One kind of page that PageRouter can open; handle returns true when it opened the page.
 */
interface PageHandler {
    fun handle(context: Context, requestCode: Int, pageData: PageData): Boolean
}
