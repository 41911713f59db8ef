/*
 * Shows the signed-in user's notification preferences as a list of switches and sends each change
 * to the server. Start-up runs as a chain: initView calls loadAccountInfo, whose switchData
 * observer stores whether an email is bound and calls initData. initData fetches the settings once
 * and passes them to bindData, which fills the shared items list and the adapter. A switch tap
 * goes through handleSwitchOn or handleSwitchOff, which either sends a single update, sends a
 * batch update through the view model, or first opens a consent or email dialog; each successful
 * update reloads the list. The request methods return early while isLoading is set, and
 * isDialogShowing stops the authorize dialogs from stacking.
 */
package com.mi.global.user.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BaseBottomDialog
import app.adapter.ItemConverter
import app.adapter.ViewHolder
import account.NotificationViewModel
import app.ui.AccessibilityHelper
import com.mi.global.shopcomponents.adapter.NotificationSettingAdapter
import analytics2.AnalyticsManager
import analytics2.Ga4Event
import colorres.ColorRes
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopStrings
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.activity.CommonBaseActivity
import com.mi.global.shopcomponents.activity.MiAccountActivity
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.loader.BaseResult
import com.mi.global.shopcomponents.newmodel.notificationswitch.NotificationBatchUpdateRequestData
import com.mi.global.shopcomponents.newmodel.notificationswitch.NotificationData
import com.mi.global.shopcomponents.newmodel.notificationswitch.NotificationDataResult
import com.mi.global.shopcomponents.newmodel.notificationswitch.NotificationDataResultResItem
import com.mi.global.shopcomponents.newmodel.notificationswitch.NotificationUpdateData
import com.mi.global.shopcomponents.util.AgreementReporter
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.widget.SlidingButton
import com.mi.global.user.widget.ButtonView
import com.xiaomi.elementcell.font.CamphorEditTextView
import com.xiaomi.elementcell.font.CamphorTextView
import zalbelor.dialog.ConvertDialogFragment
import shop.binding2.ListLayoutBinding
import app.ui.helpers.UserPrefs
import app.notification.NotificationAuthorizeDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.util3.CountryConfig
import app.shop.request.ApiRequest
import app.shop.request.ShopResponseHandler
import resources.UserIds
import resources.UserLayouts
import account.AccountManager
import com.mi.util.PrefUtils
import com.mi.util.RequestManager

/**
 * Registered with ARouter under the same path that navigate builds, so other modules can open this
 * screen by path alone.
 */
@Route(path = "/user/personal")
class NotificationActivity : CommonBaseActivity<ListLayoutBinding>() {
    //数据是否已经加载
    private var isDataLoaded: Boolean = false
    //正在请求数据
    private var isLoading: Boolean = false
    //正在展示弹框
    private var isDialogShowing = false
    //账户信息是否已注册监听
    private var isSwitchDataObserved = false
    /**
     * Created on the first bindData call and reused afterwards; later loads only push new rows
     * into it.
     */
    private var adapter: NotificationSettingAdapter? = null
    /**
     * Serves as the view model's construction parameter, as the page class in analytics events and
     * as the key for the render-time record.
     */
    private val tag = NotificationActivity::class.java.simpleName
    /**
     * Koin builds the view model lazily on first access and passes tag as its parameter.
     */
    private val notificationViewModel: NotificationViewModel by viewModel { parametersOf(tag) }

    private fun getViewModel(): NotificationViewModel {
        return notificationViewModel
    }

    companion object {
        /**
         * Opens this screen through the router path declared on the class, so callers need only a
         * Context.
         */
        fun navigate(context: Context) {
            ARouter.getInstance()
                .build("/user/personal").navigation(
                    context
                )
        }
    }

    /**
     * Working list of switch rows, rebuilt by bindData on each load, handed to the adapter, and
     * read by updateBatchSwitches and AgreementReporter to find the rows in the same group.
     */
    private val items: MutableList<NotificationDataResultResItem> = mutableListOf()

    override fun getLayoutId(): Int {
        return UserLayouts.list_layout
    }

    /**
     * When the user is not signed in, loadAccountInfo returns at once, so no settings request is
     * made and the loading view is never started.
     */
    override fun initView() {
        bindingView.setActivity(this)
        setTitle(ShopStrings.notification_settings)
        // 加载数据
        loadAccountInfo()
        bindingView.listView.setLayoutManager(LinearLayoutManager(this))
        //监听数据
        observeViewModel()
    }


