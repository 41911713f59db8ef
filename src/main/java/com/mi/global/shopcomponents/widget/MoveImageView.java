/*
 * An image view that, when enabled, slides upward by following a scroll offset y as a negative top
 * margin, and turns invisible once the offset passes its own height. Its layout params are cast to
 * FrameLayout's, so it must sit in a FrameLayout.
 */
package com.mi.global.shopcomponents.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class MoveImageView extends androidx.appcompat.widget.AppCompatImageView {

    private boolean mEnable = false;

    private static final String TAG = "MoveImageView";

    public MoveImageView(Context context) {
        super(context);
    }

    public MoveImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public void setLocation(int x, int y) {
        // Disabled by default, so calls do nothing until setEnable(true).
        if (!mEnable) {
            return;
        }

        int h = getHeight();

        int location = 0;

        if (y > h) {
            location = -h;
        } else {
            location = -y;
        }

        // With height 100, y=40 sets topMargin to -40, while y=150 exceeds the height, so the view
        // only becomes INVISIBLE and its margin is left as it was.
        if (y > h) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            layoutParams.topMargin = location;
            setLayoutParams(layoutParams);
        }

        Log.d(TAG, "---  " + location + "---  " + getWidth() + "---  ");
    }
}
