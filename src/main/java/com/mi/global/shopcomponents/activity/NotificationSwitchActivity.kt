/*
 * Shows a screen of notification switches fetched from the server and lets a signed-in user turn
 * each one on or off. onCreate calls loadAccountInfo, which stores whether the account has an
 * email and then calls initData to fetch the switch list and bind it into a SwitchAdapter. A
 * toggle goes to handleSwitchOn or handleSwitchOff. The email-promotion switch first passes
 * through a dialog (bind email, policy consent or unsubscribe reason), while other switches go
 * straight to updateNotificationSwitch. A successful update reloads the list, and all four request
 * methods share one isLoading flag, so only one request runs at a time.
 */
package com.mi.global.shopcomponents.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.loader.BaseResult
import com.mi.global.shopcomponents.newmodel.notificationswitch.NotificationData
import com.mi.global.shopcomponents.newmodel.notificationswitch.NotificationDataResultResItem
import com.mi.global.shopcomponents.newmodel.notificationswitch.NotificationUpdateData
import com.mi.global.shopcomponents.newmodel.usercenter.NewMiAccountResult
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.util.StatUtil
import com.mi.global.shopcomponents.widget.SlidingButton
import com.xiaomi.elementcell.font.CamphorEditTextView

import account.MiAccountHelper

import databinding.NotificationSwitchBinding

import request.GoJsonRequest
import request.JsonRequest
import request.ResultCallback

import helper.RequestManager
import helper.SpUtils

import user.UserManager

import dialog.BaseDialog
import dialog.ViewConvertListener
import dialog.ViewHolder

import adapter.SwitchAdapter

import factory.DialogFactory

class NotificationSwitchActivity : BaseActivity() {
    /**
     * Inflated in onCreate and read with ?. everywhere, so UI calls made before inflation simply
     * do nothing.
     */
    private var binding: NotificationSwitchBinding? = null
    /**
     * Created on the first bind and reused afterwards; later binds pass the refilled list through
     * setNewData.
     */
    private var adapter: SwitchAdapter? = null
    /**
     * One list instance reused across loads: bindNotificationData clears and refills it, and it is
     * the list handed to the adapter when the adapter is first built.
     */
    private var items: MutableList<NotificationDataResultResItem> = ArrayList()
    /**
     * Set only when fetchNotificationData succeeds; once true, initData returns early, so a later
     * successful account load does not fetch the list again.
     */
    private var dataLoaded = false

    /**
     * Shared by loadAccountInfo, fetchNotificationData, refreshNotificationData and
     * updateNotificationSwitch. Each returns at once if it is set and sets it before sending, and
     * their callbacks clear it when they run through. A call made while another request is pending
     * is dropped, not queued.
     */
    private var isLoading = false

    companion object {
        /**
         * The only item tag that gets the dialog flows; it is compared against itemTag, which
         * bindNotificationData sets from the server map key.
         */
        const val NOTIFICATION_EMAIL_PROMOTION = "Email Promotion"
        /**
         * Codes for the three fixed unsubscribe reasons, chosen by matching the selected radio
         * button's label against string resources, and sent as the extra query parameter.
         */
        const val UNSUBSCRIBE_REASON_1 = "1"
        const val UNSUBSCRIBE_REASON_2 = "2"
        const val UNSUBSCRIBE_REASON_3 = "3"
        /**
         * Ends in a colon because the free text typed into the Other field is appended to it, e.g.
         * "4:" plus "too many" gives "4:too many".
         */
        const val UNSUBSCRIBE_REASON_4 = "4:"
    }

    /**
     * Runs after the account info has loaded. It returns at once if the list was already fetched.
     * Otherwise it points the loading view's retry button at onRetryInitData, replacing the
     * account-info retry that loadAccountInfo may have installed, and then starts the fetch.
     */
    private fun initData() {
        if (dataLoaded) {
            return
        }
        binding?.loadingView?.setBgColor(Color.TRANSPARENT)
        binding?.loadingView?.setOnErrorReloadButtonClick { onRetryInitData() }
        fetchNotificationData()
    }

