/*
 * Presents a full-screen terms dialog whose HTML content loads into a web view, with an agree
 * button that is gated. The constructor builds the dialog and immediately starts a three-second
 * countdown that keeps the checkbox disabled. The timer's onFinish enables the checkbox, and
 * checking it enables and recolors the agree button. Agreeing runs the caller's callback, records
 * agreement through ZalbeLorViewUtils.setTermsAgreed, and dismisses. The countDownTimer field is
 * shared by startCountdown, the timer's onFinish and the dialog's dismiss listener: startCountdown
 * cancels an old timer, onFinish clears the field, and dismissal cancels and clears it.
 */
package zalbelor.dialog

import android.app.Activity
import android.app.Dialog
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import app.resources.StyleRes
import app.util2.ZalbeLorViewUtils
import com.mi.global.shopcomponents.ColorIds
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.zalbelor.model.TermsBean
import com.mi.global.shopcomponents.widget.BaseWebView
import com.xiaomi.elementcell.font.CamphorTextView

/**
 * TermsDialog
 */
class TermsDialog {
    private var dialog: Dialog?
    private var activity: Activity
    private var termsObj: TermsBean
    /**
     * Runs before agreement is recorded and before the dialog is dismissed.
     */
    private var onAgreeCallback: Runnable? = null
    private var countDownTimer: CountDownTimer? = null

    constructor(activity: Activity, termsObj: TermsBean, onCallback: Runnable) {
        this.activity = activity
        this.termsObj = termsObj
        this.onAgreeCallback = onCallback
        dialog = createDialog()
    }

    private fun createDialog(): Dialog {
        val inflater = LayoutInflater.from(activity)
        val rootView = inflater.inflate(LayoutIds.dialog_terms, null) as ViewGroup

        // The countdown starts when the dialog is built in the constructor, not in show(). Time
        // that passes before show() counts toward the three seconds.
        startCountdown(rootView)

        rootView.findViewById<View>(ShopComponentIds.terms_close)
            .setOnClickListener { dismiss() }

        // Makes the content area clickable, so taps inside it are taken here and are not treated
        // as outside touches.
        rootView.findViewById<View>(ShopComponentIds.terms_content).setOnClickListener {
            // avoid dismiss normally
        }
        rootView.findViewById<CamphorTextView>(ShopComponentIds.tv_terms_title).run {
            text = termsObj.title ?: ""
        }
        // The content is loaded as HTML in UTF-8 with about:blank as the base URL and no history
        // URL.
        rootView.findViewById<BaseWebView>(ShopComponentIds.wv_terms).loadDataWithBaseURL(
            "about:blank",
            termsObj.content,
            "text/html",
            "UTF-8",
            null
        )

        // This button is disabled until the checkbox is checked, and the checkbox stays disabled
        // until the countdown ends, so this handler only runs after both.
        rootView.findViewById<View>(ShopComponentIds.tv_agree).setOnClickListener {
            onAgreeCallback?.run()
            ZalbeLorViewUtils.setTermsAgreed(activity)
            dismiss()
        }
        // Unchecking the box disables the button again and restores the unchecked colors, so
        // agreement always needs a checked box.
        rootView.findViewById<AppCompatCheckBox>(ShopComponentIds.cb_agree).setOnCheckedChangeListener { _, isChecked ->
            val tvSubmit =
                rootView.findViewById<CamphorTextView>(ShopComponentIds.tv_agree)
            val tvCount = rootView.findViewById<CamphorTextView>(ShopComponentIds.tv_check_label)
            if (isChecked) {
                tvSubmit.setTextColor(ContextCompat.getColor(activity, ColorIds.agree_enabled))
                tvSubmit.isEnabled = true
                tvCount.setTextColor(ContextCompat.getColor(activity, ColorIds.label_checked))
            } else {
                tvSubmit.setTextColor(ContextCompat.getColor(activity, ColorIds.agree_disabled))
                tvSubmit.isEnabled = false
                tvCount.setTextColor(ContextCompat.getColor(activity, ColorIds.label_unchecked))
            }
        }

        val result = Dialog(activity, StyleRes.dialogTheme)
        result.setContentView(rootView)
        result.setCancelable(true)
        result.setCanceledOnTouchOutside(true)
        // Cancelling here stops a running timer from later changing views of a dismissed dialog.
        result.setOnDismissListener {
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
            }
            countDownTimer = null
        }

        val params = WindowManager.LayoutParams()
        params.copyFrom(result.window?.attributes)

        // width & height to match the screen
        val screenWidth = activity.resources.displayMetrics.widthPixels
        val screenHeight = activity.resources.displayMetrics.heightPixels
        params.width = screenWidth
        // Unlike a wrap-content height, the window takes the full display width and height in
        // pixels, anchored at the top.
        params.height = screenHeight

        // top
        params.gravity = Gravity.TOP
        result.window?.attributes = params

        return result
    }

    private fun startCountdown(rootView: ViewGroup) {
        // Cancels any earlier timer first so two countdowns never update the same views.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        val tvSubmit =
            rootView.findViewById<CamphorTextView>(ShopComponentIds.tv_agree)
        tvSubmit.isEnabled = false
        val cbTerms = rootView.findViewById<AppCompatCheckBox>(ShopComponentIds.cb_agree)
        val tvCount = rootView.findViewById<CamphorTextView>(ShopComponentIds.tv_countdown)
        // The agree button and the checkbox both start disabled; only the timer's onFinish
        // re-enables the checkbox.
        cbTerms.isEnabled = false
        countDownTimer = TermsCountDownTimer(tvCount, cbTerms, rootView, this)
        countDownTimer!!.start()
    }

    /**
     * Runs for 3000 ms in total and ticks every 1000 ms.
     */
    private class TermsCountDownTimer(
        private val tvCount: CamphorTextView,
        private val cbTerms: AppCompatCheckBox,
        private val rootView: ViewGroup,
        private val dialog: TermsDialog
    ) : CountDownTimer(3000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds up to whole seconds. For example, 2999 ms left gives 2 + 1 = "3S", 1999 ms
            // gives "2S" and 999 ms gives "1S".
            tvCount.text = "${millisUntilFinished / 1000 + 1}S"
        }

        override fun onFinish() {
            tvCount.visibility = View.GONE
            cbTerms.isEnabled = true
            val tvTick = rootView.findViewById<CamphorTextView>(ShopComponentIds.tv_check_label)
            tvTick.setTextColor(
                ContextCompat.getColor(
                    dialog.activity,
                    ColorIds.label_unchecked
                )
            )
            // Clears the shared field so the dismiss listener has no finished timer to cancel.
            dialog.countDownTimer = null
        }
    }

    fun dismiss() {
        try {
            // The dialog is only touched while the activity is alive and the dialog is showing; a
            // BadTokenException is swallowed.
            if (BaseActivity.isActivityAlive(activity) && dialog!!.isShowing) {
                dialog?.dismiss()
            }
        } catch (ignored: WindowManager.BadTokenException) {
        }
    }

    fun show() {
        try {
            if (BaseActivity.isActivityAlive(activity)) {
                dialog?.show()
            }
        } catch (ignored: WindowManager.BadTokenException) {
        }
    }
}
