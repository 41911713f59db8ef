/*
 * Holds layout resource ids as mutable static ints. Seven lettered fields take fixed literals in
 * the static block, and the named fields alias R.layout entries.
 */
package app.resources4;

import com.mi.global.shop.R;

public abstract class LayoutIds {


    /**
     * These fields are not final, so they are not compile-time constants: they cannot be used as
     * switch case labels, and any code can reassign them.
     */
    public static int layoutIdA;
    public static int layoutIdB;
    public static int layoutIdC;
    public static int layoutIdD;
    public static int layoutIdE;
    public static int layoutIdF;
    public static int layoutIdG;


    static {
        layoutIdA = 2131493228;
        layoutIdB = 2131493290;
        layoutIdC = 2131493291;
        layoutIdD = 2131493292;
        layoutIdE = 2131493293;
        layoutIdF = 2131493294;
        layoutIdG = 2131493295;
    }

    // The layouts that callers name.
    public static int loadingList = R.layout.loading_list;

    /** The category page's cells (com.mi.global.category.adapter.v41). */
    public static int categoryChildLayout = R.layout.category_v4_block_item;
    public static int productItem = R.layout.category_v4_product_item;
    public static int subCategoryItem = R.layout.category_v4_sub_item;
    public static int footerItem = R.layout.category_v4_footer_item;
    public static int categoryTabItem = R.layout.category_v4_tab_item;
    public static int categoryTagItem = R.layout.category_v4_tag_item;
}