    /**
     * The batch-result observer is registered only if the user is signed in when the view is
     * created; a null value is ignored, true reloads the list and false shows the network error
     * view.
     */
    private fun observeViewModel() {
        // 批量更新开关的结果
        if (UserPrefs.accessor.isLoggedIn()) {
            getViewModel().batchResult.observeLiveData {
                if (it != null) {
                    if (it) {
                        // loadNotificationSettings returns early while isLoading is set, so the
                        // flag is cleared before the reload is requested.
                        isLoading = false
                        loadNotificationSettings(true)
                    } else {
                        bindingView.loadingView.stopLoading(false)
                        bindingView.loadingView.onError(
                            false, BaseResult.ResultStatus.NETWROK_ERROR
                        )
                        isLoading = false
                    }
                }
            }
        }
    }

    /**
     * Loading is driven from initView through loadAccountInfo rather than from this base-class
     * hook.
     */
    override fun loadData(refresh: Boolean) {

    }

    override fun onRecorderActivityPageRenderTime() {
        recorderPageRenderTime(tag, "user_setting_notification", "/user/setting/notification")
    }

    /**
     * The page view is reported on every resume, including when the user comes back from a web
     * page or the account screen opened from a dialog.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsManager.instance.trackPageView(
            "NotificationActivity",
            "user_notification-preference",
            "/user/notification-preferences",
            "107",
            "0",
            "",
            0,
            "16718"
        )
    }

    /**
     * 加载通知开关数据
     */
    private fun initData() {
        //加载过数据，则不重新加载数据
        if (isDataLoaded) {
            // The switchData observer can deliver more than once, and this guard makes sure only
            // the first delivery triggers the settings request.
            return
        }
        // Points the error view's reload button at the settings request, replacing the
        // account-retry handler that loadAccountInfo may have set.
        bindingView.loadingView.setBgColor(Color.TRANSPARENT)
        bindingView.loadingView.setOnErrorReloadButtonClick {
            loadNotificationData()
        }
        loadNotificationData()
    }

    /**
     * 加载账户信息
     * @param isShowProgress 是否显示进度条，默认为true
     */
    private fun loadAccountInfo(isShowProgress: Boolean = true) {
        // Signed-out users get no account fetch, so initData and the settings request are never
        // reached from here.
        if (!UserPrefs.accessor.isLoggedIn()) {
            return
        }
        //数据是否正在加载
        if (isLoading) {
            return
        }
        // Claims the shared flag; the switchData observer clears it on both success and failure so
        // that the next request can run.
        isLoading = true
        //展示loading界面
        if (isShowProgress) {
            bindingView.listView.setVisibility(View.GONE)
            bindingView.loadingView.setVisibility(View.VISIBLE)
            bindingView.loadingView.startLoading(false)
        }
        // The observer is attached only once, so a retry only refetches; the attached closure
        // keeps the isShowProgress value from the first call.
        if (!isSwitchDataObserved) {
        isSwitchDataObserved = true
        getViewModel().switchData.observeLiveData {
            //加载完成
            if (it != null && it.errno == 0) {
                if (it.data == null) {
                    return@observeLiveData
                }
                // Cleared before initData because loadNotificationData would otherwise see the
                // flag still set and return without requesting.
                isLoading = false
                // Saves whether the account has a non-empty email, for example false for a null or
                // blank email; showEmailBindDialog reads this flag later to choose between its
                // bind prompt and its consent dialog.
                PrefUtils.putBoolean(
                    ShopApp.getInstance(), "pref_key_push_is_bind_email", !TextUtils.isEmpty(it.data.email)
                )
                initData()
            } else {
                // Skips all view work once the activity is no longer alive, so no view is touched
                // after teardown.
                if (!isActivityAlive(this)) {
                    return@observeLiveData
                }
                if (isShowProgress) {
                    bindingView.loadingView.stopLoading(false)
                    // A retry from the error view repeats the account fetch rather than the
                    // settings fetch.
                    bindingView.loadingView.setOnErrorReloadButtonClick {
                        loadAccountInfo()
                    }
                    bindingView.loadingView.onError(
                        false, BaseResult.ResultStatus.NETWROK_ERROR
                    )
                }
                isLoading = false
            }
        }
        }
        // Requested after the observer is attached, so the response is always delivered to it.
        getViewModel().fetchNotificationSwitch()

    }

