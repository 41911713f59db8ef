/*
 * A TextureView that sizes itself to the video's aspect ratio. setVideoSize stores the dimensions
 * and requests layout. onMeasure then fits a box of that ratio inside the parent's measure specs,
 * swapping width and height when the view is turned a quarter turn. Until a nonzero size is known,
 * it falls back to default sizing.
 */
package com.mi.global.shopcomponents.review.videocut.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

public final class ZTextureView extends TextureView {
    /**
     * Video size in pixels as reported by the player. It stays 0 until setVideoSize is called, and
     * while it is 0 onMeasure skips aspect fitting.
     */
    private int videoWidth;
    private int videoHeight;

    public ZTextureView(Context context) {
        super(context);
    }

    public ZTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setVideoSize(int w, int h) {
        // Layout is requested only when the size actually changes, so repeated reports of the same
        // size cost no measure pass.
        if (videoWidth != w || videoHeight != h) {
            videoWidth = w;
            videoHeight = h;

            requestLayout();
        }
    }

    // Fits the view to the video's aspect ratio within the given measure specs.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = widthMeasureSpec;
        int height = heightMeasureSpec;
        var rotate = getRotation();
        // A quarter turn swaps the roles of width and height.
        if (rotate == 90f || rotate == 270f) {
            width = heightMeasureSpec;
            height = widthMeasureSpec;
        }
        // getDefaultSize gives the spec size, except under UNSPECIFIED, where it gives the video
        // dimension.
        var viewWidth = getDefaultSize(videoWidth, width);
        var viewHeight = getDefaultSize(videoHeight, height);
        if (videoWidth > 0 && videoHeight > 0) {
            var widthSpecMode = View.MeasureSpec.getMode(width);
            var widthSpecSize = View.MeasureSpec.getSize(width);
            var heightSpecMode = View.MeasureSpec.getMode(height);
            var heightSpecSize = View.MeasureSpec.getSize(height);
            if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                viewWidth = widthSpecSize;
                viewHeight = heightSpecSize;
                // When both sides are exact, one side shrinks to keep the ratio, comparing cross
                // products to avoid division. For example, video 1920x1080 in 1000x1000 gives
                // 1920*1000 > 1000*1080, so height becomes 1080*1000/1920 = 562.
                if (videoWidth * viewHeight < viewWidth * videoHeight) {
                    viewWidth = videoWidth * viewHeight / videoHeight;
                } else if (videoWidth * viewHeight > viewWidth * videoHeight) {
                    viewHeight = videoHeight * viewWidth / videoWidth;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                viewWidth = widthSpecSize;
                // When only the width is exact, height follows the ratio, and both shrink if that
                // height exceeds an AT_MOST bound.
                viewHeight = viewWidth * videoHeight / videoWidth;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && viewHeight > heightSpecSize) {
                    viewHeight = heightSpecSize;
                    viewWidth = viewHeight * videoWidth / videoHeight;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                viewHeight = heightSpecSize;
                viewWidth = viewHeight * videoWidth / videoHeight;
                if (widthSpecMode == View.MeasureSpec.AT_MOST && viewWidth > widthSpecSize) {
                    viewWidth = widthSpecSize;
                    viewHeight = viewWidth * videoHeight / videoWidth;
                }
            } else {
                // When neither side is exact, the view starts from the video's own size and scales
                // down to each AT_MOST bound, height first. For example, 1920x1080 under AT_MOST
                // 1080x2000 keeps height 1080, then width becomes 1080 and height 1080*1080/1920 =
                // 607.
                viewWidth = videoWidth;
                viewHeight = videoHeight;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && viewHeight > heightSpecSize) {
                    viewHeight = heightSpecSize;
                    viewWidth = viewHeight * videoWidth / videoHeight;
                }
                if (widthSpecMode == View.MeasureSpec.AT_MOST && viewWidth > widthSpecSize) {
                    viewWidth = widthSpecSize;
                    viewHeight = viewWidth * videoHeight / videoWidth;
                }
            }
        }
        // After a quarter turn, the measured width was fitted against the parent's height and vice
        // versa, so the rotated video fits the parent's unswapped bounds.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public final void setScaleType(int scaleType) {
    }

    @Override
    public void setRotation(float rotation) {
        // Layout is redone only on a real change, because onMeasure's width and height swap
        // depends on the rotation.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }
}
