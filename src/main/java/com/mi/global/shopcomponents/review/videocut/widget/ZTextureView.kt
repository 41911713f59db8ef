/*
 * Sizes a TextureView to keep the aspect ratio of the video passed to adaptVideoSize. onMeasure
 * fills the parent's measure spec as far as it can and shrinks one side to match the ratio. When
 * the view is turned 90 or 270 degrees, it first swaps the width and height specs, because the
 * rotated content then fills the other axis. adaptVideoSize and setRotation request a new layout
 * only when the value actually changes.
 */
package com.mi.global.shopcomponents.review.videocut.widget

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

class ZTextureView : TextureView {

    companion object {
        const val SCALE_TYPE_CENTER_CROP = 333
        const val SCALE_TYPE_FIT_CENTER = 444
    }

    private var mContext: Context
    private var videoWidth = 0
    private var videoHeight = 0
    private var scaleType = SCALE_TYPE_FIT_CENTER

    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, attr: AttributeSet? = null) : super(
        context,
        attr
    ) {
        mContext = context
    }

    constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attr,
        defStyleAttr
    ) {
        mContext = context
    }

    fun setScaleType(scaleType: Int) {
        this.scaleType = scaleType
    }

    fun adaptVideoSize(videoWidth: Int, videoHeight: Int) {
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth
            this.videoHeight = videoHeight
            requestLayout()
        }
    }

    override fun onMeasure(mw: Int, mh: Int) {
        var widthMeasureSpec = mw
        var heightMeasureSpec = mh
        if (rotation == 90f || rotation == 270f) {
            val tempMeasureSpec = widthMeasureSpec
            widthMeasureSpec = heightMeasureSpec
            heightMeasureSpec = tempMeasureSpec
        }
        // Until the video size is known, both sides come from getDefaultSize, which gives the spec
        // size for AT_MOST and EXACTLY and 0 when unspecified.
        var width = getDefaultSize(videoWidth, widthMeasureSpec)
        var height = getDefaultSize(videoHeight, heightMeasureSpec)
        // 只有视频的宽高都是正值才会进行后续逻辑
        if (videoWidth > 0 && videoHeight > 0) {
            val wMode = MeasureSpec.getMode(widthMeasureSpec)
            width = MeasureSpec.getSize(widthMeasureSpec)
            val hMode = MeasureSpec.getMode(heightMeasureSpec)
            height = MeasureSpec.getSize(heightMeasureSpec)
            when {
                wMode == MeasureSpec.EXACTLY && hMode == MeasureSpec.EXACTLY -> {
                    // mw, mh 都是定死了, 所以分两种情况即可: 按视频宽高比缩小宽或高
                    if (videoWidth * height < width * videoHeight) {
                        width = height * videoWidth / videoHeight
                    } else if (videoWidth * height > width * videoHeight) {
                        height = width * videoHeight / videoWidth
                    }
                }
                wMode == MeasureSpec.EXACTLY -> {
                    // This is the height that fits the fixed width. If an AT_MOST height cannot
                    // hold it, the width is narrowed instead and the height stays at its bound.
                    val temp = width * videoHeight / videoWidth
                    // ONLY matching width, make changing in height
                    if (hMode == MeasureSpec.AT_MOST && temp > height) {

                        width = height * videoWidth / videoHeight
                    } else {
                        height = temp
                    }
                }
                hMode == MeasureSpec.EXACTLY -> {
                    // only matching height, change the width
                    val temp = height * videoWidth / videoHeight
                    // Same rule as the width case, with the axes exchanged.
                    if (wMode == MeasureSpec.AT_MOST && temp > width) {
                        height = width * videoHeight / videoWidth;
                    } else {
                        width = temp
                    }
                }
                else -> {
                    // 两个都可放大 (橡皮泥 那种)
                    var constraintWidth = videoWidth
                    // Starts from the video's own size and scales it down to each AT_MOST bound,
                    // height first and then width. An unspecified axis leaves the size untouched.
                    var constraintHeight = videoHeight
                    if (hMode == MeasureSpec.AT_MOST
                        && constraintHeight > height) {
                        constraintHeight = height
                        constraintWidth = height * videoWidth / videoHeight
                    }
                    if (wMode == MeasureSpec.AT_MOST
                        && constraintWidth > width) {
                        constraintHeight = width * videoHeight / videoWidth
                        constraintWidth = width
                    }
                    width = constraintWidth
                    height = constraintHeight
                }

            }
        }
        setMeasuredDimension(width, height)
    }


    /**
     * Rotation decides which spec feeds which side in onMeasure, so a new angle needs a new
     * layout.
     */
    override fun setRotation(rotation: Float) {
        if (rotation != this.rotation) {
            super.setRotation(rotation)
            requestLayout()
        }
    }
}
