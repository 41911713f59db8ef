/*
 * Finds the fragment's two required views in the given root view and stores them in its fields,
 * and unbind clears them again.
 */
package com.mi.global.shopcomponents.search.oldresult;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.product.ui.list.CustomDropDownMenu;
import com.mi.global.shopcomponents.ShopResourceId;
import com.mi.global.shopcomponents.search.SearchResultFragment;

public class SearchResultFragment_ViewBinding implements Unbinder {
	private SearchResultFragment target;

	public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
		this.target = target;

		// Butterknife fails here if the id is absent, and the quoted text names the field in that
		// error.
		target.mDropDownMenu = Utils.findRequiredViewAsType(source, ShopResourceId.dropDownMenu, "field 'mDropDownMenu'", CustomDropDownMenu.class);
		target.mSearchResultEmptyView = Utils.findRequiredView(source, ShopResourceId.searchResultEmptyView, "field 'mSearchResultEmptyView'");
	}

	@Override
	public void unbind() {
		SearchResultFragment target = this.target;
		// A second unbind throws, because target was set to null by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mDropDownMenu = null;
		target.mSearchResultEmptyView = null;
	}
}
