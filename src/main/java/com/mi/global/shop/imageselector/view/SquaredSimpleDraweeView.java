/*
 * A Fresco SimpleDraweeView that measures as a square, taking its height from its measured width
 * so grid or list cells stay square whatever the image size.
 */
package com.mi.global.shop.imageselector.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class SquaredSimpleDraweeView  extends SimpleDraweeView{
    
    public SquaredSimpleDraweeView(Context context) {
        super(context);
    }

    public SquaredSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override 
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width from the normal measure pass is reused as the height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
