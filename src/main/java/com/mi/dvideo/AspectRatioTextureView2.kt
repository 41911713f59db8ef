/*
 * Sizes a TextureView so the video keeps its aspect ratio. setVideoSize and setRotation store the
 * new value and call requestLayout only when it changes, which re-runs onMeasure. setScaleType
 * only stores its value, so it takes effect at the next measure pass. onMeasure swaps the specs
 * for a quarter-turn rotation. It then either fits the video inside the given specs or, when
 * scaleType equals 0x14d, scales it to the screen so one side can exceed the view.
 */
package com.mi.dvideo

import android.content.Context
import android.view.TextureView
import android.view.View

class AspectRatioTextureView2(context: Context) : TextureView(context) {

    private var videoWidth: Int = 0
    private var videoHeight: Int = 0
    /**
     * Any value other than 0x14d selects the fit branch of onMeasure.
     */
    private var scaleType: Int = 0x1bc

    fun setVideoSize(videoWidth: Int, videoHeight: Int) {
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth
            this.videoHeight = videoHeight
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec1 = widthMeasureSpec
        var heightMeasureSpec1 = heightMeasureSpec
        // The view is measured before rotation is applied, so at 90 or 270 degrees the parent's
        // width limit must bound the video's height, and the other way round.
        if (rotation == 90f || rotation == 270f) {
            val temp = widthMeasureSpec1
            widthMeasureSpec1 = heightMeasureSpec1
            heightMeasureSpec1 = temp
        }
        // These are used as they are while either video dimension is still 0: getDefaultSize
        // yields the spec size under AT_MOST or EXACTLY, and 0 under UNSPECIFIED.
        var width = View.getDefaultSize(videoWidth, widthMeasureSpec1)
        var height = View.getDefaultSize(videoHeight, heightMeasureSpec1)
        if (videoWidth > 0 && videoHeight > 0) {
            val widthMode = View.MeasureSpec.getMode(widthMeasureSpec1)
            width = View.MeasureSpec.getSize(widthMeasureSpec1)
            val heightMode = View.MeasureSpec.getMode(heightMeasureSpec1)
            height = View.MeasureSpec.getSize(heightMeasureSpec1)

            if (scaleType == 0x14d) {
                //全屏，计算目标大小
                //有虚拟按键的时候算上虚拟按键高度
                var navigationBarHeight = 0
                if (ScreenUtils.hasNavigationBar(context)) {
                    navigationBarHeight = ScreenUtils.getNavigationBarHeight(context)
                }
                // Cross-multiplying compares aspect ratios without dividing. A 720x1280 video in a
                // 1080x1080 spec gives 777600 < 1382400, so the video is narrower than the view
                // and width comes from the screen. A square video, or a portrait one matching the
                // view's ratio, hits no branch and keeps the spec size.
                if (videoWidth < videoHeight && videoWidth * height < videoHeight * width) {//竖向视频
                    //宽度优先缩放
                    width = ScreenUtils.getScreenWidth(context)
                    height = (width.toFloat() * videoHeight / videoWidth).toInt()
                } else if (videoWidth < videoHeight && videoWidth * height > videoHeight * width) {
                    //高度优先缩放
                    height = ScreenUtils.getScreenHeight(context) + ScreenUtils.getStatusBarHeight(context) + navigationBarHeight
                    width = (height.toFloat() * videoWidth / videoHeight).toInt()
                } else if (videoWidth > videoHeight) {
                    //高度优先缩放
                    height = ScreenUtils.getScreenHeight(context) + ScreenUtils.getStatusBarHeight(context) + navigationBarHeight
                    width = (height.toFloat() * videoWidth / videoHeight).toInt()
                }
            } else {
                //普通默认模式，按比例缩小或拉伸到全屏
                if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
                    // Shrink whichever side would overflow: a 1920x1080 video in an exact
                    // 1080x1920 spec gives 3686400 > 1166400, so height becomes 1080*1080/1920 =
                    // 607 while width stays 1080.
                    if (videoWidth * height < width * videoHeight) {
                        width = videoWidth * height / videoHeight
                    } else if (videoWidth * height > width * videoHeight) {
                        height = videoHeight * width / videoWidth
                    }
                } else if (widthMode == View.MeasureSpec.EXACTLY) {
                    // Height follows the ratio unless a smaller AT_MOST height caps it, in which
                    // case width shrinks instead: a 1920x1080 video at width 1080 with height at
                    // most 500 gives 607 > 500, so width becomes 888.
                    val tmpHeight = width * videoHeight / videoWidth
                    if (heightMode == View.MeasureSpec.AT_MOST && tmpHeight > height) {
                        width = videoWidth * height / videoHeight
                    } else {
                        height = tmpHeight
                    }
                } else if (heightMode == View.MeasureSpec.EXACTLY) {
                    val tmpWidth = height * videoWidth / videoHeight
                    if (widthMode == View.MeasureSpec.AT_MOST && tmpWidth > width) {
                        height = videoHeight * width / videoWidth
                    } else {
                        width = tmpWidth
                    }
                } else {
                    val tmpWidth: Int
                    // With no exact side, start from the video's own size, then shrink to the
                    // height limit first and the width limit second.
                    if (heightMode == View.MeasureSpec.AT_MOST && videoHeight > height) {
                        tmpWidth = height * videoWidth / videoHeight
                    } else {
                        tmpWidth = videoWidth
                        height = videoHeight
                    }
                    if (widthMode == View.MeasureSpec.AT_MOST && tmpWidth > width) {
                        height = videoHeight * width / videoWidth
                    } else {
                        width = tmpWidth
                    }
                }
            }
        }
        setMeasuredDimension(width, height)
    }

    override fun setRotation(rotation: Float) {
        if (rotation != getRotation()) {
            super.setRotation(rotation)
            requestLayout()
        }
    }

    fun setScaleType(scaleType: Int) {
        this.scaleType = scaleType
    }
}
