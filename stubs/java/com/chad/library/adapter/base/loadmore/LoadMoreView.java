// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by the registry): the footer row of
// a list that loads more pages, showing one of its loading / failed / end views.
package com.chad.library.adapter.base.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;
    private boolean mLoadMoreEndGone = false;

    public void setLoadMoreStatus(int status) {
        mLoadMoreStatus = status;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public void convert(BaseViewHolder holder) {
        switch (mLoadMoreStatus) {
            case STATUS_LOADING:
                show(holder, true, false, false);
                break;
            case STATUS_FAIL:
                show(holder, false, true, false);
                break;
            case STATUS_END:
                // This stub hides the end view when setLoadMoreEndGone(true) was called. The
                // library's LoadMoreView always shows it for the end status and leaves the
                // end-gone flag to isLoadEndMoreGone.
                show(holder, false, false, !mLoadMoreEndGone);
                break;
            default:
                show(holder, false, false, false);
                break;
        }
    }

    private void show(BaseViewHolder holder, boolean loading, boolean fail, boolean end) {
        holder.setGone(getLoadingViewId(), loading);
        holder.setGone(getLoadFailViewId(), fail);
        if (getLoadEndViewId() != 0) {
            holder.setGone(getLoadEndViewId(), end);
        }
    }

    public final void setLoadMoreEndGone(boolean gone) {
        mLoadMoreEndGone = gone;
    }

    public final boolean isLoadEndMoreGone() {
        return getLoadEndViewId() == 0 || mLoadMoreEndGone;
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
