/*
 * Lays out cart label views in a wrapping row that starts at the leading edge, with each label
 * sized to its content. Both constructors apply the same flex settings. addLabel gives each label
 * its spacing before attaching it, so labels get their gaps only when added through addLabel.
 */
package com.mi.global.shopcomponents.cartv3

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import resources.R

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.mi.global.shopcomponents.cartv3.holder.labels.CartBaseLabel

class CartProductLabelsLayout:FlexboxLayout {
    constructor(context: Context, attrs: AttributeSet?):super(
        context, attrs) {
        initFlexLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(
        context, attrs, defStyleAttr) {
        initFlexLayout()
    }

    private fun initFlexLayout() {
        flexWrap = FlexWrap.WRAP
        justifyContent = JustifyContent.FLEX_START
        alignItems = AlignItems.FLEX_START
        flexDirection = FlexDirection.ROW
    }

    fun addLabel(label: CartBaseLabel) {
        // Margins are read from dimension resources on every call, and toInt truncates, so a 7.5px
        // margin becomes 7. The top margin is applied to every label, including those on the first
        // line.
        val labelLayoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The horizontal gap goes on the side the labels flow towards
        if (this.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            labelLayoutParams.setMargins(
                context.resources.getDimension(R.dimen.label_horizontal_margin).toInt(),
                context.resources.getDimension(R.dimen.label_top_margin).toInt(), 0, 0)
        } else {
            labelLayoutParams.setMargins(0,
                context.resources.getDimension(R.dimen.label_top_margin).toInt(),
                context.resources.getDimension(R.dimen.label_horizontal_margin).toInt(), 0)
        }
        label.layoutParams = labelLayoutParams
        this.addView(label)
    }
}