    /**
     * Subscribe path for one switch. If the user is not signed in, it calls gotoAccount and sends
     * nothing. For email promotion with no bound email (the pref written by loadAccountInfo, read
     * as false if never written), it shows a bind-email dialog and leaves the switch unchanged.
     * For email promotion with an email, it shows a policy dialog and sends "on" only after Agree.
     * Any other tag sends "on" at once.
     */
    private fun handleSwitchOn(
        button: SlidingButton,
        isChecked: Boolean,
        data: NotificationDataResultResItem
    ) {
        if (UserManager.getInstance().isLoggedIn()) {
            if (data.itemTag == NOTIFICATION_EMAIL_PROMOTION) {
                if (!SpUtils.getBoolean(
                        ShopApp.getInstance(),
                        "pref_key_push_is_bind_email",
                        false
                    )
                ) {
                    //edm验证邮箱dialog～埋点
                    StatUtil.trackEvent(
                        "edm_promotion_bind_email_dialog",
                        "NotificationSwitchActivity"
                    )
                    // Bind-email dialog. Close only dismisses. Go opens the account screen when
                    // MiAccountHelper reports native accounts enabled, or otherwise opens the
                    // user-center URL with the current userId appended as a query parameter
                    // through an ACTION_VIEW intent; both paths then dismiss without sending an
                    // update.
                    val dialog = DialogFactory.newInstance()
                        .setConvertListener(object : ViewConvertListener {
                            override fun convertView(
                                holder: ViewHolder,
                                dialogFragment: BaseDialog
                            ) {

                                holder.setOnClick(R.id.tv_trigger_popup_sku_lottery_close) {

                                    //dialog关闭按钮点击～埋点
                                    StatUtil.trackEvent(
                                        "edm_promotion_bind_email_dialog_cancel_click",
                                        "NotificationSwitchActivity"
                                    )

                                    dialogFragment.dismiss()
                                }
                                holder.setOnClick(R.id.tv_buy_now) {
                                    //dialog验证邮箱点击～埋点
                                    StatUtil.trackEvent(
                                        "edm_promotion_bind_email_dialog_go_click",
                                        "NotificationSwitchActivity"
                                    )


                                    if (MiAccountHelper.isNativeAccountEnabled()) {
                                        val intent1 = Intent(
                                            this@NotificationSwitchActivity,
                                            MiAccountActivity::class.java
                                        )
                                        startActivity(intent1)
                                    } else {
                                        val usercenterLink =
                                            ConnectionHelper.getUserCenterUrl() + "?userId=" + UserManager.getInstance()
                                                .getUserId()
                                        val intent2 =
                                            Intent(Intent.ACTION_VIEW, Uri.parse(usercenterLink))
                                        startActivity(intent2)
                                    }
                                    dialogFragment.dismiss()
                                }
                            }

                        })
                        .setLayoutId(R.layout.bind_email_popup_dialog)
                        .setMargin(30)
                    dialog.show(
                        this.supportFragmentManager
                    )


                } else {
                    //邮箱 edm policy～埋点
                    StatUtil.trackEvent(
                        "edm_promotion_subscribe_policy_dialog",
                        "NotificationSwitchActivity"
                    )


                    // Policy consent dialog; its message carries a tappable privacy-policy link
                    // built by buildPolicyLinkText.
                    val dialog = DialogFactory.newInstance()
                        .setConvertListener(object : ViewConvertListener {
                            override fun convertView(
                                holder: ViewHolder,
                                dialogFragment: BaseDialog
                            ) {
                                // policyStartText is the link label to search for and
                                // policyEndText is the whole message. The label must occur in the
                                // message, ignoring case, for the link span to be placed.
                                val policyStartText = getString(R.string.privacy_policy)
                                val policyEndText = getString(R.string.notification_subscribe_first_policy_content)
                                val spannableString =
                                    buildPolicyLinkText(policyStartText, policyEndText)

                                // The TextView needs LinkMovementMethod for the ClickableSpan to
                                // receive taps; without it the link is drawn but does nothing.
                                holder.findView<TextView>(R.id.tv_popup_loading_message)
                                    ?.movementMethod = LinkMovementMethod.getInstance()
                                holder.setText(R.id.tv_popup_loading_message, spannableString)
                                holder.setOnClick(R.id.tv_trigger_popup_sku_lottery_close) {
                                    StatUtil.trackEvent(
                                        "edm_promotion_policy_dialog_cancel_click",
                                        "NotificationSwitchActivity"
                                    )
                                    dialogFragment.dismiss()
                                }
                                holder.setOnClick(R.id.tv_trigger_popup_sku_lottery_confirm) {

                                    //edm subscribe 邮箱policy同意～埋点
                                    StatUtil.trackEventWithParam(
                                        "edm_promotion_policy_dialog_agree_click",
                                        "NotificationSwitchActivity",
                                        "subscribe_${data.itemTag}",
                                        "on"
                                    )
                                    // Passes the constant rather than data.itemTag; they are equal
                                    // here because this branch is reached only when itemTag
                                    // matches it. The dialog is dismissed straight after, without
                                    // waiting for the response.
                                    updateNotificationSwitch(
                                        NOTIFICATION_EMAIL_PROMOTION,
                                        "notification",
                                        "on",
                                        "android",
                                        null,
                                        "account"
                                    )
                                    dialogFragment.dismiss()
                                }
                            }

                        })
                        .setLayoutId(R.layout.popup_loading_dialog)
                        .setMargin(30)
                    dialog.show(
                        this.supportFragmentManager
                    )
                }
            } else {
                //edm subscribe 非邮箱～埋点
                StatUtil.trackEventWithParam(
                    "edm_subscribe_other_switch_confirm_click",
                    "NotificationSwitchActivity",
                    data.itemTag,
                    "on"
                )
                // Non-email switches skip any dialog, and the request goes out immediately with no
                // extra parameter.
                updateNotificationSwitch(
                    data.itemTag,
                    "notification",
                    "on",
                    "android",
                    null,
                    "account"
                )
            }
        } else {
            gotoAccount()
        }


    }