    /**
     * First settings load: requests the notification group with is_sort=1, records the data-load
     * time, and sets isDataLoaded so that initData never repeats it.
     */
    private fun loadNotificationData(isShowProgress: Boolean = true) {
        // 数据是否正在加载
        if (isLoading) {
            return
        }

        isLoading = true
        // 加载时显示 loading 界面
        if (isShowProgress) {
            bindingView.listView.setVisibility(View.GONE)
            bindingView.loadingView.setVisibility(View.VISIBLE)
            bindingView.loadingView.startLoading(false)
        }

        // 构建请求 URL
        val builder = Uri.parse(ConnectionHelper.getNotificationSettingsUrl()).buildUpon()

        // 添加所有需要的参数
        builder.appendQueryParameter("group", "notification")
        builder.appendQueryParameter("is_sort", "1")
        RequestManager.getInstance().addRequest(ApiRequest(builder.toString(),
            NotificationData::class.java,
            object : ShopResponseHandler<NotificationData>() {
                override fun success(result: NotificationData) {
                    // The load time is taken and recorded before the alive check, so it is logged
                    // even if the activity has already finished.
                    val finish = SystemClock.elapsedRealtime()
                    // 记录页面加载完成时间
                    onLoadDataTime(finish)
                    if (!isActivityAlive(this@NotificationActivity)) {
                        return
                    }
                    if (isShowProgress) {
                        bindingView.loadingView.stopLoading(true)
                        bindingView.loadingView.setVisibility(View.GONE)
                        bindingView.listView.setVisibility(View.VISIBLE)
                    }
                    // Marked loaded before binding, so a later switchData emission does not start
                    // another first load.
                    isDataLoaded = true
                    bindData(result)
                    isLoading = false
                }

                override fun error(message: String) {
                    if (!isActivityAlive(this@NotificationActivity)) {
                        return
                    }
                    // The base handler runs only while the activity is alive; after that the
                    // progress state is reset and the shared flag is released.
                    super.error(message)

                    if (isShowProgress) {
                        bindingView.loadingView.stopLoading(true)
                        bindingView.loadingView.onError(
                            false, BaseResult.ResultStatus.NETWROK_ERROR
                        )
                    }
                    isLoading = false
                }

            }))
    }


    /**
     * Sends one switch change as query parameters and leaves out any null argument; turnOffItem on
     * "Inbox Message", for example, gives
     * name=Inbox%20Message&group=notification&value=off&client=android&source=account. On success
     * it reloads the list.
     */
    fun updateNotificationSwitch(
        name: String?,
        group: String?,
        value: String?,
        client: String?,
        extra: String?,
        source: String?,
        isShowProgress: Boolean = true
    ) {
        // A tap made while another request is in flight sends nothing.
        if (isLoading) {
            return
        }
        isLoading = true
        //展示loading界面
        if (isShowProgress) {
            bindingView.listView.setVisibility(View.GONE)
            bindingView.loadingView.setVisibility(View.VISIBLE)
            bindingView.loadingView.startLoading(false)
        }

        val builder: Uri.Builder = Uri.parse(ConnectionHelper.getNotificationUpdateUrl()).buildUpon()
        name?.let { builder.appendQueryParameter("name", it) }
        group?.let { builder.appendQueryParameter("group", it) }
        value?.let { builder.appendQueryParameter("value", it) }
        client?.let { builder.appendQueryParameter("client", it) }
        source?.let { builder.appendQueryParameter("source", it) }
        extra?.let { builder.appendQueryParameter("extra", it) }
        RequestManager.getInstance().addRequest(ApiRequest(builder.toString(),
            NotificationUpdateData::class.java,
            object : ShopResponseHandler<NotificationUpdateData>() {
                override fun success(result: NotificationUpdateData) {
                    // The flag is released before the reload, because loadNotificationSettings
                    // checks it and would otherwise return early.
                    isLoading = false
                    loadNotificationSettings(true)
                }

                override fun error(message: String) {
                    if (!isActivityAlive(this@NotificationActivity)) return
                    super.error(message)

                    if (isShowProgress) {
                        bindingView.loadingView.stopLoading(false)
                        bindingView.loadingView.onError(
                            false, BaseResult.ResultStatus.NETWROK_ERROR
                        )
                    }
                    isLoading = false
                }
            })
        )

    }

