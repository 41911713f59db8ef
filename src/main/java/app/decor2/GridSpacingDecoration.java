/*
 * Sets horizontal gaps between the items of a grid with a fixed span count, mirroring left and
 * right in right-to-left layouts. Vertical offsets are never set.
 */
package app.decor2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;

    public GridSpacingDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            position = parent.getChildLayoutPosition(view);
        }
        // Assumes each item takes one column and spanCount is not zero. For example, with
        // spanCount 3 and spacing 30 the offsets are 0/20, 10/10 and 20/0, so outer edges get 0,
        // inner gaps total 30, and each item loses 20.
        int column = position % spanCount;

        if (parent.getLayoutDirection() == RecyclerView.LAYOUT_DIRECTION_RTL) {
            outRect.right = column * spacing / spanCount;
            outRect.left = spacing - (column + 1) * spacing / spanCount;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
    }
}
