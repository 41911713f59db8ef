/*
 * Paints a band of one fixed color, 20 pixels tall, directly above each visible list child, except
 * at the first and last adapter positions.
 */
package com.mi.global.shopcomponents.review.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private int dividerHeight = 20;
    private Paint paint;

    public DividerDecoration(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xfff9f9fa);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Keeps the default offsets, so no space is reserved and the band paints over whatever
        // lies above each child.
        super.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (parent.getAdapter() == null) {
            return;
        }
        int childCount = parent.getChildCount();
        for(int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            // Position 0 and the last position (itemCount - 1) get no band. With 3 items, only
            // position 1 gets one.
            if (position == 0) {
                continue;
            }
            if (position == parent.getAdapter().getItemCount() - 1) {
                continue;
            }
            float left = parent.getPaddingLeft();
            float right = parent.getWidth() - parent.getPaddingRight();
            float top = view.getTop() - dividerHeight;
            float bottom = view.getTop();
            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
