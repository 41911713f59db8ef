/*
 * Reserves a strip of size px to the right of and/or below each item through getItemOffsets, then
 * paints those strips in onDraw. right and bottom choose the sides from the orientation for both
 * steps, so the painted strips always fall in the reserved gaps.
 */
package com.mi.global.shopcomponents.widget.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lines of one colour between the items of a list: below each item of a vertical list
 * (VERTICAL), right of each item of a horizontal one (HORIZONTAL), and both for a grid (any other
 * orientation).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * True for HORIZONTAL and for any value other than VERTICAL, such as a grid.
     */
    private boolean right() {
        return orientation != VERTICAL;
    }

    private boolean bottom() {
        return orientation != HORIZONTAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, right() ? size : 0, bottom() ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (bottom()) {
                // When there is a right strip too, the bottom one runs size px further so the
                // corner is filled. Example: size 2, child right 100 and bottom 50: the bottom
                // strip spans x from the child's left to 102 and y from 50 to 52, and the right
                // strip spans x 100 to 102 down to y 50.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + (right() ? size : 0),
                        child.getBottom() + size, paint);
            }
            if (right()) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
