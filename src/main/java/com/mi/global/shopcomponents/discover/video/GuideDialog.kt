/*
 * Shows a full-screen, dimmed guide overlay on an activity and records a tap on it as the guide
 * having been seen. The dialog is built once during construction. A tap on its root view writes a
 * preference flag chosen by mode and then dismisses. Showing and dismissing both check that the
 * activity is alive, and both ignore BadTokenException.
 */
package com.mi.global.shopcomponents.discover.video

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.locale.LocaleUtils
import com.mi.util.PrefUtils

class GuideDialog(private val activity: Activity, private val mode: Int) {
    /**
     * Built eagerly during construction, so the activity must be usable for inflating when
     * GuideDialog is created.
     */
    private val dialog: Dialog = createDialog()

    @SuppressLint("InflateParams")
    private fun createDialog(): Dialog {
        val root = LayoutInflater.from(activity).inflate(R.layout.discover_video_guide_dialog, null) as ViewGroup
        root.setOnClickListener{ onDialogClick(it) }
        val dialog = Dialog(activity, R.style.VideoGuideDialog)
        dialog.setContentView(root)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        // Copies the window's current attributes first, so only width, height and dim are
        // overridden and other theme settings stay.
        val lp = WindowManager.LayoutParams()
        dialog.window?.let {
            lp.copyFrom(it.attributes)
        }
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        lp.dimAmount = 0.8f
        dialog.window?.attributes = lp

        return dialog
    }

    // Tapping the guide marks it as seen for the current mode
    private fun onDialogClick(view: View?) {
        // Only modes 0 and 1 write a flag, and any other value just dismisses. Each key ends with
        // the current locale, so every locale keeps its own flag.
        when (mode) {
            0 -> {
                PrefUtils.setBoolean(activity,
                    "pref_key_discover_video_guide_" + LocaleUtils.currentLocale,
                    false
                )
            }
            1 -> {
                PrefUtils.setBoolean(activity,
                    "pref_key_buyershow_video_guide_" + LocaleUtils.currentLocale,
                    false
                )
            }
        }
        dismissGuide()
    }

    fun dismissGuide() {
        try {
            // A dead activity or a stale window token would make dismiss fail, and these cases are
            // silently skipped.
            if (BaseActivity.isActivityAlive(activity) && dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (e: WindowManager.BadTokenException) {
        }
    }

    fun showGuide() {
        try {
            if (BaseActivity.isActivityAlive(activity)) {
                dialog.show()
            }
        } catch (e: WindowManager.BadTokenException) {
        }
    }
}
