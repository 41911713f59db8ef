/*
 * Shows a one-time list of locales that share the current language and lets the user choose one
 * before reaching the home tab. loadData builds the list from RegionManager, preselects the
 * default entry, and skips straight home when the stored flag is set or fewer than two entries
 * exist. Tapping a row previews the screen's texts in that locale; the continue button switches
 * region and goes home. navigateToHome sets the flag and forwards the launching intent's action,
 * data, ScanUrl and extras to the home route, then finishes. An exposure event is sent on each
 * resume and a click event on continue.
 */
package com.mi.global.shopcomponents.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.StringIds
import app.analytics.OneTrackManager
import app.analytics.TrackEvent
import app.locale.MiLocaleEntity
import app.locale.RegionManager
import app.locale.SwitchLanguageAdapter
import app.util3.LocaleUtils
import app.ui.AccessibilityHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.mi.global.shopcomponents.util.StatusBarUtil
import com.mi.global.shopcomponents.widget.refreshlayout.util.DensityUtils
import com.xiaomi.widget.recyclerview.manager.NestedLinearLayoutManager
import shop.binding.BaseCouponListBinding
import java.util.Comparator
import java.util.stream.Collectors
import logging.Logger as LogUtil
import com.mi.util.PrefUtils

class SwitchLanguageActivity : CommonBaseActivity<BaseCouponListBinding>() {

    private lateinit var switchLanguageAdapter: SwitchLanguageAdapter
    private var handler: Handler? = null

    override fun initView() {
        changeTitleBarState(false)
        StatusBarUtil.setStatusTextColor(window, true)

        bindingView.setLifecycleOwner(this)
        bindingView.couponListRecyclerView.apply {
            setHasFixedSize(true)
            addItemDecoration(SpacingItemDecoration())
            layoutManager = NestedLinearLayoutManager(this@SwitchLanguageActivity, RecyclerView.VERTICAL, false)
            switchLanguageAdapter = SwitchLanguageAdapter(this@SwitchLanguageActivity).apply {
                adapter = this
            }
        }

        switchLanguageAdapter.listener = { position ->
            run {
                // The list is filtered by RegionManager.language, which the preview leaves as it
                // is, so the list and its positions stay the same.
                getLanguageList()?.let { v ->
                    val context = ShopApp.getInstance().getBaseContext()
                    // The four texts are read from the resources of the context returned for the
                    // tapped entry's lan and region. Other text on the screen keeps its current
                    // locale.
                    val realContext = LocaleUtils.applyLocale(context, v[position].lan, v[position].region)
                    val resources = realContext.getResources()
                    bindingView.couponListTitle.setText(resources.getString(StringIds.switch_language_title))
                    bindingView.couponListLabel.setText(resources.getString(StringIds.switch_language_subtitle))
                    bindingView.couponListPrimaryText.setText(resources.getString(StringIds.switch_language_continue))
                    bindingView.couponListSecondaryText.setText(resources.getString(StringIds.switch_language_tip))
                }
            }
        }

        // Continue button: switches region and leaves this screen.
        bindingView.couponListPrimaryText.setOnClickListener(View.OnClickListener {
            applyLanguageSelection()
        })
        bindingView.couponListPrimaryText.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())

