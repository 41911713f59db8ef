/*
 * Fills the product image, title and content fields of MiHomeListAdapter.ProductHolder from an
 * inflated product row, casting each view to its field's type.
 */
package com.mi.global.shopcomponents.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class MiHomeListAdapter$ProductHolder_ViewBinding implements Unbinder {
    public MiHomeListAdapter$ProductHolder_ViewBinding(MiHomeListAdapter.ProductHolder target, View view) {
        // Each lookup throws as soon as its id is missing or has the wrong widget type, so a bad
        // layout fails when the row is created, not later when it is bound.
        target.mProductView = Utils.findRequiredViewAsType(view, IdRes.product_image, "field 'mProductView'", SimpleDraweeView.class);
        target.mTitleView = Utils.findRequiredViewAsType(view, IdRes.title, "field 'mTitleView'", CustomTextView.class);
        target.mContentView = Utils.findRequiredViewAsType(view, IdRes.content, "field 'mContentView'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        // The bound views stay set; the holder is dropped with its view.
    }
}