    /**
     * Unsubscribe path, mirroring handleSwitchOn. If the user is not signed in, it calls
     * gotoAccount. Email promotion first asks for a reason in a dialog and then sends "off" with a
     * reason code as extra. Any other tag sends "off" at once with no extra.
     */
    private fun handleSwitchOff(
        button: SlidingButton,
        isChecked: Boolean,
        data: NotificationDataResultResItem
    ) {
        if (UserManager.getInstance().isLoggedIn()) {
            if (data.itemTag == NOTIFICATION_EMAIL_PROMOTION) {
                StatUtil.trackEvent(
                    "edm_promotion_not_subscribe_dialog",
                    "NotificationSwitchActivity"
                )

                val dialog = DialogFactory.newInstance()
                    .setConvertListener(object : ViewConvertListener {
                        override fun convertView(
                            holder: ViewHolder,
                            dialogFragment: BaseDialog
                        ) {
                            // Both values are captured by the listeners below, so the confirm
                            // handler sees the last radio selection; selectedTag stays null if the
                            // user never picks one.
                            var selectedTag: String? = null
                            var result: String? = null
                            val rgId = R.id.rg_un_sub_reason
                            // On each selection, stores the chosen button's label. It enables the
                            // Other text field only when that label equals the Other reason
                            // string, and swaps the field's background to match.
                            holder.setOnCheckedChange(rgId) { group, i ->
                                val view = holder.findView<RadioButton>(i)
                                if (view != null) {
                                    selectedTag = view.text.toString()
                                    val etOther = holder.findView<CamphorEditTextView>(R.id.et_other)
                                    if (etOther != null) {
                                        etOther.isEnabled = getString(R.string.notification_unsubscribe_reason_other) == selectedTag
                                        if (etOther.isEnabled) {
                                            etOther.background =
                                                ContextCompat.getDrawable(
                                                    this@NotificationSwitchActivity,
                                                    R.drawable.bg_unsubscribe_reason_edit_enabled
                                                )
                                        } else {
                                            etOther.background =
                                                ContextCompat.getDrawable(
                                                    this@NotificationSwitchActivity,
                                                    R.drawable.bg_unsubscribe_reason_edit_disabled
                                                )
                                        }
                                    }
                                }
                            }

                            // Close and the arrow control both log the same event and dismiss
                            // without sending anything, so the two cannot be told apart in
                            // tracking.
                            holder.setOnClick(R.id.tv_trigger_popup_sku_lottery_close) {
                                //edm取消订阅dialog～取消/X点击～埋点
                                StatUtil.trackEvent(
                                    "edm_promotion_not_subscribe_dialog_cancel_or_close_click",
                                    "NotificationSwitchActivity"
                                )

                                dialogFragment.dismiss()
                            }

                            holder.setOnClick(R.id.iv_arrow_for_purchase_method_right_side) {
                                //edm取消订阅dialog～取消/X点击～埋点
                                StatUtil.trackEvent(
                                    "edm_promotion_not_subscribe_dialog_cancel_or_close_click",
                                    "NotificationSwitchActivity"
                                )

                                dialogFragment.dismiss()
                            }

                            holder.setOnClick(R.id.tv_trigger_popup_sku_lottery_confirm) {

                                // Maps the selected label back to a reason code by comparing it
                                // with the string resources. With no selection, or a label that
                                // matches none of them, the code falls back to "1".
                                when (selectedTag) {
                                    getString(R.string.notification_unsubscribe_reason_1) -> {
                                        result = UNSUBSCRIBE_REASON_1
                                    }
                                    getString(R.string.notification_unsubscribe_reason_2) -> {
                                        result = UNSUBSCRIBE_REASON_2
                                    }
                                    getString(R.string.notification_unsubscribe_reason_3) -> {
                                        result = UNSUBSCRIBE_REASON_3
                                    }
                                    getString(R.string.notification_unsubscribe_reason_other) -> {
                                        result = UNSUBSCRIBE_REASON_4
                                    }
                                    else -> {
                                        result = UNSUBSCRIBE_REASON_1
                                    }
                                }

                                // Only for Other is the typed text appended after "4:", e.g. the
                                // text "too many" yields "4:too many". If the field cannot be
                                // found, result stays "4:".
                                if (getString(R.string.notification_unsubscribe_reason_other) == selectedTag) {
                                    val other = holder.findView<CamphorEditTextView>(R.id.et_other)
                                    if (other != null) {
                                        val text = other.text
                                        result += text
                                    }
                                }
                                val action = "unsubscribe_reason_${data.itemTag}"
                                // The tracked value joins the label and the result with no
                                // separator between them, e.g. the Other label directly followed
                                // by "4:too many".
                                StatUtil.trackEventWithParam(
                                    "edm_promotion_not_subscribe_dialog_confirm_click",
                                    "NotificationSwitchActivity",
                                    action,
                                    "$selectedTag$result"
                                )

                                // Sends value "off" with the reason code as extra; the dialog is
                                // dismissed without waiting for the response.
                                updateNotificationSwitch(
                                    NOTIFICATION_EMAIL_PROMOTION,
                                    "notification",
                                    "off",
                                    "android",
                                    result,
                                    "account"
                                )
                                dialogFragment.dismiss()
                            }
                        }

                    })
                    .setLayoutId(R.layout.un_subscribe_email_layout)
                    .setMargin(30)
                dialog.show(
                    this.supportFragmentManager
                )
            } else {

                //edm cancle subscribe 非邮箱～埋点
                StatUtil.trackEventWithParam(
                    "edm_not_subscribe_other_switch_confirm_click",
                    "NotificationSwitchActivity",
                    data.itemTag,
                    "off"
                )
                // A non-email unsubscribe needs no reason, so extra is null and is left out of the
                // query.
                updateNotificationSwitch(
                    data.itemTag,
                    "notification",
                    "off",
                    "android",
                    null,
                    "account"
                )
            }
        } else {
            gotoAccount()
        }

    }


