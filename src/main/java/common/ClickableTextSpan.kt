package common

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** A clickable part of a text, drawn without the default underline. */
class ClickableTextSpan(private val onClick: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) = onClick()

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
