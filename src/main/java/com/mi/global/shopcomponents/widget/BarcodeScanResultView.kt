/*
 * Draws a marker over each scanned barcode and reports taps on them. showResults stores a
 * non-empty list, shows the view, notifies the listener and redraws. onDraw centres one shared
 * marker drawable inside each result's rect. A tap ending on a rect passes that result's text to
 * mCallback. clearResults hides the view and drops the list. Hover events go to an accessibility
 * helper while a screen reader is on.
 */
package com.mi.global.shopcomponents.widget

import app.ui.AccessibilityHelper
import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import com.mi.global.shopcomponents.DrawableIds
import kotlin.math.min
import kotlin.math.roundToInt

class BarcodeScanResultView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    defStyleRes: Int = 0)
                         : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Told true when results are shown and false when they are cleared.
     */
    private var visibilityListener: VisibilityChangeListener? = null

    /**
     * Installed as this view's accessibility delegate in init, and fed hover events from
     * dispatchHoverEvent.
     */
    private val accessibilityHelper: ScanResultAccessHelper

    /**
     * One drawable is shared by all results; its bounds are reset before each draw.
     */
    private val mBarcodePositionDrawable: Drawable

    /**
     * Changed only through showResults and clearResults.
     */
    var result: List<ScanResult>? = null
                private set

    /** 点击条码文本的回调  */
    var mCallback: ((text: String) -> Unit)? = null

    init {
        isClickable = true
        accessibilityHelper = ScanResultAccessHelper(this)
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper)
        mBarcodePositionDrawable = resources.getDrawable(DrawableIds.barcode_position)
    }

    /**
     * 设置边框位置的宽高（中心定位）.
     */
    private fun setDrawableBoundsInRect(drawable: Drawable, rect: RectF) {
        // The marker is a square no larger than the drawable's intrinsic size or half the rect.
        // For example, a 48x48 drawable in a 60x200 rect gives a size of min(48, 30, 48, 100)=30,
        // with left = rect.left+15.
        val size: Float = min(
            min(drawable.intrinsicWidth.toFloat(), rect.width() / 2),
            min(drawable.intrinsicHeight.toFloat(), rect.height() / 2))
        val left = rect.left + (rect.width() - size) / 2
        val top = rect.top + (rect.height() - size) / 2
        drawable.setBounds(
            left.roundToInt(),
            top.roundToInt(),
            (left + size).roundToInt(),
            (top + size).roundToInt())
    }

    /**
     * 清空扫描结果.
     */
    public fun clearResults() {
        result = null
        visibility = GONE
        visibilityListener?.onVisibilityChanged(false)
    }

    /**
     * 显示扫描结果.
     */
    public fun showResults(list: List<ScanResult>?) {
        // A null or empty list is ignored: the old results and the visibility stay as they are.
        if (list != null && list.isNotEmpty()) {
            result = list
            postInvalidate()
            visibility = VISIBLE
            visibilityListener?.onVisibilityChanged(true)
        }
    }

    /**
     * 设置可视状态改变的监听.
     */
    public fun setOnVisibilityChangeListener(listener: VisibilityChangeListener?) {
        visibilityListener = listener
    }

    /**
     * @see View.dispatchHoverEvent
     */
    override fun dispatchHoverEvent(event: MotionEvent?): Boolean {
        // The helper gets hover events only while a screen reader is active. The normal dispatch
        // still runs in every case.
        if (AccessibilityHelper.isScreenReaderActive(context) && event != null) {
            accessibilityHelper.dispatchHoverEvent(event)
        }
        return super.dispatchHoverEvent(event)
    }

    /**
     * @see View.onDraw
     */
    override fun onDraw(canvas: Canvas) {
        // Each result reuses the same drawable, so its bounds must be set right before each draw.
        result?.forEach {
            setDrawableBoundsInRect(mBarcodePositionDrawable, it.rect)
            mBarcodePositionDrawable.draw(canvas)
        }
    }

    /**
     * @see View.onTouchEvent
     */
    public override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // The first result whose rect contains the lift point wins. A null text is passed as
            // an empty string.
            result?.find { it.rect.contains(event.x, event.y) }?.apply {
                mCallback?.invoke(text ?: "")
            }
        }
        // Returns true for every event, so the view keeps getting the gesture through ACTION_UP.
        return true
    }

}