    /**
     * Same request as loadNotificationData, but it neither records load time nor touches
     * isDataLoaded; it is used to refresh the list after an update.
     */
    private fun loadNotificationSettings(isShowProgress: Boolean) {
        // 数据是否正在加载
        if (isLoading) {
            return
        }

        isLoading = true
        // 加载时显示 loading 界面
        if (isShowProgress) {
            bindingView.listView.setVisibility(View.GONE)
            bindingView.loadingView.setVisibility(View.VISIBLE)
            bindingView.loadingView.startLoading(false)
        }

        // 构建请求 URL
        val builder = Uri.parse(ConnectionHelper.getNotificationSettingsUrl()).buildUpon()

        // 添加所有需要的参数
        builder.appendQueryParameter("group", "notification")
        builder.appendQueryParameter("is_sort", "1")
        RequestManager.getInstance().addRequest(ApiRequest(builder.toString(),
            NotificationData::class.java,
            object : ShopResponseHandler<NotificationData>() {
                override fun success(result: NotificationData) {
                    if (!isActivityAlive(this@NotificationActivity)) {
                        return
                    }
                    if (isShowProgress) {
                        bindingView.loadingView.stopLoading(true)
                        bindingView.loadingView.setVisibility(View.GONE)
                        bindingView.listView.setVisibility(View.VISIBLE)
                    }
                    bindData(result)
                    isLoading = false
                }

                override fun error(message: String) {
                    if (!isActivityAlive(this@NotificationActivity)) return
                    super.error(message)

                    if (isShowProgress) {
                        bindingView.loadingView.stopLoading(true)
                        bindingView.loadingView.onError(
                            false, BaseResult.ResultStatus.NETWROK_ERROR
                        )
                    }
                    isLoading = false
                }

            })
        )

    }


    /**
     * Turns the response's key-to-item map into sorted rows, then either creates the adapter or
     * gives the existing one the new rows.
     */
    private fun bindData(data: NotificationData?) {
        if (!isActivityAlive(this)) {
            return
        }
        if (data != null) {
            val dataResult: NotificationDataResult? = data.data
            val res = dataResult?.result?.res
            // When the response has no map, items keeps its previous rows and the adapter is
            // refreshed with them.
            if (res != null) {
                items.clear()
                for (entry in res.entries) {
                    // Entries with a null key or value are dropped, so every row has a tag and
                    // content.
                    if (entry.value == null || entry.key == null) {
                        continue
                    }
                    val item = entry.value
                    // The map key becomes the row's tag; all switch routing and batch grouping
                    // match on this tag.
                    item.itemTag = entry.key
                    items.add(item)
                }
                // Orders by sort, then by subSort within equal sort; rows (2,1), (1,2), (1,1) come
                // out as (1,1), (1,2), (2,1).
                items.sortWith(compareBy<NotificationDataResultResItem>({ it.sort }, { it.subSort }))
                // 推送总开关关闭时，移除与其同组的其他开关
                val pushNotificationItem = items.find {
                    "Push Notification" == it.itemTag && "off" == it.value
                }
                pushNotificationItem?.let { parentItem ->
                    val toRemove = items.filter {
                        it.sort == parentItem.sort && it.itemTag != "Push Notification"
                    }
                    items.removeAll(toRemove)
                }
            }
        }
        if (adapter == null) {
            adapter =
                NotificationSettingAdapter(
                    this,
                    items,
                    object : NotificationSettingAdapter.SwitchListener {
                        // A false flag sends the row to handleSwitchOn and a true flag to
                        // handleSwitchOff, which matches updateBatchSwitches, where false produces
                        // an "on" value for the tapped row.
                        override fun onSwitchChanged(sb: SlidingButton, b: Boolean, checkData: NotificationDataResultResItem) {
                            if (!b) {
                                handleSwitchOn(sb, b, checkData)
                            } else {
                                handleSwitchOff(sb, b, checkData)
                            }
                        }
                    },
                )
            bindingView.listView.setAdapter(adapter)
        } else {
            adapter?.setNewData(items)
        }
    }


    /**
     * Signed-out users are sent to the account screen; otherwise the row's tag decides between a
     * batch update, a dialog or a direct single update.
     */
    private fun handleSwitchOn(sb: SlidingButton, isChecked: Boolean, item: NotificationDataResultResItem) {
        if (!UserPrefs.accessor.isLoggedIn()) {
            gotoAccount()
            return
        }
        when (item.itemTag) {
            "Email Promotion" -> showEmailBindDialog(item)
            "Push Notification" -> {
                // Push and Informational go through a batch update, because their sort group must
                // change together.
                updateBatchSwitches(item, isChecked)
                trackNotificationClick("push_notification", "open")
                AgreementReporter.sendPushNotificationConsent(this, items)
            }
            "Informational Notification" -> {
                updateBatchSwitches(item, isChecked)
                trackNotificationClick("info_push_notification", "open")
                trackItemEvent(
                    "informational_notification", item
                )
            }
            "Personalized Recommendation" -> {
                trackItemEvent(
                    "recommendation", item
                )
                turnOnItem(item)
            }

            "Inbox Message" -> {
                // In South Korea, turning on inbox messages first needs the user's agreement in a
                // dialog; elsewhere the switch is updated at once and the consent text is
                // reported.
                if (CountryConfig.isSouthKorea()) {
                    showInboxSettingsDialog(item)
                } else {
                    turnOnItem(item)
                    trackItemEvent(
                        "inbox_notification", item
                    )
                }
            }
            "Promotional Notification" -> {
                // The update itself is sent only if the user agrees in the dialog, but the "open"
                // click is tracked as soon as the dialog is requested.
                showPromotionDialog(item)
                trackNotificationClick("promo_push_notification", "open")
            }

            else -> turnOnItem(item)
        }

    }

