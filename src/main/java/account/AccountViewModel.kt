/*
 * Backs account screens: it formats a label from a string array, turns quoted phrases in a consent
 * string into clickable links, and sends profile updates, email checks and single-image uploads.
 * Network and upload results reach callers through lazily created LiveData fields, which they
 * observe after calling updateUserInfo, checkEmail or uploadFile. Image picking passes through a
 * permission prompt before the selector opens. A pending upload can be cancelled with the same tag
 * that was passed to uploadFile.
 */
package account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import colorres.ColorRes
import com.mi.global.shopcomponents.ArrayIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.activity.MiAccountActivity
import com.mi.global.shopcomponents.util.ApiRequestUtils
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.util.UploadUtil
import com.mi.global.shopcomponents.util.UrlUtils
import com.mi.global.shopcomponents.util.isValidString
import com.mi.global.user.model.PbBaseResult
import app.util3.CountryConfig
import app.dialog3.PermissionDialogs
import app.ui.helpers.UrlHelper
import app.ui.helpers.UserPrefs
import com.mi.global.shopcomponents.imageselector.ImageSelector
import app.click.RequestViewModel

class AccountViewModel(tag: String) : RequestViewModel(tag) {

    companion object {

    }

    /**
     * Cancels the upload started by uploadFile with the same tag; the tag is the only link between
     * the two calls.
     */
    fun cancelUpload(tag: String) {
        UploadUtil.cancel(tag)
    }


    /**
     * Receives the PbBaseResult of every updateUserInfo call, success and failure alike, so
     * observers must inspect the result rather than assume success; created on first access.
     */
    val userInfo: MutableLiveData<PbBaseResult> by lazy {
        MutableLiveData<PbBaseResult>()
    }

    /**
     * Returns the entry at index year - 1 of the typeNames array followed by day, joined with a
     * dot except for Japan where nothing separates them. Example: year 2, day 5 gives entry[1] +
     * ".5". A zero year or day yields an empty string, and so does a year outside the array, which
     * throws and is swallowed.
     */
    fun formatOption(context: Context, year: Int, day: Int): String {
        try {
            var ss = context.resources.getStringArray(ArrayIds.typeNames)
            if (year != 0 && day != 0) {
                if (CountryConfig.isJapan()) {
                    return ss[year - 1] + "" + day
                } else {
                    return ss[year - 1] + "." + day
                }
            }
        } catch (ex: Exception) {
        }
        return ""
    }


    /**
     * Opens the policy URL when tapped; the context given must be an Activity, since onClick casts
     * it.
     */
    class PolicySpan(private val context: Context) : ClickableSpan() {
        override fun onClick(widget: View) {
            UrlUtils.openUrl(context as Activity, ConnectionHelper.policyUrl())
        }
    }

    /**
     * Like PolicySpan but opens the privacy URL; the context must likewise be an Activity.
     */
    class PrivacySpan(private val context: Context) : ClickableSpan() {
        override fun onClick(widget: View) {
            UrlUtils.openUrl(context as Activity, ConnectionHelper.privacyUrl())
        }
    }

