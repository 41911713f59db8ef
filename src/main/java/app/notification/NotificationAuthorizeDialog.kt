/*
 * Shows a full-width, bottom-anchored consent dialog for notification switches and records the
 * user's answer. The PopupType passed in picks the texts, the analytics page and element names,
 * and whether the promotional switch is submitted. The privacy and terms labels get clickable
 * spans that open WebActivity. Taps on the row layouts toggle two checkboxes that gate the agree
 * button. Agree, reject or close send a batch update through an activity-scoped
 * NotificationViewModel and notify the optional Listener. An expose event is sent on show and a
 * click event after each answer.
 */
package app.notification

import account.NotificationViewModel
import analytics2.AnalyticsManager
import analytics2.Ga4Event
import android.app.Dialog
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.res2.IdRes
import app.resources.StringRes
import app.ui.AccessibilityHelper
import app.util3.CountryConfig
import colorres.ColorRes
import app.resources.StyleRes
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.newmodel.notificationswitch.NotificationBatchUpdateRequestData
import com.mi.global.shopcomponents.util.ConnectionHelper
import shop.binding2.CheckoutLayoutBinding

/**
 * The context must be an AppCompatActivity because it also serves as the ViewModelStoreOwner, so
 * the view model is scoped to that activity.
 */
class NotificationAuthorizeDialog(
    context: AppCompatActivity,
    private val dialogType: PopupType
) : Dialog(context, StyleRes.dialogTheme), View.OnClickListener {

    companion object {}

    enum class PopupType {
        HOME_MARKETING,
        SETTINGS_MARKETING,
        SETTINGS_MESSAGE
    }

    /**
     * onAgree fires after the agree tap, and onDismiss after reject or close. Only the
     * HOME_MARKETING paths call dismiss() here, through submitPreferences, so for the other types
     * the listener is left to close the dialog.
     */
    interface Listener {
        fun onAgree()
        fun onDismiss()
    }

    private val binding: CheckoutLayoutBinding
    private var listener: Listener? = null
    private val viewModel: NotificationViewModel

    init {
        binding = CheckoutLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(context, ViewModelFactory())[NotificationViewModel::class.java]
        // Outside touches don't close the dialog, which leaves the close and reject controls as
        // the paths into onDismissed.
        setCanceledOnTouchOutside(false)
        val window = window
        if (window != null) {
            // Zero decor padding with MATCH_PARENT width and bottom gravity lets the content span
            // the screen edge to edge at the bottom.
            window.decorView.setPadding(0, 0, 0, 0)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.BOTTOM)
            setTitle(context.getString(StringRes.dialogTitle))
        }
        bindViews(dialogType)
    }

    private fun linkifyText(
        linkText: String,
        fullText: String,
        url: String
    ): SpannableString {
        // The search ignores case, and fullText must contain linkText. Example: label "Read the
        // Privacy Policy" with link "privacy policy" gives start 9 and end 23, so the clickable,
        // colored and underlined span covers exactly "Privacy Policy".
        val startIndex = fullText.indexOf(linkText, 0, true)
        val endIndex = startIndex + linkText.length
        val spannableString = SpannableString(fullText)

        // Make clickable
        spannableString.setSpan(object : ClickableSpan() {
            // Opens the given url in WebActivity under the "url" extra when the linked words are
            // tapped.
            override fun onClick(widget: View) {
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra("url", url)
                context.startActivity(intent)
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Add theme color
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, ColorRes.linkColor)),
            startIndex, endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Add underline
        spannableString.setSpan(
            UnderlineSpan(), startIndex, endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    private fun bindViews(type: PopupType) {
        // All five views share this dialog as listener, and onClick routes them by view id.
        binding.logoImage.setOnClickListener(this)
        binding.textNine.setOnClickListener(this)
        binding.textOne.setOnClickListener(this)
        binding.layoutFirst.setOnClickListener(this)
        binding.layoutSecond.setOnClickListener(this)
        binding.textNine.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        binding.textOne.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        when (type) {
            PopupType.HOME_MARKETING, PopupType.SETTINGS_MARKETING -> {
                binding.textTen.text = context.getString(ShopResourceIds.marketingTextTen)
                binding.textThree.text = context.getString(ShopResourceIds.marketingTextThree)
                binding.textSix.text = context.getString(ShopResourceIds.marketingTextSix)
            }

            PopupType.SETTINGS_MESSAGE -> {
                binding.textTen.text = context.getString(ShopResourceIds.messageTextTen)
                binding.textThree.text = context.getString(ShopResourceIds.messageTextThree)
                binding.textSix.text = context.getString(ShopResourceIds.messageTextSix)
            }
        }
        val privacyText = context.getString(ShopResourceIds.privacyPolicyText)
        val termsText = context.getString(ShopResourceIds.termsOfUseText)
        // The link labels are the layout's current texts, so the privacy and terms phrases must
        // already appear in them for linkifyText to find.
        val privacyLabel = binding.textSeven.text.toString()
        val termsLabel = binding.textEight.text.toString()
        val privacyUrl =
            ConnectionHelper.getPrivacyPolicyUrl()
        // In South Korea the terms text itself is used as the link target, elsewhere the terms
        // of use page
        val termsUrl = if (CountryConfig.isSouthKorea()) {
            "$termsText?locale=ko"
        } else {
            ConnectionHelper.getTermsOfUseUrl()
        }
        binding.textSeven.text = linkifyText(privacyText, privacyLabel, privacyUrl)
        // LinkMovementMethod is what lets a TextView pass taps to its ClickableSpan; without it
        // the links would not respond.
        binding.textSeven.movementMethod = LinkMovementMethod.getInstance()
        binding.textEight.text = linkifyText(termsText, termsLabel, termsUrl)
        binding.textEight.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun updateAgreeButton() {
        // Agree is enabled only while both boxes are checked. Nothing here sets it before the
        // first toggle, so its starting state comes from the layout.
        binding.textOne.isEnabled = binding.checkBoxFirst.isChecked && binding.checkBoxSecond.isChecked
    }

    /**
     * Click events use trackEvent, while the expose event below uses trackEventImmediately.
     * Example: agreeing on HOME_MARKETING sends button name and element title "agree", page type
     * "store" and element name "push_popup".
     */
    private fun trackClick(name: String, type: PopupType) {
        val elementName = getPopupType(type)
        val pageId = getPageId(type)
        AnalyticsManager.instance.trackEvent(
            Ga4Event.EventBuilder()
                .setEventName("click")
                .setFallbackType("click")
                .setPageClass("NotificationAuthorizeDialog")
                .setButtonName(name)
                .setPageType(pageId)
                .setElementName(elementName)
                .setElementTitle(name)
                .setTipB(pageId)
                .setTipC(elementName)
                .setTipD(0)
                .setTipE("16719")
                .build()
        )
    }

    private fun trackExpose(type: PopupType) {
        val elementName = getPopupType(type)
        val pageId = getPageId(type)
        AnalyticsManager.instance.trackEventImmediately(
            Ga4Event.EventBuilder()
                .setEventName("expose")
                .setFallbackType("expose")
                .setPageClass("NotificationAuthorizeDialog")
                .setPageType(pageId)
                .setElementName(elementName)
                .setTipB(pageId)
                .setTipC(elementName)
                .setTipD(0)
                .setTipE("16756")
                .build()
        )
    }

    private fun getPopupType(type: PopupType): String {
        return when (type) {
            PopupType.HOME_MARKETING, PopupType.SETTINGS_MARKETING -> "push_popup"
            PopupType.SETTINGS_MESSAGE -> "message_popup"
        }
    }

    /**
     * HOME_MARKETING reports the store page, and both settings types report the notification
     * preference page. getPopupType splits them into push_popup and message_popup.
     */
    private fun getPageId(type: PopupType): String {
        return when (type) {
            PopupType.HOME_MARKETING -> "store"
            PopupType.SETTINGS_MARKETING, PopupType.SETTINGS_MESSAGE -> "user_notification-preference"
        }
    }

    /**
     * Push and Informational switches are always sent as on, with data appended when given, and
     * then the dialog closes. So rejecting a HOME_MARKETING popup still turns those two on and
     * only Promotional off.
     */
    private fun submitPreferences(data: NotificationBatchUpdateRequestData?) {
        val items = ArrayList<NotificationBatchUpdateRequestData>()
        items.add(NotificationBatchUpdateRequestData("Push Notification", "on"))
        items.add(NotificationBatchUpdateRequestData("Informational Notification", "on"))
        if (data != null) {
            items.add(data)
        }
        viewModel.batchUpdateSwitches(items)
        dismiss()
    }

    private fun onDismissed() {
        when (dialogType) {
            PopupType.HOME_MARKETING -> {
                submitPreferences(NotificationBatchUpdateRequestData("Promotional Notification", "off"))
            }
            else -> {}
        }
        // onDismiss runs after the submit, so for HOME_MARKETING the dialog is already dismissed
        // when the listener hears of it.
        listener?.onDismiss()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun show() {
        super.show()
        // Tracked after super.show() so the expose event follows the dialog actually showing.
        trackExpose(dialogType)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            IdRes.text_one -> {
                when (dialogType) {
                    PopupType.HOME_MARKETING -> {
                        submitPreferences(NotificationBatchUpdateRequestData("Promotional Notification", "on"))
                    }
                    else -> {}
                }
                // On agree, the preferences are submitted first for HOME_MARKETING, then the
                // listener is called, then the click event is sent.
                listener?.onAgree()
                trackClick("agree", dialogType)
            }
            IdRes.text_nine -> {
                onDismissed()
                trackClick("reject", dialogType)

            }
            IdRes.logo_image -> {
                onDismissed()
                trackClick("close", dialogType)
            }
            IdRes.layout_first -> {
                // Tapping a row flips its checkbox by hand and then recomputes the agree button.
                binding.checkBoxFirst.isChecked = !binding.checkBoxFirst.isChecked
                updateAgreeButton()

            }
            IdRes.layout_second -> {
                binding.checkBoxSecond.isChecked = !binding.checkBoxSecond.isChecked
                updateAgreeButton()
            }
        }
    }

    class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only NotificationViewModel is built here, tagged with this dialog's name. The cast
            // is unchecked, and other classes fall back to the Factory interface's default create.
            return if (modelClass.isAssignableFrom(NotificationViewModel::class.java)) {
                NotificationViewModel("NotificationAuthorizeDialog") as T
            } else {
                super.create(modelClass)
            }
        }
    }
}
