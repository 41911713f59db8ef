/*
 * Ten view ids of the category module's layouts, each taken from R under a shorter name. The class
 * holds no logic, only one constant per view, and other code refers to the views through these
 * names rather than R directly.
 */
package com.mi.global.category;

import com.mi.global.shop.R;

/**
 * Views of the category module's layouts.
 */
public final class CategoryViewIds {
    public static final int container = R.id.categoryContainer;
    public static final int contentStub = R.id.categoryContentStub;
    public static final int refreshLayout = R.id.categoryRefreshLayout;
    public static final int tabLayout = R.id.categoryTabLayout;
    public static final int viewPager = R.id.categoryViewPager;
    public static final int loadingLayout = R.id.categoryLoadingLayout;
    public static final int loadingImage = R.id.categoryLoadingImage;
    public static final int pocoLoading = R.id.categoryPocoLoading;
    public static final int emptyLoadingView = R.id.categoryEmptyLoadingView;
    public static final int categoryList = R.id.categoryList;
}
