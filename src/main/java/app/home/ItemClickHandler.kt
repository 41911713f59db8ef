/*
 * Routes clicks on user-page list items after registering with the adapter at ON_START. Items
 * whose type is not 11 are ignored, and items flagged login send users who are not verified to the
 * account screen. Otherwise class_name selects one of four routes: the settings screen, an account
 * screen or web page, the about screen, or the generic web page. The gift card case first clears
 * its indicator and then falls through to the generic route. Every route past the login check
 * records the click with AnalyticsTracker.
 */
package app.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.res2.AnalyticsTracker
import app.resources.StringRes
import app.ui.helpers.UrlHelper
import app.ui.helpers.UserPrefs
import app.util3.CountryConfig
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.activity.MiAccountActivity
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.user.model.UserItemData
import com.mi.global.user.ui.AboutActivity
import com.mi.global.user.ui.SettingActivity
import devicelist.MultiTypeAdapter

class ItemClickHandler(
    private val activity: Activity,
    private val itemListener: MultiTypeAdapter?
) : MultiTypeAdapter.OnItemClickListener, LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun setItemClickListener() {
        // When itemListener is null, no clicks are ever delivered to this handler.
        itemListener?.registerListener(this)
    }

    override fun itemClick(view: View, data: UserItemData, position: Int) {
        // Any failure, including the BaseActivity cast, is logged and the click does nothing.
        try {
            if (data.type != 11) return
            val userPrefs = UserPrefs.accessor
            // Only items flagged login are gated, so other items proceed even for users who are
            // not verified.
            if (!userPrefs.isUserVerified() && data.login) {
                (activity as BaseActivity).gotoAccount()
                return
            }

            var targetUrl = data.url

            // This branch does not return: after clearing the flag and hiding the indicator inside
            // the clicked row, it continues to the generic tracking and web launch at the end.
            if (data.class_name == "mi_gift_card") {
                userPrefs.clearGiftCard()
                view.findViewById<View>(ShopComponentIds.giftCardIndicator).visibility = View.GONE
            } else if (data.class_name == "settings") {
                val intent = Intent(activity, SettingActivity::class.java)
                // Request codes 15 and 29 let the activity tell these screens' results apart in
                // onActivityResult.
                activity.startActivityForResult(intent, 15)

                AnalyticsTracker.trackItemClick(
                    "",
                    data.title,
                    targetUrl,
                    data.functionIndex
                )

                return
            } else if (data.class_name == "mi_account") {
                if (CountryConfig.isIndia()) {

                    AnalyticsTracker.trackItemClick(
                        "",
                        data.title,
                        targetUrl,
                        data.functionIndex
                    )

                    val intent = Intent(activity, MiAccountActivity::class.java)
                    activity.startActivityForResult(intent, 29)
                } else {

                    // Outside India, an empty url falls back to the web url looked up under "Mi
                    // Account", so tracking and the ACTION_VIEW intent use the same address.
                    if (targetUrl.isNullOrEmpty()) {
                        targetUrl = UrlHelper.accessor.getWebUrl("Mi Account")
                    }

                    AnalyticsTracker.trackItemClick(
                        "",
                        data.title,
                        targetUrl,
                        data.functionIndex
                    )

                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl))
                    activity.startActivity(intent)
                }
                return
            } else if (data.class_name == activity.resources.getString(StringRes.aboutClassName)) {

                AnalyticsTracker.trackItemClick(
                    "",
                    data.title,
                    targetUrl,
                    data.functionIndex
                )

                AboutActivity.navigate(activity)
                return
            }

            AnalyticsTracker.trackItemClick(
                "",
                data.title,
                data.url,
                data.functionIndex
            )

            // This uses data.url directly, since targetUrl only changes inside the account branch,
            // which has already returned.
            openWebUrl(data.url)
        } catch (e: Exception) {
            Log.e("ItemClickHandler", "Item click failed", e)
        }
    }

    private fun openWebUrl(url: String?) {
        WebActivity.launch(
            activity,
            url
        )
    }
}
