/*
 * Grid layout manager that sizes itself to the total size of its items. onMeasure walks every
 * position and measures a child through measureChild into the shared childSizes array. It adds one
 * child size per row when vertical, or per column when horizontal. An EXACTLY spec then replaces
 * the sum on that axis.
 */
package com.mi.global.shopcomponents.widget.recycleview;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Reused scratch pair: index 0 holds the last measured width and index 1 the height, margins
     * included. A failed measurement leaves the previous values in place.
     */
    private int[] childSizes = new int[2];
    public FullyGridLayoutManager(Context context, int column) {
        super(context, column);
    }

    private void measureChild(RecyclerView.Recycler recycler, int
            position, int widthSpec, int heightSpec, int[] measuredDimension) {
        if (position < getItemCount()) {
            try {
                // every item is measured with the view of the first position
                View view = recycler.getViewForPosition(0);
                if (view != null) {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)
                            view.getLayoutParams();
                    // Child specs come from the parent specs minus this manager's padding,
                    // combined with the item's own layout width and height.
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(),
                            lp.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(),
                            lp.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
                    // Hands the view back to the recycler so the real layout pass can reuse it.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler,
                          RecyclerView.State state,
                          int widthSpec,
                          int heightSpec) {
        int width = 0;
        int height = 0;

        int widthMode = MeasureSpec.getMode(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        int mCount = getItemCount();
        int mSpanCount = getSpanCount();
        for (int i = 0; i < mCount; i++) {
            measureChild(recycler, i, widthSpec,
                    heightSpec, childSizes);
            if (getOrientation() == RecyclerView.HORIZONTAL) {
                if (i % mSpanCount == 0) {
                    width = width + childSizes[0];
                }
                if (i == 0) {
                    height = childSizes[1];
                }
            }
            else {
                // A row starts at each multiple of the span count, so only its first item adds
                // height. For example, 5 items of 100 px in 2 spans count i = 0, 2 and 4, for 300
                // px.
                if (i % mSpanCount == 0) {
                    height = height + childSizes[1];
                }
                if (i == 0) {
                    width = childSizes[0];
                }
            }
        }
        // Only EXACTLY replaces the sum; under AT_MOST or UNSPECIFIED the summed size is used even
        // when it exceeds the given size.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        }

        setMeasuredDimension(width, height);
    }
}
