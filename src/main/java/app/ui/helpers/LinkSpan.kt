/*
 * A clickable text span that, when tapped, switches the shop to the tab with page id "index", and
 * draws its text underlined in the link color resolved from the given context.
 */
package app.ui.helpers

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.resources.ColorRes
import com.mi.global.shopcomponents.service.home.wrap.HomeServiceImplWrap

class LinkSpan(private val context: Context) : ClickableSpan() {
    override fun onClick(widget: View) {
        HomeServiceImplWrap.changeTabByPageId("index", false)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(context, ColorRes.linkText)
        ds.isUnderlineText = true
    }
}
