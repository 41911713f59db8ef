/*
 * Fills the title and content text fields of MiHomeListAdapter.TitleHolder from a title row. It
 * fails with the field's name if either id is missing or is not a CustomTextView.
 */
package com.mi.global.shopcomponents.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class MiHomeListAdapter$TitleHolder_ViewBinding implements Unbinder {
    public MiHomeListAdapter$TitleHolder_ViewBinding(MiHomeListAdapter.TitleHolder target, View view) {
        target.mTitleView = Utils.findRequiredViewAsType(view, IdRes.title, "field 'mTitleView'", CustomTextView.class);
        target.mContentView = Utils.findRequiredViewAsType(view, IdRes.content, "field 'mContentView'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        // The bound views stay set; the holder is dropped with its view.
    }
}
