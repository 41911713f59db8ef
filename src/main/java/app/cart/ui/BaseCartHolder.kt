package app.cart.ui

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Base class for all cart item view holders.
 * Provides common functionality like binding and color management.
 *
 * @param itemView The view being held
 * @param binding The ViewBinding for this holder
 */
abstract class BaseCartHolder<T, VB : ViewBinding>(
    itemView: View,
    val binding: VB,
) : RecyclerView.ViewHolder(itemView) {

    /** Orange color, also used for link text */
    val colorOrange = Color.parseColor("#FF6900")

    /** Light orange color */
    val colorOrangeLight = Color.parseColor("#FFA566")

    /** White color helper */
    val colorWhite = Color.parseColor("#FFFFFF")

    /** Green color */
    val colorGreen = Color.parseColor("#50C050")

    /** Light green color */
    val colorGreenLight = Color.parseColor("#96D996")

    /** Grey color */
    val colorGrey = Color.parseColor("#D0D0D0")

    /**
     * Logs the bind; subclasses call it before binding their own data.
     *
     * @param itemData The data to bind
     */
    open fun bindItem(itemData: T) {
        bindCommon(itemData)
    }

    /**
     * The binding every holder type does first.
     */
    fun bindCommon(itemData: T) {
        // Same log tag and message for every holder type and item.
        Log.i("Render Track", "Bind Item")
    }


    /**
     * Colors are parsed once, when the holder is built. These getters return the cached ints.
     */

    /**
     * Creates a clickable SpannableString from the given text and link value.
     *
     * @param text The full text to display
     * @param insertFlag The text to make clickable
     * @param linkValue The value to pass to the callback when clicked
     * @param callback Callback invoked when the link is clicked
     * @return A SpannableString with the clickable link
     */
    fun linkify(
        text: String?,
        insertFlag: String,
        linkValue: String?,
        callback: ((String?) -> Unit)?,
    ): SpannableString {
        // Null text is treated as an empty string, so the result is never null.
        val spannable = SpannableString(text ?: "")
        val span = LinkSpan(callback, linkValue, this)
        // Only the first occurrence of insertFlag becomes a link. If it is absent, the plain text
        // comes back with no span.
        val index = (text ?: "").indexOf(insertFlag)
        if (index != -1) {
            // The exclusive flags keep text inserted at either edge outside the link.
            spannable.setSpan(span, index, index + insertFlag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    /**
     * A clickable span that triggers a callback when clicked.
     */
    private class LinkSpan(
        private val callback: ((String?) -> Unit)?,
        private val linkValue: String?,
        private val holder: BaseCartHolder<*, *>
    ) : ClickableSpan() {
        /**
         * With a null callback the click does nothing.
         */
        override fun onClick(widget: View) {
            callback?.invoke(linkValue)
        }

        override fun updateDrawState(ds: TextPaint) {
            // The base span applies the default link style first, and the two lines below override
            // it: no underline, and the holder's orange.
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = holder.colorOrange
        }
    }
}
