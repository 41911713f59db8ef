package com.mi.global.shopcomponents.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class MiHomeListAdapter$ProductHolder_ViewBinding implements Unbinder {
    /**
     * Shares ids title and content with TitleHolder's binding. product_image is the only id used
     * by the product row alone.
     */
    public MiHomeListAdapter$ProductHolder_ViewBinding(MiHomeListAdapter.ProductHolder target, View view) {
        target.mProductView = Utils.c(view, IdRes.product_image, "field 'mProductView'", SimpleDraweeView.class);
        target.mTitleView = Utils.c(view, IdRes.title, "field 'mTitleView'", CustomTextView.class);
        target.mContentView = Utils.c(view, IdRes.content, "field 'mContentView'", CustomTextView.class);
    }
}
