/*
 * Defers data loading until the fragment's views exist and the fragment is visible according to
 * its user visible hint. onActivityCreated marks the views ready, clears the data flag, calls
 * initViews, and calls initData at once if already visible. Later hint changes call initData on
 * becoming visible or cancelInit on hiding, but only while data is not yet marked initiated.
 */
package com.mi.global.shopcomponents.ui;

import android.os.Bundle;

public abstract class LazyLoadFragment extends BaseFragment {
    private boolean mIsDataInitiated;
    private boolean mIsViewInitiated;

    public abstract void cancelInit();

    public abstract void initData();

    public abstract void initViews();

    protected final boolean getMIsViewInitiated() {
        return mIsViewInitiated;
    }

    protected final void setMIsViewInitiated(boolean viewInitiated) {
        mIsViewInitiated = viewInitiated;
    }

    protected final boolean getMIsDataInitiated() {
        return mIsDataInitiated;
    }

    protected final void setMIsDataInitiated(boolean dataInitiated) {
        mIsDataInitiated = dataInitiated;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIsViewInitiated = true;
        // Cleared on every view creation, so a recreated view loads its data again.
        mIsDataInitiated = false;
        initViews();
        if (getUserVisibleHint() && !mIsDataInitiated) {
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view check keeps a hint that arrives before onActivityCreated from loading data into
        // a fragment with no views.
        if (!mIsDataInitiated && mIsViewInitiated) {
            if (isVisibleToUser) {
                initData();
            } else {
                cancelInit();
            }
        }
    }

    /**
     * initData does not set the flag itself, so until a subclass sets it to true, every visible
     * hint calls initData again.
     */
    public final void setDataInitiated(boolean isDataInitiated) {
        mIsDataInitiated = isDataInitiated;
    }
}