        handler = Handler()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the background reports another exposure.
        reportExposureEvent()
    }

    override fun getLayoutId(): Int {
        return LayoutIds.activity_switch_language
    }

    override fun loadData(refresh: Boolean) {
        bindLanguageList()
    }

    private fun bindLanguageList() {
        // Set by navigateToHome. Once it is true, later launches with a list of more than one
        // entry go straight home.
        val isFinish: Boolean = PrefUtils.getBoolean(this, "pref_key_switch_language", false)
        var index = 0
        val list = getLanguageList()
        // A null list (below API 24) or a single entry also goes home, which sets the flag too.
        if (list != null && list.size > 1) {
            if (isFinish) {
                navigateToHome()
                return
            }
            // Preselect the first default language
            for (v in list) {
                if (v.defaultLan) {
                    switchLanguageAdapter.selectedPosition = index
                    break
                }
                index++
            }
            switchLanguageAdapter.setData(list)
            return
        }
        navigateToHome()
    }

    private fun applyLanguageSelection() {
        getLanguageList()?.let {
            // The selected entry's localeCode is mapped to its index in the full, unfiltered
            // region list; an unmatched code yields -1, which is passed on unchanged.
            val countryId = getSelectCountryId(it[switchLanguageAdapter.selectedPosition].localeCode)
            val result = RegionManager.switchRegion(countryId, true, false)
            LogUtil.info(SwitchLanguageActivity.TAG, "setLocal result : $result")
            navigateToHome()
        }
        // Reported even when the list is null and no switch happened.
        reportClickEvent()
    }

    /**
     * Index of the first region whose localeCode equals alpha; for example, a match on the third
     * region gives 2.
     */
    private fun getSelectCountryId(alpha: String): Int {
        var index: Int
        index = 0
        for (value in RegionManager.getRegions() as List<MiLocaleEntity>) {
            if (alpha == value.localeCode) {
                return index
            }
            index++
        }
        return -1
    }

    private fun reportClickEvent() {
        // Locale info is formatted as region-language, for example "IN-en" for region "IN" and
        // language "en".
        val request = TrackEvent.Builder()
            .setEventType("click")
            .setEventName("click")
            .setPageClass(SwitchLanguageActivity.TAG)
            .setLocaleInfo(String.format(
                "%s-%s",
                RegionManager.region,
                RegionManager.language
            ))
            .setPageType("user_switch_language")
            .setElementType("change_language")
            .setElementTitle("continue")
            .setPageId("16")
            .setModuleName("choose-language")
            .setElementName("change_language")
            .setPosition(0)
            .setTrackId("16719")
            .build()
        OneTrackManager.getInstance().track(request)
    }

    private fun reportExposureEvent() {
        val request = TrackEvent.Builder()
            .setEventType("expose")
            .setEventName("expose")
            .setPageClass(SwitchLanguageActivity.TAG)
            .setPageType("user_switch_language")
            .setElementType("change_language")
            .setPageId("16")
            .setModuleName("choose-language")
            .setPosition(0)
            .setTrackId("16756")
            .build()
        OneTrackManager.getInstance().track(request)
    }

    private fun getLanguageList(): List<MiLocaleEntity>? {
        val language = RegionManager.language
        // Stream operations need API 24; older devices get null, and the screen skips to home.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // An empty current language filters out every entry. Boolean order puts false before
            // true, so reversed puts defaultLan entries first, and the stable sort keeps the rest
            // in place: [A(false), B(true), C(false)] becomes [B, A, C].
            return (RegionManager.getRegions() as List<MiLocaleEntity>)
                .stream()
                .filter { s -> !TextUtils.isEmpty(language) && s.lan == language }
                .sorted(
                    Comparator.comparing<MiLocaleEntity, Boolean>(
                        { obj: MiLocaleEntity -> obj.defaultLan }).reversed()
                )
                .collect(Collectors.toList())
        }
        return null
    }

    private fun navigateToHome() {
        // The flag is written before navigating, so both the automatic skip and the continue
        // button keep this screen from showing again.
        PrefUtils.putBoolean(
            this,
            "pref_key_switch_language",
            true
        )
        val uri = intent.data
        // An intent with no data forwards an empty string rather than null.
        val intentUrl = uri?.toString() ?: ""
        // CLEAR_TOP brings an existing home instance forward instead of stacking a new one.
        ARouter.getInstance()
            .build("/home/mainTab")
            .withAction(intent.action)
            .withString("ScanUrl", intent.getStringExtra("ScanUrl"))
            .withString("intent_data", intentUrl)
            .withBundle("intent_extras", intent.extras)
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigation(this)
        overridePendingTransition(0, 0)
        // Finishing removes this screen from the back stack, so Back from home does not return
        // here.
        finish()
    }

    /**
     * Adds vertical spacing around each row of the language list.
     */
    class SpacingItemDecoration: RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // dp2px converts the 6dp spacing to pixels for the current screen density.
            outRect.bottom = DensityUtils.dp2px(6f)
            // Every item gets 6dp below it. Items after the first (adapter position 0) also get
            // 6dp above, so neighbours are 12dp apart.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = 0
            } else {
                outRect.top = DensityUtils.dp2px(6f)
            }
        }
    }

    companion object {
        /**
         * Used both as the log tag and as the page class in tracking events.
         */
        private val TAG = "SwitchLanguageActivity"
    }
}
