/*
 * Shows a centered tip with a message, a confirm label and an optional cancel label. It is
 * configured through chainable setters that each return the dialog. Confirm and cancel both
 * dismiss and then report true or false to the ConfirmListener; the close icon only dismisses.
 * setType chooses which of the cancel label and spacer are visible, and defaults to type 1.
 */
package app.cart.dialogs

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.resources.StringRes
import app.ui.AccessibilityHelper
import viewutil.ViewHelper
import com.mi.global.shopcomponents.ShopStyleIds
import shop.binding.SpacedTextBinding

class CommonTipDialog(context: Context) : Dialog(context, ShopStyleIds.centerDialog) {
    private val binding = SpacedTextBinding.inflate(layoutInflater)
    private var listener: ConfirmListener? = null
    /**
     * Caller-owned value; the dialog only stores it and hands it back through getData.
     */
    private var data: String? = null

    init {
        setContentView(binding.root)
        // Starts as type 1, with the cancel label and spacer hidden, until a caller chooses
        // another type.
        setType(1)
        window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            this@CommonTipDialog.setTitle(context.getString(StringRes.dialogWindowTitle))
        }

        binding.image.apply {
            ViewHelper.expandTouchArea(this, 20)
            setOnClickListener { onCloseClick(it) }
        }

        binding.labelSecond.apply {
            accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
            setOnClickListener { onConfirmClick(it) }
        }

        binding.labelFirst.apply {
            accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
            setOnClickListener { onCancelClick(it) }
        }
    }

    /**
     * Closing through the icon never calls the listener.
     */
    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // Dismiss runs first; the listener is notified afterwards.
        dismiss()
        listener?.onConfirm(true)
    }
    private fun onCancelClick(view: View) {
        dismiss()
        listener?.onConfirm(false)
    }
    fun setData(data: String): CommonTipDialog {
        this.data = data
        return this
    }

    fun getData(): String? {
        return data
    }

    fun setMessage(message: String?): CommonTipDialog {
        binding.labelThird.text = message
        return this
    }

    // 1：隐藏取消按钮和间隔；2：都显示；3：只显示间隔
    fun setType(type: Int): CommonTipDialog {
        when (type) {
            1 -> {
                binding.labelFirst.visibility = View.GONE
                binding.spacer.visibility = View.GONE
            }
            2 -> {
                binding.labelFirst.visibility = View.VISIBLE
                binding.spacer.visibility = View.VISIBLE
            }
            3 -> {
                binding.labelFirst.visibility = View.GONE
                binding.spacer.visibility = View.VISIBLE
            }
            else -> throw IllegalArgumentException("this type of cartCommonTip error")
        }
        return this
    }

    fun setListener(listener: ConfirmListener): CommonTipDialog {
        this.listener = listener
        return this
    }

    /**
     * A fun interface, so callers can pass a lambda to setListener.
     */
    fun interface ConfirmListener {
        fun onConfirm(confirm: Boolean)
    }

    companion object {

    }

}