    /**
     * Inflates the binding before setting it as the content view, shows the back button and hides
     * the cart, and then starts the account-info load; the switch list is requested only after
     * that load succeeds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = NotificationSwitchBinding.inflate(layoutInflater)
        setCustomContentView(binding?.root)
        setTitle(R.string.notification_settings)
        mBackView.visibility = View.VISIBLE
        mCartView.visibility = View.INVISIBLE
        // When the user is signed out this does nothing, so the list is never fetched and the
        // screen stays empty.
        loadAccountInfo()
        initView()
    }

    /**
     * Retry handler installed by initData; it refetches only the switch list, since the account
     * info has already loaded by then.
     */
    private fun onRetryInitData() {
        //edm重试点击～埋点
        StatUtil.trackEvent("edm_retry_init_data_click", "NotificationSwitchActivity")
        fetchNotificationData()
    }

    /**
     * Loads the account to learn whether it has an email, stores that as
     * pref_key_push_is_bind_email, and then calls initData. It does nothing when the user is
     * signed out or when another request is pending. With showLoading, the list is hidden behind
     * the loading view until a result arrives.
     */
    private fun loadAccountInfo(showLoading: Boolean = true) {
        if (UserManager.getInstance().isLoggedIn()) {
            if (isLoading) {
                return
            }
            isLoading = true
            if (showLoading) {
                binding?.recyclerView?.visibility = View.GONE
                binding?.loadingView?.visibility = View.VISIBLE
                binding?.loadingView?.startLoading(false)
            }
            val uri =
                Uri.parse(ConnectionHelper.getAccountInfoUrl()).buildUpon()
            val accountInfoRequestCallback: ResultCallback<NewMiAccountResult> =
                object : ResultCallback<NewMiAccountResult>() {
                    override fun error(errmsg: String) {
                        // Returns before touching any views if the activity is no longer alive.
                        if (!isActivityAlive(this@NotificationSwitchActivity)) {
                            return
                        }
                        super.error(errmsg)
                        if (showLoading) {
                            binding?.loadingView?.stopLoading(false)
                            // On error, the retry button reloads the account info rather than the
                            // list, because the list load is started only from this method's
                            // success path.
                            binding?.loadingView?.setOnErrorReloadButtonClick {
                                //edm重试ok点击～埋点
                                StatUtil.trackEvent(
                                    "edm_retry_init_email_click",
                                    "NotificationSwitchActivity"
                                )
                                loadAccountInfo()
                            }
                            binding?.loadingView?.onError(
                                false, BaseResult.ResultStatus.NETWROK_ERROR
                            )
                        }
                        isLoading = false
                    }

                    override fun success(data: NewMiAccountResult?) {
                        // A response without a data body is treated as a failure by routing it
                        // through error, which shows the retry state.
                        if (data?.data == null) {
                            error("")
                            return
                        }
                        // isLoading must be cleared before initData, because fetchNotificationData
                        // returns early while it is set.
                        isLoading = false
                        // Stores true when the account email is non-empty; handleSwitchOn reads
                        // this to choose between the bind-email and policy dialogs.
                        SpUtils.putBoolean(
                            ShopApp.getInstance(),
                            "pref_key_push_is_bind_email",
                            !TextUtils.isEmpty(data.data?.email)
                        )
                        initData()

                    }

                }
            // Go builds use GoJsonRequest for the account call, while the switch-list and update
            // calls below always use JsonRequest.
            val accountInfoRequest =
                if (ShopApp.isGo()) GoJsonRequest(
                    uri.toString(),
                    NewMiAccountResult::class.java,
                    accountInfoRequestCallback
                ) else JsonRequest(
                    uri.toString(),
                    NewMiAccountResult::class.java,
                    accountInfoRequestCallback
                )
            accountInfoRequest.setTag("NotificationSwitchActivity")
            RequestManager.getInstance().add(accountInfoRequest)
        }
    }

