/*
 * Draws a blurred rounded-rectangle shadow behind a ConstraintLayout's background and children.
 * XML attributes set the shadow color, corner radius, blur radius and offsets. The shadow
 * rectangle is the padded content area shifted by those offsets. On the first draw the background
 * is wrapped in an InsetDrawable sized by the padding, so it sits inside the shadow. The shadow is
 * painted first, and super.draw then paints the background and children over it.
 */
package com.mi.global.shopcomponents.widget.shadow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.InsetDrawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.mi.global.shopcomponents.ShopResourceIds2

class ShadowConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Created on first access, normally in setupShadowPaint.
     */
    private val paint: Paint by lazy(PaintHolder)

    // 阴影颜色
    private var shadowColor = Color.argb(21, 0, 0, 0)

    // 圆角半径
    private var cornerRadius = 0F

    // 模糊半径
    private var blurRadius = 30F // 可根据需要调整

    // 定义偏移量
    private var offsetX = 0f // 向右偏移
    private var offsetY = 0f // 向下偏移

    init {
        // When attrs is null, no attributes are read and the paint is not configured, so the
        // defaults and the software layer are never applied.
        attrs?.run {
            readAttributes(context, this)
            setupShadowPaint()
        }
    }

    /**
     * Example: width 200, height 100, padding 10 on each side and offsetY 4 give the rectangle
     * (10, 14, 190, 94).
     */
    private fun getRectF(): RectF {
        val rectF = RectF(
            paddingLeft + offsetX,
            paddingTop + offsetY,
            width - paddingRight + offsetX,
            height - paddingBottom + offsetY
        )
        return rectF
    }

    @SuppressLint("Recycle")
    private fun readAttributes(context: Context, attrs: AttributeSet) {
        // Each read falls back to the field's current value when the attribute is absent.
        val typedArray = context.obtainStyledAttributes(attrs, ShopResourceIds2.shadowStyleable)

        shadowColor =
            typedArray.getColor(ShopResourceIds2.shadowColorAttr, shadowColor)
        cornerRadius =
            typedArray.getDimension(ShopResourceIds2.shadowCornerRadiusAttr, cornerRadius)
        blurRadius = typedArray.getDimension(ShopResourceIds2.shadowBlurRadiusAttr, blurRadius)
        offsetX = typedArray.getDimension(ShopResourceIds2.shadowOffsetXAttr, offsetX)
        offsetY = typedArray.getDimension(ShopResourceIds2.shadowOffsetYAttr, offsetY)

        // Every value is read before recycling, since the TypedArray cannot be used afterwards.
        typedArray.recycle()
    }

    private fun applyInsetBackground(): Boolean {
        // Skips a missing background and one that is already wrapped, so repeated draws do not
        // nest insets.
        if (background == null || background is InsetDrawable) {
            return false
        }
        background = InsetDrawable(
            background, paddingLeft, paddingTop,
            paddingRight, paddingBottom
        )

        return true
    }

    private fun setupShadowPaint() {
        // BlurMaskFilter is not applied under hardware acceleration, so this view draws in a
        // software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        paint.isAntiAlias = true
        paint.color = shadowColor
        paint.maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
    }


    override fun draw(canvas: Canvas) {
        // The inset must be applied before painting, and the shadow must be painted before
        // super.draw so the background and children cover it.
        applyInsetBackground()
        // 绘制阴影
        canvas.drawRoundRect(getRectF(), cornerRadius, cornerRadius, paint)
        // 绘制背景和子视图
        super.draw(canvas)
    }

    /**
     * The shadow is partly transparent, so the view reports itself as non-opaque and whatever lies
     * behind it is drawn first.
     */
    override fun isOpaque(): Boolean {
        return false// 确保布局是透明的
    }
}
