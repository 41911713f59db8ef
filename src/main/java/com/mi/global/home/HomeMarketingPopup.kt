/*
 * Decides whether to show a marketing popup on the home tab at most once per UTC day, and
 * schedules it after a delay. showMarketingIfNeeded first runs cheap checks. It then observes the
 * view model's layout data and parses the first child's extstr JSON into the startTimestamp,
 * participants and level fields. Campaigns at level p0 or p2 are passed to scheduleDialog. The
 * posted runnable is kept in the companion object, so every instance shares it, and it is cleared
 * on ON_DESTROY. Preference keys store the last display time, overall and per level, and the
 * runnable reads them again when it fires.
 */
package com.mi.global.home

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.mi.global.home.viewmodel.HomeViewModel
import app.newcomer.PromotionDialog
import com.mi.global.shopcomponents.analytics.newGA.GaEvent
import com.mi.global.shopcomponents.analytics.newGA.GaManager
import com.mi.global.shopcomponents.analytics.onetrack.OneTrackEvent
import app.analytics.OneTrackManager
import com.mi.global.shopcomponents.crashReport.CrashReporter
import com.mi.global.shopcomponents.locale.LocaleUtil
import com.mi.global.shopcomponents.service.home.wrap.HomeServiceImplWrap
import com.mi.global.shopcomponents.util.RegionUtil
import account.AccountManager
import app.prefs.PreferenceStore
import com.xiaomi.elementcell.bean.ElementInfo
import android.content.DialogInterface
import org.json.JSONException
import org.json.JSONObject

