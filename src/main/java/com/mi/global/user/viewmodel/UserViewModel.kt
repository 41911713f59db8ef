/*
 * A view model for user account screens. It sends email-check and profile-update requests through
 * the inherited request helper, and uploads one image at a time through UploadUtil. Each operation
 * posts its outcome into its own LiveData, which screens observe through the getters. It also
 * builds agreement text whose quoted segments become colored links, formats month and day text,
 * and opens an image picker once a storage permission dialog grants access.
 */
package com.mi.global.user.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.activity.MiAccountActivity
import com.mi.global.shopcomponents.imageselector.ImageSelector
import com.mi.global.shopcomponents.locale.LocaleUtils
import com.mi.global.shopcomponents.util.ApiUrls
import com.mi.global.shopcomponents.util.ConversionUtils
import com.mi.global.shopcomponents.util.UploadUtil
import com.mi.global.shopcomponents.util.ApiRequestUtils
import com.mi.global.shopcomponents.util.UrlUtils
import app.click.RequestViewModel
import com.mi.global.shopcomponents.widget.dialog.PermissionDialogs
import com.mi.global.user.R
import app.ui.helpers.UrlHelper
import app.ui.helpers.UserPrefs
import com.mi.global.user.model.PbBaseResult

class UserViewModel(tag: String) : RequestViewModel(tag) {

    /**
     * Each LiveData is created on first access. The getters hand out the mutable instance itself,
     * so observers and this class share one object.
     */
    private val userInfoLiveData by lazy {
        MutableLiveData<PbBaseResult>()
    }

    private val checkEmailLiveData by lazy {
        MutableLiveData<PbBaseResult>()
    }

    private val uploadedUrlLiveData by lazy {
        MutableLiveData<String>()
    }

    private val errorMessageLiveData by lazy {
        MutableLiveData<String>()
    }

    fun cancelRequests(tag: String) {
        UploadUtil.cancel(tag)
    }

    fun checkEmail(params: Map<String, String>) {
        val url = UrlHelper.getApiUrl("checkEmail")
        // Success and error both post to the same LiveData, and the error result may be null, so
        // observers must handle a null value. postValue lets the callback run off the main thread.
        request(
            url,
            result = { result: PbBaseResult ->
                checkEmailLiveData.postValue(result)
            },
            clazz = PbBaseResult::class.java,
            type = UserPrefs.apiType,
            map = ApiRequestUtils.getParams(params, true),
            error = { result: PbBaseResult? ->
                checkEmailLiveData.postValue(result)
            }
        )
    }

    fun getCheckEmailResult() : MutableLiveData<PbBaseResult> {
        return checkEmailLiveData
    }

    fun getUserInfoResult() : MutableLiveData<PbBaseResult> {
        return userInfoLiveData
    }

    /**
     * month is 1-based into the months array, and a 0 month or day gives "". For example, month 3
     * and day 5 give the third entry plus "5" in compact format, or the third entry plus ".5"
     * otherwise. A month beyond the array throws inside the try, and the method returns "".
     */
    fun formatDateText(context: Context, month: Int, day: Int): String {
        var dateText = ""
        try {
            val dateFormatArray =
                context.resources.getStringArray(R.array.months)
            if (month != 0 && day != 0) {
                dateText = if (LocaleUtils.isCompactDateFormat()) {
                    dateFormatArray[month - 1] + day
                } else {
                    dateFormatArray[month - 1] + "." + day
                }
            }
        } catch (e: Exception) {
        }
        return dateText
    }

    fun getErrorMessage(): MutableLiveData<String> {
        return errorMessageLiveData
    }

    fun getUploadedUrl(): MutableLiveData<String> {
        return uploadedUrlLiveData
    }