    /**
     * Mirror of handleSwitchOn for turning a switch off; the signed-out check is repeated because
     * either direction can start a server update.
     */
    private fun handleSwitchOff(sb: SlidingButton, isChecked: Boolean, item: NotificationDataResultResItem) {
        if (!UserPrefs.accessor.isLoggedIn()) {
            gotoAccount()
            return
        }
        when (item.itemTag) {
            "Informational Notification" -> {
                updateBatchSwitches(item, isChecked)
                trackNotificationClick("info_push_notification", "close")
                trackItemEvent(
                    "informational_notification_close", item
                )

            }

            "Push Notification" -> {
                updateBatchSwitches(item, isChecked)
                trackNotificationClick("push_notification", "close")
                AgreementReporter.sendNotificationClose(this, items)
            }


            "Personalized Recommendation" -> {
                trackItemEvent(
                    "recommendation_close", item
                )
                turnOffItem(item)
            }

            "Inbox Message" -> {
                trackItemEvent(
                    "inbox_notification_close", item
                )
                turnOffItem(item)
            }

            "Promotional Notification" -> {
                // Promotional off goes through the batch, while turning it on goes through the
                // consent dialog and then a single update.
                updateBatchSwitches(item, isChecked)
                trackNotificationClick("promo_push_notification", "close")
                trackItemEvent(
                    "promotional_notification_close", item
                )
            }

            "Email Promotion" -> showEmailPromotionDialog(item)
            else -> turnOffItem(item)
        }
    }

    /**
     * 关闭单项开关
     */
    private fun turnOffItem(item: NotificationDataResultResItem) {
        // Single update setting the row's tag to "off" in the notification group, with no extra
        // value.
        updateNotificationSwitch(
            item.itemTag,
            "notification",
            "off",
            "android",
            null,
            "account"
        )
    }

    /**
     * 开启单项开关
     */
    private fun turnOnItem(item: NotificationDataResultResItem) {
        // Single update setting the row's tag to "on" in the notification group, with no extra
        // value.
        updateNotificationSwitch(
            item.itemTag,
            "notification",
            "on",
            "android",
            null,
            "account"
        )
    }

    /**
     * Sends a GA4 click event where the element name identifies the switch and the value is "open"
     * or "close".
     */
    private fun trackNotificationClick(
        eventName: String, action: String
    ) {
        AnalyticsManager.instance.trackEvent(
            Ga4Event.EventBuilder().setEventName("click").setFallbackType("click").setPageClass(tag)
                .setValue(action).setPageType("user_notification-preference")
                .setTipC("setting").setElementName(eventName)
                .setTipB("user_notification-preference").setTipD(0)
                .setTipE("16719")
                .build()
        )
    }

    /**
     * 埋点上报同意内容
     */
    fun trackItemEvent(eventName: String, item: NotificationDataResultResItem) {
        // Reports the row's name and description as agreement text, and only when
        // AgreementReporter allows it for the current locale.
        AgreementReporter.runIfLocaleAllowed {
            AgreementReporter.sendAgreementContent(this, eventName, "${item.name} \n ${item.desc}")
        }
    }

