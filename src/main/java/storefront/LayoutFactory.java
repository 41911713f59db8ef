/*
 * Turns a numeric module type into a vlayout LayoutHelper and a span size. createLayout picks one
 * of a few grid shapes for each type: single column, two equal columns, or a range grid whose
 * first item is full width and whose next two items share a row. Whether the page type equals
 * "page_type_store" decides whether module-gap margins and bottom space are applied. getSpanSize
 * gives the same value to each type that createLayout handles in one branch, except types 8 and
 * 13.
 */
package storefront;

import android.content.Context;
import android.content.res.Resources;

import com.alibaba.android.vlayout.LayoutHelper;

import colorres.DimenRes;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.RangeGridLayoutHelper;

/**
 * 用于获取模块布局方式
 */

public abstract class LayoutFactory {
    /**
     * Holds each module type from 1 to 16 exactly once. Each is a value that getSpanSize and
     * createLayout recognise.
     */
    public static int[] spanOrder = new int[]{1,2,9,10,11,12,3,4,6,7,5,8,13,14,15,16};

    /**
     *获取模块跨越列数
     * @param moduleType 布局方式（模块类型）
     */
    public static int getSpanSize(int moduleType) {
        // Types outside 1–16 return -1. The values follow createLayout's branches: 2 for types 2
        // and 9–12, 3 for types 3, 4, 6, 7, 14 and 15, and 4 for types 5 and 16. Type 8 returns 3
        // although its layout is a single column, and type 13 returns 2.
        switch (moduleType){
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 3;
            case 5: return 4;
            case 6: return 3;
            case 7: return 3;
            case 8: return 3;
            case 9: return 2;
            case 10: return 2;
            case 11: return 2;
            case 12: return 2;
            case 13: return 2;
            case 14: return 3;
            case 15: return 3;
            case 16: return 4;
            default: return -1;
        }
    }

