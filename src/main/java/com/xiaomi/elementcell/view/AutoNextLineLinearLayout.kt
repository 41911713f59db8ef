/*
 * Arranges children in rows that wrap when full, with a horizontal gap of Hg between neighbours
 * and Vg between rows. onMeasure measures each child, shrinks overly wide ones, computes a box for
 * every child and stores it in map. onLayout lets LinearLayout lay out first, then moves each
 * child that has a stored box onto it, mirrored for right-to-left. A measure pass must therefore
 * run before layout for each set of children.
 */
package com.xiaomi.elementcell.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.mi.global.shopcomponents.util.DensityUtil
import com.xiaomi.elementcell.font.CamphorTextView
import app.util3.Logger
import java.util.Hashtable

open class AutoNextLineLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs,defStyleAttr) {

    /**
     * Per-child boxes in left-to-right coordinates, written by onMeasure and read back by
     * onLayout.
     */
    var map = Hashtable<View, LineBounds>()
    private val Hg = DensityUtil.dpToPx(9F)
    private val Vg = DensityUtil.dpToPx(7F)
    /**
     * Box of the child measured last; mTop is not reset between children, so each child keeps the
     * current row's top until a wrap moves it down.
     */
    var mLeft: Int = 0
    var mTop: Int = 0
    var mBottom: Int = 0
    var mRight: Int = 0

    private fun isRtl(): Boolean {
        return layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val childCount: Int = childCount
        val isRtl = isRtl()
        val parentWidth = width
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            val lineBounds: LineBounds? = map.get(view)
            if (lineBounds != null) {
                var left = lineBounds.left
                var right = lineBounds.right
                if (isRtl) {
                    // Mirrors the box across the layout width; with width 300, a box spanning 0 to
                    // 80 ends up at 220 to 300.
                    left = parentWidth - lineBounds.right
                    right = parentWidth - lineBounds.left
                }
                view.layout(
                    left,
                    lineBounds.top,
                    right,
                    lineBounds.bottom
                )
            } else {
                // Children with no stored box keep the position LinearLayout gave them.
                Logger.logInfo("AutoNextLineLinearLayout", "get pos null")
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)

        // A zero spec size falls back to a row width of 380.
        if (width == 0){
            width = 380
        }
        val childCount = childCount
        var y: Int
        var previousTop = 0
        mRight = previousTop
        mLeft = previousTop
        mTop = previousTop
        mBottom = previousTop
        var lineBounds = LineBounds()
        var sumBoundsWidth = 0
        var i = 0
        var pos = lineBounds
        var childIsTwoTooLong = 0
        var maxBottom = 0
        while (i < childCount) {
            val child = getChildAt(i)
            val layoutParams = child.layoutParams as LayoutParams
            var lp = 0
            child.measure(0, 0)
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            // A child wider than the row must be a CamphorTextView, otherwise the cast throws; it
            // is ellipsized at the end and capped to the row width.
            if (childWidth > width) {
                (child as CamphorTextView).ellipsize = TextUtils.TruncateAt.END
                child.maxWidth = width
                child.measure(width, childHeight)
                lp = width
            } else {
                lp = childWidth
            }
            sumBoundsWidth += Hg + lp
            val lineBounds2 = LineBounds()
            // The sum equals Hg plus this width only when the running sum was zero, as for the
            // first child, which is placed at pos.right (0); every other child starts Hg after the
            // previous box.
            mLeft = if (sumBoundsWidth == Hg + lp) {
                pos.right
            } else {
                pos.right + Hg
            }
            mRight = mLeft + lp

            // Example with row width 200, Hg at 9 px and three 80 px children: the sums 89 and 178
            // give boxes 0–80 and 89–169. The third reaches 267, so it wraps to left 0 on a new
            // row and the sum restarts at 80.
            if (sumBoundsWidth >= width) {
                // A first child that alone fills the row stays at the top left and makes the
                // layout report the full row width.
                if (sumBoundsWidth == Hg + lp && i == 0) {
                    mLeft = 0
                    mTop = 0
                    mRight = lp
                    childIsTwoTooLong = width

                } else {
                    // A wrapped child starts below the lowest bottom so far, plus Vg.
                    y = maxBottom
                    mLeft = 0
                    mRight = lp
                    mTop = y + Vg
                    sumBoundsWidth = lp
                }
            } else if (sumBoundsWidth > childIsTwoTooLong) {
                // The measured width tracks the largest running sum, Hg gaps included.
                childIsTwoTooLong = sumBoundsWidth
            }

            mBottom = mTop + child.measuredHeight + layoutParams.bottomMargin
            previousTop = mTop
            lineBounds2.left = mLeft
            lineBounds2.top = previousTop
            lineBounds2.right = mRight
            lineBounds2.bottom = mBottom
            map[child] = lineBounds2
            // the measured height is taken from the lowest child bottom
            maxBottom = maxOf(maxBottom, mBottom)
            pos = lineBounds2
            i++
        }

        setMeasuredDimension(childIsTwoTooLong, maxBottom)
    }

    class LineBounds {
        var left = 0
        var top = 0
        var right = 0
        var bottom = 0
    }

    protected override fun generateDefaultLayoutParams(): LayoutParams? {
        // Children added without params get LinearLayout params, which the cast in onMeasure
        // requires.
        return LinearLayout.LayoutParams(0, 0)
    }
}
