/*
 * Holds an int test interface for list filters and a builder that makes a RecyclerView item
 * decoration to space the cells of a grid. The builder only collects four pixel values. build
 * copies them into a new decoration, so setter calls made after build leave decorations already
 * made unchanged.
 */
package app.selreto;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Small helpers of the feed lists: an int test for list filters, and the spacing between the
 * cells of a grid.
 */
public abstract class Filters {

    public interface IntPredicate {
        boolean test(int value);
    }

    /**
     * Builds the grid spacing: spacing goes between cells, edge spacing outside the outer columns
     * (horizontal) and above the first row (vertical).
     */
    public static final class Builder {
        /**
         * All four values start at 0, so a setter that is never called leaves that spacing off.
         */
        private int horizontalSpacing;
        private int verticalSpacing;
        private int horizontalEdge;
        private int verticalEdge;

        public Builder setSpacing(int horizontal, int vertical) {
            this.horizontalSpacing = horizontal;
            this.verticalSpacing = vertical;
            return this;
        }

        public Builder setEdgeSpacing(int horizontal, int vertical) {
            this.horizontalEdge = horizontal;
            this.verticalEdge = vertical;
            return this;
        }

        public RecyclerView.ItemDecoration build() {
            return new SpacingDecoration(horizontalSpacing, verticalSpacing, horizontalEdge, verticalEdge);
        }
    }

    private static final class SpacingDecoration extends RecyclerView.ItemDecoration {
        private final int horizontalSpacing;
        private final int verticalSpacing;
        private final int horizontalEdge;
        private final int verticalEdge;

        SpacingDecoration(int horizontalSpacing, int verticalSpacing, int horizontalEdge, int verticalEdge) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
            this.horizontalEdge = horizontalEdge;
            this.verticalEdge = verticalEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // A view that is being removed gives RecyclerView.NO_POSITION, which is -1. The top
            // test below counts that as outside the first row.
            int position = parent.getChildAdapterPosition(view);
            // A manager that is neither grid kind, such as a LinearLayoutManager, keeps one span
            // at index 0, so each item gets the edge value on both sides.
            int spanCount = 1;
            int spanIndex = 0;
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            if (lm instanceof StaggeredGridLayoutManager) {
                spanCount = ((StaggeredGridLayoutManager) lm).getSpanCount();
                spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            } else if (lm instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) lm).getSpanCount();
                spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            }
            // Half the spacing on each side of a cell makes neighbours add up to the full gap.
            // With spacing 20, edge 16 and three spans, the left/right pairs are 16/10, 10/10 and
            // 10/16.
            outRect.left = spanIndex == 0 ? horizontalEdge : horizontalSpacing / 2;
            outRect.right = spanIndex == spanCount - 1 ? horizontalEdge : horizontalSpacing / 2;
            // With three spans, positions 0 to 2 get verticalEdge on top and position 3 gets 0.
            outRect.top = position >= 0 && position < spanCount ? verticalEdge : 0;
            // Every item, the last row included, gets the full vertical spacing below it.
            outRect.bottom = verticalSpacing;
        }
    }
}
