/*
 * A text span drawn as an underlined link in the LINK_TEXT color; tapping it opens url, which may
 * be null, through WebActivity.launch with the stored context.
 */
package com.mi.global.user.widget

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.ColorRes

class UrlClickableSpan(
    private val context: Context,
    private val url: String?
) : ClickableSpan() {
    override fun onClick(view: View) {
        WebActivity.launch(context, url)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = context.resources.getColor(ColorRes.LINK_TEXT)
        ds.isUnderlineText = true
    }
}
