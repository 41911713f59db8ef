package com.mi.global.shopcomponents.zalbelor.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import app.util2.ZalbeLorViewUtils
import com.xiaomi.elementcell.font.CamphorTextView

/**
 * A text view that shows at most its collapsed line count (the layout's maxLines, else 3) until
 * toggled open; toggle() switches between all lines and the collapsed count.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CamphorTextView(context, attrs, defStyleAttr) {

    private val collapsedLines: Int = if (maxLines in 1 until Int.MAX_VALUE) maxLines else 3

    var isExpanded = false
        private set

    init {
        maxLines = collapsedLines
        ellipsize = TextUtils.TruncateAt.END
    }

    /** True when the full text needs more lines than the collapsed count (or it is open now). */
    fun expandable(): Boolean = isExpanded || ZalbeLorViewUtils.getLineCount2(this) > collapsedLines

    fun toggle() {
        isExpanded = !isExpanded
        maxLines = if (isExpanded) Int.MAX_VALUE else collapsedLines
    }
}
