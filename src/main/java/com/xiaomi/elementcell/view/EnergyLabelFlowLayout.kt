/*
 * Flows children like FlowLayout but treats three of them specially: the
 * EnergyLabelAndDurabilityLayoutV2 child (the label) and the children tagged as price and old
 * price. Before the base measure it resets their widths and the label's top margin, and when old
 * prices are enabled and the old price is visible it makes the price view fill a whole line.
 * Afterwards it gives the label a top margin if it sits alone on a line and recomputes the height.
 * After layout it vertically centres the label on the last text line of the child just before it.
 */
package com.xiaomi.elementcell.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.mi.global.shopcomponents.util.DensityUtil
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayoutV2
import resources.R
import kotlin.math.abs
import kotlin.math.max

class EnergyLabelFlowLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
) : FlowLayout(context, attrs, defStyle) {

    private var priceView: View? = null
    private var oldPriceView: View? = null
    private var labelView: EnergyLabelAndDurabilityLayoutV2? = null
    private var labelTopMargin = DensityUtil.dpToPx(6f)
    /**
     * Read from the oldPriceEnabled attribute and false when that is absent; it gates the
     * full-width price line.
     */
    private var oldPriceEnabled = false

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs,
                R.styleable.EnergyLabelFlowLayout, 0, 0
            ).apply {
                this@EnergyLabelFlowLayout.oldPriceEnabled =
                    getBoolean(R.styleable.EnergyLabelFlowLayout_oldPriceEnabled, false)
                recycle()
            }
        }
    }

    /**
     * Children are always centred vertically within their line rather than bottom-aligned.
     */
    override fun isCentered() = true

    private fun shouldAdjustPriceWidth() =
        this.oldPriceEnabled && priceView != null && oldPriceView?.visibility == VISIBLE

    /**
     * Holds at most the price view, mapped to the given width, and only under the same conditions
     * as shouldAdjustPriceWidth; otherwise the map is empty.
     */
    private fun buildPriceWidthMap(width: Int): Map<View, Int> {
        val map = linkedMapOf<View,Int>()
        if(this.oldPriceEnabled){
            if(priceView != null){
                if(oldPriceView?.visibility == VISIBLE){
                    map[priceView!!]  = width

                }
            }
        }
        return map
    }

    /**
     * Rebuilt on every measure from children that are not GONE; if several children match, the
     * last one by index wins.
     */
    private fun findSpecialViews() {
        this.priceView = null
        this.oldPriceView = null
        this.labelView = null

        for (index in 0 until this.childCount) {
            val child = getChildAt(index)
            if (child.visibility != GONE) {
                if (child is EnergyLabelAndDurabilityLayoutV2) {
                    this.labelView = child
                } else {
                        val tag = child.tag
                        if (tag == TAG_PRICE) {
                            this.priceView = child
                        } else if (tag == TAG_OLD_PRICE) {
                            this.oldPriceView = child
                        }
                    }
                }
            }
        }

    /**
     * Sets the label's top margin to labelTopMargin when the label is alone on its line and to 0
     * otherwise. Only when that changes the margin is the label remeasured and its line height
     * recalculated, and true returned so the caller recomputes its own height.
     */
    private fun applyLabelTopMargin(view: View,widthMeasureSpec: Int, heightMeasureSpec: Int): Boolean {
        val shouldMove = isLabelAloneOnLine()
        val params = view.layoutParams

        if (params !is MarginLayoutParams) {
            return false
        } else {
            val targetMargin = if (shouldMove) this.labelTopMargin else 0
            if (params.topMargin != targetMargin) {
                params.topMargin = targetMargin
                view.layoutParams = params
                measureChildWithMargins(view, widthMeasureSpec, 0, heightMeasureSpec, 0)
                updateLineHeight()
                return true
            } else {
                return false
            }
        }
    }

    private fun isLabelAloneOnLine(): Boolean {
        val view = labelView
        if(view == null || view.visibility != VISIBLE) return false
        val lineIndex = this.findLineIndex(view)
        if (lineIndex < 0 || lineIndex >= this.lineViews.size) {
            return false
        } else {
            // Lines hold only non-GONE children, and this counts the VISIBLE ones, so INVISIBLE
            // siblings do not stop the label from counting as alone.
            val visibleCount = this.lineViews.get(lineIndex).count { it.visibility == VISIBLE }

            // If there are multiple visible views, return false
            return visibleCount == 1
        }
    }

    /**
     * Takes the tallest child height plus vertical margins, so a new top margin enlarges the line
     * height that FlowLayout.onLayout later uses; children without margin params are skipped.
     */
    private fun updateLineHeight() {
        val view = labelView
        if (view != null && view.visibility == VISIBLE) {
            val lineIndex = this.findLineIndex(view)
            if (lineIndex >= 0 && lineIndex < this.lineHeights.size) {
                val views = this.lineViews.get(lineIndex)
                if (views.isEmpty()) {
                    return
                }
                var maxHeight = 0

                for (child in views) {
                    if (child.visibility != GONE) {
                        val params = child.layoutParams

                        if (params is MarginLayoutParams) {
                            maxHeight = max(maxHeight, child.measuredHeight + params.topMargin + params.bottomMargin)

                        }


                    }
                }

                this.lineHeights[lineIndex] = maxHeight
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The special views must be found before their widths and the label margin are reset, and
        // the resets must precede super.onMeasure so the base pass starts from wrap-content widths
        // and a zero top margin.
        this.findSpecialViews()
        this.resetPriceWidths()
        if (this.labelView != null && this.labelView!!.visibility == VISIBLE) {
            val params = this.labelView!!.layoutParams
            val labelParams: MarginLayoutParams? = if (params is MarginLayoutParams) {
                params
            } else {
                null
            }

            if (labelParams != null && labelParams.topMargin != 0) {
                labelParams.topMargin = 0
                this.labelView!!.layoutParams = labelParams
            }
        }

        val width = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // Content width in pixels; width 360 with 16 px padding on each side gives 328.
        val adjustedWidthSpec = width - this.paddingLeft - this.paddingRight
        val adjustedParams = this.shouldAdjustPriceWidth()
        if (adjustedParams) {
            // With the price view exactly as wide as the content area, any following child with a
            // nonzero width no longer fits and starts a new line.
            for ((child, childWidth) in this.buildPriceWidthMap(adjustedWidthSpec)) {
                val params = child.layoutParams
                if (params is MarginLayoutParams) {
                    params.width = childWidth
                    child.layoutParams = params
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The size is redone only when the label's margin changed. Width stays the spec size in
        // EXACTLY mode or otherwise what the base pass measured; height is recomputed from the
        // updated line heights unless it is EXACTLY.
        if (this.labelView != null && this.labelView!!.visibility == VISIBLE && this.applyLabelTopMargin(this.labelView!!, widthMeasureSpec, heightMeasureSpec)) {
            val contentHeight = this.computeContentHeight()
            this.setMeasuredDimension(if (widthMode == MeasureSpec.EXACTLY)
                width
            else
                getMeasuredWidth(), if (heightMode == MeasureSpec.EXACTLY) MeasureSpec.getSize(heightMeasureSpec) else contentHeight)

        }
    }

    /**
     * Line heights 30 and 40 with 8 px top and bottom padding give 86; lineSpacingExtra is not
     * overridden here, so the spacing term is 0.
     */
    private fun computeContentHeight() = (this.paddingTop + this.paddingBottom + this.lineHeights.sum() + if (this.lineHeights.size > 1) (this.lineHeights.size - 1) * this.lineSpacingExtra else 0)

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (this.labelView != null && this.labelView!!.visibility == VISIBLE) {
            this.alignLabelWithPrice()
        }
    }

    private fun resetPriceWidths() {
        listOfNotNull(this.priceView, this.oldPriceView).forEach { label ->
            val params = label.layoutParams
            if (params is MarginLayoutParams) {
                // -2 is WRAP_CONTENT, which undoes the full width a previous pass may have given
                // the price view.
                if (params.width != -2) {
                    params.width = -2
                    label.layoutParams = params
                }
            }
        }
    }

    private fun alignLabelWithPrice() {
        val label = this.labelView ?: return
        // Uses the child before the label by index, which need not be the tagged price view.
        // Alignment is skipped unless that child shares the label's line and is a TextView whose
        // text has been laid out.
        val priceView = this.findPreviousVisibleChild(label) ?: return
        val labelLine = this.findLineIndex(label)
        val priceLine = this.findLineIndex(priceView)
        if (labelLine >= 0 && priceLine >= 0) {
            if (labelLine != priceLine) {
                return
            }

            val textView = priceView as? TextView ?: return
            val priceTextCenterY = this.getTextCenterY(textView) ?: return
            this.centerViewOn(label, priceTextCenterY)
        }
    }

    private fun findPreviousVisibleChild(view: View): View? {
        var index = this.indexOfChild(view)
        if (index < 0) {
            return null
        } else {
            do {
                --index
                if (index <= -1) {
                    return null
                }

                val child = this.getChildAt(index)
                // 0 is VISIBLE, so INVISIBLE and GONE children are passed over.
                if (child.visibility == 0) {
                    return child
                }
            } while (true)
        }
    }

    private fun getTextCenterY(view: TextView): Float? {
        val layout = view.layout ?: return null
        val lineCount = layout.lineCount
        if (lineCount <= 0) {
            return null
        } else {
            val lastLine = lineCount - 1
            // Centre of the last text line in parent coordinates; line top 20, line bottom 40,
            // view top 100 and padding 4 give 134.
            val lineCenterY = (layout.getLineTop(lastLine).toFloat() + layout.getLineBottom(lastLine).toFloat()) / 2.0f
            return view.top.toFloat() + view.paddingTop.toFloat() + lineCenterY
        }
    }

    private fun centerViewOn(view: View, target: Float) {
        val contentHeight = view.measuredHeight - view.paddingTop - view.paddingBottom
        val currentCenterY = view.top.toFloat() + view.paddingTop.toFloat() + contentHeight / 2.0f
        // Offsets within 1 px leave the view where it is.
        if (abs(target - currentCenterY) <= 1.0f) {
            return
        }else{
            // With target 134, measured height 24 and no padding, the new top is 134 - 12 = 122.
            // It is then clamped so the label stays inside the padded area, and left and right are
            // kept.
            val aligned = (target - view.paddingTop.toFloat() - (contentHeight.toFloat() / 2.0f) + 0.0f).toInt()
            val maxTop = this.height - this.paddingBottom - view.measuredHeight
            val clampedTop = aligned.coerceIn(this.paddingTop, maxTop)
            view.layout(view.left, clampedTop, view.right, clampedTop + view.measuredHeight)
        }
    }

    companion object {
        private const val TAG_PRICE = "price"
        private const val TAG_OLD_PRICE = "oldPrice"
    }
}
