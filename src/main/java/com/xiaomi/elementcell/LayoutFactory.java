package com.xiaomi.elementcell;

import android.content.Context;
import android.content.res.Resources;

import com.alibaba.android.vlayout.b;

public class LayoutFactory {
    /**
     * Each layout type from 1 to 16 appears exactly once in this order.
     */
    public static int[] layoutTypeOrder = {1, 2, 9, 10, 11, 12, 3, 4, 6, 7, 5, 8, 13, 14, 15, 16};

    /**
     * Any type outside 1 to 16 returns null. Only "page_type_store" takes the store branches; any
     * other pageType, including null, takes the plain ones.
     */
    public static b createLayoutHelper(Context context, int layoutType, String pageType) {
        // context must be non-null, since the resources come from its application context.
        Resources res = context.getApplicationContext().getResources();
        b layoutHelper;
        switch (layoutType) {
            case 1:
                //单列布局
                layoutHelper = new com.alibaba.android.vlayout.layout.e(1);
                break;
            // Types 5 and 16 build identical helpers, so change both together.
            case 5:
                layoutHelper = new com.alibaba.android.vlayout.layout.e(2);
                ((com.alibaba.android.vlayout.layout.e) layoutHelper).T(new float[]{50, 50});
                ((com.alibaba.android.vlayout.layout.e) layoutHelper).Q((int) res.getDimension(DimenIds.pageSpacing));
                // Store pages put pageSpacing in the last x argument and add an S call. The first
                // and third x arguments are pageSpacing on every page.
                if ("page_type_store".equals(pageType)) {
                    ((com.alibaba.android.vlayout.layout.e) layoutHelper).x((int) res.getDimension(DimenIds.pageSpacing), 0, (int) res.getDimension(DimenIds.pageSpacing), (int) res.getDimension(DimenIds.pageSpacing));
                    ((com.alibaba.android.vlayout.layout.e) layoutHelper).S((int) res.getDimension(DimenIds.pageSpacing));
                } else {
                    ((com.alibaba.android.vlayout.layout.e) layoutHelper).x((int) res.getDimension(DimenIds.pageSpacing), 0, (int) res.getDimension(DimenIds.pageSpacing), 0);
                }
                break;
            case 2:
            case 9:
            case 10:
            case 11:
            case 12:
                layoutHelper = new com.alibaba.android.vlayout.layout.e(1);
                // Store pages pass pageSpacing to x (all but the second argument) and to S. Other
                // pages pass 0 to both.
                if ("page_type_store".equals(pageType)) {
                    ((com.alibaba.android.vlayout.layout.e) layoutHelper).x((int) res.getDimension(DimenIds.pageSpacing), 0, (int) res.getDimension(DimenIds.pageSpacing), (int) res.getDimension(DimenIds.pageSpacing));
                    ((com.alibaba.android.vlayout.layout.e) layoutHelper).S((int) res.getDimension(DimenIds.pageSpacing));
                } else {
                    ((com.alibaba.android.vlayout.layout.e) layoutHelper).x(0, 0, 0, 0);
                    ((com.alibaba.android.vlayout.layout.e) layoutHelper).S(0);
                }
                break;
            case 3:
            case 4:
            case 6:
            case 7:
            case 14:
            case 15:
                //定制布局
                layoutHelper = new com.alibaba.android.vlayout.layout.i(2);
                com.alibaba.android.vlayout.layout.i.a_2 gridLayoutHelper = new com.alibaba.android.vlayout.layout.i.a_2();
                // On store pages R and the first part's side values get pageSpacing; elsewhere
                // they get 0.
                if ("page_type_store".equals(pageType)) {
                    ((com.alibaba.android.vlayout.layout.i) layoutHelper).R((int) res.getDimension(DimenIds.pageSpacing));
                    gridLayoutHelper.Y((int) res.getDimension(DimenIds.pageSpacing), 0, (int) res.getDimension(DimenIds.pageSpacing), 0);
                } else {
                    ((com.alibaba.android.vlayout.layout.i) layoutHelper).R(0);
                    gridLayoutHelper.Y(0, 0, 0, 0);
                }
                gridLayoutHelper.y0(1);
                gridLayoutHelper.A0(new float[]{100});
                ((com.alibaba.android.vlayout.layout.i) layoutHelper).L(0, 0, gridLayoutHelper);
                com.alibaba.android.vlayout.layout.i.a_2 gridLayoutHelper2 = new com.alibaba.android.vlayout.layout.i.a_2();
                // The side values are pageSpacing on every page; only the last argument follows
                // the store check.
                gridLayoutHelper2.Y((int) res.getDimension(DimenIds.pageSpacing), 0, (int) res.getDimension(DimenIds.pageSpacing), "page_type_store".equals(pageType) ? (int) res.getDimension(DimenIds.pageSpacing) : 0);
                gridLayoutHelper2.y0(2);
                gridLayoutHelper2.A0(new float[]{50, 50});
                gridLayoutHelper2.x0((int) res.getDimension(DimenIds.pageSpacing));
                ((com.alibaba.android.vlayout.layout.i) layoutHelper).L(1, 2, gridLayoutHelper2);
                break;
            // There is no pageType branch, so store and other pages get the same spacing.
            case 8:
                //daily-picks 每日精选
                layoutHelper = new com.alibaba.android.vlayout.layout.e(1);
                ((com.alibaba.android.vlayout.layout.e) layoutHelper).S((int) res.getDimension(DimenIds.pageSpacing));
                break;
            // Uses verticalMargin together with pageSpacing and ignores pageType.
            case 13:
                layoutHelper = new com.alibaba.android.vlayout.layout.i(2);
                ((com.alibaba.android.vlayout.layout.i) layoutHelper).x((int) res.getDimension(DimenIds.pageSpacing), (int) res.getDimension(DimenIds.verticalMargin), (int) res.getDimension(DimenIds.pageSpacing), (int) res.getDimension(DimenIds.verticalMargin));
                ((com.alibaba.android.vlayout.layout.i) layoutHelper).Q((int) res.getDimension(DimenIds.pageSpacing));
                ((com.alibaba.android.vlayout.layout.i) layoutHelper).S(new float[]{50, 50});
                break;
            case 16:
                layoutHelper = new com.alibaba.android.vlayout.layout.e(2);
                ((com.alibaba.android.vlayout.layout.e) layoutHelper).T(new float[]{50, 50});
                ((com.alibaba.android.vlayout.layout.e) layoutHelper).Q((int) res.getDimension(DimenIds.pageSpacing));
                if ("page_type_store".equals(pageType)) {
                    ((com.alibaba.android.vlayout.layout.e) layoutHelper).x((int) res.getDimension(DimenIds.pageSpacing), 0, (int) res.getDimension(DimenIds.pageSpacing), (int) res.getDimension(DimenIds.pageSpacing));
                    ((com.alibaba.android.vlayout.layout.e) layoutHelper).S((int) res.getDimension(DimenIds.pageSpacing));
                } else {
                    ((com.alibaba.android.vlayout.layout.e) layoutHelper).x((int) res.getDimension(DimenIds.pageSpacing), 0, (int) res.getDimension(DimenIds.pageSpacing), 0);
                }
                break;
            default:
                return null;

        }
        return layoutHelper;
    }

    /**
     * This covers the same types as createLayoutHelper, but groups them differently: 8 joins the
     * value-3 group, and 13 returns 2.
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
                // Returns -1 for exactly the types for which createLayoutHelper returns null.
                return -1;
        }
    }
}
