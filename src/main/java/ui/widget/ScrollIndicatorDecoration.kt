/*
 * Draws a 30dp horizontal track centred at the bottom edge of a RecyclerView, with a 15dp thumb
 * over it that slides as the list scrolls horizontally. The thumb moves across the 15dp difference
 * in proportion to the offset over the scrollable distance.
 */
package ui.widget

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.mi.global.user.ColorRes
import com.mi.global.shopcomponents.ColorIds
import com.mi.global.shopcomponents.util.DensityUtil
import app.ui.helpers.ResourceHelper

class ScrollIndicatorDecoration : RecyclerView.ItemDecoration() {

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val thHeightPx = DensityUtil.dpToPx(3f)
        val thWidthPx = DensityUtil.dpToPx(30f)
        val slideWidthPx = DensityUtil.dpToPx(15f)

        //将指示器背景画在数据项的正中间
        val marginStartPx = (parent.width / 2 - thWidthPx / 2).toFloat()
        val marginBottomPx = DensityUtil.dpToPx(0f)
        //y值
        val y = (parent.height - marginBottomPx - thHeightPx).toFloat()

        // extent 指示器长度
        val extent = parent.computeHorizontalScrollExtent()
        // range 列表可滑动区域的长度
        val range = parent.computeHorizontalScrollRange()
        // offset 列表已经滚过的距离
        val offset = parent.computeHorizontalScrollOffset()

        val maxSlideDistance = (range - extent).toFloat()
        // Nothing is drawn when the content fits, which also avoids dividing by zero below.
        if (maxSlideDistance <= 0) {
            return
        }

        //指示器的弹动距离
        val slideDistance = ((thWidthPx - slideWidthPx).toFloat() * (offset.toFloat() / maxSlideDistance))

        val paint = Paint().apply {
            isAntiAlias = true
            color = ResourceHelper.getColor(ColorRes.INDICATOR_TRACK)
            strokeCap = Paint.Cap.ROUND
            strokeWidth = thHeightPx.toFloat()
        }

        c.drawLine(marginStartPx, y, marginStartPx + thWidthPx, y, paint)
        // The same paint is reused for the thumb with only its colour changed, so the width and
        // round caps match the track.
        paint.color = ResourceHelper.getColor(ColorIds.indicatorThumb)
        c.drawLine(
            marginStartPx + slideDistance,
            y,
            marginStartPx + slideWidthPx + slideDistance,
            y,
            paint
        )

    }
}
