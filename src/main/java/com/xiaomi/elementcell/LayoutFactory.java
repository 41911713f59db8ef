/*
 * Maps a numeric layout type to a configured layout helper and reports a per-type count through
 * getSpanSize. createLayoutHelper reads every spacing from DimenIds dimensions in the application
 * resources. For most types it switches margins and gaps on whether pageType is page_type_store.
 * Types outside 1 to 16 get null from one method and -1 from the other.
 */
package com.xiaomi.elementcell;

import android.content.Context;
import android.content.res.Resources;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.RangeGridLayoutHelper;

public class LayoutFactory {
    /**
     * Lists each of the 16 layout types that createLayoutHelper handles exactly once.
     */
    public static int[] layoutTypeOrder = {1, 2, 9, 10, 11, 12, 3, 4, 6, 7, 5, 8, 13, 14, 15, 16};

    /**
     * context must be non-null, and only its application context's resources are used.
     * getDimension returns a float that each (int) cast truncates, so 12.75px becomes 12. Because
     * the check is "page_type_store".equals(pageType), a null pageType counts as a non-store page.
     */
    public static LayoutHelper createLayoutHelper(Context context, int layoutType, String pageType) {
        Resources res = context.getApplicationContext().getResources();
        LayoutHelper layoutHelper;
        switch (layoutType) {
            // No margins or gaps are set, so the helper's defaults apply.
            case 1:
                //单列布局
                layoutHelper = new GridLayoutHelper(1);
                break;
            // Two equal columns with pageSpacing between them; case 16 builds the same setup.
            case 5:
                layoutHelper = new GridLayoutHelper(2);
                ((GridLayoutHelper) layoutHelper).setWeights(new float[]{50, 50});
                ((GridLayoutHelper) layoutHelper).setHGap((int) res.getDimension(DimenIds.pageSpacing));
                // Store pages put pageSpacing in the bottom margin and the row gap. The left and
                // right margins are pageSpacing on every page.
                if ("page_type_store".equals(pageType)) {
                    ((GridLayoutHelper) layoutHelper).setMargin((int) res.getDimension(DimenIds.pageSpacing), 0, (int) res.getDimension(DimenIds.pageSpacing), (int) res.getDimension(DimenIds.pageSpacing));
                    ((GridLayoutHelper) layoutHelper).setVGap((int) res.getDimension(DimenIds.pageSpacing));
                } else {
                    ((GridLayoutHelper) layoutHelper).setMargin((int) res.getDimension(DimenIds.pageSpacing), 0, (int) res.getDimension(DimenIds.pageSpacing), 0);
                }
                break;
            case 2:
            case 9:
            case 10:
            case 11:
            case 12:
                layoutHelper = new GridLayoutHelper(1);
                // Store pages get pageSpacing margins (all but the top) and row gap. Other pages
                // get 0 for both.
                if ("page_type_store".equals(pageType)) {
                    ((GridLayoutHelper) layoutHelper).setMargin((int) res.getDimension(DimenIds.pageSpacing), 0, (int) res.getDimension(DimenIds.pageSpacing), (int) res.getDimension(DimenIds.pageSpacing));
                    ((GridLayoutHelper) layoutHelper).setVGap((int) res.getDimension(DimenIds.pageSpacing));
                } else {
                    ((GridLayoutHelper) layoutHelper).setMargin(0, 0, 0, 0);
                    ((GridLayoutHelper) layoutHelper).setVGap(0);
                }
                break;
            // Two range styles make a one-over-two block. Position 0 fills the row alone, and
            // positions 1 to 2 sit side by side in two equal columns.
            case 3:
            case 4:
            case 6:
            case 7:
            case 14:
            case 15:
                //定制布局
                layoutHelper = new RangeGridLayoutHelper(2);
                RangeGridLayoutHelper.GridRangeStyle gridLayoutHelper = new RangeGridLayoutHelper.GridRangeStyle();
                // On store pages the row gap and the first part's side margins get pageSpacing;
                // elsewhere they get 0.
                if ("page_type_store".equals(pageType)) {
                    ((RangeGridLayoutHelper) layoutHelper).setVGap((int) res.getDimension(DimenIds.pageSpacing));
                    gridLayoutHelper.setMargin((int) res.getDimension(DimenIds.pageSpacing), 0, (int) res.getDimension(DimenIds.pageSpacing), 0);
                } else {
                    ((RangeGridLayoutHelper) layoutHelper).setVGap(0);
                    gridLayoutHelper.setMargin(0, 0, 0, 0);
                }
                // Span count 1 with weight 100 makes the first item take the whole row.
                gridLayoutHelper.setSpanCount(1);
                gridLayoutHelper.setWeights(new float[]{100});
                ((RangeGridLayoutHelper) layoutHelper).addRangeStyle(0, 0, gridLayoutHelper);
                RangeGridLayoutHelper.GridRangeStyle gridLayoutHelper2 = new RangeGridLayoutHelper.GridRangeStyle();
                // The side margins are pageSpacing on every page; only the bottom margin follows
                // the store check.
                gridLayoutHelper2.setMargin((int) res.getDimension(DimenIds.pageSpacing), 0, (int) res.getDimension(DimenIds.pageSpacing), "page_type_store".equals(pageType) ? (int) res.getDimension(DimenIds.pageSpacing) : 0);
                gridLayoutHelper2.setSpanCount(2);
                gridLayoutHelper2.setWeights(new float[]{50, 50});
                // pageSpacing separates the two items of the lower row on every page type.
                gridLayoutHelper2.setHGap((int) res.getDimension(DimenIds.pageSpacing));
                ((RangeGridLayoutHelper) layoutHelper).addRangeStyle(1, 2, gridLayoutHelper2);
                break;
            // Single column with a pageSpacing row gap on every page; pageType is ignored.
            case 8:
                //daily-picks 每日精选
                layoutHelper = new GridLayoutHelper(1);
                ((GridLayoutHelper) layoutHelper).setVGap((int) res.getDimension(DimenIds.pageSpacing));
                break;
            // Two equal columns with pageSpacing between and beside them and verticalMargin above
            // and below. No range styles are added, and pageType is ignored.
            case 13:
                layoutHelper = new RangeGridLayoutHelper(2);
                ((RangeGridLayoutHelper) layoutHelper).setMargin((int) res.getDimension(DimenIds.pageSpacing), (int) res.getDimension(DimenIds.verticalMargin), (int) res.getDimension(DimenIds.pageSpacing), (int) res.getDimension(DimenIds.verticalMargin));
                ((RangeGridLayoutHelper) layoutHelper).setHGap((int) res.getDimension(DimenIds.pageSpacing));
                ((RangeGridLayoutHelper) layoutHelper).setWeights(new float[]{50, 50});
                break;
            // Same configuration as case 5.
            case 16:
                layoutHelper = new GridLayoutHelper(2);
                ((GridLayoutHelper) layoutHelper).setWeights(new float[]{50, 50});
                ((GridLayoutHelper) layoutHelper).setHGap((int) res.getDimension(DimenIds.pageSpacing));
                if ("page_type_store".equals(pageType)) {
                    ((GridLayoutHelper) layoutHelper).setMargin((int) res.getDimension(DimenIds.pageSpacing), 0, (int) res.getDimension(DimenIds.pageSpacing), (int) res.getDimension(DimenIds.pageSpacing));
                    ((GridLayoutHelper) layoutHelper).setVGap((int) res.getDimension(DimenIds.pageSpacing));
                } else {
                    ((GridLayoutHelper) layoutHelper).setMargin((int) res.getDimension(DimenIds.pageSpacing), 0, (int) res.getDimension(DimenIds.pageSpacing), 0);
                }
                break;
            default:
                return null;

        }
        return layoutHelper;
    }

    /**
     * Returns a fixed count per layout type, or -1 when the type is unknown. The grouping differs
     * from createLayoutHelper: 8 returns 3 like the range-grid types, and 13 returns 2 like types
     * 2 and 9 to 12. For 3, 4, 6, 7, 14 and 15, the 3 matches the positions 0 to 2 that their
     * range styles cover.
     */
    public static int getSpanSize(int layoutType) {
        switch (layoutType) {
            case 1:
                return 1;
            case 2:
            case 9:
            case 10:
            case 11:
            case 12:
                return 2;
            case 3:
            case 4:
            case 6:
            case 7:
            case 14:
            case 15:
            case 8:
                return 3;
            case 5:
            case 16:
                return 4;
            case 13:
                return 2;
            default:
                return -1;
        }
    }
}
