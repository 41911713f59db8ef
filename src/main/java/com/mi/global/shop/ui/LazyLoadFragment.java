/*
 * Base for fragments that load their data only when shown: after the activity is created, and on
 * each visibility change while data is not yet loaded, it calls lazyLoad if visible or onInvisible
 * if not. Subclasses must call setDataLoaded(true) to stop further lazyLoad calls, since this
 * class never sets the flag to true. It also caches child views by id, dropping the cache when the
 * view is destroyed.
 */
package com.mi.global.shop.ui;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

public abstract class LazyLoadFragment extends BaseFragment {
    private boolean activityCreated;
    private boolean dataLoaded;
    private HashMap viewCache;

    public abstract void lazyLoad();

    public abstract void onInvisible();

    protected final boolean isDataLoaded() {
        return this.dataLoaded;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activityCreated = true;
        // Reset on each activity creation, so a recreated fragment loads again; initData always
        // runs before that first lazyLoad.
        this.dataLoaded = false;
        this.initData();
        if (this.getUserVisibleHint() && !this.dataLoaded) {
            this.lazyLoad();
        }

    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Ignored before onActivityCreated, whose own visibility check covers the first load.
        if (!this.dataLoaded && this.activityCreated) {
            if (isVisibleToUser) {
                this.lazyLoad();
            } else {
                this.onInvisible();
            }
        }

    }

    public final void setDataLoaded(boolean loaded) {
        this.dataLoaded = loaded;
    }

    public abstract void initData();

    public View getCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        // A null lookup result is stored but not trusted: the next call finds the same null and
        // looks up the view again.
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }

    public void clearCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cached views belong to the destroyed hierarchy, so they are dropped here.
		clearCache();
	}
}
