/*
 * Binds seven views from a PreOrderActivity layout to the activity's fields, and clears them again
 * in unbind. The constructor looks up each view by id under the given root view. If a view is
 * missing or has the wrong type, the lookup throws an exception that names the field.
 */
package com.mi.global.shopcomponents.preorder;

import android.view.View;
import android.widget.HorizontalScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class PreOrderActivity_ViewBinding implements Unbinder {
    private PreOrderActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * when this runs.
     */
    public PreOrderActivity_ViewBinding(PreOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PreOrderActivity_ViewBinding(PreOrderActivity target, View source) {
        this.target = target;

        // The quoted description only appears in the exception message when the id is absent or
        // the view has another type.
        target.tvGuideline = Utils.findRequiredViewAsType(source, ShopComponentIds.tvGuideline, "field 'tvGuideline'", CamphorTextView.class);
        target.tvLine = Utils.findRequiredViewAsType(source, ShopComponentIds.tvLine, "field 'tvLine'", CamphorTextView.class);
        target.tvSignIn = Utils.findRequiredViewAsType(source, ShopComponentIds.tvSignIn, "field 'tvSignIn'", CamphorTextView.class);
        target.tvProductSale = Utils.findRequiredViewAsType(source, ShopComponentIds.tvProductSale, "field 'tvProductSale'", CamphorTextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, ShopComponentIds.tvStartTime, "field 'tvStartTime'", CamphorTextView.class);
        target.tvDeliverTo = Utils.findRequiredViewAsType(source, ShopComponentIds.tvDeliverTo, "field 'tvDeliverTo'", CamphorTextView.class);
        target.tabHorizontalScrollView = Utils.findRequiredViewAsType(source, ShopComponentIds.tabHorizontalScrollView, "field 'tabHorizontalScrollView'", HorizontalScrollView.class);
    }

    @Override
    public void unbind() {
        PreOrderActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields cleared here are the same seven that the constructor assigned.
        target.tvGuideline = null;
        target.tvLine = null;
        target.tvSignIn = null;
        target.tvProductSale = null;
        target.tvStartTime = null;
        target.tvDeliverTo = null;
        target.tabHorizontalScrollView = null;
    }
}
