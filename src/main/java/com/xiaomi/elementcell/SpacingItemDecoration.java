/*
 * Adds itemBottomSpacing below every RecyclerView item and gives a banner-text view at adapter
 * position 0 its own top and bottom padding.
 */
package com.xiaomi.elementcell;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    public SpacingItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        Resources resource = context.getApplicationContext().getResources();
        outRect.bottom = (int) resource.getDimension(DimenIds.itemBottomSpacing);
        if (view.getTag() instanceof String && view.getTag().equals("banner-text") && parent.getChildAdapterPosition(view) == 0) {
            view.setPadding(0, (int) resource.getDimension(DimenIds.bannerTextTopPadding), 0, (int) resource.getDimension(DimenIds.bannerTextBottomPadding));
        }
    }
}
