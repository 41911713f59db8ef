/*
 * Looks up the item_title view of a search result title row as a CustomTextView. The lookup fails
 * with an error naming field 'itemTitle' when the id is missing or is another widget type.
 */
package com.mi.global.shopcomponents.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class SearchResultListAdapter$TitleViewHolder_ViewBinding implements Unbinder {
    public SearchResultListAdapter$TitleViewHolder_ViewBinding(SearchResultListAdapter$TitleViewHolder target, View view) {
        CustomTextView itemTitle = Utils.findRequiredViewAsType(view, IdRes.item_title, "field 'itemTitle'", CustomTextView.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
