/*
 * A ConstraintLayout that paints a filled rounded rectangle with a drop shadow behind its
 * children. Construction reads the corner radius, shadow color, blur radius, offsets and fill
 * color from the ShadowLayout attributes once. It also builds the shadow paint and pads the layout
 * so that children sit inside the shadowed area.
 */
package com.xiaomi.elementcell.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.ResourceIds
import colorres.ColorRes
import colorres.DimenRes

/**
 * 带阴影效果的布局
 */
class ShadowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var cornerRadius: Float = 0f
    private var shadowColor: Int = 0
    private var shadowRadius: Float = 0f
    private var shadowDx: Float = 0f
    private var shadowDy: Float = 0f
    private var fillColor: Int = 0

    private var shadowPaint: Paint? = null

    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // Without attributes every value stays 0, which gives a transparent fill and no blur.
        if (null != attrs) {
            val typedArray = context.obtainStyledAttributes(attrs, ResourceIds.ShadowLayout)
            cornerRadius = typedArray.getDimension(ResourceIds.ShadowLayout_cornerRadius, resources.getDimension(DimenRes.dimenCornerRadius))
            shadowColor = typedArray.getColor(ResourceIds.ShadowLayout_shadowColor, resources.getColor(ColorRes.colorShadow))
            shadowRadius = typedArray.getDimension(ResourceIds.ShadowLayout_shadowRadius, resources.getDimension(DimenRes.dimenShadowRadius))
            fillColor = typedArray.getColor(ResourceIds.ShadowLayout_fillColor, resources.getColor(ColorRes.colorShadowFill))
            // The offsets default to 1 pixel, because the fallback is passed to getDimension as a
            // raw value.
            shadowDx = typedArray.getDimension(ResourceIds.ShadowLayout_shadowDx, 1f)
            shadowDy = typedArray.getDimension(ResourceIds.ShadowLayout_shadowDy, 1f)
            typedArray.recycle()
        }

        // Software rendering is forced so the paint's shadow layer is drawn for the rounded
        // rectangle.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
            color = fillColor
            style = Paint.Style.FILL
        }

        // 给当前 ShadowLayout 设置 padding
        setPadding(
            (shadowRadius + shadowDx).toInt(),
            (shadowRadius + shadowDy).toInt(),
            (shadowRadius + shadowDx * 2).toInt(),
            (shadowRadius + shadowDy * 2).toInt()
        )
    }

    /**
     * Drawing before super.dispatchDraw puts the shadow under the children, and dispatchDraw runs
     * even when a view group skips onDraw. Example: with radius 8 and offsets 1, a 100 by 60 view
     * gets a rectangle from 9 to 91 by 9 to 51, and padding of 9, 9, 10, 10.
     */
    override fun dispatchDraw(canvas: Canvas) {
        shadowPaint?.let { paint ->
            val rectF = RectF(
                shadowRadius + shadowDx,
                shadowRadius + shadowDy,
                width - shadowRadius - shadowDx,
                height - shadowRadius - shadowDy
            )
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
        }

        super.dispatchDraw(canvas)
    }
}
