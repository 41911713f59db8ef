/*
 * Links the app module's data binding to the mappers of its library and feature modules and
 * declares no layouts of its own. collectDependencies lists the mappers that are also searched for
 * bindings. layoutIds is created empty and never filled, so its lookup gives 0 for every id and
 * both getDataBinder methods return null without throwing.
 */
package com.mi.global.shop;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The initial capacity matches the six mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.mi.global.discover.DataBinderMapperImpl());
        result.add(new com.mi.global.home.DataBinderMapperImpl());
        result.add(new com.mi.global.shopcomponents.DataBinderMapperImpl());
        result.add(new com.mi.global.user.DataBinderMapperImpl());
        result.add(new net.calnero.paytm.nativesdk.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an absent key, so the tag check never sees a positive
        // id.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (view.getTag() == null && localizedLayoutId > 0) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty view array returns null before any lookup.
        if (views != null && views.length != 0) {
            int localizedLayoutId = layoutIds.get(layoutId);
            if (views[0].getTag() == null && localizedLayoutId > 0) {
                throw new RuntimeException("view must have a tag");
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The app module binds no layout of its own (its dependencies answer for theirs), so no tag
     * maps to a layout and no binding id has a name here.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
