/*
 * Settings screen reached through the "/user/setting" route. loadData shows the logout area only
 * for a logged-in user, then fills a vertical list with menu items built by UserMenuViewModel and
 * registers this activity for their clicks. itemClick dispatches on each item's id: it opens other
 * screens, toggles data saver, or opens a social media page. A social link is first tried in the
 * platform's installed app using link 0, then opened with link 1 by any app that can view it.
 * Logout and an OK result from the about screen both finish this screen with RESULT_OK, so the
 * caller learns about either one.
 */
package com.mi.global.user.ui

import account.UserMenuViewModel
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import analytics2.AnalyticsManager
import analytics2.GaEventTracker
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import shop.binding2.AnalyticsListLayoutBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.activity.CommonBaseActivity
import com.mi.global.shopcomponents.widget.SlidingButton
import com.mi.global.user.model.UserItemData
import com.xiaomi.elementcell.bean.TrackEventBean
import common.R as CommonR
import datasaver.DataSaverPrefs
import devicelist.MultiTypeAdapter
import app.dialog3.CustomDialog
import app.ui.AccessibilityHelper
import app.ui.helpers.UserPrefs
import logging.Logger
import account.AccountManager
import app.analytics.OneTrackManager
import app.analytics.TrackEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.mi.util.PrefUtils
import usercenter.LogoutHelper
import usercenter.R as UserR

/**
 * description:  设置页面
 */
