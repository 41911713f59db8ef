/*
 * Holds app use until the user agrees to the privacy terms: onCreate shows a non-cancelable
 * agreement dialog, and its text carries clickable links at character ranges chosen by locale and
 * store. Agreeing records consent, initialises resources, saves a stable device id to prefs and
 * the uuid cookie, reports the agreement to the server and opens the home tab. Declining shows a
 * re-confirmation dialog while pref_key_private_again_dialog is true, its default. Agreeing there
 * reopens the agreement dialog, while exiting there, or declining once that pref is false,
 * finishes the activity.
 */
package com.mi.global.shopcomponents.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.mi.global.shopcomponents.ColorRes
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.StringRes
import com.mi.global.shopcomponents.locale.LocaleUtils
import com.mi.global.shopcomponents.newmodel.PrivateResult
import com.mi.global.shopcomponents.request.GoRequest
import com.mi.global.shopcomponents.request.GsonRequest
import com.mi.global.shopcomponents.util.ApiUrls
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.util.DeviceIdUtil
import com.mi.global.shopcomponents.webview.WebCookieUtil
import com.mi.global.shopcomponents.widget.dialog.CustomCancelDialog
import com.mi.multimonitor.CrashHandler
import com.mi.util.PrefUtils
import com.mi.util.RequestManager
import app.prefs.PreferenceStore

/**
 * Shows the locale-specific privacy/terms agreement dialog and handles the disagree
 * re-confirmation path. On agreement it records consent, reports it and opens the home tab.
 */
class PrivacyAgreeActivity : BaseBridgeActivity() {

