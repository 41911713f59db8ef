/*
 * Measures a TextureView so its size follows the video aspect ratio given to setVideoSize.
 * onMeasure reads mVideoWidth, mVideoHeight and mScaleType, and falls back to getDefaultSize until
 * both video dimensions are positive. With scale type 333 it sizes against DisplayHelper screen
 * values and can grow past the parent's spec; with any other value it fits inside the measure
 * specs. setVideoSize and setRotation request a new layout only when their value changes, while
 * setScaleType is simply read at the next measure pass.
 */
package com.mi.dvideo

import android.content.Context
import android.view.TextureView

class AspectRatioTextureView(context: Context) : TextureView(context) {
    private var mVideoWidth = 0
    private var mVideoHeight = 0

    // 333 adjusts the size to the screen, any other value fits the texture
    private var mScaleType = 444
    /**
     * Kept only for the DisplayHelper calls in the 333 branch of onMeasure.
     */
    private val mContext: Context

    init {
        this.mContext = context
    }

    /**
     * Zero or negative sizes are stored too; onMeasure then skips all ratio logic and uses
     * getDefaultSize. Unchanged sizes return early so no layout pass is requested.
     */
    fun setVideoSize(width: Int, height: Int) {
        if (mVideoWidth == width && mVideoHeight == height) return
        mVideoWidth = width
        mVideoHeight = height
        this.requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wSpec: Int
        val hSpec: Int
        val rotation = this.rotation
        // At 90 or 270 degrees the drawn view is turned on its side, so the parent's width limit
        // applies to the view's height and vice versa; swapping the specs keeps the rotated result
        // inside the parent.
        if ((rotation == 90f) || (rotation == 270f)) {
            wSpec = heightMeasureSpec
            hSpec = widthMeasureSpec
        } else {
            wSpec = widthMeasureSpec
            hSpec = heightMeasureSpec
        }
        // These defaults are the final size whenever either video dimension is 0.
        var width = getDefaultSize(mVideoWidth, wSpec)
        var height = getDefaultSize(mVideoHeight, hSpec)
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            val widthSpecMode = MeasureSpec.getMode(wSpec)
            val widthSpecSize = MeasureSpec.getSize(wSpec)
            val heightSpecMode = MeasureSpec.getMode(hSpec)
            val heightSpecSize = MeasureSpec.getSize(hSpec)
            if (mScaleType == 333) {
                width = widthSpecSize
                height = heightSpecSize
                var notchHeight = 0
                if (DisplayHelper.hasNotch(mContext)) {
                    notchHeight = DisplayHelper.notchHeight(mContext)
                }
                // The ratios are compared by cross-multiplying instead of dividing. Example: a
                // 720x1440 video in a 1080x1920 spec gives 1,382,400 < 1,555,200, so width becomes
                // DisplayHelper.screenWidth and height twice that, which can exceed the spec
                // height.
                if ((mVideoWidth < mVideoHeight) && (mVideoWidth * heightSpecSize < mVideoHeight * widthSpecSize)) {
                    // 竖屏视频 -- 宽度不足
                    width = DisplayHelper.screenWidth(mContext)
                    height = (width.toFloat() * mVideoHeight / mVideoWidth).toInt()
                } else if ((mVideoWidth < mVideoHeight) && (mVideoWidth * heightSpecSize > mVideoHeight * widthSpecSize)) {
                    // 竖屏视频 -- 高度不足
                    height =
                        DisplayHelper.screenHeight(mContext) + DisplayHelper.statusBarHeight(mContext) + notchHeight
                    // The height is DisplayHelper.screenHeight plus status bar plus notch height,
                    // and the width follows the video ratio from it.
                    width = (height.toFloat() * mVideoWidth / mVideoHeight).toInt()
                } else if (mVideoWidth > mVideoHeight) {
                    // 横屏视频
                    height =
                        DisplayHelper.screenHeight(mContext) + DisplayHelper.statusBarHeight(mContext) + notchHeight
                    // Landscape video also takes that full height, so its width ends up larger
                    // than the height. A square video, or a portrait one whose ratio equals the
                    // spec's, matches no branch and keeps the spec size.
                    width = (height.toFloat() * mVideoWidth / mVideoHeight).toInt()
                }
            } else {
                if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                    // the size is fixed
                    width = widthSpecSize
                    height = heightSpecSize
                    // for compatibility, we adjust size based on aspect ratio
                    if (mVideoWidth * height < width * mVideoHeight) {
                        width = height * mVideoWidth / mVideoHeight
                    } else if (mVideoWidth * height > width * mVideoHeight) {
                        // Example: a 1080x1920 spec with a 1920x1080 video gives 1920*1920 >
                        // 1080*1080, so height becomes 1080*1080/1920 = 607 after integer
                        // division, and the result is 1080x607.
                        height = width * mVideoHeight / mVideoWidth
                    }
                } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                    // only the width is fixed, adjust the height to match aspect ratio if possible
                    width = widthSpecSize
                    height = width * mVideoHeight / mVideoWidth
                    if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                        // couldn't match aspect ratio within the constraints
                        height = heightSpecSize
                        // Example: width 1080 with a 1920x1080 video gives height 607; under an
                        // AT_MOST height of 500, height becomes 500 and width 500*1920/1080 = 888.
                        width = height * mVideoWidth / mVideoHeight
                    }
                } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                    // only the height is fixed, adjust the width to match aspect ratio if possible
                    height = heightSpecSize
                    width = height * mVideoWidth / mVideoHeight
                    if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                        // couldn't match aspect ratio within the constraints
                        width = widthSpecSize
                        height = width * mVideoHeight / mVideoWidth
                    }
                } else {
                    // neither the width nor the height are fixed, try to use actual video size
                    width = this.mVideoWidth
                    height = this.mVideoHeight
                    // The height cap runs before the width cap, so the width check sees the
                    // already scaled width. With a 1920x1080 video under AT_MOST 1080x1920, only
                    // the width cap applies, giving 1080x607.
                    if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                        // too tall, decrease both width and height
                        height = heightSpecSize
                        width = height * mVideoWidth / mVideoHeight
                    }
                    if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                        // too wide, decrease both width and height
                        width = widthSpecSize
                        height = width * mVideoHeight / mVideoWidth
                    }
                }
            }
        }
        setMeasuredDimension(width, height)
    }

    /**
     * Overridden because onMeasure swaps the specs at 90 and 270 degrees, so the old measurement
     * would not match the new angle without a layout pass. Setting the same angle again returns
     * without relayout.
     */
    override fun setRotation(rotation: Float) {
        if (rotation != this.rotation) {
            super.setRotation(rotation)
            this.requestLayout()
        }
    }

    /**
     * Only 333 selects the screen-sized branch. No layout is requested here, so the change shows
     * at the next measure pass.
     */
    fun setScaleType(type: Int) {
        this.mScaleType = type
    }
}
