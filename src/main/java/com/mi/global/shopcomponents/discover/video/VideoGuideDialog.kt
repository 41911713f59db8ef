/*
 * Shows a full-screen, dimmed guide overlay over the given activity; tapping anywhere on it
 * records that the guide was seen and closes it. The dialog is built once when the object is
 * constructed, and show and dismiss act only after checking that the activity is still alive.
 */
package com.mi.global.shopcomponents.discover.video

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import com.mi.global.shopcomponents.LayoutResourceIds
import com.mi.global.shopcomponents.ShopStyle
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.locale.LocaleUtils
import com.mi.util.PrefUtils

class VideoGuideDialog(private val activity: Activity, private val type: Int) {

    private val dialog = createDialog()

    @SuppressLint("InflateParams")
    private fun createDialog(): Dialog {
        val contentView = LayoutInflater.from(activity)
            .inflate(LayoutResourceIds.discover_video_guide_dialog, null) as ViewGroup
        contentView.setOnClickListener {
            // Type 0 and type 1 each set a different locale-suffixed boolean preference to false;
            // any other type writes nothing but still dismisses.
            when (type) {
                0 -> PrefUtils.setBooleanPref(activity,
                    "pref_key_discover_video_guide_" + LocaleUtils.localeCode, false)
                1 -> PrefUtils.setBooleanPref(activity,
                    "pref_key_buyershow_video_guide_" + LocaleUtils.localeCode, false)
            }
            dismiss()
        }

        val dialog =  Dialog(activity, ShopStyle.CommonDialog)
        dialog.setContentView(contentView)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        val layoutParams = WindowManager.LayoutParams()
        // Starts from the window's current attributes so that only width, height and dim are
        // overridden.
        dialog.window?.let { layoutParams.copyFrom(it.attributes) }
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.dimAmount = 0.8f // 背景透明度
        dialog.window?.attributes = layoutParams

        return dialog
    }

    fun dismiss() {
        // A BadTokenException is caught and ignored in both dismiss and show, so these calls end
        // quietly when the window cannot be used.
        try {
            if (BaseActivity.isActivityAlive(activity)) {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        } catch (e: WindowManager.BadTokenException) {
        }
    }

    fun show() {
        try {
            if (BaseActivity.isActivityAlive(activity)) {
                dialog.show()
            }
        } catch (e: WindowManager.BadTokenException) {
        }
    }
}
