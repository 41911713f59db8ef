/*
 * A confirm/cancel dialog whose two buttons each notify an optional ConfirmListener and then
 * dismiss it. Callers chain the setters, which all return the same dialog, to fill the message and
 * button labels before showing it; each setter looks its view up again in the layout set in init.
 */
package com.mi.global.shopcomponents.webview

import android.app.Dialog
import android.content.Context
import android.view.View
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.widget.CustomTextView

class ConfirmDialog(context: Context) : Dialog(context, R.style.BaseDialog) {

    interface ConfirmListener {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * Stays null until setListener is called; with no listener the buttons only dismiss the
     * dialog.
     */
    private var listener: ConfirmListener? = null

    init {
        setContentView(R.layout.dialog_confirm)

        val confirmBtn: View = findViewById<View>(R.id.confirm_dialog_confirm)
        confirmBtn.setOnClickListener { view ->
            onConfirmBtnClick(
                this,
                view
            )
        }

        val cancelBtn: View = findViewById<View>(R.id.confirm_dialog_cancel)
        cancelBtn.setOnClickListener { view ->
            onCancelBtnClick(
                this,
                view
            )
        }
    }

    /**
     * The listener runs before dismiss, so its callback is made while the dialog is still showing.
     */
    private fun onConfirmBtnClick(dialog: ConfirmDialog, view: View) {
        dialog.listener?.onConfirm()
        dialog.dismiss()
    }

    private fun onCancelBtnClick(dialog: ConfirmDialog, view: View) {
        dialog.listener?.onCancel()
        dialog.dismiss()
    }

    fun setMessage(message: String?): ConfirmDialog {
        val contentText: CustomTextView = findViewById<CustomTextView>(R.id.confirm_dialog_message)
        contentText.setText(message)
        return this
    }

    /**
     * Writes to the same view that init wired as the confirm button, so that button is a
     * CustomTextView.
     */
    fun setConfirmText(text: String?): ConfirmDialog {
        val confirmText = findViewById<CustomTextView>(R.id.confirm_dialog_confirm)
        confirmText.setText(text)
        return this
    }

    fun setListener(confirmListener: ConfirmListener?): ConfirmDialog {
        listener = confirmListener
        return this
    }

    fun setCancelText(text: String?): ConfirmDialog {
        val cancelText = findViewById<CustomTextView>(R.id.confirm_dialog_cancel)
        cancelText.setText(text)
        return this
    }
}
