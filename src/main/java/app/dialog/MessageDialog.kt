/*
 * Builds a full-width dialog anchored to the bottom of the screen that shows one message in a
 * two-label layout. It closes on cancel, on a touch outside or on a tap on its title label.
 * Callers set the message text and its colour after construction.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.resources.StringRes
import app.ui.AccessibilityHelper
import com.mi.global.shopcomponents.ShopStyleIds
import shop.binding.TwoLabelBinding

class MessageDialog(context: Context) : Dialog(context, ShopStyleIds.dialogStyle) {

    /**
     * The property initialiser inflates the layout and sets the content view before init runs, so
     * init can attach listeners to the binding's views.
     */
    private val binding = TwoLabelBinding.inflate(layoutInflater).also {
        setContentView(it.root)
    }

    init {
        window?.apply {
            setTitle(context.getString(StringRes.dialogTitle))
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        binding.titleView.setOnClickListener(::onCloseClicked)
        // The title label acts as the close control, so it is announced to accessibility services
        // as a button.
        binding.titleView.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        // The bottom padding comes from v.rootWindowInsets rather than the insets argument, which
        // is returned unconsumed so other listeners still get it.
        binding.root.setOnApplyWindowInsetsListener { v, insets ->
            v.setPadding(0, 0, 0, v.rootWindowInsets.systemWindowInsetBottom)
            insets
        }
    }

    private fun onCloseClicked(v: View) {
        dismiss()
    }

    fun setMessage(text: CharSequence) {
        binding.subtitleView.text = text
    }

    fun setMessageColor(color: Int) {
        binding.subtitleView.setTextColor(color)
    }
}
