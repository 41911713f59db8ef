/*
 * Animates a scan line drawable moving down through a band centred vertically in the view.
 * onLayout computes scanBounds. startScanning sets the flag and posts the first frame. Each onDraw
 * places the drawable at scanOffset, fades it near both ends through updateScanAlpha, moves it 5
 * px and posts the next frame. When the line reaches the bottom, it restarts from the top after a
 * 400 ms pause. stopScanning clears the flag so the next onDraw ends the chain, and detaching also
 * resets the offset.
 */
package com.mi.global.shopcomponents.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.mi.global.shopcomponents.ShopResourceIds2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 二维码扫码视图（显示一条滑动的线，代表正在扫描）.
 */
class QRCodeScanningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /** 动画是否继续 */
    private var scanning = false

    /** 每帧移动的距离 */
    private val scanStep = 5

    /** 扫描线当前偏移 */
    private var scanOffset = 0

    /** 扫描线图形 */
    private var scanDrawable: Drawable? = null

    /** 扫描区域 */
    private var scanBounds: Rect = Rect()

    init {
        // scanDrawable comes from a styled attribute. If it is missing, nothing is ever drawn.
        context.obtainStyledAttributes(attrs, ShopResourceIds2.QRCodeScanningView, defStyleAttr, defStyleRes).run {
            scanDrawable = getDrawable(ShopResourceIds2.QRCodeScanningView_scanDrawable)
            recycle()
        }
    }

    /**
     * 扫描线在区域首尾三分之一处渐显渐隐.
     */
    private fun updateScanAlpha() {
        val scanDrawable = scanDrawable ?: return
        // For example, with a 600 px band and a 10 px line, fadingDistance is 200. An offset of
        // 100 gives alpha 0.5*255, which rounds to 128. Fading out starts at 600-200-10=390, and
        // an offset of 490 gives 1-100/200=0.5.
        val fadingDistance = scanBounds.height() / 3f
        // Reads the drawable's current bounds, so onDraw must call setBounds before this.
        val scanRealOffset = scanDrawable.bounds.top - scanBounds.top
        // The fraction is clamped to 0..1 and then scaled to 0..255.
        scanDrawable.alpha = (max(
            0f,
            min(
                when {
                    scanRealOffset <= fadingDistance -> {
                        min(scanRealOffset / fadingDistance, 1f)
                    }
                    scanRealOffset >= scanBounds.height() - fadingDistance -
                        scanDrawable.bounds.height() -> {
                        max(
                            0f,
                            1 -
                                (scanRealOffset -
                                    (scanBounds.height() - fadingDistance -
                                        scanDrawable.bounds.height())) /
                                fadingDistance,
                        )
                    }
                    else -> 1f
                },
                1f,
            )
        ) * 255).roundToInt()
    }

    /**
     * 开始动画.
     */
    public fun startScanning() {
        // This guard keeps a second frame chain from starting while one is already running.
        if (!scanning) {
            scanning = true
            postInvalidateOnAnimation()
        }
    }

    /**
     * 停止动画.
     */
    public fun stopScanning() {
        // No redraw is requested here; the next frame that is already posted sees the flag and
        // draws nothing, which ends the chain.
        scanning = false
    }

    /**
     * @see View.onDetachedFromWindow
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Resetting the offset makes the next start begin at the top of the band.
        scanOffset = 0
        scanning = false
    }

    /**
     * @see View.onDraw
     */
    override fun onDraw(canvas: Canvas) {
        if (!scanning) return
        val scanDrawable = scanDrawable
        scanDrawable?.apply {
            // The line is centred horizontally, and scanBounds.left is always 0.
            val left = (scanBounds.width() - intrinsicWidth) / 2
            val right = left + intrinsicWidth
            val top = scanBounds.top + scanOffset
            val bottom = top + intrinsicHeight
            setBounds(left, top, right, bottom)
            updateScanAlpha()
            draw(canvas)
            scanOffset += scanStep
            // Once the line's bottom reaches the band's bottom, it goes back to the top and waits
            // 400 ms before the next frame.
            if (bounds.bottom >= scanBounds.bottom) {
                scanOffset = 0
                postInvalidateDelayed(400)
            } else {
                postInvalidateOnAnimation()
            }
        }
    }

    /**
     * @see View.onLayout
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The band is 100 px shorter than the view's smaller side and centred vertically. For
        // example, a 720x1000 view gives 620, with the top at (1000-620)/2=190 and the bottom at
        // 810.
        val minWHDiff = min(getWidth(), getHeight()) - 100
        val realL = (measuredHeight - minWHDiff) / 2
        scanBounds.left = 0
        scanBounds.right = measuredWidth
        scanBounds.top = realL
        scanBounds.bottom = realL + minWHDiff
    }

}
