/*
 * Routes data-binding lookups for three layouts to their generated binding classes. The static
 * block maps each layout id to a local index from 1 to 3. getDataBinder looks that index up,
 * checks the root view's tag against the one tag string its layout accepts, and constructs the
 * matching binding; unregistered ids yield null. getLayoutId maps those tag strings back to layout
 * ids, convertBrIdToString names three binding variable ids, and collectDependencies lists six
 * other modules' mappers for the framework to consult.
 */
package com.mi.global.home;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.module2.BindingLayoutIds;

import app.databinding.MainTabBindingImpl;
import com.mi.global.home.databinding.ActivityPreSplashBindingImpl;
import com.mi.global.home.databinding.ActivitySplashBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * SparseIntArray.get returns 0 for a missing key, which is why the indices start at 1: a
     * result of 0 means this mapper does not handle the layout.
     */
    private static final SparseIntArray viewTypeLayoutIds = new SparseIntArray(3);

    static {
        viewTypeLayoutIds.put(BindingLayoutIds.activityMainTab, 1);
        viewTypeLayoutIds.put(BindingLayoutIds.activitySplash, 2);
        viewTypeLayoutIds.put(LayoutIds.activityPreSplashLayout, 3);
    }

    @Override
    public List collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.mi.global.discover.DataBinderMapperImpl());
        result.add(new com.mi.global.shopcomponents.DataBinderMapperImpl());
        result.add(new com.mi.global.store.DataBinderMapperImpl());
        result.add(new com.mi.global.user.DataBinderMapperImpl());
        result.add(new net.calnero.paytm.nativesdk.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, a layoutId equal to BindingLayoutIds.activitySplash gives 2, so only a view
        // tagged "layout/activity_splash_0" produces an ActivitySplashBindingImpl.
        int localizedLayoutId = viewTypeLayoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  (1) : {
                    // A registered layout whose view carries any other tag fails with
                    // IllegalArgumentException rather than returning null, so a mismatched tag
                    // shows up at once.
                    if("layout/activity_main_tab_0".equals(tag)) {
                        return new MainTabBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main_tab is invalid. Received: " + tag);
                }
                case  (2) : {
                    if("layout/activity_splash_0".equals(tag)) {
                        return new ActivitySplashBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                case  (3) : {
                    if("layout/activity_pre_splash_0".equals(tag)) {
                        return new ActivityPreSplashBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_pre_splash is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        // Multi-root layouts are never bound here. A registered id still requires a tag on the
        // first view, but the result is null in every case.
        if (viewTypeLayoutIds.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Returning 0 first matters because a Java switch on a null String throws
        // NullPointerException.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_main_tab_0":
                return LayoutIds.activityMainTabLayout;
            case "layout/activity_splash_0":
                return LayoutIds.activitySplashLayout;
            case "layout/activity_pre_splash_0":
                return LayoutIds.activityPreSplashLayout;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Case labels must be compile-time constants, so every BindingIds field used here is a
        // constant int. Any id not listed gives null.
        switch (localId) {
            case BindingIds.allId:
                return "_all";
            case BindingIds.shopViewModelId:
                return "shopViewModel";
            case BindingIds.homeViewModelId:
                return "homeViewModel";
            default:
                return null;
        }
    }
}
