/*
 * A ScrollView whose height is capped at 118 dp, converted to pixels on every measure.
 */
package com.mi.global.shopcomponents.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.mi.util.DimenUtil;

public class MaxHeightScrollView extends ScrollView {


    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = DimenUtil.dpToPx(118f);
        // AT_MOST lets shorter content keep its own height while taller content is limited to the
        // cap and scrolls; the parent's height spec is discarded entirely.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
