/*
 * TextureView that, once given a width:height ratio, measures itself to that ratio while still
 * covering all the space its parent offers, so one dimension can grow beyond the available size.
 */
package com.zenvotra.tradeinsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A {@link TextureView} that can be adjusted to a specified aspect ratio.
 */
public class AutoFitTextureView extends TextureView {

    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAspectRatio(int width, int height) {
        // Zero is allowed and turns ratio sizing off; onMeasure then simply uses the parent's
        // sizes.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // fills the available space, cropping the excess along one side
            if ((width > (height * ratioWidth) / ratioHeight)) {
                setMeasuredDimension(width, (ratioHeight * width) / ratioWidth);
            } else {
                setMeasuredDimension((height * ratioWidth) / ratioHeight, height);
            }
        }
    }
}
