// Stand-in for alibaba vlayout (the registry's builds use the old support library, not androidx):
// lays a range out in rows of spanCount columns, the columns sized by weights (percent) if given.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;

public class GridLayoutHelper extends LayoutHelper {
    private int spanCount;
    private float[] weights = new float[0];
    private int hGap;
    private int vGap;

    public GridLayoutHelper(int spanCount) {
        this(spanCount, 0);
    }

    public GridLayoutHelper(int spanCount, int itemCount) {
        this.spanCount = Math.max(1, spanCount);
        setItemCount(itemCount);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setWeights(float[] weights) {
        this.weights = weights == null ? new float[0] : weights.clone();
    }

    public void setHGap(int hGap) {
        this.hGap = hGap;
    }

    public void setVGap(int vGap) {
        this.vGap = vGap;
    }

    public void setGap(int gap) {
        setHGap(gap);
        setVGap(gap);
    }

    public int getHGap() {
        return hGap;
    }

    public int getVGap() {
        return vGap;
    }

    @Override
    public int getSpanSize(int offset) {
        return spanOf(offset % spanCount, spanCount, weights);
    }

    static int spanOf(int column, int spanCount, float[] weights) {
        if (weights.length > column && weights[column] > 0) {
            return Math.round(VirtualLayoutManager.SPAN * weights[column] / 100f);
        }
        return VirtualLayoutManager.SPAN / spanCount;
    }

    @Override
    public int[] getItemOffsets(int offset) {
        int[] base = super.getItemOffsets(offset);
        // Gaps between columns and rows, split over the two neighbours.
        if (offset % spanCount != 0) {
            base[0] += hGap / 2;
        }
        if (offset % spanCount != spanCount - 1) {
            base[2] += hGap - hGap / 2;
        }
        if (offset >= spanCount) {
            base[1] += vGap;
        }
        return base;
    }
}
