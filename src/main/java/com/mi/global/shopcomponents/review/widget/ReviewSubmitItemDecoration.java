/*
 * Paints a band of a fixed opaque colour above each visible RecyclerView item except the adapter's
 * first and last. The band spans the parent's width inside its left and right padding. No item
 * offsets are added, so the band is drawn into space the layout already gives.
 */
package com.mi.global.shopcomponents.review.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ReviewSubmitItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Band height in pixels, used as canvas units with no density scaling.
     */
    private int mDividerHeight = 20;

    private Paint mPaint = new Paint();

    public ReviewSubmitItemDecoration() {
        mPaint.setAntiAlias(true);
        mPaint.setColor(0xFFf9f9fa);
    }

    /**
     * Reserves no extra space around items, since the default offsets are zero.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        // Without an adapter there is no item count to find the last position.
        if (parent.getAdapter() == null) return;

        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // No divider above the first or the last item
            if (position == 0) continue;
            // With 5 items, only children at positions 1, 2 and 3 get a band; a child with no
            // adapter position returns -1 and still gets one.
            if (position == parent.getAdapter().getItemCount() - 1) continue;

            // The band runs from 20 pixels above the child's top down to that top, so a top of 300
            // gives 280 to 300.
            float dividerTop = child.getTop() - mDividerHeight;
            float dividerLeft = parent.getPaddingLeft();
            float dividerBottom = child.getTop();
            float dividerRight = parent.getWidth() - parent.getPaddingRight();

            canvas.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottom, mPaint);
        }
    }
}
