/*
 * Decides once per calendar day whether to show a marketing promotion dialog on the "index" or
 * "store" page, and shows it. showPopupIfEligible checks the A/B flag, the UpdaterState value and
 * the daily gate, then observes the view model's layouts and asks for a fetch. The first layout
 * child's extstr JSON fills the startTimestamp, participants and level fields, which
 * isParticipant, isDialogSuppressed and the dialog listeners read later. Levels "p0" and "p2"
 * follow separate repeat rules kept in PreferenceStore, and most paths that end without a dialog
 * set UpdaterState to 1.
 */
package com.mi.global.home

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.mi.global.home.viewmodel.MainTabViewModel
import app.newcomer.PromotionDialog
import analytics2.Ga4Event
import analytics2.AnalyticsManager
import app.analytics.OneTrackManager
import app.analytics.TrackEvent
import com.mi.global.shopcomponents.crashReport.CrashReporter
import com.mi.global.shopcomponents.locale.LocaleUtils
import com.mi.global.shopcomponents.service.home.wrap.HomeServiceImplWrap
import com.mi.global.shopcomponents.util.AbTestManager
import com.mi.global.shopcomponents.util.UpdaterState
import account.AccountManager
import app.prefs.PreferenceStore
import com.xiaomi.elementcell.bean.ElementInfo
import org.json.JSONException
import org.json.JSONObject

/**
 * The three campaign fields are overwritten on every parse, so later checks and listeners always
 * see the most recent layout's values.
 */
