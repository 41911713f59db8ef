/*
 * Shows a prompt linking to this app's store page, gated by flags kept in string preferences. The
 * constructor wires three buttons: go-to-play opens the store and records a lasting flag, while
 * dismiss and close only close the dialog. Callers use showIfNeeded, whose keys carry a
 * Device.versionCode suffix so that its show-once state starts over for each app version.
 */
package app.dialog3

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.mi.util.PrefUtils
import app.resources.StyleRes
import app.util3.CountryConfig
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.util.Device

class GooglePlayRateDialog @JvmOverloads constructor(
    context: Context,
    themeResId: Int? = StyleRes.rateDialogTheme
) : Dialog(context, themeResId!!) {

    private var showAgain = true
    private val hostContext = context

    init {
        setContentView(LayoutIds.googlePlayRateDialog)
        findViewById<TextView>(ShopComponentIds.rateDialogGoToPlay).setOnClickListener {
            openGooglePlay()
        }
        findViewById<View>(ShopComponentIds.rateDialogDismiss).setOnClickListener {
            showAgain = false
            dismiss()
        }
        findViewById<View>(ShopComponentIds.rateDialogClose).setOnClickListener {
            showAgain = false
            dismiss()
        }
    }

    private fun openGooglePlay() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data =
                Uri.parse("https://play.google.com/store/apps/details?id=${hostContext.packageName}")
            setPackage("com.android.vending")
        }
        // When no activity can handle the intent, nothing opens, yet the flag below is still
        // written, so the prompt is not offered again.
        intent.takeIf { it.resolveActivity(hostContext.packageManager) != null }?.also {
            hostContext.startActivity(it)
        }
        PrefUtils.setStringPref(hostContext, "google_comment_to_google_play", "1")
        showAgain = false
        dismiss()
    }

    fun showIfNeeded(){
        if (CountryConfig.isIndia()) {
            return
        }
        // Any non-empty value written by openGooglePlay stops the prompt for every version, since
        // this key has no version suffix.
        if (!PrefUtils.getStringPref(hostContext, "google_comment_to_google_play", "")
                .isNullOrEmpty()) {
            return
        }
        if (PrefUtils.getStringPref(hostContext, "google_comment_show" + Device.versionCode, "") == "1") {
            return
        }

        // Shown once seven days (in milliseconds) have passed since the first recorded time
        if (System.currentTimeMillis() - PrefUtils.getStringPref(
                hostContext, "google_comment_first_time" + Device.versionCode, "0"
            ).toLong() >= 604800000L) {
            // Without a recorded first time, the default "0" makes the elapsed time equal to the
            // full epoch millis, far past the limit, so the prompt shows at once.
            if (hostContext is Activity && !hostContext.isFinishing) {
                show()
                // The shown flag is written only after show, so a non-Activity or finishing
                // context leaves it unset and a later call can try again.
                PrefUtils.setStringPref(hostContext, "google_comment_show" + Device.versionCode, "1")
            }
        } else if (PrefUtils.getStringPref(hostContext, "google_comment_enter_num" + Device.versionCode, "") == "3"
        ) {
            // This branch fires only when the stored enter count is exactly the string "3"; counts
            // such as 2 or 4 do not show the prompt.
            if (hostContext is Activity && !hostContext.isFinishing) {
                show()
                PrefUtils.setStringPref(hostContext, "google_comment_show" + Device.versionCode, "1")
            }
        }
    }

    // The back key never closes this dialog
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object
}
