/*
 * A bottom dialog whose content is bound by a caller-supplied ItemConverter; the setters return
 * this, so create(), setLayoutId and setConvertListener can be chained.
 */
package app.adapter

class ConvertDialog : BaseBottomDialog() {

    private var convertListener: ItemConverter? = null

    override fun getLayoutId(): Int {
        return getLayoutRes()
    }

    override fun convertView(holder: ViewHolder, dialogFragment: BaseBottomDialog) {
        // Exceptions thrown by the converter are printed and swallowed, leaving the dialog shown
        // but unbound instead of crashing.
        try {
            convertListener?.convertView(holder, dialogFragment)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setLayoutId(layoutId: Int): ConvertDialog {
        setLayoutRes(layoutId)
        return this
    }

    fun setConvertListener(convertListener: ItemConverter): ConvertDialog {
        this.convertListener = convertListener
        return this
    }

    companion object Factory {

        fun create(): ConvertDialog {
            return ConvertDialog()
        }
    }
}
