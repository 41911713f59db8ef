/*
 * Provides a clickable text span that opens the given url in WebActivity and draws itself in the
 * app's link color.
 */
package cart.widget

import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.mi.global.shopcomponents.ColorIds
import com.mi.global.shopcomponents.activity.WebActivity
import app.ui.AccessibilityHelper

class WebLinkSpan(
    private val context: Context,
    private val url: String,
    private val name: String,
    private val mark: String
) : ClickableSpan() {

    override fun onClick(widget: View) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setClass(context, WebActivity::class.java)
        // The url goes under the "url" extra, where WebActivity is expected to read it.
        intent.putExtra("url",url)
        context.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(context, ColorIds.linkColor)
        // The link is underlined only when AccessibilityHelper.isScreenReaderActive returns true,
        // and otherwise it is marked by color alone.
        ds.isUnderlineText = AccessibilityHelper.isScreenReaderActive(context)
    }
}
