package app.adapter

/**
 * Binds the views of a BaseBottomDialog's layout once the dialog has inflated it.
 */
interface ItemConverter {
    fun convertView(holder: ViewHolder, dialogFragment: BaseBottomDialog)
}
