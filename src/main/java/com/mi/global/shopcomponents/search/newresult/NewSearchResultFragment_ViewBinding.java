/*
 * Binds the fragment's two ButterKnife fields: the constructor looks up both views in the inflated
 * root and fails if either is missing, and unbind sets them back to null.
 */
package com.mi.global.shopcomponents.search.newresult;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;

public class NewSearchResultFragment_ViewBinding implements Unbinder {
    private NewSearchResultFragment target;

    public NewSearchResultFragment_ViewBinding(NewSearchResultFragment target, View source) {
        this.target = target;

        target.mSearchResultEmptyView = Utils.findRequiredView(source, ShopComponentIds.searchResultEmptyView, "field 'mSearchResultEmptyView'");
        target.contentRecyclerView = Utils.findRequiredViewAsType(source, ShopComponentIds.searchResultContentList, "field 'contentRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NewSearchResultFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchResultEmptyView = null;
        target.contentRecyclerView = null;
    }
}
