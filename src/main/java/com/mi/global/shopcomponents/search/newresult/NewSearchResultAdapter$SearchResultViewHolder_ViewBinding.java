/*
 * Binds the five view fields of NewSearchResultAdapter.SearchResultViewHolder for ButterKnife and
 * clears them again. The constructor looks up each field by id in the given root view and casts
 * it, and unbind sets every field back to null.
 */
package com.mi.global.shopcomponents.search.newresult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.shopviews.widget.recycleview.AnalyticsRecyclerView;

public class NewSearchResultAdapter$SearchResultViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields were filled; it stays set until unbind, and null marks bindings already
     * released.
     */
    private NewSearchResultAdapter.SearchResultViewHolder target;

    public NewSearchResultAdapter$SearchResultViewHolder_ViewBinding(NewSearchResultAdapter.SearchResultViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted field name goes into that error message.
        target.itemTitle = (CamphorTextView) Utils.findRequiredViewAsType(source, ShopComponentIds.ITEM_TITLE, "field 'itemTitle'", CamphorTextView.class);
        target.imgItemFilter = (ImageView) Utils.findRequiredViewAsType(source, ShopComponentIds.IMG_ITEM_FILTER, "field 'imgItemFilter'", ImageView.class);
        target.itemRecycler = (AnalyticsRecyclerView) Utils.findRequiredViewAsType(source, ShopComponentIds.ITEM_RECYCLER, "field 'itemRecycler'", AnalyticsRecyclerView.class);
        target.itemMoreTv = (CamphorTextView) Utils.findRequiredViewAsType(source, ShopComponentIds.ITEM_MORE_TV, "field 'itemMoreTv'", CamphorTextView.class);
        target.itemTvStoreRemindTip = (TextView) Utils.findRequiredViewAsType(source, ShopComponentIds.ITEM_TV_STORE_REMIND_TIP, "field 'itemTvStoreRemindTip'", TextView.class);
    }

    @Override
    public void unbind() {
        NewSearchResultAdapter.SearchResultViewHolder target = this.target;
        // A second unbind call fails here instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemTitle = null;
        target.imgItemFilter = null;
        target.itemRecycler = null;
        target.itemMoreTv = null;
        target.itemTvStoreRemindTip = null;
    }
}