    /**
     * 展示邮件推广弹框
     */
    private fun showEmailPromotionDialog(item: NotificationDataResultResItem) {
        // Asks why the user is opting out of promotional emails, then turns Email Promotion off
        // and sends the chosen reason as the extra parameter.
        val instance = ConvertDialogFragment.newInstance()
            .setConvertListener(object : ItemConverter {
                override fun convertView(holder: ViewHolder, dialogFragment: BaseBottomDialog) {
                    // Shared by the radio listener and the button observer, so the text of the
                    // last checked option is what gets turned into the reason code.
                    var selectedOption: String? = null
                    var cancelReasons: String? = null
                    // RadioGroup 选中监听
                    holder.setOnCheckedChangeListener2(
                        ShopComponentIds.rg_cancel_reason
                    ) { radioGroup: RadioGroup?, checkedId: Int ->
                        val radioButton = holder.findView(checkedId) as RadioButton?
                        radioButton?.let {
                            // The option text is compared with string resources later, so the
                            // mapping follows the displayed language.
                            selectedOption = it.text.toString()
                            // 选中“其他”时才可输入原因
                            val llOtherView =
                                holder.findView(ShopComponentIds.et_other_reason) as CamphorEditTextView?
                            llOtherView?.let { otherView ->
                                otherView.isEnabled = getString(ShopStrings.notification_other_selected) == selectedOption
                                // The free-text box is enabled only for the "other" option, and
                                // its background is switched to show whether it can be edited.
                                if (otherView.isEnabled) {
                                    otherView.background = ContextCompat.getDrawable(
                                        this@NotificationActivity,
                                        DrawableIds.notification_edit_view_bg_enabled
                                    )
                                } else {
                                    otherView.background = ContextCompat.getDrawable(
                                        this@NotificationActivity,
                                        DrawableIds.notification_edit_view_bg_disabled
                                    )
                                }
                            }
                        }
                    }
                    // The bottom bar is labelled cancel and confirm; its click value says which
                    // side was pressed.
                    val buttonView =
                        holder.findView(UserIds.button_view2) as ButtonView?
                    buttonView?.let {
                        it.setLeftText(getString(ShopStrings.cancel))
                        it.setRightText(getString(ShopStrings.right_text2))
                    }
                    // 按钮点击监听
                    buttonView?.click?.let { liveData ->
                        liveData.observeLiveData { click: String ->
                            try {
                                // Matched by prefix, so any value starting with LEFT dismisses the
                                // dialog and any value starting with RIGHT submits.
                                if (click.startsWith("LEFT")) {
                                    dialogFragment.dismiss()
                                } else if (click.startsWith("RIGHT")) {
                                    // Reason codes: the three fixed options map to 1, 2 and 3,
                                    // "other" maps to the prefix "4:", and no selection falls back
                                    // to "1".
                                    cancelReasons = when (selectedOption) {
                                        getString(ShopStrings.dont_want_emails) -> "1"
                                        getString(ShopStrings.dont_use_this_account) -> "2"
                                        getString(ShopStrings.irrelevant_to_me) -> "3"
                                        getString(ShopStrings.notification_other_selected) -> "4:"
                                        else -> "1"
                                    }
                                    // For "other", the typed text is appended to the prefix, so
                                    // typing "too many" gives "4:too many".
                                    if (getString(ShopStrings.notification_other_selected) == selectedOption
                                        && holder.findView(ShopComponentIds.et_other_reason) != null
                                    ) {
                                        cancelReasons =
                                            cancelReasons + (holder.findView(ShopComponentIds.et_other_reason) as CamphorEditTextView?)?.getText()
                                    }
                                    // The reason travels as the extra query parameter of the
                                    // single off update.
                                    updateNotificationSwitch(
                                        "Email Promotion",
                                        "notification",
                                        "off",
                                        "android",
                                        cancelReasons,
                                        "account"
                                    )
                                    trackItemEvent(
                                        "receive_promotion_email_close", item
                                    )
                                    dialogFragment.dismiss()
                                }
                            } catch (e: Exception) {

                            }
                        }
                    }
                }
            }).setThemeStyle(UserLayouts.layout_notification_email_switch_view)
            .setMargin(44)
        // Shown on the activity's fragment manager, so the dialog is tied to this screen.
        instance.show(supportFragmentManager)
    }