    /**
     * Opens MiAccountActivity when tapped, using the context as given without casting it.
     */
    class AccountSpan(private val context: Context) : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(context, MiAccountActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * With type true the consent text needs three quoted phrases, linked in order to privacy,
     * account and policy; with false only the first two, privacy and account. If any expected
     * quote is missing the TextView is left untouched.
     */
    fun applyLinkSpans(context: Context, textView: TextView, type: Boolean) {
        try {
            val labelId: Int =
                    if (type) ShopResourceIds.consentTextWithPolicy else ShopResourceIds.consentText
            val x: String = context.getString(labelId)
            // Each link is the text between a pair of double quotes
            val start = x.indexOf("\"", 0)
            // Example: for Read "A" and "B", start is 5, end 7, accountStart 13, accountEnd 15;
            // each search begins one past the previous quote, so pairs never overlap.
            val end: Int = x.indexOf("\"", start + 1)
            val accountStart: Int = x.indexOf("\"", end + 1)
            val accountEnd: Int = x.indexOf("\"", accountStart + 1)
            if (type) {
                val policyStart = x.indexOf("\"", accountEnd + 1)
                val policyEnd = x.indexOf("\"", policyStart + 1)
                // Checked only after all searches, because a -1 from an earlier search makes the
                // next one restart at index 0, so every index must be tested before use.
                if (start == -1 || end == -1 || policyStart == -1 || accountStart == -1 || accountEnd == -1 || policyEnd == -1) return
                val ss = SpannableString(x)
                // The clickable range start + 1 until end excludes the quotes (6 until 7, just A,
                // in the example), while the colour span below runs from start to end + 1 and also
                // tints both quotes (5 until 8).
                ss.setSpan(PrivacySpan(context), start + 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ss.setSpan(
                        ForegroundColorSpan(context.resources.getColor(ColorRes.accent)),
                        start,
                        end + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ss.setSpan(
                        AccountSpan(context),
                        accountStart + 1,
                        accountEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ss.setSpan(
                        ForegroundColorSpan(context.resources.getColor(ColorRes.accent)),
                        accountStart,
                        accountEnd + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ss.setSpan(
                        PolicySpan(context),
                        policyStart + 1,
                        policyEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ss.setSpan(
                        ForegroundColorSpan(context.resources.getColor(ColorRes.accent)),
                        policyStart,
                        policyEnd + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Without LinkMovementMethod the TextView would draw the spans but not pass taps
                // to their onClick.
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.text = ss
            } else {
                if (start == -1 || end == -1 || accountStart == -1 || accountEnd == -1) return
                val ss = SpannableString(x)
                ss.setSpan(PrivacySpan(context), start + 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ss.setSpan(
                        ForegroundColorSpan(context.resources.getColor(ColorRes.accent)),
                        start,
                        end + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ss.setSpan(
                        AccountSpan(context),
                        accountStart + 1,
                        accountEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ss.setSpan(
                        ForegroundColorSpan(context.resources.getColor(ColorRes.accent)),
                        accountStart,
                        accountEnd + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.text = ss
            }
        } catch (e: Exception) {
            // Any failure, such as a missing string or colour resource, only prints the trace; the
            // text is assigned last, so it keeps its previous value.
            e.printStackTrace()
        }
    }

    /**
     * Sends the parameters, run through ApiRequestUtils.getParams with true, to the userInfoUpdate
     * API; both the success and the failure callback post to userInfo.
     */
    fun updateUserInfo(params: Map<String, Any?>) {
        var url = UrlHelper.getApiUrl("userInfoUpdate")
        request(
                url,
                {
                    userInfo.postValue(it)
                }, PbBaseResult::class.java, UserPrefs.apiType, ApiRequestUtils.getParams(params, true),
                {
                    userInfo.postValue(it)
                }
        )
    }


    /**
     * Holds the first URL returned by a successful uploadFile call.
     */
    val uploadUrl: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    /**
     * Holds the message from a failed uploadFile call.
     */
    val uploadError: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    fun pickImage(activity: Activity) {
        // The result arrives with request code 257, and the activity's result handler must match
        // it. count(1) caps the pick at one image even in multi mode.
        PermissionDialogs.requestAdditionalPermission(activity, {
            // The selector is built inside the callback handed to requestAdditionalPermission
            // rather than opened directly.
            ImageSelector
                    .create()
                    .showCamera(true)
                    .multiSelect(true)
                    .count(1)
                    .start(activity, 257)
        }, null)
    }

    /**
     * Uploads a single path under the given tag; when url fails isValidString nothing is uploaded
     * and neither LiveData is posted.
     */
    fun uploadFile(tag: String, url: String?) {
        if (url.isValidString()) {
            var list: ArrayList<String?> = ArrayList()
            if (url != null) {
                list.add(url)
            }
            UploadUtil.upload(
                    tag,
                    list,
                    object : UploadUtil.Callback {
                        override fun error(message: String) {
                            uploadError.postValue(message)
                        }

                        override fun success(urls: ArrayList<String?>) {
                            try {
                                // Only the first returned URL is posted; an empty list throws, is
                                // caught, and leaves uploadUrl unchanged.
                                uploadUrl.postValue(urls.get(0))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }, true
            )
        }
    }

    /**
     * Receives every checkEmail result, success or failure.
     */
    val emailCheck: MutableLiveData<PbBaseResult> by lazy {
        MutableLiveData<PbBaseResult>()
    }

    /**
     * Same request pattern as updateUserInfo, against the checkEmail API, posting both outcomes to
     * emailCheck.
     */
    fun checkEmail(params: Map<String, Any>) {
        var url = UrlHelper.getApiUrl("checkEmail")
        request(url, {
            this.emailCheck.postValue(it)
        }, PbBaseResult::class.java, UserPrefs.apiType, ApiRequestUtils.getParams(params, true), {
            this.emailCheck.postValue(it)
        })
    }


}