    /**
     * First load of the switch list from the notification-switch URL with group=notification. It
     * is identical to refreshNotificationData except that success also sets dataLoaded, which
     * stops initData from fetching again.
     */
    private fun fetchNotificationData(showLoading: Boolean = true) {
        if (isLoading) {
            return
        }
        isLoading = true
        if (showLoading) {
            binding?.recyclerView?.visibility = View.GONE
            binding?.loadingView?.visibility = View.VISIBLE
            binding?.loadingView?.startLoading(false)
        }
        val uri =
            Uri.parse(ConnectionHelper.getNotificationSwitchUrl()).buildUpon()
        uri.appendQueryParameter("group", "notification")
        val accountInfoRequestCallback: ResultCallback<NotificationData> =
            object : ResultCallback<NotificationData>() {
                // On error, the recycler stays hidden and the loading view shows its error state,
                // whose retry button initData pointed at onRetryInitData.
                override fun error(errmsg: String?) {
                    if (!isActivityAlive(this@NotificationSwitchActivity)) {
                        return
                    }
                    super.error(errmsg)
                    if (showLoading) {
                        binding?.loadingView?.stopLoading(true)
                        binding?.loadingView?.onError(false, BaseResult.ResultStatus.NETWROK_ERROR)
                    }
                    isLoading = false
                }

                override fun success(data: NotificationData?) {
                    // A late response that arrives after the activity has ended is dropped without
                    // binding.
                    if (!isActivityAlive(this@NotificationSwitchActivity)) {
                        return
                    }
                    if (showLoading) {
                        binding?.loadingView?.stopLoading(true)
                        binding?.loadingView?.visibility = View.GONE
                        binding?.recyclerView?.visibility = View.VISIBLE
                    }
                    dataLoaded = true
                    bindNotificationData(data)
                    isLoading = false
                }

            }
        val accountInfoRequest =
            JsonRequest(
                uri.toString(),
                NotificationData::class.java,
                accountInfoRequestCallback
            )
        RequestManager.getInstance().add(accountInfoRequest)
    }

