/*
 * Reserves size px after each item through getItemOffsets and fills that gap with the colour in
 * onDraw. HORIZONTAL puts the gap to the right of each item, and any other orientation puts it
 * below.
 */
package com.mi.global.shopcomponents.widget.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider of the given thickness (px) and colour between the items of a list: below each item,
 * or to its right when the orientation is horizontal (0).
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Equal to RecyclerView.HORIZONTAL; any other value, RecyclerView.VERTICAL included, means
     * vertical.
     */
    private static final int HORIZONTAL = 0;

    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    public SpacingItemDecoration(Context context, int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == HORIZONTAL) {
            outRect.set(0, 0, size, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A zero or negative size draws nothing, though the offsets are still set from it.
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == HORIZONTAL) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            } else {
                // The strip spans the item's width and lies in the gap reserved below it.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            }
        }
    }
}
