/*
 * Shows a two-button confirm dialog whose content, button labels and callback are set through
 * chained setters that each return the dialog. Either button first notifies the optional listener
 * and then dismisses the dialog.
 */
package com.mi.global.shopcomponents.webview

import android.app.Dialog
import android.content.Context
import android.view.View
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.xiaomi.elementcell.font.CamphorTextView
import app.resources.StyleRes

class ActionDialog(context: Context) :
    Dialog(context, StyleRes.dialogTheme) {

    private var listener: ButtonListener? = null

    init {
        setContentView(LayoutIds.dialog_web_action)
        // Clicks are wired once here, and both handlers read listener only at click time, so
        // setListener may be called after construction.
        findViewById<View>(ShopComponentIds.tv_positive).setOnClickListener(this::onConfirmClick)
        findViewById<View>(ShopComponentIds.tv_negative).setOnClickListener(this::onCancelClick)
    }

    private fun onConfirmClick(view: View) {
        listener?.onConfirm()
        dismiss()
    }

    private fun onCancelClick(view: View) {
        listener?.onCancel()
        dismiss()
    }

    /**
     * The setters look views up in the inflated layout, so they work only because init has already
     * called setContentView; a null string clears the text.
     */
    fun setContent(string: String?): ActionDialog {
        findViewById<CamphorTextView>(ShopComponentIds.tv_content).text = string
        return this
    }

    fun setPositiveText(string: String?): ActionDialog {
        findViewById<CamphorTextView>(ShopComponentIds.tv_positive).text = string
        return this
    }

    fun setListener(buttonListener: ButtonListener?): ActionDialog {
        this.listener = buttonListener
        return this
    }

    fun setNegativeText(string: String?): ActionDialog {
        findViewById<CamphorTextView>(ShopComponentIds.tv_negative).text = string
        return this
    }

    interface ButtonListener {
        fun onConfirm()
        fun onCancel()
    }
}
