/*
 * A ScrollView whose height is capped at 118 dp: onMeasure replaces the height spec from the
 * parent with an AT_MOST limit of that size in pixels.
 */
package com.mi.global.shopcomponents.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import density.DensityUtil;

public class MaxHeightScrollView extends ScrollView {
    private static final int DEFAULT_MAXHEIGHT = 118;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's own height mode and size are ignored, so the view can be shorter than 118
        // dp but never taller, even when the parent allows more.
        int heightSpec = MeasureSpec.makeMeasureSpec(DensityUtil.dpToPx(DEFAULT_MAXHEIGHT),
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
