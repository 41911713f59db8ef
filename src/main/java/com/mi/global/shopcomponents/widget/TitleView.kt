/*
 * A title bar that inflates a layout holding a back view and a title text, and takes its initial
 * title from an XML attribute when one is given. On every layout pass it keeps the title centered
 * unless centering would overlap the back button, and in that case it places the title beside the
 * button, mirrored for right-to-left layouts. Callers can later replace the text and attach a
 * click listener to the back view.
 */
package com.mi.global.shopcomponents.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds2

class TitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private val imgBack: View
    private val txtTitle: TextView

    init {
        val view = inflate(context, LayoutIds.titleViewLayout, this)
        imgBack = view.findViewById(ShopComponentIds.titleBack)
        txtTitle = view.findViewById(ShopComponentIds.titleText)
        attrs?.let {
            // Attributes are read only when inflated from XML, and the title stays as the layout
            // set it if the attribute is absent.
            val array: TypedArray = context.obtainStyledAttributes(it, ShopResourceIds2.titleViewAttrs)
            array.getText(ShopResourceIds2.titleTextAttr)?.let { text ->
                txtTitle.text = text
            }
            // The TypedArray must be recycled once read.
            array.recycle()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        (txtTitle.layoutParams as LayoutParams).apply {
            val width = txtTitle.measuredWidth
            // backRight is how far the back button reaches from the leading edge: from the right
            // edge in RTL, from the left edge otherwise.
            val backRight = if (this@TitleView.layoutDirection == LAYOUT_DIRECTION_RTL) {
                this@TitleView.width - imgBack.left
            } else {
                imgBack.right
            }
            // Example: a bar 1080 wide and a title 600 wide give 240. If the button reaches 300,
            // then 240 < 300 and the title goes beside it.
            val leftMargin = (this@TitleView.width - width) / 2
            // A centered title would overlap the back button, so place it beside the button instead
            if (leftMargin < backRight) {
                if (this@TitleView.layoutDirection == LAYOUT_DIRECTION_RTL) {
                    removeRule(CENTER_HORIZONTAL)
                    addRule(LEFT_OF, ShopComponentIds.titleBack)
                } else {
                    removeRule(CENTER_HORIZONTAL)
                    addRule(RIGHT_OF, ShopComponentIds.titleBack)
                }
            } else {
                // Drops the beside-the-button rule so that centering takes effect again once there
                // is room.
                removeRule(if (this@TitleView.layoutDirection == LAYOUT_DIRECTION_RTL) LEFT_OF else RIGHT_OF)
                addRule(CENTER_HORIZONTAL)
            }
            // Assigning layoutParams requests another layout, and the same check then gives the
            // same rules.
            txtTitle.layoutParams = this
        }
    }

    fun setBackBtnClickListener(listener: OnClickListener) {
        imgBack.setOnClickListener(listener)
    }

    fun setText(text: CharSequence) {
        txtTitle.text = text
    }
}
