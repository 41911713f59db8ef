/*
 * Compound view that inflates an icon, a dot badge, a name label and a number label into itself,
 * and exposes them through read-only properties and small setters.
 */
package com.mi.global.user.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.res2.IdRes
import app.res2.LayoutRes
import com.xiaomi.elementcell.font.CamphorTextView

class FunctionIconView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    /**
     * These lazy lookups work because initView inflates the layout in init, before any of them is
     * read.
     */
    private val iconView by lazy { findViewById<ImageView>(IdRes.functionIcon) }
    private val dotView by lazy { findViewById<ImageView>(IdRes.functionDot) }
    private val nameView by lazy { findViewById<CamphorTextView>(IdRes.functionName) }
    private val numberView by lazy { findViewById<CamphorTextView>(IdRes.functionNumber) }

    init {
        initView()
    }

    private fun initView() {
        RelativeLayout.inflate(this.context, LayoutRes.functionIconView, this)
    }

    val icon: ImageView
        get() = iconView

    val dot: ImageView
        get() = dotView

    val name: CamphorTextView
        get() = nameView

    val number: CamphorTextView
        get() = numberView

    fun setDotVisibility(visibility: Int) {
        dot.visibility = visibility
    }

    fun setIconResource(resId: Int) {
        icon.setImageResource(resId)
    }

    /**
     * Joins the two labels with no separator, e.g. name "Orders" and number "3" give "Orders3".
     */
    val displayText: String
        get() = "${name.text}${number.text}"

    fun setName(functionName: String) {
        name.text = functionName
    }

    fun setNumber(numberText: String?) {
        // A null number hides the label. Otherwise the label takes this view's own visibility
        // before its text is set.
        if (numberText == null) {
            number.visibility = View.GONE
            return
        }

        number.visibility = visibility
        number.text = numberText
    }
}
