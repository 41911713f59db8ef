/*
 * Fills CategoryChildFragment.productListView from the inflated view by ViewIds.product_list_view,
 * requiring that view to exist as a ListView. unbind clears the field and nulls target, so a
 * second unbind throws IllegalStateException.
 */
package com.mi.global.shopcomponents.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ViewIds;

public class CategoryChildFragment_ViewBinding implements Unbinder {
    private CategoryChildFragment target;

    public CategoryChildFragment_ViewBinding(CategoryChildFragment target, View source) {
        this.target = target;

        target.productListView = Utils.findRequiredViewAsType(source
                , ViewIds.product_list_view, "field 'productListView'", ListView.class);
    }

    public void unbind() {
        CategoryChildFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.productListView = null;
        }
    }
}