    fun setAgreementText(context: Context, textView: TextView, hasPrivacyData: Boolean): Unit {
        try {
            val agreementStringId = if (hasPrivacyData) {
                ShopApp.getInstance().getString(R.string.agreement_extended)
            } else {
                ShopApp.getInstance().getString(R.string.agreement)
            }
            // Each pair of double quotes in the text marks a clickable, colored link.
            val firstQuoteIndex = agreementStringId.indexOf("\"", 0)
            val secondQuoteIndex = agreementStringId.indexOf("\"", firstQuoteIndex + 1)
            val thirdQuoteIndex = agreementStringId.indexOf("\"", secondQuoteIndex + 1)
            val fourthQuoteIndex = agreementStringId.indexOf("\"", thirdQuoteIndex + 1)
            // With fewer than four quotes, the method returns without touching the text view.
            if (firstQuoteIndex == -1 || secondQuoteIndex == -1 || thirdQuoteIndex == -1 || fourthQuoteIndex == -1) {
                return
            }
            val spanString = SpannableString(agreementStringId)
            // When links are disabled, the plain text is still shown, quotes included, with no
            // spans.
            if (LocaleUtils.isAgreementLinkEnabled()) {
                val linkColorResourceId = R.color.agreement_link
                // The click span covers only the text inside the quotes, while the color span also
                // covers the quotes themselves. In the text Read "Terms", the quotes sit at 5 and
                // 11, so the click span is 6..11 and the color span is 5..12.
                spanString.setSpan(AgreementSpan(context), firstQuoteIndex + 1, secondQuoteIndex, SPAN_EXCLUSIVE_EXCLUSIVE)
                spanString.setSpan(ForegroundColorSpan(context.resources.getColor(linkColorResourceId)), firstQuoteIndex, secondQuoteIndex + 1, SPAN_EXCLUSIVE_EXCLUSIVE)
                spanString.setSpan(LoginSpan(context), thirdQuoteIndex + 1, fourthQuoteIndex, SPAN_EXCLUSIVE_EXCLUSIVE)
                spanString.setSpan(ForegroundColorSpan(context.resources.getColor(linkColorResourceId)), thirdQuoteIndex, fourthQuoteIndex + 1, SPAN_EXCLUSIVE_EXCLUSIVE)
                if (hasPrivacyData) {
                    val fifthQuoteIndex = agreementStringId.indexOf("\"", fourthQuoteIndex + 1)
                    val sixthQuoteIndex = agreementStringId.indexOf("\"", fifthQuoteIndex + 1)
                    // A missing fifth or sixth quote returns before the text is assigned. The
                    // spans already built are dropped, and the view keeps its old text.
                    if (fifthQuoteIndex == -1 || sixthQuoteIndex == -1) {
                        return
                    }
                    spanString.setSpan(PrivacySpan(context), fifthQuoteIndex + 1, sixthQuoteIndex, SPAN_EXCLUSIVE_EXCLUSIVE)
                    spanString.setSpan(ForegroundColorSpan(context.resources.getColor(linkColorResourceId)), fifthQuoteIndex, sixthQuoteIndex + 1, SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.text = spanString
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    fun showImageSelectDialog(activity: Activity) {
        // The selector opens only from the permission-granted callback.
        PermissionDialogs.requestStoragePermission(activity, {
            openImageSelector(activity)
        }, null)
    }

    private fun openImageSelector(activity: Activity) {
        // Configures the picker for images only, with the camera allowed, preview on and at most
        // one selection, and starts it with request code 257.
        ImageSelector
            .builder().useCamera(true)
            .setSingle(false)
            .canPreview(true)
            .onlyImage()
            .setMaxSelectCount(1)
            .start(activity, 257)
    }

    fun uploadImage(tag: String, s: String?) {
        // Non-meaningful input posts nothing at all, neither a URL nor an error.
        if (ConversionUtils.isMeaningfulString(s)) {
            val list = ArrayList<String>()
            s?.run {
                list.add(s)
            }
            UploadUtil.upload(tag, list, object : UploadUtil.Callback {
                override fun error(message: String) {
                    errorMessageLiveData.postValue(message)
                }

                // Only the first returned URL is posted. An empty list throws here, the exception
                // is printed, and nothing is posted.
                override fun success(urls: ArrayList<String>) {
                    try {
                        uploadedUrlLiveData.postValue(urls.get(0))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    /**
     * Follows the same pattern as checkEmail, but posts to userInfoLiveData.
     */
    fun updateUserInfo(params: Map<String, String>) {
        val url = UrlHelper.getApiUrl("userInfoUpdate")
        request(
            url,
            result = { result: PbBaseResult ->
                userInfoLiveData.postValue(result)
            },
            clazz = PbBaseResult::class.java,
            type = UserPrefs.apiType,
            map = ApiRequestUtils.getParams(params, true),
            error = { result: PbBaseResult? ->
                userInfoLiveData.postValue(result)
            }
        )
    }

    /**
     * Starts MiAccountActivity from the context stored when the span was made.
     */
    private class LoginSpan(private val context: Context) : ClickableSpan() {
        override fun onClick(v: View) {
            val intent = Intent(context, MiAccountActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Casts its context to Activity, so setAgreementText needs an Activity context for this link
     * and the privacy link to open.
     */
    private class AgreementSpan(private val context: Context) : ClickableSpan() {
        override fun onClick(v: View) {
            UrlUtils.openUrl(context as Activity, ApiUrls.getAgreementUrl())
        }
    }

    private class PrivacySpan(private val context: Context) : ClickableSpan() {
        override fun onClick(v: View) {
            UrlUtils.openUrl(context as Activity, ApiUrls.getPrivacyUrl())
        }
    }
}
