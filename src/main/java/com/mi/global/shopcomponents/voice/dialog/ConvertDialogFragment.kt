/*
 * Dialog fragment that hands its content setup to a listener. `convert` passes the `ViewHolder`
 * and this dialog to `convertListener`, and any exception it throws is printed rather than
 * rethrown. Each setter returns `this`, so a dialog can be chained straight from `create()`.
 */
package com.mi.global.shopcomponents.voice.dialog

class ConvertDialogFragment: BaseDialogFragment() {

    private var convertListener: ConvertListener? = null

    override fun getLayoutId(): Int {
        return getLayoutResId()
    }

    override fun convert(holder: ViewHolder, dialogFragment: BaseDialogFragment) {
        try {
            // With no listener set, no views are bound.
            convertListener?.convertView(holder, dialogFragment)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setConvertListener(convertListener: ConvertListener): ConvertDialogFragment {
        this.convertListener = convertListener
        return this
    }

    fun setPositionOffset(offset: Int): ConvertDialogFragment {
        applyPositionOffset(offset)
        return this
    }

    companion object {
        fun create(): ConvertDialogFragment {
            return ConvertDialogFragment()
        }
    }
}