class HomeMarketingPopup(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: HomeViewModel,
    private val handler: Handler
) {

    /**
     * Campaign start time parsed from the JSON; 0 means it was absent or unparsed. For p0, this
     * value is written to and compared with the stored p0 key.
     */
    private var startTimestamp: Long = 0

    /**
     * Audience selector from the JSON, interpreted by isAllowedUser.
     */
    private var participants = ""

    /**
     * Campaign level; only "p0" and "p2" lead to scheduling, and any other value shows nothing.
     */
    private var level = ""

    init {
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Removing the callback keeps a popup from showing after the owner is destroyed.
                // Swapping in a no-op keeps getPendingRunnable from returning the old task.
                handler.removeCallbacks(runnable)
                runnable = Runnable {}
            }
        })
    }

    companion object {

        /**
         * Held in the companion, so the runnable scheduled last by any instance replaces the
         * earlier one here.
         */
        private var runnable: Runnable = Runnable {}

        fun getPendingRunnable(): Runnable {
            return runnable
        }

    }

    fun refreshViewModel() {
        viewModel.refresh()
    }

    /**
     * Sends the same click to OneTrack and GA with fixed category 16, sub-category 107, id 16719
     * and position 0; GA also gets page name store and value 1.
     */
    fun trackClick(event: String, title: String, action: String) {
        val oneTrackEvent = OneTrackEvent.Builder()
            .setEvent(event)
            .setCategory("16")
            .setSubCategory("107")
            .setPosition(0)
            .setId("16719")
            .setAction(action)
            .setTitle(title)
            .build()
        OneTrackManager.getInstance().track(oneTrackEvent)
        val gaEvent = GaEvent.Builder()
            .setEvent(event)
            .setPageName("store")
            .setAction(action)
            .setTitle(title)
            .setCategory("16")
            .setSubCategory("107")
            .setValue("1")
            .setPosition(0)
            .setId("16719")
            .build()
        GaManager.getInstance().track(gaEvent)
    }

    fun showMarketingIfNeeded(tabIndex: Int, activity: Activity) {
        if (!RegionUtil.isAllowed() || !LocaleUtil.isSupported()) return
        val lastDisplayInDayMilli =
            PreferenceStore.getInstance().getLong("pref_key_last_marketing_explosion_time", 0)
        val now = System.currentTimeMillis()
        // Integer division by 86400000 gives the UTC day number. For example, 172800005 gives day
        // 2 and 172799999 gives day 1. A popup already shown on the same UTC day therefore stops
        // here, and a missing pref reads as day 0.
        if (now / 86400000 == lastDisplayInDayMilli / 86400000) return
        if (tabIndex != 0) return
        if (HomeServiceImplWrap.getPageID() == "index" || HomeServiceImplWrap.getPageID() == "store") {
            val layoutData = viewModel.layoutData
            // The observer is registered before refreshViewModel is called below.
            layoutData.observe(lifecycleOwner, Observer {
                if (it?.children != null && it.children.size > 0) {
                    // Only the first child is used; the cast throws if it is not an ElementInfo.
                    val child = it.children[0] as ElementInfo
                    val json = child.extstr
                    parseJson(json)
                    // All three gates must hold: a nonzero start time, a matching audience and a
                    // non-empty level.
                    if (startTimestamp != 0L && isAllowedUser() && !TextUtils.isEmpty(level)) {
                        if (level == "p0") {
                            // p0 campaigns are always scheduled here; repeats are filtered later
                            // by shouldSkip and the day check.
                            scheduleDialog(activity, now, child)
                        } else if (level == "p2") {
                            val lastPopUpTime =
                                PreferenceStore.getInstance().getLong("pref_key_last_p2_marketing_explosion_time", 0)
                            // A p2 popup is scheduled again only after a campaign starts later
                            // than the last recorded p2 time. The time is recorded when shown.
                            if (lastPopUpTime < startTimestamp) {
                                scheduleDialog(activity, now, child)
                            }
                        }
                    }
                }
            })
            refreshViewModel();
        }
    }

    /**
     * On a JSONException the three fields are reset to 0 or "". Missing keys yield 0 or "".
     */
    private fun parseJson(json: String) {
        try {
            val object1 = JSONObject(json)
            startTimestamp = object1.optLong("startTimestamp")
            participants = object1.optString("participants")
            level = object1.optString("level")
        } catch (e: JSONException) {
            startTimestamp = 0
            participants = ""
            level = ""
            e.printStackTrace()
            CrashReporter.instance.logExceptionWithMessage(e, e.toString())
        }
    }

    private fun scheduleDialog(
        activity: Activity,
        now: Long,
        info: ElementInfo
    ) {
        // lazy delays building the dialog until the runnable first touches it, so nothing is built
        // when a check returns early.
        val dialog: PromotionDialog by lazy {
            PromotionDialog(
                activity,
                info
            )
        }
        // The checks run again when the runnable fires, because 5 seconds pass first and another
        // posted runnable may already have recorded a display today.
        runnable = Runnable {
            if (activity.isFinishing) {
                return@Runnable
            }
            if (now / 86400000 == PreferenceStore.getInstance()
                    .getLong("pref_key_last_marketing_explosion_time", 0) / 86400000) {
                return@Runnable
            }
            if (shouldSkip(info)) {
                return@Runnable
            }
            // Because && binds tighter than ||, RegionUtil.isAllowed is evaluated only when the
            // page id is not index.
            if (HomeServiceImplWrap.getPageID() == "index" || HomeServiceImplWrap.getPageID() == "store" && RegionUtil.isAllowed()) {
                dialog.setOnCancelListener(object : DialogInterface.OnCancelListener {
                    override fun onCancel(dialog: DialogInterface?) {
                        trackClick(
                            "click",
                            info.title,
                            "pop_up_cancel"
                        )
                        // On cancel, p0 stores the campaign start so that shouldSkip blocks that
                        // campaign later. p2 stores the cancel time, which the p2 check compares
                        // with startTimestamp.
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
                    }

                }
                )
                dialog.show()
                // p2 records the scheduling time, not the show time, as its last popup time.
                if (level == "p2") {
                    PreferenceStore.getInstance()
                        .putLong("pref_key_last_p2_marketing_explosion_time", now)
                }
                // This is written after showing, so the day checks in showMarketingIfNeeded and in
                // this runnable block any further popup that UTC day.
                PreferenceStore.getInstance()
                    .putLong("pref_key_last_marketing_explosion_time", now)
            }
        }
        handler.postDelayed(runnable, 5000)
        // The title is passed to the view model when the popup is scheduled, before the delayed
        // show.
        viewModel.setCurrentTitle(info.title)
    }

    /**
     * 检查是否跳过信息显示。
     * 检查p0的时间是否和被记录的时间戳相等。
     */
    private fun shouldSkip(info: ElementInfo): Boolean {
        if (!TextUtils.isEmpty(level) && level == "p0") {
            val lastDisplayTime =
                PreferenceStore.getInstance().getLong("pref_key_last_p0_marketing_explosion_time", 0)
            // Example: a stored value of 5000 with startTimestamp 5000 skips; a new campaign
            // starting at 6000 passes this check.
            if (lastDisplayTime == startTimestamp) {
                return true
            }
        }
        // Otherwise the popup is skipped only when the element has no images.
        return info.images == null
    }

    fun isAllowedUser(): Boolean {
        if (TextUtils.isEmpty(participants)) {
            return false
        }
        // allusers admits everyone, loginusers admits only logged-in users, and any other
        // non-empty value admits only logged-out users.
        return when (participants) {
            "allusers" -> true
            "loginusers" -> AccountManager.getInstance().isLogin()
            else -> !AccountManager.getInstance().isLogin()
        }
    }

}