    /**
     * Reload after a successful update. It sends the same request as fetchNotificationData but
     * leaves dataLoaded untouched.
     */
    private fun refreshNotificationData(showLoading: Boolean) {
        if (isLoading) {
            return
        }
        isLoading = true
        if (showLoading) {
            binding?.recyclerView?.visibility = View.GONE
            binding?.loadingView?.visibility = View.VISIBLE
            binding?.loadingView?.startLoading(false)
        }
        val uri =
            Uri.parse(ConnectionHelper.getNotificationSwitchUrl()).buildUpon()
        uri.appendQueryParameter("group", "notification")
        val accountInfoRequestCallback: ResultCallback<NotificationData> =
            object : ResultCallback<NotificationData>() {
                override fun error(errmsg: String?) {
                    if (!isActivityAlive(this@NotificationSwitchActivity)) {
                        return
                    }
                    super.error(errmsg)
                    if (showLoading) {
                        binding?.loadingView?.stopLoading(true)
                        binding?.loadingView?.onError(false, BaseResult.ResultStatus.NETWROK_ERROR)
                    }
                    isLoading = false
                }

                override fun success(data: NotificationData?) {
                    if (!isActivityAlive(this@NotificationSwitchActivity)) {
                        return
                    }
                    if (showLoading) {
                        binding?.loadingView?.stopLoading(true)
                        binding?.loadingView?.visibility = View.GONE
                        binding?.recyclerView?.visibility = View.VISIBLE
                    }
                    // Rebinding replaces the list contents, so the switch states show what the
                    // server now reports.
                    bindNotificationData(data)
                    isLoading = false
                }

            }
        val accountInfoRequest =
            JsonRequest(
                uri.toString(),
                NotificationData::class.java,
                accountInfoRequestCallback
            )
        RequestManager.getInstance().add(accountInfoRequest)
    }

    /**
     * Turns the server response into the adapter's list. res is expected to be a map from item tag
     * to item, and each entry with a non-null key and value becomes one item whose itemTag is set
     * to the key. For example, a map with two keys yields two items in the map's iteration order.
     * If data is null or res is not a map, items is left as it was.
     */
    private fun bindNotificationData(data: NotificationData?) {
            if (isActivityAlive(this)) {
                if (data != null) {
                    val newData = data.data?.result?.res
                    if (newData is Map<*, *>) {
                        items.clear()
                        for ((key, value) in newData) {
                            if (value != null && key != null) {
                                // Each value must already be a NotificationDataResultResItem and
                                // each key a String, or these casts throw.
                                val item = value as NotificationDataResultResItem
                                item.itemTag = key as String
                                items.add(item)
                            }
                        }
                    }
                }
                // The adapter is built once with the shared items list; later binds hand it the
                // refilled list through setNewData.
                if (adapter == null) {
                    adapter =
                        SwitchAdapter(this, items, object : SwitchAdapter.OnSwitchListener {
                            override fun onSwitchChanged(
                                button: SlidingButton,
                                isChecked: Boolean,
                                data: NotificationDataResultResItem
                            ) {
                                // A false isChecked routes to the subscribe flow that sends "on",
                                // and true routes to the unsubscribe flow that sends "off".
                                if (!isChecked) {
                                    handleSwitchOn(button, isChecked, data)
                                } else {
                                    handleSwitchOff(button, isChecked, data)
                                }
                            }

                        })
                    binding?.recyclerView?.adapter = adapter
                } else {
                    adapter?.setNewData(items)
                }

            }
    }