class MarketingPopupHelper(
    activity: LifecycleOwner,
    private val viewModel: MainTabViewModel,
    handler: Handler
) {

    private val lifecycleOwner: LifecycleOwner = activity
    private var participants: String = ""
    private var level: String = ""
    private var startTimestamp: Long = 0

    fun refreshData() {
        viewModel.fetchMarketingExplosion()
    }

    fun showPopupIfEligible(state: Int, activity: Activity) {
        if (!AbTestManager.shouldShowMarketExplosion()) return
        if (UpdaterState.getInstance().state != 0) return

        val show = shouldShowMarketingDialog(state)
        if (show) {
            val layoutsLiveData = viewModel.layoutsLiveData
            // The observer is registered before refreshData, so the fetched layouts reach it, and
            // only the first child element is ever considered.
            layoutsLiveData.observe(lifecycleOwner) { layouts ->
                if (layouts != null && layouts.children != null && layouts.children.size > 0) {
                    val elementInfo = layouts.children[0]
                    parseMarketingJson(elementInfo.extstr)
                    // Needs a nonzero start time, a matching audience and a level; any other
                    // level, such as "p1", falls through to state 1 without a dialog.
                    if (startTimestamp != 0L && isParticipant() && !TextUtils.isEmpty(level)) {
                        if (level == "p0") {
                            showMarketingDialog(activity, elementInfo)
                            return@observe
                        } else if (level == "p2") {
                            // A p2 campaign starting at 1000 shows when the stored time is 0;
                            // showing then stores the current time, so it stays hidden until a
                            // campaign with a later start time arrives.
                            val lastP2Time = PreferenceStore.getInstance()
                                .getLong("pref_key_last_p2_marketing_explosion_time", 0L)
                            if (lastP2Time < startTimestamp) {
                                showMarketingDialog(activity, elementInfo)
                                return@observe
                            }
                        }
                    }
                }
                // Reached only when this emission showed no dialog; showMarketingDialog sets the
                // state itself on each path it takes.
                UpdaterState.getInstance().setState(activity, 1)
            }
            refreshData()
        } else {
            UpdaterState.getInstance().setState(activity, 1)
        }
    }

    private fun showMarketingDialog(activity: Activity, elementInfo: ElementInfo) {
        // Lazy, so a PromotionDialog is built only on the path that shows it.
        val dialog = lazy { PromotionDialog(activity, elementInfo) }
        if (!activity.isFinishing && !isDialogSuppressed(elementInfo)) {
            if (HomeServiceImplWrap.getPageID() == "index" || HomeServiceImplWrap.getPageID() == "store") {
                // This method sets state 2 after showing, so the check stops a later call from
                // opening a second dialog while that value holds.
                if (UpdaterState.getInstance().state == 2) {
                    return
                }
                var widescreen = ""
                // A missing image or button leaves an empty string, which is still passed to
                // tracking.
                if (elementInfo.images != null && elementInfo.images.size > 0 && elementInfo.images[0] != null && elementInfo.images[0].src != null) {
                    widescreen = elementInfo.images[0].src.widescreen
                }
                var link = ""
                if (elementInfo.buttons != null && elementInfo.buttons.size > 0 && elementInfo.buttons[0] != null) {
                    link = elementInfo.buttons[0].gotoUrl
                }

                val finalWidescreen = widescreen
                val finalLink = link
                dialog.value.setOnCancelListener { _ ->
                    trackPopupClick("click", finalWidescreen, finalLink, "pop_up_cancel")
                    // For p0 the campaign's start time is stored, which isDialogSuppressed later
                    // matches to hide that campaign for good; a p0 dialog that is never cancelled
                    // can therefore come back on another day.
                    if (!TextUtils.isEmpty(level)) {
                        if (level == "p0") {
                            PreferenceStore.getInstance().putLong(
                                "pref_key_last_p0_marketing_explosion_time",
                                startTimestamp
                            )
                        } else if (level == "p2") {
                            PreferenceStore.getInstance().putLong(
                                "pref_key_last_p2_marketing_explosion_time",
                                System.currentTimeMillis()
                            )
                        }
                    }
                    UpdaterState.getInstance().setState(activity, 3)
                }

                dialog.value.setOnDismissListener { _ ->
                    UpdaterState.getInstance().setState(activity, 3)
                }

                dialog.value.show()

                // Storing the show time makes the p2 check lastP2Time < startTimestamp fail for
                // this campaign afterwards.
                if (level == "p2") {
                    PreferenceStore.getInstance().putLong(
                        "pref_key_last_p2_marketing_explosion_time",
                        System.currentTimeMillis()
                    )
                }

                // Feeds the once-per-day gate in shouldShowMarketingDialog.
                PreferenceStore.getInstance().putLong(
                    "pref_key_last_marketing_explosion_time",
                    System.currentTimeMillis()
                )
                UpdaterState.getInstance().setState(activity, 2)

                viewModel.trackPromotion(widescreen, link)
                return
            }
        }
        UpdaterState.getInstance().setState(activity, 1)
    }

    private fun parseMarketingJson(extstr: String) {
        try {
            val json = JSONObject(extstr)
            // Missing keys yield 0 or "". On a JSON error the fields are reset to 0 or "".
            startTimestamp = json.optLong("startTimestamp")
            participants = json.optString("participants")
            level = json.optString("level")
        } catch (e: JSONException) {
            startTimestamp = 0
            participants = ""
            level = ""
            e.printStackTrace()
            CrashReporter.instance.logExceptionWithMessage(e, e.toString())
        }
    }

    private fun shouldShowMarketingDialog(state: Int): Boolean {
        if (!LocaleUtils.isStoreLocale()) {
            return false
        }
        val lastShowTime =
            PreferenceStore.getInstance().getLong("pref_key_last_marketing_explosion_time", 0L)
        val currentTime = System.currentTimeMillis()
        // Compares whole UTC day numbers: a last show at 90,000,000 ms and now at 170,000,000 both
        // give day 1, so false; now at 180,000,000 gives day 2, so true when the state is 0 and
        // the page matches.
        return if ((currentTime / (24 * 60 * 60 * 1000L) != lastShowTime / (24 * 60 * 60 * 1000L))
            && state == 0
            && (HomeServiceImplWrap.getPageID() == "index" || HomeServiceImplWrap.getPageID() == "store")
        ) {
            true
        } else false
    }

    private fun isDialogSuppressed(elementInfo: ElementInfo): Boolean {
        // With a p0 startTimestamp of 5000 and a stored p0 time of 5000 (written on cancel), the
        // dialog is suppressed.
        if (!TextUtils.isEmpty(level) && level == "p0") {
            val lastShowTime =
                PreferenceStore.getInstance().getLong("pref_key_last_p0_marketing_explosion_time", 0L)
            if (lastShowTime == startTimestamp) {
                return true
            }
        }
        // Otherwise the dialog is suppressed only when the element has no image list.
        return elementInfo.images == null
    }

    fun isParticipant(): Boolean {
        if (TextUtils.isEmpty(participants)) {
            return false
        }
        // "allusers" matches everyone and "loginusers" matches only logged-in accounts; any other
        // non-empty value matches only users who are not logged in.
        if (participants == "allusers") {
            return true
        } else if (participants == "loginusers") {
            return AccountManager.getInstance().isLoggedIn()
        } else if (!AccountManager.getInstance().isLoggedIn()) {
            return true
        }
        return false
    }

    /**
     * Sends one event to both OneTrack and GA4 with the same store/pop_up tips and key 16719; in
     * both, pageTitle fills the element title and elementTitle fills the link.
     */
    fun trackPopupClick(eventName: String, pageTitle: String, elementName: String, elementTitle: String) {
        val trackEvent = TrackEvent.Builder()
            .setEventType(eventName)
            .setTipFirst("store")
            .setTipSecond("pop_up")
            .setTipIndex(0)
            .setTipKey("16719")
            .setElementName(elementName)
            .setElementTitle(pageTitle)
            .setLink(elementTitle)
            .build()
        OneTrackManager.getInstance().trackEvent(trackEvent)

        AnalyticsManager.instance.trackEvent(
            Ga4Event.EventBuilder()
                .setEventName(eventName)
                .setPageType("store")
                .setElementName(elementName)
                .setElementTitle(pageTitle)
                .setTipB("store")
                .setTipC("pop_up")
                .setTipC1("1")
                .setTipD(0)
                .setTipE("16719")
                .setLink(elementTitle)
                .build()
        )
    }
}
