package com.mi.global.product.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Gaps of a grid or staggered grid: a horizontal and a vertical gap between items, and a margin
 * at the outer edges (left and right of the outer columns, top of the first row).
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int outerHorizontal;
    private final int outerVertical;

    private SpacingItemDecoration(Builder builder) {
        this.horizontalSpacing = builder.horizontalSpacing;
        this.verticalSpacing = builder.verticalSpacing;
        this.outerHorizontal = builder.outerHorizontal;
        this.outerVertical = builder.outerVertical;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        int spanIndex = 0;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
            spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        outRect.left = spanIndex == 0 ? outerHorizontal : horizontalSpacing / 2;
        outRect.right = spanIndex == spanCount - 1 ? outerHorizontal : horizontalSpacing - horizontalSpacing / 2;
        outRect.top = position < spanCount ? outerVertical : verticalSpacing;
    }

    public static class Builder {
        private int horizontalSpacing;
        private int verticalSpacing;
        private int outerHorizontal;
        private int outerVertical;

        /** The gaps between neighbouring items, across and down. */
        public Builder setSpacings(int horizontal, int vertical) {
            this.horizontalSpacing = horizontal;
            this.verticalSpacing = vertical;
            return this;
        }

        /** The margins at the outer edges: beside the outer columns, and above the first row. */
        public Builder setOuterAndSpacing(int horizontal, int vertical) {
            this.outerHorizontal = horizontal;
            this.outerVertical = vertical;
            return this;
        }

        public SpacingItemDecoration build() {
            return new SpacingItemDecoration(this);
        }
    }
}
