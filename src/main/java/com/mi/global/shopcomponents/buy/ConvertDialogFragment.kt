/*
 * A dialog fragment whose layout and view binding are supplied by the caller through chained
 * setters, for example create().setLayoutId(id).setConvertListener(listener). When convert is
 * invoked with the holder, the work is handed to the listener.
 */
package com.mi.global.shopcomponents.buy

import com.mi.global.shopcomponents.voice.dialog.BaseDialogFragment
import com.mi.global.shopcomponents.voice.dialog.ConvertListener
import com.mi.global.shopcomponents.voice.dialog.ViewHolder

class ConvertDialogFragment:BaseDialogFragment() {

    companion object{
        fun create(): ConvertDialogFragment {
           return ConvertDialogFragment()
        }
    }

    private var convertListener: ConvertListener? = null
    override fun getLayoutId(): Int {
        // Returns whatever setLayoutId last stored in the inherited mLayoutId.
        return mLayoutId
    }

    fun setConvertListener(convertListener: ConvertListener): ConvertDialogFragment {
        this.convertListener = convertListener
        return this
    }

    fun setLayoutId(layoutId: Int): ConvertDialogFragment {
        mLayoutId = layoutId
        return this
    }

    /**
     * Without a listener nothing is bound. Exceptions thrown by the listener are printed and
     * swallowed, so they do not propagate.
     */
    override fun convert(holder: ViewHolder, dialogFragment: BaseDialogFragment) {
        if (convertListener != null) {
            try {
                convertListener?.convertView(holder, dialogFragment)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
