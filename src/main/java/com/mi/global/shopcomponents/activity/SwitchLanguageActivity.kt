package com.mi.global.shopcomponents.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.StringIds
import com.xiaomi.widget.recyclerview.manager.NestedLinearLayoutManager
import common.AccessibilityUtil
import common.StringUtils
import databinding.SwitchLanguageBinding
import display.DimensionUtil
import java.util.Comparator
import java.util.stream.Collectors
import locale.ContextUtil
import locale.LanguageAdapter
import locale.LanguageItem
import logging.Logger as LogUtil
import com.mi.util.PrefUtils
import router.RouteNavigator
import tracking.TrackEvent
import tracking.Tracker
import utils.StatusBarUtil

/**
 * First-run language picker. Once a choice is made, a pref flag is set and later launches go
 * straight to home.
 */
class SwitchLanguageActivity : CommonBaseActivity<SwitchLanguageBinding>() {

    private lateinit var switchLanguageAdapter: LanguageAdapter
    private var handler: Handler? = null

    override fun initView() {
        changeTitleBarState(false)
        StatusBarUtil.setStatusBarLightMode(window, true)

        getBinding().setLifecycleOwner(this)
        getBinding().languageList.apply {
            setHasFixedSize(true)
            addItemDecoration(SpacingItemDecoration())
            layoutManager = NestedLinearLayoutManager(this@SwitchLanguageActivity, RecyclerView.VERTICAL, false)
            switchLanguageAdapter = LanguageAdapter(this@SwitchLanguageActivity).apply {
                adapter = this
            }
        }

        // Previews the chosen language by rebuilding the texts from a locale context. The locale
        // is applied only when Continue is pressed.
        switchLanguageAdapter.setOnItemSelectedListener { position ->
            run {
                // The list is filtered by ContextUtil.language. The chosen item has that same
                // language, so the list and its positions stay the same after the change.
                getLanguageList()?.let { v ->
                    ContextUtil.country = v[position].country
                    ContextUtil.language = v[position].language
                    Tracker.getInstance().refresh()
                    val context = ShopApp.getInstance().getBaseContext()
                    val realContext = ContextUtil.createLocaleContext(context)
                    val resources = realContext.getResources()
                    getBinding().tvTitle.setText(resources.getString(StringIds.switch_language_title))
                    getBinding().tvSubtitle.setText(resources.getString(StringIds.switch_language_subtitle))
                    getBinding().btnContinue.setText(resources.getString(StringIds.switch_language_continue))
                    getBinding().tvTip.setText(resources.getString(StringIds.switch_language_tip))
                }
            }
        }

        getBinding().btnContinue.setOnClickListener(View.OnClickListener {
            applyLanguageSelection()
        })
        getBinding().btnContinue.setAccessibilityDelegate(AccessibilityUtil.getButtonDelegate())

        handler = Handler()
    }

    /**
     * Sent on every resume, so each return to this screen counts as an exposure.
     */
    override fun onResume() {
        super.onResume()
        reportExposureEvent()
    }

    override fun getLayoutId(): Int {
        return LayoutIds.activity_switch_language
    }

    override fun loadData(refresh: Boolean) {
        bindLanguageList()
    }

    private fun bindLanguageList() {
        val isFinish: Boolean = PrefUtils.getBoolean(this, "pref_key_switch_language", false)
        var index = 0
        val list = getLanguageList()
        // With fewer than two options, or null below API 24, the picker is skipped.
        if (list != null && list.size > 1) {
            if (isFinish) {
                navigateToHome()
                return
            }
            // Preselect the first default language
            for (v in list) {
                if (v.defaultLan) {
                    switchLanguageAdapter.setSelectedPosition(index)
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
            // Index within the full supported list, or -1 when there is no match.
            val countryId = getSelectCountryId(it[switchLanguageAdapter.getSelectedPosition()].localeCode)
            val result = ContextUtil.setLocale(countryId, true, false)
            LogUtil.info(SwitchLanguageActivity.TAG, "setLocal result : $result")
            navigateToHome()
        }
        reportClickEvent()
    }

    private fun getSelectCountryId(alpha: String): Int {
        var index: Int
        index = 0
        for (value in ContextUtil.getSupportedLanguages()) {
            if (alpha == value.localeCode) {
                return index
            }
            index++
        }
        return -1
    }

    private fun reportClickEvent() {
        val request = TrackEvent.Builder()
            .setEventType("click")
            .setEventName("click")
            .setPageClass(SwitchLanguageActivity.TAG)
            .setLocaleInfo(String.format(
                "%s-%s",
                ContextUtil.country,
                ContextUtil.language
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
        Tracker.getInstance().trackClick(request)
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
        Tracker.getInstance().trackExposure(request)
    }

    /**
     * Streams need API 24, so older versions get null. An empty current language yields an empty
     * list. The sort is stable: defaults come first and the rest keep supported-list order. For
     * example, [A(en), B(en, default), C(fr)] with "en" gives [B, A].
     */
    private fun getLanguageList(): List<LanguageItem>? {
        val language = ContextUtil.language
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return ContextUtil.getSupportedLanguages()
                .stream()
                .filter { s -> !StringUtils.isEmpty(language) && s.language == language }
                .sorted(
                    Comparator.comparing<LanguageItem, Boolean>(
                        { obj: LanguageItem -> obj.defaultLan }).reversed()
                )
                .collect(Collectors.toList())
        }
        return null
    }

    /**
     * Setting the pref makes later launches skip the picker. The launch intent's action, data,
     * extras and ScanUrl are forwarded to home.
     */
    private fun navigateToHome() {
        PrefUtils.putBoolean(
            this,
            "pref_key_switch_language",
            true
        )
        val uri = intent.data
        // Null data is sent as "".
        val intentUrl = uri?.toString() ?: ""
        RouteNavigator.getInstance()
            .build("/home/mainTab")
            .withAction(intent.action)
            .withString("ScanUrl", intent.getStringExtra("ScanUrl"))
            .withString("intent_data", intentUrl)
            .withBundle("intent_extras", intent.extras)
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigation(this)
        overridePendingTransition(0, 0)
        finish()
    }

    class SpacingItemDecoration: RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.bottom = DimensionUtil.dp2px(6f)
            // Every item gets 6dp below it. Items after the one where i0 gives 0 also get 6dp
            // above, so neighbours are 12dp apart.
            if (parent.i0(view) == 0) {
                outRect.top = 0
            } else {
                outRect.top = DimensionUtil.dp2px(6f)
            }
        }
    }

    companion object {
        private val TAG = "SwitchLanguageActivity"
    }
}