    /*
     * 根据模块类型创建对应的布局，未知类型返回null
     */
    public static LayoutHelper createLayout(Context context, int moduleType, String type){
        // Dimensions come from the application context's resources. Every getDimension result is
        // cast to int, so fractional pixels are truncated.
        Resources resources=context.getApplicationContext().getResources();
        // Any type not listed falls to default and gets null, so callers must handle a missing
        // layout.
        switch (moduleType){
            case 1:
                return new GridLayoutHelper(1);
            case 2:
            case 9:
            case 10:
            case 11:
            case 12:
                GridLayoutHelper linearLayoutHelper2 = new GridLayoutHelper(1);
                // The constant is compared first, so a null type takes the else branch instead of
                // throwing.
                if ("page_type_store".equals(type)){
                    linearLayoutHelper2.setMargin(
                            (int) resources.getDimension(DimenRes.moduleGap),0,
                            (int) resources.getDimension(DimenRes.moduleGap),
                            (int) resources.getDimension(DimenRes.moduleGap));
                    linearLayoutHelper2.setBottomSpace((int) resources.getDimension(DimenRes.moduleGap));
                }else{
                    linearLayoutHelper2.setMargin(0,0,0,0);
                    linearLayoutHelper2.setBottomSpace(0);
                }
                return linearLayoutHelper2;
            case 13:
                // Type 13 ignores the page type. Its two 50/50 columns always get module-gap sides
                // and vertical-margin top and bottom, with module-gap spacing between rows.
                RangeGridLayoutHelper gridLayoutHelper13 = new RangeGridLayoutHelper(2); //表格布局
                gridLayoutHelper13.setMargin((int) resources.getDimension(DimenRes.moduleGap),
                        (int) resources.getDimension(DimenRes.moduleVerticalMargin),
                        (int) resources.getDimension(DimenRes.moduleGap),
                        (int) resources.getDimension(DimenRes.moduleVerticalMargin)); //设置外边距（左边距，上边距，右边距，下边距）
                gridLayoutHelper13.setVGap((int) resources.getDimension(DimenRes.moduleGap)); //设置行间距
                gridLayoutHelper13.setWeights(new float[]{50f,50f});  //按照百分比设置每列所占比例参数
                return gridLayoutHelper13;
            case 3:
            case 4:
            case 6:
            case 7:
            case 14:
            case 15:
                RangeGridLayoutHelper gridLayoutHelper3 = new RangeGridLayoutHelper(2); //表格布局
                // The first range style covers only item 0 (addRangeStyle(0,0,…)). It makes that
                // item one full-width column, with side margins only on store pages.
                RangeGridLayoutHelper.GridRangeStyle gridLayoutItemHelper3A = new RangeGridLayoutHelper.GridRangeStyle();
                if ("page_type_store".equals(type)){
                    gridLayoutHelper3.setBottomSpace((int) resources.getDimension(DimenRes.moduleGap));
                    gridLayoutItemHelper3A.setMargin((int) resources.getDimension(DimenRes.moduleGap),
                            0,
                            (int) resources.getDimension(DimenRes.moduleGap),
                            0); //设置边距
                }else{
                    gridLayoutHelper3.setBottomSpace( 0);
                    gridLayoutItemHelper3A.setMargin(0,0,0,0);
                }
                gridLayoutItemHelper3A.setSpanCount(1);//设置列数
                gridLayoutItemHelper3A.setWeights(new float[]{100f});//按照比例参数设置每列所占比例
                gridLayoutHelper3.addRangeStyle(0,0,gridLayoutItemHelper3A); //为指定范围的条目设置样式（起始位置，结束位置，样式）

                RangeGridLayoutHelper.GridRangeStyle gridLayoutItemHelper3B = new RangeGridLayoutHelper.GridRangeStyle();
                // On store pages the paired row gets a module-gap bottom margin; elsewhere it
                // stays 0.
                int pairBottomMargin=0;
                if ("page_type_store".equals(type)){
                    pairBottomMargin=(int) resources.getDimension(DimenRes.moduleGap);
                }
                // Items 1 and 2 always get module-gap side margins, even when the page is not a
                // store page. Item 0 loses its side margins in that case, so on other pages the
                // pair is inset while the first item is not.
                gridLayoutItemHelper3B.setMargin((int) resources.getDimension(DimenRes.moduleGap),0,(int) resources.getDimension(DimenRes.moduleGap),pairBottomMargin);
                gridLayoutItemHelper3B.setSpanCount(2);
                gridLayoutItemHelper3B.setWeights(new float[]{50f,50f});
                gridLayoutItemHelper3B.setHGap((int) resources.getDimension(DimenRes.moduleGap));
                // Example: a type 3 module with three items shows item 0 as one full-width row.
                // Items 1 and 2 then sit side by side at 50% each, separated by the module-gap
                // horizontal gap. Items past index 2 are outside both ranges and fall back to the
                // helper's own two-column setup.
                gridLayoutHelper3.addRangeStyle(1,2,gridLayoutItemHelper3B);
                return gridLayoutHelper3;
            case 5:
            case 16:
                GridLayoutHelper linearLayoutHelper5 = new GridLayoutHelper(2);
                linearLayoutHelper5.setWeights(new float[]{50f,50f});// 按照百分比模式设置每列所占比例
                linearLayoutHelper5.setVGap((int) resources.getDimension(DimenRes.moduleGap));//设置行间距
                if ("page_type_store".equals(type)){
                    linearLayoutHelper5.setMargin((int) resources.getDimension(DimenRes.moduleGap),
                            0, (int) resources.getDimension(DimenRes.moduleGap),
                            (int) resources.getDimension(DimenRes.moduleGap));//设置此布局四边的边距，入参：左，上，右，下
                    linearLayoutHelper5.setBottomSpace((int) resources.getDimension(DimenRes.moduleGap));
                }else{
                    // Pages other than store pages keep the side margins but get no bottom margin.
                    // Bottom space is not set here, so it stays at the helper's default.
                    linearLayoutHelper5.setMargin((int) resources.getDimension(DimenRes.moduleGap),
                            0, (int) resources.getDimension(DimenRes.moduleGap),
                            0);//设置此布局四边的边距，入参：左，上，右，下
                }

                return linearLayoutHelper5;

            case 8:
                // Type 8 is a single column whose bottom space is the module gap regardless of
                // page type. Its margins are never set.
                GridLayoutHelper linearLayoutHelper8 = new GridLayoutHelper(1);
                linearLayoutHelper8.setBottomSpace((int) resources.getDimension(DimenRes.moduleGap));
                return linearLayoutHelper8;

            default:
                return null;
        }
    }

}
