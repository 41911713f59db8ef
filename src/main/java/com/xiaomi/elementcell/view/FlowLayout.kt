/*
 * Measures and places children in lines that wrap when the next child would pass the end edge,
 * which is the left edge in right-to-left layouts. onMeasure groups non-GONE children into
 * lineViews and records each line's tallest child in lineHeights. onLayout walks those lists,
 * placing children along each line and positioning them vertically with computeChildTop.
 * Subclasses read the same lists after the base measure, so they reflect only the latest measure
 * pass.
 */
package com.xiaomi.elementcell.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

open class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? =null,
    defStyle: Int = 0
) : ViewGroup(context, attrs, defStyle) {

    /**
     * These are parallel lists: index i gives the children and the height of line i. Both are
     * cleared and rebuilt on every onMeasure.
     */
    protected val lineViews = mutableListOf<MutableList<View>>()
    protected val lineHeights = mutableListOf<Int>()

    /**
     * Never assigned in this class, so isCentered is false here unless overridden, and children
     * bottom-align.
     */
    private var gravity = 0

    protected fun isRtl(): Boolean {
        return layoutDirection == LAYOUT_DIRECTION_RTL
    }

    /**
     * Extra space between lines, counted in both measure and layout; 0 unless a subclass overrides
     * it.
     */
    protected open val lineSpacingExtra: Int
        get() = 0

    protected open fun isCentered(): Boolean {
        return gravity == 1
    }

    /**
     * Returns -1 for GONE views and for views not yet measured into a line.
     */
    protected fun findLineIndex(view: View): Int {
        lineViews.forEachIndexed { index, list ->
            if (list.contains(view)) {
                return index
            }
        }
        return -1
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    /**
     * Rejecting other params makes ViewGroup convert them through generateLayoutParams(p), so the
     * MarginLayoutParams casts in measure and layout hold.
     */
    override fun checkLayoutParams(p: LayoutParams) = p is MarginLayoutParams

    override fun generateLayoutParams(p: LayoutParams): LayoutParams = MarginLayoutParams(p)

    private fun computeChildTop(
        lineTop: Int,
        lineHeight: Int,
        childHeight: Int,
        params: MarginLayoutParams,
        view: View,
    ): Int {
        // Centred case: line height 40, child 20, top margin 4 and bottom margin 0 give
        // (40-20-4)/2 + 4 = 12 below the line top. Otherwise the child sits on the line bottom,
        // above its bottom margin.
        return if (this.isCentered()) {
            val topMargin = params.topMargin
            lineTop + (lineHeight - childHeight - topMargin - params.bottomMargin) / 2 + topMargin
        } else {
            lineTop + lineHeight - childHeight - params.bottomMargin
        }
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var currentTop = this.paddingTop + 0
        var startX: Int
        var isFirstInLine = false

        if (this.isRtl()) startX = width - this.paddingRight else startX = 0 + this.paddingLeft
        for (lineIndex in this.lineViews.indices) {
            val lineHeight = this.lineHeights[lineIndex]
            isFirstInLine = true

            for (view in this.lineViews.get(lineIndex)) {
                if (view.visibility == GONE) {
                    continue
                }

                val params = view.layoutParams as MarginLayoutParams
                val childWidth = view.measuredWidth
                val childHeight = view.measuredHeight
                var childTop: Int
                if (this.isRtl()) {
                    // A second wrap check at layout time moves a child down by the line height if
                    // the current width no longer fits it; the first child of a line never wraps.
                    if (startX - params.rightMargin - childWidth - params.leftMargin < 0 + this.paddingLeft && !isFirstInLine) {
                        startX = width - this.paddingRight
                        currentTop += lineHeight
                        isFirstInLine = true
                    }

                    // In both directions the first child of a line sits flush against the padding
                    // without its leading margin, while later children add it; the trailing margin
                    // always advances startX.
                    if (!isFirstInLine) {
                        startX -= params.rightMargin
                    }

                    val childLeft = startX - childWidth
                    childTop = this.computeChildTop(currentTop, lineHeight, childHeight, params, view)
                    view.layout(childLeft, childTop, startX, childTop + childHeight)
                    startX = childLeft - params.leftMargin
                } else {
                    if (startX + params.leftMargin + childWidth + params.rightMargin > width - this.paddingRight && !isFirstInLine) {
                        startX = 0 + this.paddingLeft
                        currentTop += lineHeight
                        isFirstInLine = true
                    }

                    if (!isFirstInLine) {
                        startX += params.leftMargin
                    }

                    childTop = this.computeChildTop(currentTop, lineHeight, childHeight, params, view)
                    val childRight = startX + childWidth
                    view.layout(startX, childTop, childRight, childTop + childHeight)
                    startX = childRight + params.rightMargin
                }

                isFirstInLine = false
            }

            // Advances by the height measured for this line, plus the extra spacing.
            currentTop += lineHeight + this.lineSpacingExtra
            if (this.isRtl()) startX = width - this.paddingRight else startX = 0 + this.paddingLeft
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        this.lineHeights.clear()
        this.lineViews.clear()
        val selfWidth = MeasureSpec.getSize(widthMeasureSpec)
        val selfWidthMode = MeasureSpec.getMode(widthMeasureSpec)
        val selfHeightMode = MeasureSpec.getMode(heightMeasureSpec)
        var maxWidth = 0
        val lineSpacing = this.lineSpacingExtra
        var contentHeight = this.paddingTop + this.paddingBottom
        var usedWidth = if (this.isRtl()) this.paddingRight else this.paddingLeft
        var currentLine = mutableListOf<View>()
        val childCount = this.childCount
        var currentLineHeight = 0

        for (i in 0 until childCount) {
            val child = this.getChildAt(i)
            if (child.visibility == GONE) {
                continue
            }

            // Passing the height of earlier rows as heightUsed shrinks the height offered to
            // children on later rows.
            this.measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, contentHeight - this.paddingTop - this.paddingBottom)
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            val nextWidth = usedWidth + childWidth
            val availableWidth = selfWidth - if (this.isRtl()) this.paddingLeft else this.paddingRight
            // A child starts a new line only when the current line already holds one, so a child
            // wider than the space still gets a line to itself. Example: width 300, padding 10 on
            // each side and children 120 px wide with margins: used width goes 10, 130, 250, and
            // the third child would reach 370 > 290, so it starts line two.
            if (nextWidth > availableWidth && currentLine.isNotEmpty()) {
                maxWidth = max(maxWidth, usedWidth)
                contentHeight += currentLineHeight
                this.lineHeights.add(currentLineHeight)
                this.lineViews.add(currentLine)
                usedWidth = if (this.isRtl()) this.paddingRight else this.paddingLeft
                usedWidth += childWidth
                currentLine = mutableListOf(child)
                currentLineHeight = childHeight
            } else {
                currentLineHeight = max(currentLineHeight, childHeight)
                currentLine.add(child)
                usedWidth = nextWidth
            }
        }

        // The loop only closes a line when a later child overflows it, so the last open line is
        // added here.
        if (currentLine.isNotEmpty()) {
            maxWidth = max(maxWidth, usedWidth)
            contentHeight += currentLineHeight
            this.lineHeights.add(currentLineHeight)
            this.lineViews.add(currentLine)
        }

        if (lineSpacing > 0 && this.lineViews.size > 1) {
            contentHeight += (this.lineViews.size - 1) * lineSpacing
        }

        // maxWidth already includes the leading padding, so only the trailing padding is added;
        // the example above gives 260.
        val finalWidth = maxWidth + if (this.isRtl()) this.paddingLeft else this.paddingRight
        // Outside EXACTLY mode the content size is reported as it is, without capping to an
        // AT_MOST limit.
        this.setMeasuredDimension(
            if (selfWidthMode == MeasureSpec.EXACTLY) selfWidth else finalWidth,
            if (selfHeightMode == MeasureSpec.EXACTLY) MeasureSpec.getSize(heightMeasureSpec) else contentHeight,
        )
    }
}
