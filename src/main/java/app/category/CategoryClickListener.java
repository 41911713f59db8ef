/*
 * Callback that receives a clicked category entry and its layout position.
 */
package app.category;

import com.mi.global.shopcomponents.newmodel.search.ProductList;

public interface CategoryClickListener {
    void onCategoryClick(ProductList.AllCategoriesBean product, int layoutPosition);
}