@Route(path = "/user/setting")
class SettingActivity : CommonBaseActivity<AnalyticsListLayoutBinding>(),
    MultiTypeAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Used as the log tag, as the Koin parameter for the view model and as the key for page render
     * time.
     */
    private val tag: String = SettingActivity::class.java.simpleName

    /**
     * Koin resolves the view model and passes the tag as its construction parameter.
     */
    private val viewModel: UserMenuViewModel by viewModel { parametersOf(tag) }

    /**
     * Created on first access, which happens in loadData when the listener is registered.
     */
    private val adapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter(this)
    }

    override fun getLayoutId(): Int = UserR.layout.activity_setting

    /**
     * Only sets the lifecycle owner and title here; the list and its data are set up in loadData.
     */
    override fun initView() {
        bindingView.lifecycleOwner = this
        setTitle(getString(R.string.about_page_settings))

    }

    /**
     * Every call builds a new layout manager, registers the listener and replaces the adapter
     * data, so a refresh rebuilds the menu from the view model.
     */
    override fun loadData(isRefresh: Boolean) {
        onLoadDataTime(SystemClock.elapsedRealtime())
        // The logout area is visible and clickable only for a logged-in user; otherwise the whole
        // root layout is hidden.
        if (UserPrefs.accessor.isLoggedIn()) {
            bindingView.rootLayout.visibility = View.VISIBLE
            bindingView.emptyText.setOnClickListener(this)
            bindingView.emptyText.setAccessibilityDelegate(AccessibilityHelper.buttonDelegate())
        } else {
            bindingView.rootLayout.visibility = View.GONE
        }

        // Create a blank LinearLayoutManager object
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        bindingView.analyticsList.layoutManager = linearLayoutManager
        adapter?.registerListener(this)
        bindingView.analyticsList.adapter = adapter
        // The ids of these items are the strings that itemClick matches on; an item with any other
        // id does nothing when tapped.
        adapter.setData(viewModel.buildMenuItems(this))

    }

    /**
     * Only the logout view opens the dialog, which it checks by reference; other clicks are
     * ignored.
     */
    override fun onClick(v: View?) {
        if (v != null && v === bindingView.emptyText) {
            CustomDialog.Builder(this).setLayoutResId(CommonR.layout.view_dialog_default)
                .setMessage(getString(R.string.get_user_coupon_logout_tip))
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setSecondButtonText(getString(R.string.ok))
                .setSecondClickListener {
                    // Local logout data is cleared before the account logout, and RESULT_OK is set
                    // before finish so the caller sees it.
                    LogoutHelper.clear()
                    AccountManager.getInstance().logout()
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                }
                .setFirstButtonText(getString(R.string.later))
                .setTextSize2(12f)
                .setCanceledOnTouchOutside(false)
                .build().show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 30 matches the request code passed to AboutActivity.navigateForResult from the "about"
        // item. An OK result there is forwarded with cancelAgreePrivacy=1 and closes this screen
        // too.
        if (requestCode == 30 && resultCode == Activity.RESULT_OK) {
            runOnUiThread {
                val intent = Intent()
                intent.putExtra("cancelAgreePrivacy", 1)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Each menu id is handled separately; ids with no branch fall through silently.
     */
    override fun itemClick(view: View, data: UserItemData, position: Int) {
        val tittle = data.title
        Logger.log(tag, "onItemClick:$tittle")
        when (data.id) {
            "managePermission" -> {
                PermissionActivity.navigate(this)
            }
            "notification" -> {
                // Notification settings need an account, so a logged-out user is sent to sign in
                // and the preference below is left untouched.
                if (!AccountManager.getInstance().isLoggedIn()) {
                    this.gotoAccount(); return
                }
                // Stores false for the first-click notification key before the screen opens, so
                // this flag is cleared from the first tap onward.
                PrefUtils.putBoolean(ShopApp.getInstance(), "pref_key_push_is_first_click_notification", false)
                NotificationActivity.navigate(this)
            }
            "facebook" -> {
                // Fallback when the app could not be opened: link 1 is used, so the list needs at
                // least two entries; for example ["app-link", "web-link"] opens "web-link". If no
                // activity can handle the URI, nothing happens.
                if (!tryOpenFacebook()) {
                    var list: List<String>? = viewModel.getMediaLinks("facebook")
                    if (list != null && list.size > 1) {
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        intent.data = Uri.parse(list!![1])
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent)
                        }
                    }
                }
            }
            "twitter" -> {
                if (!tryOpenTwitter()) {
                    var list: List<String>? = viewModel.getMediaLinks("twitter")
                    if (list != null && list.size > 1) {
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        intent.data = Uri.parse(list!![1])
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent)
                        }
                    }
                }
            }
            "instagram" -> {
                if (!tryOpenInstagram()) {
                    var list: List<String>? = viewModel.getMediaLinks("instagram")
                    if (list != null && list.size > 1) {
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        intent.data = Uri.parse(list!![1])
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent)
                        }
                    }
                }

            }
            "youtube" -> {
                if (!tryOpenYoutube()) {
                    var list: List<String>? = viewModel.getMediaLinks("youtube")
                    if (list != null && list.size > 1) {
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        intent.data = Uri.parse(list!![1])
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent)
                        }
                    }
                }

            }
            "about" -> {
                val pageTitle = getString(CommonR.string.about_page_title)
                // Click analytics for the about item, sent to two trackers by trackClick.
                trackClick("50", "1", 1, "4794", pageTitle, "about_mi_store", "menu")
                // Request code 30 is what onActivityResult checks to forward the about screen's OK
                // result.
                AboutActivity.navigateForResult(this, 30)
            }
            "dataSaver" -> {
                // The unchecked cast throws if the tapped row has no SlidingButton with this id.
                // The new state comes from the switch itself and is then copied to the item model
                // and the data saver preference, keeping all three in step.
                val switchView = view.findViewById<View>(R.id.switchButton) as SlidingButton
                val nextState = !switchView.isChecked
                switchView.setChecked(nextState)
                data.mIsEnabled = nextState
                DataSaverPrefs.setEnabled(nextState)
            }
            "switchRegion" -> {
                SwitchRegionActivity.launch(this)
            }
        }
    }

    /**
     * 尝试打开facebook,优先app
     */
    private fun tryOpenFacebook(): Boolean {
        // getPackageInfo throws when the app is not installed, so the catch turns a missing app
        // into false. It also covers a failing startActivity, and itemClick then falls back to the
        // web link. Link 0 is used, but the same size > 1 rule as the fallback applies.
        try {
            packageManager.getPackageInfo("com.facebook.katana", 0)
            val mediaLinks = viewModel.getMediaLinks("facebook")
            mediaLinks?.let {
                if (it.size > 1) {
                    val uri = Uri.parse(it[0])
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.setPackage("com.facebook.katana")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    return true
                }
            }
        } catch (e: Throwable) {
            //facebook app未安装
        }
        return false
    }

    /**
     *  尝试打开ins,优先app
     */
    private fun tryOpenInstagram(): Boolean {
        // Same pattern as tryOpenFacebook, with the Instagram package; returns true only after
        // startActivity returned without an exception.
        try {
            packageManager.getPackageInfo("com.instagram.android", 0)
            val list: List<String>? = viewModel.getMediaLinks("instagram")
            if (list != null && list.size > 1) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(list!![0]))
                intent.setPackage("com.instagram.android")
                startActivity(intent)
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * 尝试打开youtube,优先app
     */
    private fun tryOpenYoutube(): Boolean {
        // Same pattern with the YouTube package: installed app plus at least two links means link
        // 0 opens in the app, otherwise false.
        try {
            packageManager.getPackageInfo("com.google.android.youtube", 0)
            val list: List<String>? = viewModel.getMediaLinks("youtube")
            if (list != null && list.size > 1) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(list!![0]))
                intent.setPackage("com.google.android.youtube")
                startActivity(intent)
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * 尝试打开twitter,优先app
     */
    private fun tryOpenTwitter(): Boolean {
        // Same pattern with the Twitter package: a missing package, too few links or a failing
        // start all end in false.
        try {
            packageManager.getPackageInfo("com.twitter.android", 0)
            val list: List<String>? = viewModel.getMediaLinks("twitter")
            if (list != null && list.size > 1) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(list!![0]))
                intent.setPackage("com.twitter.android")
                startActivity(intent)
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Reports one click to both OneTrack and GA using the same source, index and element fields;
     * the GA event leaves referrer, version, c1 and link empty.
     */
    private fun trackClick(
        refSource: String,
        sourceTag: String,
        index: Int,
        sourceKey: String,
        elementTitle: String,
        elementName: String,
        moduleTitle: String
    ) {
        OneTrackManager.getInstance()
            .track(
                TrackEvent.Builder()
                    .setEventType("click")
                    .setRefSource(refSource)
                    .setSourceTag(sourceTag)
                    .setIndex(index)
                    .setSourceKey(sourceKey)
                    .setElementName(elementName)
                    .setModuleTitle(moduleTitle)
                    .setElementTitle(elementTitle)
                    .setPageClass("SettingAcitvity")
                    .build()
            )

        val gaEventBean = TrackEventBean()
        gaEventBean.gaEventName = "click"
        gaEventBean.pageReferrer = ""
        gaEventBean.version = ""
        gaEventBean.elementName = elementName
        gaEventBean.elementTitle = elementTitle
        gaEventBean.b = refSource
        gaEventBean.c = sourceTag
        gaEventBean.c1 = ""
        gaEventBean.d = index //元素在模块内的位置
        gaEventBean.e = sourceKey
        gaEventBean.isHasRefTip = true
        gaEventBean.setLink("")
        // The GA event is attributed to the "user_setting" page under this activity's name.
        GaEventTracker.trackWithPage(gaEventBean, "user_setting", "SettingActivity")
    }

    /**
     * Both launchers go to the same route; launchForResult lets the caller receive the RESULT_OK
     * set after logout or after the about screen's forwarded result.
     */
    companion object {
        fun launch(context: Context) {
            ARouter.getInstance().build("/user/setting").navigation(context)
        }

        fun launchForResult(activity: Activity, requestCode: Int) {
            ARouter.getInstance().build("/user/setting")
                .navigation(activity, requestCode)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so each return to this screen counts as another page view.
        trackPageViewEvent("50", "4793")

        // The same page view is also sent to AnalyticsManager with this screen's route as its
        // path.
        AnalyticsManager.instance.trackPageView(
            "SettingActivity",
            "user_setting",
            "/user/setting",
            "107",
            "0", "",
            0, "16718"
        )
    }

    /**
     * Render time is recorded under the tag with the same page name and path used in the analytics
     * calls.
     */
    override fun onRecorderActivityPageRenderTime() {
        recorderPageRenderTime(tag, "user_setting", "/user/setting")
    }

}
