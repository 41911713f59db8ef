/*
 * A two-button dialog with a close icon: each button calls its own OptionListener method and then
 * dismisses, while the close icon only dismisses. The listener is set through
 * setOnBtnClickListener, which returns the dialog for chaining.
 */
package com.mi.global.shopcomponents.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.mi.global.shopcomponents.R

/**
 * Display Two Button
 */
class OptionDialog(context: Context) : Dialog(context, R.style.BaseDialog) {

    interface OptionListener {
        fun onFirstButton()
        fun onSecondButton()
    }

    /**
     * Null until setOnBtnClickListener is called; until then the buttons just dismiss.
     */
    private var listener: OptionListener? = null

    init {
        setContentView(R.layout.dialog_option)
        val closeIcon = findViewById<View>(R.id.option_dialog_close)
        closeIcon.setOnClickListener { onCloseClick(this, it) }
        val secondButton = findViewById<View>(R.id.option_dialog_second_button)
        secondButton.setOnClickListener { onSecondButtonClick(this, it) }
        val firstButton = findViewById<View>(R.id.option_dialog_first_button)
        firstButton.setOnClickListener { onFirstButtonClick(this, it) }
    }

    private fun onCloseClick(dialog: OptionDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * The listener runs before dismiss, so it is called while the dialog is still showing.
     */
    private fun onSecondButtonClick(dialog: OptionDialog, view: View) {
        dialog.listener?.onSecondButton()
        dialog.dismiss()
    }

    private fun onFirstButtonClick(dialog: OptionDialog, view: View) {
        dialog.listener?.onFirstButton()
        dialog.dismiss()
    }

    fun setOnBtnClickListener(onBtnClickListener: OptionListener): OptionDialog {
        listener = onBtnClickListener
        return this
    }
}
