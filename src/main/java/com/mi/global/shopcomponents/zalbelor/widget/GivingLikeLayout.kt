/*
 * Floats heart images up from the bottom center of a FrameLayout. Each addHeart call takes a
 * GivingLikeView from a pool or makes a new one, gives it a random heart drawable, adds it and
 * starts a three-second HeartAnimation. That animation moves the view by offsets from a Bezier
 * path made in buildPath, tilts it, pops its scale and fades it out. When the animation ends, a
 * main-thread post removes the view and returns both view and animation to their pools. onMeasure
 * must run before addHeart, because buildPath takes its random ranges from the sizes that
 * onMeasure stores in config.
 */
package com.mi.global.shopcomponents.zalbelor.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PathMeasure
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation
import android.widget.FrameLayout
import androidx.core.util.Pools
import com.mi.global.shopcomponents.DrawableIds
import java.util.concurrent.atomic.AtomicInteger
import kotlin.random.Random
import com.xiaomi.base.utils.DensityUtils

class GivingLikeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds up to 50 released hearts; SimplePool.release drops extras once the pool is full and
     * throws if the same instance is released twice.
     */
    private var viewPool = Pools.SimplePool<GivingLikeView>(50)

    private var animPool = Pools.SimplePool<HeartAnimation>(50)

    private var handler: Handler
    /**
     * Counts animations that have started and not yet ended; buildPath adds 15 px of path length
     * for each running one, so hearts added in a burst climb further.
     */
    private var currentAnimCount = AtomicInteger(0)


    private var config = Config()

    private val heartResIds = arrayOf(
        DrawableIds.ic_like_heart_1,
        DrawableIds.ic_like_heart_2,
        DrawableIds.ic_like_heart_3,
        DrawableIds.ic_like_heart_4
    )

    init {
        handler = Handler(Looper.getMainLooper())
        // Heart size is fixed at 18 x 16 dp, converted to pixels once.
        config.heartWidth = DensityUtils.dpToPx(context, 18f).toInt()
        config.heartHeight = DensityUtils.dpToPx(context, 16f).toInt()
    }

    /**
     * Coordinates are offsets from the heart's laid-out spot, because the animation applies them
     * as a translation. Random.nextInt needs a positive bound, so the quarter-width ranges set in
     * onMeasure must be at least 1.
     */
    private fun buildPath(count: AtomicInteger): Path {
        // 随机x坐标
        val x0 = Random.nextInt(config.xRand).toFloat()
        val y0 = Random.nextInt(config.xRand).toFloat()
        // 底部y坐标
        val y1 = height - config.initY
        // 路径长度，随个数增加而增加15
        val animLength = config.animLength * 2 + Random.nextInt(config.animLengthRand) + 15f * count.get()
        // Example for a layout 600 px tall and 400 px wide with two running animations: animLength
        // is 1200 + 0..99 + 30. With bezierFactor 6, a length of 1230 puts the control points 205
        // px above or below each segment's ends.
        val controlXLen = animLength / config.bezierFactor
        // 随机x拐点 + 偏移量
        val x1 = x0 + config.xPointFactor
        // The first segment rises from (initX, y1) to (x1, y2) halfway up; since initY holds the
        // measured height, y1 is 0 once height matches it.
        val y2 = y1 - animLength / 2
        val x2 = x1
        // 结束点
        val y3 = y1 - animLength
        val x3 = y0 + config.xPointFactor


        val path = Path()

        path.moveTo(config.initX, y1)
        path.cubicTo(config.initX, y1 - controlXLen, x1, y2 + controlXLen, x1, y2)
        // moveTo starts a second contour for the upper segment; its control points sit straight
        // above and below its ends, which gives an S-curve.
        path.moveTo(x2, y2)
        path.cubicTo(x2, y2 - controlXLen, x3, y3 + controlXLen, x3, y3)
        return path
    }


    private fun randomAngle(): Float {
        // Degrees from -45 inclusive to 45 exclusive.
        return Random.nextInt(-45, 45).toFloat()
    }


    /**
     * Sets each frame for one heart: translation comes from the path, rotation and scale are set
     * directly on the child view, and alpha goes on the Transformation.
     */
    private class HeartAnimation(
        path: Path,
        private val angle: Float,
        rootView: View,
        private val childView: View
    ) : Animation() {
        companion object {

            /**
             * Linear map of value from [from1, to1] onto [from2, to2]; for example, 0.0333 in [0,
             * 0.0667] maps to about 0.65 in [0.2, 1.1].
             */
            fun mapRange(value: Double, from1: Double, to1: Double, from2: Double, to2: Double): Float {
                // Suppose to1 != from1!
                return ((value - from1) / (to1 - from1) * (to2 - from2) + from2).toFloat()
            }
        }
        private val pathMeasure: PathMeasure = PathMeasure(path, false)
        private val length: Float


        init {
            length = pathMeasure.length
            rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }

        override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
            val matrix: Matrix = transformation.matrix
            // Flag 1 is PathMeasure.POSITION_MATRIX_FLAG, so the matrix gets only the translation
            // to the point at this fraction of the measured length, with no tangent rotation.
            pathMeasure.getMatrix(length * interpolatedTime, matrix, 1)
            childView.rotation = angle * interpolatedTime
            // With a 3000 ms duration and a linear interpolator, percent is elapsed milliseconds.
            // Scale grows from 0.2 to 1.1 over the first 200 ms (t below 0.6/9), eases back to 1.0
            // by 300 ms (t 0.1), then stays at 1.
            val percent = interpolatedTime * 3000
            var finalScale = 1f
            // 增大到最大
            if (percent < 200) {
                finalScale = mapRange(interpolatedTime.toDouble(), 0.toDouble(), (0.6f / 9).toDouble(), 0.2f.toDouble(), 1.1f.toDouble())
            }
            // 恢复到正常大小
            else if (percent < 300) {
                finalScale = mapRange(interpolatedTime.toDouble(), (0.6f / 9).toDouble(), 0.1f.toDouble(), 1.1f.toDouble(), 1.0)
            }
            childView.scaleX = finalScale
            childView.scaleY = finalScale
            // Fades linearly from opaque to invisible over the run.
            transformation.alpha = 1 - interpolatedTime
        }

    }


    /**
     * Adds a view and starts an animation, so it must be called on the main thread.
     */
    fun addHeart() {
        var givingLikeView = viewPool.acquire()
        if (givingLikeView == null) {
            givingLikeView = GivingLikeView(context)
        }
        val nextInt = Random.nextInt(0, heartResIds.size)
        val heartResId = heartResIds[nextInt]
        givingLikeView.setHeart(heartResId)
        val layoutParams = LayoutParams(config.heartWidth, config.heartHeight)
        // Every heart rests at bottom center, so the path offsets start from there.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        addView(givingLikeView, layoutParams)
        startFloatAnimation(givingLikeView)
    }


    private data class Config(
        var initX: Float = 0f,
        var initY: Float = 0F,
        var xRand: Int = 0,
        var bezierFactor: Int = 6,  /*贝塞尔系数*/
        var xPointFactor: Int = 0,
        var animLength: Int = 0,
        var animLengthRand: Int = 0,
        var heartWidth: Int = 0,
        var heartHeight: Int = 0,
    )


    private fun startFloatAnimation(view: GivingLikeView) {
        var an = animPool.acquire()
        if (an == null) {
            an = HeartAnimation(buildPath(currentAnimCount), randomAngle(), this, view)
        }
        an.duration = 3000
        an.interpolator = LinearInterpolator()
        val heartAnimation = an
        an.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                currentAnimCount.incrementAndGet()
            }

            // Removal and pool release are posted to the main looper, so they run after this
            // callback returns rather than inside it; the counter drops at once.
            override fun onAnimationEnd(animation: Animation) {
                handler.post {
                    removeView(view)
                    viewPool.release(view)
                    animPool.release(heartAnimation)
                }
                currentAnimCount.decrementAndGet()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        view.startAnimation(an)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // initY holds the measured height, and the base path length is twice that height.
        config.initY = measuredHeight.toFloat()
        config.animLength = measuredHeight

        // Both random ranges are a quarter of the measured width.
        config.animLengthRand = measuredWidth / 4

        config.xRand = measuredWidth / 4
    }
}
