// Stand-in for alibaba vlayout (the registry's builds use the old support library, not androidx):
// a vertical grid whose consecutive item ranges are each laid out by their own LayoutHelper.
package com.alibaba.android.vlayout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VirtualLayoutManager extends GridLayoutManager {
    /** Columns of the whole list; every helper's spans are shares of these. */
    public static final int SPAN = 60;

    private List<LayoutHelper> helpers = new ArrayList<>();

    public VirtualLayoutManager(Context context) {
        this(context, RecyclerView.VERTICAL);
    }

    public VirtualLayoutManager(Context context, int orientation) {
        this(context, orientation, false);
    }

    public VirtualLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, SPAN, orientation, reverseLayout);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                LayoutHelper helper = findLayoutHelper(position);
                if (helper == null) {
                    return SPAN;
                }
                int span = helper.getSpanSize(position - helper.getRangeStart());
                return Math.max(1, Math.min(SPAN, span));
            }
        });
    }

    /** Sets the helpers in list order, each covering the next getItemCount() positions. */
    public void setLayoutHelpers(List<LayoutHelper> layoutHelpers) {
        helpers = layoutHelpers == null ? new ArrayList<>() : new ArrayList<>(layoutHelpers);
        int start = 0;
        for (LayoutHelper helper : helpers) {
            int count = helper.getItemCount();
            helper.setRange(start, start + count - 1);
            start += count;
        }
        requestLayout();
    }

    public List<LayoutHelper> getLayoutHelpers() {
        return Collections.unmodifiableList(helpers);
    }

    public LayoutHelper findLayoutHelper(int position) {
        for (LayoutHelper helper : helpers) {
            if (helper.isInRange(position)) {
                return helper;
            }
        }
        return null;
    }

    /** An item decoration that gives each item the margins and gaps of its helper. */
    public RecyclerView.ItemDecoration createSpacing() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                LayoutHelper helper = position < 0 ? null : findLayoutHelper(position);
                if (helper != null) {
                    int[] offsets = helper.getItemOffsets(position - helper.getRangeStart());
                    outRect.set(offsets[0], offsets[1], offsets[2], offsets[3]);
                }
            }
        };
    }
}
