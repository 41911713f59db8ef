/*
 * A dialog fragment whose layout and content binding are supplied by the caller through chained
 * setters, starting from create(). The layout id is stored through the base class and returned by
 * provideLayoutId. convertView hands the filling of the views to the ConvertListener.
 */
package com.mi.global.shopcomponents.zalbelor.dialog

import android.content.DialogInterface
import com.mi.global.shopcomponents.voice.dialog.BaseDialogFragment
import com.mi.global.shopcomponents.voice.dialog.ConvertListener
import com.mi.global.shopcomponents.voice.dialog.ViewHolder

class ZalbeLorDialog : BaseDialogFragment() {

    private var convertListener: ConvertListener? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null

    override fun provideLayoutId(): Int = getStoredLayoutId()

    fun setConvertListener(convertListener: ConvertListener): ZalbeLorDialog {
        this.convertListener = convertListener
        return this
    }

    fun setOnDismissListener(dismissListener: DialogInterface.OnDismissListener): ZalbeLorDialog {
        this.dismissListener = dismissListener
        return this
    }

    fun setLayoutId(layoutId: Int): ZalbeLorDialog {
        this.updateLayoutId(layoutId)
        return this
    }

    /**
     * Exceptions thrown by the listener are printed and swallowed, so they do not propagate into
     * the base class.
     */
    override fun convertView(holder: ViewHolder, dialogFragment: BaseDialogFragment) {
        convertListener?.let { listener ->
            try {
                listener.convertView(holder, dialogFragment)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The base dismissal runs before the caller's listener is notified.
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    companion object {
        fun create(): ZalbeLorDialog = ZalbeLorDialog()
    }
}