    /**
     * Replaced each time showPrivacyDialog runs, so it always refers to the most recently built
     * agreement dialog.
     */
    private lateinit var privacyDialog: CustomCancelDialog
    /**
     * Created only in showReConfirmDialog, so onReConfirmDecline, its only reader, runs after it
     * is set.
     */
    private lateinit var reConfirmDialog: CustomCancelDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showPrivacyDialog()
    }

    /**
     * Builds the agreement text with underlined, colored, clickable links at the given ranges.
     * A negative first range is skipped.
     */
    private fun buildAgreementText(startOne: Int, endOne: Int, startEnd: Int, endEnd: Int,
                                    startPrivacy: Int, endPrivacy: Int): SpannableString? {
        val strText = getString(StringRes.privacy_agreement_content)
        val ss = SpannableString(strText)
        // With empty text there is nothing to link, and null is returned.
        if (TextUtils.isEmpty(ss)) return null
        // setSpan throws for a range outside the text, and !! throws on a null URL. The catch
        // reports the failure with the text as tag unless crash reports are disabled, then returns
        // ss with whatever spans were set before the throw.
        try {
            val privateUrl = ApiUrls.getPrivacyPolicyUrl()
            // The first two ranges both link to the privacy policy URL; the third links to the
            // terms of use URL.
            if (startOne >= 0 && endOne >= 0) {
                // The end index is exclusive, so a range of 166 to 188 covers 22 characters.
                ss.setSpan(UnderlineSpan(), startOne, endOne, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                ss.setSpan(ForegroundColorSpan(getLinkColor()), startOne, endOne, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                ss.setSpan(UrlClickSpan(content = privateUrl!!), startOne, endOne, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            ss.setSpan(UnderlineSpan(), startEnd, endEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            ss.setSpan(ForegroundColorSpan(getLinkColor()), startEnd, endEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            ss.setSpan(UrlClickSpan(content = privateUrl!!), startEnd, endEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            val termsOfUseUrl = ConnectionHelper.getTermsOfUseUrl()
            ss.setSpan(UnderlineSpan(), startPrivacy, endPrivacy, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            ss.setSpan(ForegroundColorSpan(getLinkColor()), startPrivacy, endPrivacy, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            ss.setSpan(UrlClickSpan(content = termsOfUseUrl!!), startPrivacy, endPrivacy, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
            if (!LocaleUtils.isCrashReportDisabled()) {
                CrashHandler.handleCrashWithTag(Thread.currentThread(), e, ss.toString())
            }
        }
        return ss
    }

    /**
     * Shows the privacy agreement dialog. The link ranges depend on the locale and the store,
     * since each matches the agreement text of that combination.
     */
    private fun showPrivacyDialog() {
        // Each matching check overwrites ss, so when several are true the last one wins. A null
        // from buildAgreementText, or the non-Mi-store case at the 161 check, leaves ss null and
        // falls through to the default ranges.
        var ss: SpannableString? = null
        if (LocaleUtils.isLocaleWithLinkAt166()) {
            ss = if (ShopApp.isMiStore()) {
                buildAgreementText(166, 188, 227, 249, 251, 273)
            } else {
                buildAgreementText(164, 186, 225, 247, 249, 271)
            }
        }
        if (LocaleUtils.isLocaleWithLinkAt198()) {
            ss = if (ShopApp.isMiStore()) {
                buildAgreementText(198, 226, 273, 301, 308, 328)
            } else {
                buildAgreementText(196, 224, 271, 299, 306, 326)
            }
        }
        if (LocaleUtils.isLocaleWithoutFirstLink()) {
            ss = if (ShopApp.isMiStore()) buildAgreementText(-1, -1, 188, 213, 257, 294) else buildAgreementText(-1, -1, 186, 211, 255, 292)
        }
        if (LocaleUtils.isLocaleWithLinkAt215()) {
            ss = if (ShopApp.isMiStore()) buildAgreementText(215, 232, 273, 290, 295, 311) else buildAgreementText(213, 230, 271, 288, 293, 309)
        }
        if (LocaleUtils.isLocaleWithLinkAt217()) {
            ss = if (ShopApp.isMiStore()) buildAgreementText(217, 245, 291, 319, 322, 352) else buildAgreementText(215, 243, 289, 317, 320, 350)
        }
        if (LocaleUtils.isLocaleWithLinkAt53()) {
            // The same ranges are used whether or not this is the Mi store.
            ss = buildAgreementText(53, 57, 91, 95, 96, 100)
        }
        if (LocaleUtils.isLocaleWithLinkAt44()) {
            ss = buildAgreementText(44, 48, 82, 86, 87, 91)
        }
        if (LocaleUtils.isLocaleWithLinkAt162()) {
            ss = if (ShopApp.isMiStore()) buildAgreementText(162, 183, 292, 313, 322, 339) else buildAgreementText(160, 181, 290, 311, 320, 337)
        }
        if (LocaleUtils.isLocaleWithLinkAt86()) {
            // Unlike most cases, the two stores share the first range here and differ by one in
            // the second and third.
            ss = if (ShopApp.isMiStore()) buildAgreementText(86, 96, 127, 137, 140, 149) else buildAgreementText(86, 96, 128, 138, 141, 150)
        }
        if (LocaleUtils.isLocaleWithLinkAt190()) {
            ss = if (ShopApp.isMiStore()) buildAgreementText(190, 210, 260, 280, 283, 298) else buildAgreementText(188, 208, 258, 278, 281, 296)
        }
        if (LocaleUtils.isLocaleWithLinkAt164()) {
            ss = if (ShopApp.isMiStore()) buildAgreementText(164, 186, 223, 245, 251, 272) else buildAgreementText(162, 184, 221, 243, 249, 270)
        }
        if (LocaleUtils.isLocaleWithLinkAt189()) {
            ss = if (ShopApp.isMiStore()) buildAgreementText(189, 202, 257, 270, 274, 287) else buildAgreementText(187, 200, 255, 268, 272, 285)
        }
        if (LocaleUtils.isLocaleWithLinkAt161()) {
            ss = if (ShopApp.isMiStore()) buildAgreementText(161, 180, 230, 249, 256, 273) else null
        }
        if (ss == null) {
            ss = if (ShopApp.isMiStore()) buildAgreementText(157, 171, 217, 231, 236, 250) else buildAgreementText(155, 169, 213, 227, 232, 246)
        }

        val builder = CustomCancelDialog.Builder(this)
        // The title is first set to the plain string; the linked text replaces it on tvTitle after
        // show.
        builder.setTitle(getString(StringRes.privacy_agreement_content))
                .setCancelable(false)
                .setPositiveButton(getString(StringRes.privacy_agree)) { dialog, _ -> onPrivacyAgree(dialog) }
                .setNegativeButton(getString(StringRes.privacy_disagree)) { dialog, _ -> onPrivacyDecline(dialog) }

        privacyDialog = builder.create()
        // In the POCO store the dialog is anchored to the bottom at full width.
        if (ShopApp.isPOCOStore()) {
            privacyDialog.window?.setGravity(Gravity.BOTTOM)
            privacyDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        privacyDialog.show()
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the links
        // do not respond. A highlight color of 0 suppresses the tap highlight.
        builder.tvTitle.movementMethod = LinkMovementMethod.getInstance()
        builder.adjustLayout()
        builder.tvTitle.highlightColor = 0
        builder.tvTitle.text = ss
    }

    private fun onPrivacyAgree(dialog: DialogInterface) {
        privacyDialog.dismiss()
        PrefUtils.putBoolean(this, "pref_key_private_dialog", false)
        markPrivacyAgreed()
        // The device id that the shop's cookies carry (mstuid) is kept from the first start on,
        // and the first start's own requests carry it too.
        val deviceId = DeviceIdUtil.getStableDeviceId(this)
        // The same id is stored in preferences and set as the cookie, so later requests and web
        // pages carry one value.
        PreferenceStore.getInstance().putString("pref_cookie_uuid", deviceId)
        WebCookieUtil.setUuidCookie(this, deviceId)
        // The report is queued asynchronously and navigation does not wait for it; its callback
        // only logs.
        reportUserAgreement()
        navigateToHome()
    }

    private fun onPrivacyDecline(dialog: DialogInterface) {
        // Defaults to true, so the first decline always asks again.
        if (PrefUtils.getBoolean(this, "pref_key_private_again_dialog", true)) {
            // The tapped button has dismissed privacyDialog; agreeing here shows it again.
            showReConfirmDialog()
        } else {
            privacyDialog.dismiss()
            finish()
        }
    }

    private fun showReConfirmDialog() {
        val builder = CustomCancelDialog.Builder(this)
        builder.setTitle(getString(StringRes.privacy_reconfirm_content))
                .setCancelable(false)
                .setPositiveButton(getString(StringRes.privacy_reconfirm_ok)) { dialog, _ -> onReConfirmAgree(dialog) }
                .setNegativeButton(getString(StringRes.privacy_reconfirm_exit)) { dialog, _ -> onReConfirmDecline(dialog) }
        reConfirmDialog = builder.create()
        if (ShopApp.isPOCOStore()) {
            reConfirmDialog.window?.setGravity(Gravity.BOTTOM)
            reConfirmDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        reConfirmDialog.show()
        builder.adjustLayout()
    }

    private fun onReConfirmAgree(dialog: DialogInterface) {
        PrefUtils.putBoolean(this, "pref_key_private_again_dialog", false)
        // Rebuilds the agreement dialog; since the pref is now false, a second decline finishes
        // the activity.
        showPrivacyDialog()
    }

    private fun onReConfirmDecline(dialog: DialogInterface) {
        privacyDialog.dismiss()
        reConfirmDialog.dismiss()
        finish()
    }

    private fun navigateToHome() {
        // CLEAR_TOP with overridePendingTransition(0, 0) switches to the home tab without
        // animation, and finish removes this screen from the back stack.
        ARouter.getInstance().build("/home/mainTab").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(this)
        overridePendingTransition(0, 0)
        finish()
    }

    private fun markPrivacyAgreed() {
        // Records consent under this activity's simple class name.
        LocaleUtils.recordPrivacyAgreement(PrivacyAgreeActivity::class.simpleName)
        ShopApp.initResourceAfterPrivacyAgree(true)
    }

    /**
     * getColor with a Theme exists only from API 23 (M), so older devices use the deprecated
     * single-argument form.
     */
    private fun getLinkColor() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        resources.getColor(ColorRes.privacy_link_color, theme)
    } else {
        resources.getColor(ColorRes.privacy_link_color)
    }

    private fun reportUserAgreement() {
        // Adds is_agreed=true to the report URL. Go builds send it through GoRequest, the others
        // through GsonRequest; both parse a PrivateResult.
        val uri = Uri.parse(ApiUrls.getReportUserEnterUrl()).buildUpon()
        uri.appendQueryParameter("is_agreed", "true")
        val callback = ReportEnterCallback()
        val request =
                if (ShopApp.isGo()) GoRequest(uri.toString(), PrivateResult::class.java, callback)
                else GsonRequest(uri.toString(), PrivateResult::class.java, callback)
        request.setTag("PrivacyAgreeActivity")
        RequestManager.getInstance(this).addRequest<PrivateResult>(request)
    }

    /**
     * Opens content in WebActivity under the "url" extra.
     */
    inner class UrlClickSpan(private val content: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            val webIntent = Intent(this@PrivacyAgreeActivity, WebActivity::class.java)
            webIntent.putExtra("url", content)
            startActivity(webIntent)
        }

        // Leaves the paint untouched; the link look comes from the separate underline and color spans.
        override fun updateDrawState(ds: TextPaint) {
        }
    }

    companion object {
        /**
         * Returns true while ShopApp reports that the privacy policy has not been accepted.
         */
        fun needsPrivacyConsent(context: Context): Boolean {
            return !ShopApp.acceptedPrivacyPolicy()
        }
    }
}
