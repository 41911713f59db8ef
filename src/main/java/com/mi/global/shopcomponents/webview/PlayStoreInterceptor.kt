/*
 * Opens Play Store app detail links in an activity that can handle them instead of loading them in
 * the WebView. intercept simply delegates to handleUrl, which is also callable statically from
 * Java.
 */
package com.mi.global.shopcomponents.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import app.util3.Logger

class PlayStoreInterceptor : UrlInterceptor2 {
    override fun intercept(activity: Activity, view: WebView, url: String): Boolean {
        return handleUrl(activity, url)
    }

    companion object {
        /**
         * Applies the same restriction as the payment interceptor: browsable category, no explicit
         * component or selector, and URI grant flags removed.
         */
        private fun parseBrowsableIntent(url: String): Intent {
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
            return intent
        }

        @JvmStatic
        fun handleUrl(activty: Activity, url: String): Boolean {
            try {
                val uri = Uri.parse(url)
                val scheme = uri.getScheme()
                val authority = uri.getAuthority()
                val path = uri.getPath()
                var intent: Intent?
                if ("play.google.com" == authority && "/store/apps/details" == path) {
                    intent = when (scheme) {
                        "https" -> {
                            Intent(Intent.ACTION_VIEW, uri)
                        }

                        "intent" -> {
                            parseBrowsableIntent(url)
                        }

                        else -> {
                            return false
                        }
                    }
                    // The intent starts only if some activity resolves it; otherwise, or on any
                    // exception, false is returned.
                    if (intent != null && intent.resolveActivity(activty.packageManager) != null) {
                        activty.startActivity(intent)
                        return true
                    }
                }
            } catch (e: Exception) {
                Logger.logError("InterceptorManager", "intent Interceptor err : " + e.message)
            }
            return false
        }
    }
}
