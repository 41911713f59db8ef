/*
 * Shows a confirm-style dialog with a title, a message and two action views. Setters return this
 * so that calls can be chained. titleView acts as the positive action and subtitleView as the
 * negative one; each notifies the listener, if one is set, and then dismisses. imageView dismisses
 * without any callback.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.view.View
import app.resources.StringRes
import app.resources.StyleRes
import app.ui.AccessibilityHelper
import shop.binding.ImageTextItemBinding2

class MessageDialog(context: Context) : Dialog(context, StyleRes.common_dialog) {

    /**
     * Stays null until setListener is called; until then the action taps only dismiss.
     */
    private var listener: Listener? = null
    private var binding = ImageTextItemBinding2.inflate(layoutInflater)

    init {
        val window = window
        window?.setTitle(context.getString(StringRes.dialog_title))
        setContentView(binding.root)
        binding.imageView.setOnClickListener(View.OnClickListener {
            this.dismiss()
        })
        binding.subtitleView.setOnClickListener(View.OnClickListener {
            listener?.onNegative()
            dismiss()
        })
        // The view named titleView is the positive button, while the title text itself goes into
        // tagView.
        binding.titleView.setOnClickListener(View.OnClickListener {
            listener?.onPositive()
            dismiss()
        })
        binding.titleView.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
        binding.subtitleView.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
    }

    fun setPositiveColor(color: Int): MessageDialog {
        binding.titleView.setTextColor(color)
        return this
    }

    fun setNegativeColor(color: Int): MessageDialog {
        binding.subtitleView.setTextColor(color)
        return this
    }

    /**
     * The message text is shown in priceView.
     */
    fun setContent(content: String): MessageDialog {
        binding.priceView.text = content
        return this
    }

    fun setListener(listener: Listener): MessageDialog {
        this.listener = listener
        return this
    }

    /**
     * This overloads Dialog.setTitle(CharSequence) rather than overriding it. A String argument
     * selects this version, which sets only tagView and leaves the window title unchanged.
     */
    fun setTitle(title: String): MessageDialog {
        binding.tagView.text = title
        return this
    }


    interface Listener {
        fun onNegative()
        fun onPositive()
    }
}
