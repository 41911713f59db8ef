/*
 * A single-message dialog with a close button that only dismisses it; setMessage fills the text
 * and returns the dialog so it can be chained before show.
 */
package com.mi.global.shopcomponents.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.widget.CustomTextView

class MessageDialog2(context: Context) : Dialog(context, R.style.BaseDialog) {

    init {
        setContentView(R.layout.dialog_message2)
        val closeBtn: CustomTextView = findViewById<CustomTextView>(R.id.message_dialog_close)
        closeBtn.setOnClickListener { onCloseClick(this, it) }
    }

    private fun onCloseClick(dialog: MessageDialog2, view: View) {
        dialog.dismiss()
    }

    fun setMessage(str: String?): MessageDialog2 {
        val messageText = findViewById<CustomTextView>(R.id.message_dialog_content)
        messageText.setText(str)
        return this
    }
}
