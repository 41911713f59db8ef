/*
 * Shows a full-screen dimmed guide overlay that the user closes by tapping it, and the tap also
 * records a preference per mode and per region. The dialog is built in the initializer, and show
 * and dismiss act only while the activity is alive.
 */
package discover.video

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.locale.RegionManager
import app.resources.StyleRes
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.util.PrefUtils

class VideoGuideDialog(private val activity: Activity, private val mode: Int) {
    private val dialog: Dialog = createDialog()

    private fun createDialog(): Dialog {
        val root = LayoutInflater.from(activity).inflate(LayoutIds.videoGuideDialog, null) as ViewGroup
        setupDialogIntercept(root)
        return Dialog(activity, StyleRes.dialogTheme).apply {
            setContentView(root)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            val params = WindowManager.LayoutParams().apply {
                window?.let { copyFrom(it.attributes) }
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                // 0.8 darkens the screen behind the overlay heavily, while copyFrom keeps the
                // theme's other window attributes.
                dimAmount = 0.8f
            }
            window?.attributes = params
        }
    }

    // A tap anywhere marks the guide as seen for the current region and closes it.
    private fun setupDialogIntercept(view: View) {
        view.setOnClickListener {
            // Mode 0 writes the discover video key and mode 1 the buyer show key, each suffixed
            // with the current region so each region keeps its own flag; any other mode only
            // dismisses. Cancelling with the back button skips this listener and writes nothing.
            when (mode) {
                0 -> PrefUtils.putBoolean(activity, "pref_key_discover_video_guide_${RegionManager.region}", false)
                1 -> PrefUtils.putBoolean(activity, "pref_key_buyershow_video_guide_${RegionManager.region}", false)
            }
            dismiss()
        }
    }

    fun dismiss() {
        try {
            if (BaseActivity.isActivityAlive(activity) && dialog.isShowing) {
                dialog.dismiss()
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
