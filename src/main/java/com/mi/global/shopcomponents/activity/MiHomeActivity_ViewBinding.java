/*
 * Binds MiHomeActivity's list field: the constructor finds mi_home_list in source, casts it to
 * BaseListView, and throws if the view is absent; unbind leaves the field as it is.
 */
package com.mi.global.shopcomponents.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.widget.BaseListView;

public class MiHomeActivity_ViewBinding implements Unbinder {

    public MiHomeActivity_ViewBinding(MiHomeActivity activity, View source) {

        activity.mListView = Utils.findRequiredViewAsType(source, IdRes.mi_home_list, "field 'mListView'", BaseListView.class);
    }

    @Override
    public void unbind() {

    }
}
