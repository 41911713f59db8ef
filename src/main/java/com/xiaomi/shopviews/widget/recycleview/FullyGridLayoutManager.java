/*
 * A GridLayoutManager that sizes the RecyclerView to its content in any dimension not given as
 * EXACTLY. onMeasure runs measureItem for every adapter item; that call takes a view from the
 * recycler, measures it against the parent specs and its layout params, writes width and height
 * plus margins into the shared measuredSizes array, and recycles the view. Along the orientation
 * it adds the size of the first item in each span group; across it, it takes item 0's size.
 */
package com.xiaomi.shopviews.widget.recycleview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {
    private static final int horizontal = HORIZONTAL;

    // 计算内容尺寸
    private int[] measuredSizes = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * 测量item尺寸
     */
    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec,
                             int[] measuredSizes) {
        // An out-of-range position returns early and leaves measuredSizes holding the previous
        // item's values.
        if (position >= getItemCount()) {
            return;
        }
        // Any exception while fetching or measuring is printed and swallowed, which also leaves
        // the previous sizes in place.
        try {
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                measuredSizes[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredSizes[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
                          int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int childCount = getItemCount();
        int spanCount = getSpanCount();

        int width = 0;
        int height = 0;
        for (int i = 0; i < childCount; i++) {
            measureItem(recycler, i,
                    widthSpec,
                    heightSpec,
                    measuredSizes);
            if (getOrientation() == horizontal) {
                // Vertical example with spanCount 3 and 7 items each 50 wide and 100 tall: rows
                // start at items 0, 3 and 6, so height is 300 and width is 50.
                if (i % spanCount == 0) {
                    width += measuredSizes[0];
                }
                if (i == 0) {
                    height = measuredSizes[1];
                }
            } else {
                if (i % spanCount == 0) {
                    height += measuredSizes[1];
                }
                if (i == 0) {
                    width = measuredSizes[0];
                }
            }
        }

        // An EXACTLY spec keeps its size; AT_MOST and UNSPECIFIED take the summed content size,
        // which is not clamped to the AT_MOST limit.
        if (widthMode != View.MeasureSpec.EXACTLY) {
            widthSize = width;
        }

        if (heightMode != View.MeasureSpec.EXACTLY) {
            heightSize = height;
        }

        // 保存测量结果
        setMeasuredDimension(widthSize, heightSize);
    }
}
