// Stand-in for alibaba vlayout (the registry's builds use the old support library, not androidx):
// a grid whose sub-ranges of items each have their own column count, weights and margins.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class RangeGridLayoutHelper extends LayoutHelper {
    private final GridRangeStyle defaultStyle = new GridRangeStyle();
    private final List<GridRangeStyle> ranges = new ArrayList<>();

    public RangeGridLayoutHelper(int spanCount) {
        this(spanCount, 0);
    }

    public RangeGridLayoutHelper(int spanCount, int itemCount) {
        defaultStyle.setSpanCount(spanCount);
        setItemCount(itemCount);
    }

    public void setWeights(float[] weights) {
        defaultStyle.setWeights(weights);
    }

    public void setHGap(int hGap) {
        defaultStyle.setHGap(hGap);
    }

    public void setVGap(int vGap) {
        defaultStyle.setVGap(vGap);
    }

    public void setSpanCount(int spanCount) {
        defaultStyle.setSpanCount(spanCount);
    }

    /** Items start..end (offsets in this helper's range) follow style. */
    public void addRangeStyle(int start, int end, GridRangeStyle style) {
        style.start = start;
        style.end = end;
        ranges.add(style);
    }

    private GridRangeStyle styleFor(int offset) {
        for (GridRangeStyle style : ranges) {
            if (offset >= style.start && offset <= style.end) {
                return style;
            }
        }
        return defaultStyle;
    }

    @Override
    public int getSpanSize(int offset) {
        GridRangeStyle style = styleFor(offset);
        int column = style == defaultStyle ? offset % style.spanCount : (offset - style.start) % style.spanCount;
        return GridLayoutHelper.spanOf(column, style.spanCount, style.weights);
    }

    @Override
    public int[] getItemOffsets(int offset) {
        int[] base = super.getItemOffsets(offset);
        GridRangeStyle style = styleFor(offset);
        if (style != defaultStyle) {
            int local = offset - style.start;
            base[0] += style.marginLeft;
            base[2] += style.marginRight;
            if (local < style.spanCount) {
                base[1] += style.marginTop;
            }
            if (offset == style.end) {
                base[3] += style.marginBottom;
            }
            int column = local % style.spanCount;
            if (column != 0) {
                base[0] += style.hGap / 2;
            }
            if (column != style.spanCount - 1) {
                base[2] += style.hGap - style.hGap / 2;
            }
            if (local >= style.spanCount) {
                base[1] += style.vGap;
            }
        } else if (offset > 0) {
            // Outside every added range, this stub ignores the default style's hGap. It also puts
            // its vGap above every item but the first, including the rest of the first row.
            // vlayout's grid instead puts its gaps only between columns and between rows.
            base[1] += defaultStyle.vGap;
        }
        return base;
    }

    public static class GridRangeStyle {
        int start;
        int end;
        int spanCount = 1;
        float[] weights = new float[0];
        int hGap;
        int vGap;
        int marginLeft;
        int marginTop;
        int marginRight;
        int marginBottom;

        public void setSpanCount(int spanCount) {
            this.spanCount = Math.max(1, spanCount);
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

        public void setMargin(int left, int top, int right, int bottom) {
            marginLeft = left;
            marginTop = top;
            marginRight = right;
            marginBottom = bottom;
        }
    }
}
