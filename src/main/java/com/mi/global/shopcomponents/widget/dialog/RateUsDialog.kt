/*
 * A rating prompt that opens the app's Play Store page and uses shared preferences to decide
 * whether to appear. showIfNeeded skips it in the India locale, after a Play Store visit, or once
 * it has been shown for the current versionCode. Otherwise it shows seven days after a stored
 * first time, or when a stored entry count is exactly "3". Each button clears blankClickEnabled
 * before dismissing, so the overridden dismiss logs a blank click only for other closes.
 */
package com.mi.global.shopcomponents.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.locale.LocaleUtils
import com.mi.global.shopcomponents.util.StatsLogger
import com.mi.util.Device
import com.mi.util.PrefUtils

class RateUsDialog @JvmOverloads constructor(
    private var context: Context, themeResId: Int? = R.style.BaseDialog
) : Dialog(context, themeResId!!) {
    /**
     * Stays true unless a button is used, so dismiss logs blank_click for closes that do not go
     * through a button.
     */
    private var blankClickEnabled = true

    /**
     * 弹窗显示逻辑判断
     */
    fun showIfNeeded() {
        if (LocaleUtils.isIndia()) {
            return
        }
        if (!TextUtils.isEmpty(
                PrefUtils.getStringPref(
                    context,
                    "google_comment_to_google_play",
                    ""
                )
            )) {
            return
        }
        // Keys are suffixed with Device.versionCode, so each app version keeps its own shown flag,
        // first time and entry count.
        if (TextUtils.equals(
                PrefUtils.getStringPref(
                    context, "google_comment_show" + Device.versionCode, ""
                ), "1"
            )) {
            return
        }
        // With no stored value the default "0" makes the elapsed time the full current epoch
        // milliseconds, so the seven-day branch is taken and the dialog shows.
        val firstTime = PrefUtils.getStringPref(
            context, "google_comment_first_time" + Device.versionCode, "0"
        ).toLong()
        // 604800000 ms is 7 × 24 × 3600 × 1000.
        if (System.currentTimeMillis() - firstTime >= 604800000) {
            // 距首次记录超过7天,直接显示弹窗
            if (context is Activity && !(context as Activity).isFinishing) {
                // The shown flag is written only after show() and only for a live Activity, so a
                // skipped show can happen on a later call.
                show()
                PrefUtils.setStringPref(
                    context, "google_comment_show" + Device.versionCode, "1"
                ) // 记录已显示过弹窗
            }
        } else {
            // 7天之内,进入次数达到3次时显示弹窗
            if (TextUtils.equals(
                    PrefUtils.getStringPref(
                        context, "google_comment_enter_num" + Device.versionCode, ""
                    ), "3"
                )) {
                if (context is Activity && !(context as Activity).isFinishing) {
                    show()
                    PrefUtils.setStringPref(
                        context, "google_comment_show" + Device.versionCode, "1"
                    ) // 记录已显示过弹窗
                }
            }
        }
    }

    init {
        setContentView(R.layout.dialog_rate_us)
        val tvRate = findViewById<TextView>(R.id.rate_us_dialog_rate)
        tvRate.setOnClickListener { onRateClick(context, this, it) }
        val tvLater = findViewById<View>(R.id.rate_us_dialog_later)
        tvLater.setOnClickListener { onLaterClick(this, it) }
        val ivClose = findViewById<View>(R.id.rate_us_dialog_close)
        ivClose.setOnClickListener { onCloseIconClick(this, it) }
    }

    private fun onRateClick(context: Context, dialog: RateUsDialog, view: View) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data =
            Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
        intent.setPackage("com.android.vending")
        // resolveActivity guards against a device with no Play Store app, where startActivity
        // would throw; the preference is still set, so later showIfNeeded calls return early.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
        PrefUtils.setStringPref(
            dialog.context, "google_comment_to_google_play", "1"
        )
        StatsLogger.onEvent("rateus_click", "praise_window")
        dialog.blankClickEnabled = false
        dialog.dismiss()
    }

    private fun onLaterClick(dialog: RateUsDialog, view: View) {
        dialog.blankClickEnabled = false
        StatsLogger.onEvent("maybelater_click", "praise_window")
        dialog.dismiss()
    }

    private fun onCloseIconClick(dialog: RateUsDialog, view: View) {
        dialog.blankClickEnabled = false
        StatsLogger.onEvent("crossicon_click", "praise_window")
        dialog.dismiss()
    }

    override fun dismiss() {
        if (blankClickEnabled) {
            StatsLogger.onEvent("blank_click", "praise_window")
        }
        super.dismiss()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consumes the back key, so back presses never reach super.onKeyDown.
        return if (keyCode == KeyEvent.KEYCODE_BACK) true else super.onKeyDown(keyCode, event)
    }
}
