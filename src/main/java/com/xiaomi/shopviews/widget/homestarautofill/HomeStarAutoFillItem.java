/*
 * A RelativeLayout for a home section item; both constructors pass their attributes and style to
 * applyAttributes, with style 0 when none is given. On temporary detach it clears the bitmaps of
 * its ImageView children.
 */
package com.xiaomi.shopviews.widget.homestarautofill;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xiaomi.shopviews.model.HomeSectionListener;

public class HomeStarAutoFillItem extends RelativeLayout {

    public HomeStarAutoFillItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0);
    }

    public HomeStarAutoFillItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs, defStyle);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyle) {
    }

    public void setHomeSectionClickListener(HomeSectionListener listener) {
    }


    @Override
    public void onStartTemporaryDetach() { // 开始临时分离时,释放子 ImageView 持有的图片
        super.onStartTemporaryDetach();
        // Checks direct children only, so ImageViews nested inside child groups keep their
        // bitmaps; a cleared ImageView stays empty until something sets its image again.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != null && v instanceof ImageView) {
                ((ImageView) v).setImageBitmap(null);
            }
        }
    }
}
