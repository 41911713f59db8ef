/*
 * Resolves Firebase Dynamic Links, either from an incoming Intent or from a link string, and hands
 * the resulting deep link to a DynamicLinkListener. Both entry points call hideProgress before
 * starting the asynchronous lookup. A cancel reports onFailureListener, and a failure reports
 * onFailureListener followed by onSuccessListener. On success the handler classes call
 * onFailureListener and showProgress, then pass the link to onLoadUrl only when isNotAllowedLink
 * returns true. The string path also records the deep link in analytics, and the Intent path does
 * not.
 */
package com.mi.global.shopcomponents.util

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import analytics2.AnalyticsManager
import com.mi.global.shopcomponents.activitymanager.ActivityTracker
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus

object DynamicLinkTools {
    /**
     * Built on first access and bound to whichever activity is on top at that moment.
     */
    private val loadingViewLazy = lazy { EmptyLoadingViewPlus(ActivityTracker.getInstance().getTopActivity()) }

    // True when the link should be opened: anything except an http link that is one of the links below.
    private fun isNotAllowedLink(link: String): Boolean {
        val allowedLinks = listOf(
            ConnectionHelper.getHomeUrl(),
            ConnectionHelper.getShopUrl(),
            ConnectionHelper.getStoreUrl(),
            "shopapp://mobile.shop.example/in/?diagnosetool=1",
        )
        // Empty or non-http links return true at once. An http link returns false only when it
        // equals a list entry exactly, so a home URL with an added query string returns true.
        return if (TextUtils.isEmpty(link) || !link.startsWith("http")) {
            true
        } else {
            !allowedLinks.contains(link)
        }
    }

    fun checkIntentDynamicLink(intent: Intent?, listener: DynamicLinkListener?) {
        // A null intent returns before any listener call.
        if (intent == null) {
            return
        }
        Log.d("DynamicLinkTools", "checkDynamicLink start:$intent}")
        listener?.hideProgress()

        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnCanceledListener {
                listener?.onFailureListener()
            }
            .addOnSuccessListener(
                DeepLinkHandler(listener)
            )
            .addOnFailureListener {
                listener?.onFailureListener()
                listener?.onSuccessListener()
                Log.d("DynamicLinkTools", "addOnFailureListener Exception:$it}")
            }
    }

    fun checkDynamicLink(link: String?, listener: DynamicLinkListener?) {
        // A null or empty link does nothing, not even hideProgress. The catch covers exceptions
        // from parsing or from starting the lookup, while failures of the lookup itself arrive in
        // the failure listener.
        if (!TextUtils.isEmpty(link)) {
            try {
                val uri = Uri.parse(link)
                listener?.hideProgress()
                Log.d("DynamicLinkTools", "checkDynamicLink start:$uri}")
                FirebaseDynamicLinks.getInstance().getDynamicLink(uri)
                    .addOnCanceledListener {
                        listener?.onFailureListener()
                    }
                    .addOnSuccessListener(
                        DeepLinkRecorder(listener)
                    )
                    .addOnFailureListener {
                        listener?.onFailureListener()
                        listener?.onSuccessListener()
                        Log.d("DynamicLinkTools", "addOnFailureListener Exception:$it}")
                    }
            } catch (e: Exception) {
                Log.d("DynamicLinkTools", "checkDynamicLink Exception:$e")
            }
        }
    }

    /**
     * The !! is reached only after the emptiness check has ruled out null. The prefix match is
     * case-sensitive.
     */
    fun isGlobalShopLink(link: String?) = !TextUtils.isEmpty(link)
            && link!!.startsWith("https://shoplinks.example")


    private class DeepLinkRecorder(private val listener: DynamicLinkListener?) : (PendingDynamicLinkData?) -> Unit {
        // A null result, or a link for which isNotAllowedLink is false, still gets the
        // onFailureListener and showProgress calls but no onLoadUrl and no analytics call.
        override fun invoke(pendingDynamicLinkData: PendingDynamicLinkData?) {
            listener?.onFailureListener()
            listener?.showProgress()
            val deeplink = pendingDynamicLinkData?.link
            if (deeplink != null && isNotAllowedLink(deeplink.toString())) {
                AnalyticsManager.instance.trackDeepLink(deeplink)
                listener?.onLoadUrl(deeplink.toString())
            }
            Log.d("DynamicLinkTools", "addOnSuccessListener deeplink:$deeplink}")
        }

    }

    private class DeepLinkHandler(private val listener: DynamicLinkListener?) : (PendingDynamicLinkData?) -> Unit {

        override fun invoke(pendingDynamicLinkData: PendingDynamicLinkData?) {
            listener?.onFailureListener()
            listener?.showProgress()
            val deeplink = pendingDynamicLinkData?.link
            if (deeplink != null && isNotAllowedLink(deeplink.toString())) {
                listener?.onLoadUrl(deeplink.toString())
            }
        }

    }
}
