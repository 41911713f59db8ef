package zalbelor.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import app.adapter.BaseBottomDialog
import app.adapter.ItemConverter
import app.adapter.ViewHolder
import app.resources.StringRes

/**
 * Convert dialog
 */
class ConvertDialogFragment : BaseBottomDialog() {
    /**
     * Without a converter the layout stays as inflated.
     */
    private var convertListener: ItemConverter? = null // layout converter
    private var dismissListener // dismiss
            : DialogInterface.OnDismissListener? = null

    /**
     * theme style
     * @param themeStyle theme style
     * @return self
     */
    fun setThemeStyle(themeStyle: Int): ConvertDialogFragment {
        setLayoutRes(themeStyle)
        return this
    }

    /**
     * The layout resource comes from the base class's getLayoutRes().
     */
    override fun getLayoutId(): Int {
        return getLayoutRes()
    }

    /**
     * layout converter
     * @param listener listener
     * @return self
     */
    fun setConvertListener(listener: ItemConverter): ConvertDialogFragment {
        convertListener = listener
        return this
    }

    /**
     * set dismiss listener
     * @param listener listener
     * @return self
     */
    fun setDismissListener(listener: DialogInterface.OnDismissListener): ConvertDialogFragment {
        dismissListener = listener
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requireContext() throws when the fragment is not attached, so the title is set only
        // while it is added.
        if (isAdded) {
            if (dialog.window != null) {
                // title
                dialog.window!!.setTitle(requireContext().getString(StringRes.dialog_title))
            }
        }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The base dismissal runs first. The optional listener is notified afterwards with the
        // same DialogInterface.
        super.onDismiss(dialog)
        if (dismissListener != null) {
            dismissListener!!.onDismiss(dialog)
        }
    }

    /**
     * convert listener
     * @param holder            holder
     * @param dialogFragment dialog
     */
    override fun convertView(holder: ViewHolder, dialogFragment: BaseBottomDialog) {
        // Exceptions from the converter are printed and swallowed. A failing converter leaves the
        // views partly bound instead of crashing the dialog.
        if (convertListener != null) {
            try {
                convertListener!!.convertView(holder, dialogFragment)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * new ConvertDialogFragment
         * @return ConvertDialogFragment
         */
        fun newInstance(): ConvertDialogFragment {
            return ConvertDialogFragment()
        }
    }
}
