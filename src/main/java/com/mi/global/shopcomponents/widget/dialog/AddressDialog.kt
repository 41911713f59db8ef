/*
 * Shows an address in a full-screen dialog with agree and cancel buttons, each running its
 * Runnable and then closing. The Dialog is built once at construction from the AddressShowBean.
 * showDialog and dismissDialog both check that the activity is still alive and swallow
 * BadTokenException, so calls made after the window token is gone do nothing. The close icon, a
 * back press or an outside tap close it without running either callback.
 */
package com.mi.global.shopcomponents.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.zalbelor.model.AddressShowBean
import com.mi.global.shopcomponents.widget.CustomTextView

/**
 * Handle Dialog Show Address Info
 */
class AddressDialog(
    private val activity: Activity,
    private val addressShowBean: AddressShowBean,
    private val onAgreeCallback: Runnable,
    private val onCancelCallback: Runnable
) {

    /**
     * Built in the property initializer, so the constructor parameters read inside createDialog
     * are already set.
     */
    private val dialog: Dialog = createDialog()

    private fun createDialog(): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_address, null) as ViewGroup
        val closeIcon = view.findViewById<View>(R.id.address_dialog_close)
        closeIcon.setOnClickListener { onCloseClick(this, it) }
        // No-op listener on the content area
        val content = view.findViewById<View>(R.id.address_dialog_content)
        // An empty listener makes the content view clickable, so it consumes taps on it.
        content.setOnClickListener { }
        val tvLine1 = view.findViewById<CustomTextView>(R.id.address_dialog_line1)
        tvLine1.text = addressShowBean.line1Str ?: ""
        val tvLine2 = view.findViewById<CustomTextView>(R.id.address_dialog_line2)
        tvLine2.text = addressShowBean.line2Str ?: ""
        val btnAgree = view.findViewById<View>(R.id.address_dialog_agree)
        btnAgree.setOnClickListener { onAgreeClick(this, it) }
        val btnCancel = view.findViewById<View>(R.id.address_dialog_cancel)
        btnCancel.setOnClickListener { onCancelClick(this, it) }
        val dialog = Dialog(activity, R.style.BaseDialog)
        dialog.setContentView(view)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val windowParams = WindowManager.LayoutParams()
        windowParams.copyFrom(dialog.window?.attributes)
        // The window takes the full display width and height and is pinned to the top, e.g. 1080
        // by 2340 pixels on a 1080x2340 display.
        windowParams.width = activity.resources.displayMetrics.widthPixels
        windowParams.height = activity.resources.displayMetrics.heightPixels
        windowParams.gravity = Gravity.TOP
        dialog.window?.attributes = windowParams
        return dialog
    }

    private fun onCloseClick(dialog: AddressDialog, view: View) {
        dialog.dismissDialog()
    }

    /**
     * The callback runs before the dialog closes, and it still runs even if the dismiss is skipped
     * because the activity is gone.
     */
    private fun onAgreeClick(dialog: AddressDialog, view: View) {
        onAgreeCallback.run()
        dialog.dismissDialog()
    }

    private fun onCancelClick(dialog: AddressDialog, view: View) {
        onCancelCallback.run()
        dialog.dismissDialog()
    }

    fun dismissDialog() {
        try {
            if (BaseActivity.isActivityAlive(activity) && dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (e: WindowManager.BadTokenException) {
        }
    }

    fun showDialog() {
        try {
            if (BaseActivity.isActivityAlive(activity)) {
                dialog.show()
            }
        } catch (e: WindowManager.BadTokenException) {
        }
    }
}
