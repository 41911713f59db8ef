/*
 * A dialog fragment whose content is filled in by a caller-supplied DialogConverter, with
 * dismissal passed on to an optional listener. Each setter stores its value and returns the same
 * instance, so newInstance() can be chained with the setters; the stored listeners are read later
 * in convertView and onDismiss.
 */
package com.mi.global.shopcomponents.zalbelor.dialog

import android.content.DialogInterface
import com.mi.global.shopcomponents.voice.dialog.BaseDialogFragment
import com.mi.global.shopcomponents.voice.dialog.DialogConverter
import com.mi.global.shopcomponents.voice.dialog.DialogHolder

class ConvertDialog : BaseDialogFragment() {
    private var convertListener: DialogConverter? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null

    fun setConvertListener(convertViewListener: DialogConverter): ConvertDialog {
        convertListener = convertViewListener

        return this
    }

    fun setAnimationStyle(animStyle: Int): ConvertDialog {
        setAnimStyle(animStyle)

        return this
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener): ConvertDialog {
        dismissListener = listener

        return this
    }
    /**
     * This class sets no layout of its own and returns whatever the base class's getLayoutId()
     * gives.
     */
    override fun getLayoutResId(): Int {
        return getLayoutId()
    }

    override fun convertView(holder: DialogHolder, dialogFragment: BaseDialogFragment) {
        if (convertListener != null) {
            // With no converter set, nothing is bound; any exception the converter throws is
            // printed and not passed on.
            try {
                convertListener!!.convertView(holder, dialogFragment)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The base class's dismissal runs first, then the caller's listener, if one was set.
        super.onDismiss(dialog)
        if (dismissListener != null) {
            dismissListener!!.onDismiss(dialog)
        }
    }

    companion object {

        fun newInstance(): ConvertDialog {
            return ConvertDialog()
        }
    }
}
