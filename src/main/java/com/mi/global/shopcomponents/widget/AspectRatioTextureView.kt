/*
 * A TextureView that measures itself to a stored aspect ratio and, after every layout, builds a
 * transform matrix that turns and scales the content to match the display rotation. setAspectRatio
 * stores the ratio and requests layout. onMeasure sizes the view from that ratio. onLayout then
 * calls updateTransform with the final size, which resets the shared transformMatrix and applies
 * it with setTransform.
 */
package com.mi.global.shopcomponents.widget

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import kotlin.math.max
import kotlin.math.roundToInt

/** 保持宽高比根据屏幕方向对内容进行一致性渲染的 TextureView */
class AspectRatioTextureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    defStyleRes: Int = 0)
                          : TextureView(context, attrs, defStyleAttr, defStyleRes) {

    /** 宽 */
    private var ratioWidth = 0

    /** 高 */
    private var ratioHeight = 0

    /** 内容变换矩阵 */
    private val transformMatrix = Matrix()

    /**
     * 转换内容适配屏幕旋转.
     */
    private fun updateTransform(viewWidth: Int, viewHeight: Int) {
        // Checks the view's current width and height properties, not the parameters, and leaves
        // the transform unchanged if either is negative.
        if (width < 0 || height < 0) {
            return
        }
        val isLandscape =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // In landscape the ratio sides are swapped, so a 4:3 ratio becomes displayWidth 3 and
        // displayHeight 4.
        val displayHeight = if (isLandscape) ratioWidth else ratioHeight
        val displayWidth = if (isLandscape) ratioHeight else ratioWidth
        // The view's context must be an Activity, or this cast throws.
        val rotation = (context as Activity).windowManager.defaultDisplay.rotation
        // Starting from identity on each layout keeps rotations and scales from earlier layouts
        // from piling up.
        transformMatrix.reset()
        val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        val displayRect = RectF(0f, 0f, displayWidth.toFloat(), displayHeight.toFloat())
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()
        if ((Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) &&
            displayWidth > 0 && displayHeight > 0) {
            //翻转视图矩阵，使对象坐标、视图区坐标一致
            displayRect.offset(centerX - displayRect.centerX(), centerY - displayRect.centerY())
            // Maps the view rectangle onto the display rectangle centred in it. The scale that
            // follows uses the larger of the two side ratios, so the content covers the whole view
            // on both axes.
            transformMatrix.setRectToRect(viewRect, displayRect, Matrix.ScaleToFit.FILL)
            val scale: Float = max(viewHeight.toFloat() / displayWidth.toFloat(),
                viewWidth.toFloat() / displayHeight.toFloat())
            transformMatrix.postScale(scale, scale, centerX, centerY)
            //旋转内容
            transformMatrix.postRotate((90 * (rotation - 2)).toFloat(), centerX, centerY)
        } else if (Surface.ROTATION_180 == rotation) {
            //旋转内容
            transformMatrix.postRotate(180f, centerX, centerY)
        }
        // With ROTATION_0, or with a zero ratio at 90/270, the matrix stays identity.
        setTransform(transformMatrix)
    }

    /**
     * 设置显示宽高比（任一为负则忽略，任一为0则不按比例测量）.
     */
    public fun setAspectRatio(width: Int, height: Int) {
        // Same rules as the frame layout: a negative side is ignored, and a zero side turns off
        // ratio sizing.
        if (width < 0 || height < 0) {
            return
        }
        ratioWidth = width
        ratioHeight = height
        requestLayout()
        invalidate()
    }

    /**
     * @see View.onLayout
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs after every layout, so the transform follows both size changes and rotation
        // changes.
        updateTransform(width, height)
    }

    /**
     * @see View.onMeasure
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // With no ratio, the spec sizes are used as they are. No children are measured, only this
        // view's own size is set.
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(width, height)
        } else {
            // Width limits the view when it is narrower than the ratio needs. For example,
            // 1080x1920 at 3:4 gives 1920*3/4=1440 > 1080, so the height becomes 1080*4/3=1440.
            if (width < height * ratioWidth / ratioHeight) {
                setMeasuredDimension(width, (width.toDouble() * ratioHeight / ratioWidth).roundToInt())
            } else {
                setMeasuredDimension((height.toDouble() * ratioWidth / ratioHeight).roundToInt(), height)
            }
        }
    }

}
