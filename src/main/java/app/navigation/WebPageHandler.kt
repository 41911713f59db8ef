/*
 * Opens "mistore.web" pages with a non-empty url in WebActivity, passing only the url, and can
 * then close the calling activity. Pages with other ids, an empty url or a non-Activity context
 * are declined.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.mi.global.shopcomponents.activity.WebActivity

/**
 * H5 页面处理。
 */
class WebPageHandler : PageHandler {
    companion object {
        private val webPages = listOf("mistore.web")
    }

    override fun handle(context: Context, requestCode: Int, pageData: PageData): Boolean {
        if (!canOpenWeb(pageData.id, pageData.url)) {
            return false
        }
        if (context !is Activity) {
            return false
        }
        // Only a real Boolean counts here; a string "true" or a missing key both give false.
        val shouldFinish = pageData.extras["finish"] as? Boolean ?: false
        return openWeb(context, pageData.url, shouldFinish)
    }

    private fun canOpenWeb(id: String, url: String): Boolean = id in webPages && url.isNotEmpty()

    private fun openWeb(activity: Activity, url: String, finish: Boolean): Boolean {
        val intent = Intent(activity, WebActivity::class.java).apply {
            putExtra("url", url)
        }
        activity.startActivity(intent)
        // finish runs after startActivity, so the caller closes only once the web screen has been
        // requested.
        if (finish) {
            activity.finish()
        }
        return true
    }
}
