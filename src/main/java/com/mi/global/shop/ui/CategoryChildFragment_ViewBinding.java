/*
 * Binds CategoryChildFragment's product list view from the inflated layout, failing when that view
 * is absent, and clears the field on unbind; unbind may run once and throws if the bindings were
 * already cleared.
 */
package com.mi.global.shop.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shop.R;

public class CategoryChildFragment_ViewBinding implements Unbinder {
    private CategoryChildFragment target;

    public CategoryChildFragment_ViewBinding(CategoryChildFragment target, View source) {
        this.target = target;

        target.productListView = Utils.findRequiredViewAsType(source, R.id.product_list_view, "field 'productListView'", ListView.class);
    }

    @Override
    public void unbind() {
        CategoryChildFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.productListView = null;
    }
}
