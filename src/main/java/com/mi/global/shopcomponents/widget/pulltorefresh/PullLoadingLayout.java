/*
 * Supplies a loading layout whose default drawable is the refresh loading animation resource. The
 * drawable-set callback and every pull, release, refreshing and reset hook are left empty, so
 * state changes do nothing here.
 */
package com.mi.global.shopcomponents.widget.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import app.resources.DrawableRes;

public class PullLoadingLayout extends LoadingLayout {

    public PullLoadingLayout(Context context, TypedArray attrs, boolean flag) {
        super(context, attrs, flag);
    }

    @Override
    protected int getDefaultDrawableResId() {
        return DrawableRes.refreshLoadingAnimation;
    }

    @Override
    protected void onLoadingDrawableSet(Drawable drawable) {

    }

    @Override
    protected void onPullToRefresh() {

    }



    @Override
    protected void onRefreshing() {

    }

    @Override
    protected void onReleaseToRefresh() {

    }

    @Override
    protected void onReset() {

    }
}
