/*
 * Binds the six layout and text views of a store-result row into its holder when the binding is
 * built, and clears them on unbind. The same rule as the other row bindings applies: unbind is
 * single-use.
 */
package com.mi.global.shopcomponents.search.newresult;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class SubResultAdapter$StoreItemViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder to fill. It is cleared by the first unbind.
     */
    private SubResultAdapter.StoreItemViewHolder target;

    public SubResultAdapter$StoreItemViewHolder_ViewBinding(SubResultAdapter.StoreItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws at construction if the item layout lacks the id or the view has
        // another type. rootView and titleTv use the same ids as in the product and support rows.
        target.rootView = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdRootView, "field 'rootView'", LinearLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdTitleTv, "field 'titleTv'", CamphorTextView.class);
        target.locationTv = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdLocationTv, "field 'locationTv'", CamphorTextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdTimeTv, "field 'timeTv'", CamphorTextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdPhoneTv, "field 'phoneTv'", CamphorTextView.class);
        target.detailsTv = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdDetailsTv, "field 'detailsTv'", CamphorTextView.class);
    }

    @Override
    public void unbind() {
        SubResultAdapter.StoreItemViewHolder target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.titleTv = null;
        target.locationTv = null;
        target.timeTv = null;
        target.phoneTv = null;
        target.detailsTv = null;
    }
}