    /**
     * Only sets the layout manager; the data and adapter arrive later through
     * bindNotificationData.
     */
    private fun initView() {
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Sends one switch change as query parameters on the update URL. Arguments map to query names
     * as name, group, value, platform as client, source, and asks as extra, and null arguments are
     * left out. For example, unsubscribing from email promotion with Other and the text "x" sends
     * name=Email Promotion, group=notification, value=off, client=android, source=account and
     * extra=4:x. The call is dropped without sending while another request is pending.
     */
    fun updateNotificationSwitch(
        name: String?,
        group: String?,
        value: String?,
        platform: String?,
        asks: String?,
        source: String?,
        showLoading: Boolean = true
    ) {
        if (isLoading) {
            return
        }
        isLoading = true
        if (showLoading) {
            binding?.recyclerView?.visibility = View.GONE
            binding?.loadingView?.visibility = View.VISIBLE
            binding?.loadingView?.startLoading(false)
        }
        val uri =
            Uri.parse(ConnectionHelper.getUpdateNotificationSwitchUrl()).buildUpon()

        if (name != null) {
            uri.appendQueryParameter("name", name)
        }
        if (group != null) {
            uri.appendQueryParameter("group", group)
        }
        if (value != null) {
            uri.appendQueryParameter("value", value)
        }
        if (platform != null) {
            uri.appendQueryParameter("client", platform)
        }
        if (source != null) {
            uri.appendQueryParameter("source", source)
        }
        if (asks != null) {
            uri.appendQueryParameter("extra", asks)
        }

        val accountInfoRequestCallback: ResultCallback<NotificationUpdateData> =
            object : ResultCallback<NotificationUpdateData>() {
                override fun error(errmsg: String?) {
                    if (!isActivityAlive(this@NotificationSwitchActivity)) {
                        return
                    }
                    super.error(errmsg)
                    if (showLoading) {
                        binding?.loadingView?.stopLoading(false)
                        binding?.loadingView?.onError(
                            false, BaseResult.ResultStatus.NETWROK_ERROR
                        )
                    }
                    isLoading = false
                }

                override fun success(data: NotificationUpdateData?) {
                    // isLoading is cleared first so that refreshNotificationData, which checks it,
                    // is not blocked; the refresh then reloads the list behind the loading view.
                    isLoading = false
                    refreshNotificationData(true)
                }

            }
        val accountInfoRequest =
            JsonRequest(uri.toString(), NotificationUpdateData::class.java, accountInfoRequestCallback)
        RequestManager.getInstance().add(accountInfoRequest)
    }

    /**
     * Wraps fullText and marks the first case-insensitive occurrence of linkText with three spans
     * over the same range. For example, linkText "Privacy Policy" in "By subscribing you agree to
     * our privacy policy." gives start 32 and end 46. fullText must contain linkText; if it does
     * not, start is -1 and setSpan rejects the range.
     */
    private fun buildPolicyLinkText(
        linkText: String,
        fullText: String
    ): SpannableString {
        val start = fullText.indexOf(linkText, 0, true)
        val end = start + linkText.length
        val spannable = SpannableString(fullText)
        // Tapping the link opens WebActivity with the privacy-policy URL under the "url" extra.
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(p0: View) {
                StatUtil.trackEvent(
                    "edm_switch_policy_click",
                    "NotificationSwitchActivity"
                )
                val intent =
                    Intent(this@NotificationSwitchActivity, WebActivity::class.java)
                intent.putExtra("url", ConnectionHelper.getPrivacyPolicyUrl())
                startActivity(intent)
            }

        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Color and underline make the clickable range look like a link; SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps these spans from growing when text is inserted at their edges.
        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this, R.color.policy_link_color
                )
            ), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(
            UnderlineSpan(),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

}