    /**
     * Builds text in which the desc part is a clickable, coloured and underlined link opening
     * WebActivity, and sets the given view's gravity by country.
     */
    private fun createLinkText(desc: String, content: String, descTv: TextView?): SpannableString {
        val start: Int
        val spannable: SpannableString
        var path: String? = null
        // In South Korea the content is parsed as HTML and searched as plain text, and the link
        // target is desc with "?locale=ko" added, so desc serves both as visible text and as the
        // URL.
        if (CountryConfig.isSouthKorea()) {
            descTv?.gravity = Gravity.NO_GRAVITY
            val linkContent = Html.fromHtml(content)
            start = linkContent.indexOf(desc, 0, true)
            spannable = SpannableString(linkContent)
            path = desc + "?locale=ko"
        } else {
            // Elsewhere the content is used as-is, centred, and the link opens the shared terms
            // URL.
            descTv?.gravity = Gravity.CENTER_HORIZONTAL
            start = content.indexOf(desc, 0, true)
            spannable = SpannableString(content)
            path = ConnectionHelper.getTermsUrl()
        }
        // The three spans below share the range from start to start plus the length of desc.
        val end = start + desc.length
        // Copied into a val so the span's click handler captures a fixed value instead of the
        // mutable path.
        val finalPath = path
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val webIntent = Intent(this@NotificationActivity, WebActivity::class.java)
                webIntent.putExtra("url", finalPath)
                startActivity(webIntent)
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, ColorRes.link_text)),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            UnderlineSpan(),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    /**
     * Opens the inbox consent dialog unless one is already up; agreeing turns Inbox Message on and
     * reports the agreement.
     */
    private fun showInboxSettingsDialog(item: NotificationDataResultResItem) {
        //如果弹框已展示，直接返回
        if (isDialogShowing) {
            return;
        }
        // Set before the dialog is shown, so repeated taps while it is open do nothing.
        isDialogShowing = true;
        val dialog = NotificationAuthorizeDialog(this, NotificationAuthorizeDialog.PopupType.SETTINGS_MESSAGE)
        dialog.setListener(object : NotificationAuthorizeDialog.Listener {
            // Clears the guard before dismissing, so the next tap can open a fresh dialog.
            override fun onDismiss() {
                //隐藏时，将弹框状态设置为false
                isDialogShowing = false;
                dialog.dismiss()
            }

            override fun onAgree() {
                //隐藏时，将弹框状态设置为false
                isDialogShowing = false;
                // A direct single update; it still returns early if another request holds
                // isLoading.
                updateNotificationSwitch("Inbox Message",
                    "notification",
                    "on",
                    "android",
                    null,
                    "account"
                )
                dialog.dismiss()
                AgreementReporter.sendAgreement(
                    this@NotificationActivity, "notification_prefer", "inbox_notification"
                )
            }

        })
        dialog.show()
    }

    /**
     * Same flow as showInboxSettingsDialog, but for the marketing consent dialog and the
     * Promotional Notification switch.
     */
    private fun showPromotionDialog(item: NotificationDataResultResItem) {
        if (isDialogShowing) {
            return;
        }
        isDialogShowing = true;
        val dialog = NotificationAuthorizeDialog(this, NotificationAuthorizeDialog.PopupType.SETTINGS_MARKETING)
        dialog.setListener(object : NotificationAuthorizeDialog.Listener {
            override fun onDismiss() {
                isDialogShowing = false;
                dialog.dismiss()
            }

            override fun onAgree() {
                isDialogShowing = false;
                updateNotificationSwitch("Promotional Notification",
                    "notification",
                    "on",
                    "android",
                    null,
                    "account"
                )
                dialog.dismiss()
                AgreementReporter.sendAgreement(
                    this@NotificationActivity,
                    "notification_prefer",
                    "promotional_notification"
                )
            }

        })
        dialog.show()
    }

    /**
     * Picks its dialog by the email-bound flag saved by loadAccountInfo: without an email it asks
     * the user to bind one, with an email it asks for consent to promotional emails.
     */
    private fun showEmailBindDialog(item: NotificationDataResultResItem) {
        // 检查邮箱绑定状态
        val isBindEmail = PrefUtils.getBoolean(
            ShopApp.getInstance(), "pref_key_push_is_bind_email", false
        )
        // 未绑定邮箱，展示绑定邮箱弹框
        if (!isBindEmail) {
            val instance = ConvertDialogFragment.newInstance()
                .setConvertListener(object : ItemConverter {
                    override fun convertView(holder: ViewHolder, dialogFragment: BaseBottomDialog) {
                        val contentTv = holder.findView(ShopComponentIds.tv_bind_email_content) as CamphorTextView?
                        contentTv?.let {
                            val content = getString(ShopStrings.fit_to_receive)
                            // The content text goes through createLinkText, which also sets its
                            // gravity by country.
                            val contentText = createLinkText("", content, contentTv)
                            contentTv.setText(contentText)
                        }
                        holder.setOnClickListener(ShopComponentIds.tv_cancel) {
                            dialogFragment.dismiss()
                        }
                        holder.setOnClickListener(ShopComponentIds.tv_go_bind_email) {
                            // In India binding is done in the account activity; elsewhere the
                            // bind-email web page opens in an external viewer with the user id as
                            // a query parameter.
                            if (CountryConfig.isIndia()) {
                                // 跳转至 Account App
                                val intent = Intent(this@NotificationActivity, MiAccountActivity::class.java)
                                startActivity(intent)
                            } else {
                                // 否则跳转至网页
                                val bindEmailPath = ConnectionHelper.getBindEmailUrl() + "?userId=" + AccountManager.getInstance().getUserId()
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(bindEmailPath))
                                startActivity(intent)
                            }
                            // The dialog closes after either route, so on return the user must tap
                            // the switch again to turn it on.
                            dialogFragment.dismiss()
                        }
                        (holder.findView(ShopComponentIds.tv_cancel) as TextView?)?.apply {
                            // Makes accessibility services announce the text views as buttons.
                            accessibilityDelegate=AccessibilityHelper.buttonDelegate()
                        }
                        (holder.findView(ShopComponentIds.tv_go_bind_email) as TextView?)?.apply {
                            accessibilityDelegate=AccessibilityHelper.buttonDelegate()
                        }
                    }
                }).setThemeStyle(LayoutIds.layout_notification_to_bind_email_view)
                .setMargin(44)
            instance.show(supportFragmentManager)
        } else {
            // 绑定邮箱，展示起开关 dialog
            // 使部分文本支持点击跳转
            val instance = ConvertDialogFragment.newInstance()
                .setConvertListener(object : ItemConverter {
                    override fun convertView(holder: ViewHolder, dialogFragment: BaseBottomDialog) {
                        val termsTv = holder.findView(ShopComponentIds.tv_email_terms) as CamphorTextView?
                        termsTv?.let {
                            // The terms text becomes a link inside the confirmation text; without
                            // LinkMovementMethod the ClickableSpan would not receive taps.
                            val termPath = getString(ShopStrings.email_bind_term)
                            val mdPath = getString(ShopStrings.email_bind_md)
                            val contentText = createLinkText(termPath, mdPath, termsTv)
                            termsTv.setText(contentText)
                            termsTv.movementMethod = LinkMovementMethod.getInstance()
                        }

                        holder.setOnClickListener(ShopComponentIds.tv_cancel) {
                            dialogFragment.dismiss()
                        }
                        holder.setOnClickListener(ShopComponentIds.tv_confirm) {
                            // Confirming sends the on update, reports promotional-email consent
                            // where the locale allows it, and closes the dialog.
                            updateNotificationSwitch(
                                "Email Promotion",
                                "notification",
                                "on",
                                "android",
                                null,
                                "account"
                            )
                            AgreementReporter.runIfLocaleAllowed {
                                AgreementReporter.sendPromotionEmailConsent(this@NotificationActivity)
                            }
                            dialogFragment.dismiss()
                        }
                        (holder.findView(ShopComponentIds.tv_cancel) as TextView?)?.apply {
                            accessibilityDelegate=AccessibilityHelper.buttonDelegate()
                        }
                        (holder.findView(ShopComponentIds.tv_confirm) as TextView?)?.apply {
                            accessibilityDelegate=AccessibilityHelper.buttonDelegate()
                        }
                    }
                }).setThemeStyle(LayoutIds.layout_notification_email_bind_switch_dialog)
                .setMargin(44)
            instance.show(supportFragmentManager)
        }
    }

    /**
     * Builds one request listing every row in the tapped row's sort group, with the value each
     * should have after the tap, and sends it through the view model; the result arrives on
     * batchResult.
     */
    private fun updateBatchSwitches(currentItem: NotificationDataResultResItem, isChecked: Boolean) {
        val itemsToUpdate = mutableListOf<NotificationBatchUpdateRequestData>()
        // For Push Notification, turning off sets every row in its group to off; with Push,
        // Informational and Promotional in one group, three "off" entries are sent.
        if (currentItem.itemTag == "Push Notification") {

            items.forEach { item ->
                if (item.sort == currentItem.sort) {
                    if (isChecked) {
                        itemsToUpdate.add(NotificationBatchUpdateRequestData(item.itemTag, "off"))
                    } else {
                        // Turning push on adds both fixed entries once for each matching row;
                        // since bindData has already removed the rest of the group while push is
                        // off, usually only the Push row matches, giving one Push on and one
                        // Informational on.
                        itemsToUpdate.add(NotificationBatchUpdateRequestData("Push Notification", "on"))
                        itemsToUpdate.add(NotificationBatchUpdateRequestData("Informational Notification", "on"))
                    }
                }
            }
        } else {
            // For other rows, the tapped row gets its new value and its group mates resend their
            // current value; turning Informational on next to Push on and Promotional off sends
            // Push on, Informational on and Promotional off.
            items.forEach { item ->
                if (item.sort == currentItem.sort) {
                    if (item.itemTag == currentItem.itemTag) {
                        val switchValue = if (!isChecked) "on" else "off"
                        itemsToUpdate.add(NotificationBatchUpdateRequestData(item.itemTag, switchValue))
                    } else {
                        itemsToUpdate.add(NotificationBatchUpdateRequestData(item.itemTag, item.value))
                    }
                }
            }
        }
        // Unlike the single-update path, this call does not check or set isLoading.
        getViewModel().batchUpdateSwitches(itemsToUpdate)
    }


}
