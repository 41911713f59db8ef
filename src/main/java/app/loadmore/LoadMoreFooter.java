/*
 * Supplies the load-more footer's layout and the ids of its loading, failed and ended views to the
 * adapter library's LoadMoreView, which shows the view for the current load state; each id must
 * name a view inside that layout.
 */
package app.loadmore;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import app.res.LayoutRes;
import app.res.ViewIds;

/**
 * 加载更多的底部view
 *
 */
public final class LoadMoreFooter extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return LayoutRes.loadMoreFooter;
    }

    @Override
    protected int getLoadingViewId() {
        return ViewIds.loadMoreLoading;
    }

    @Override
    protected int getLoadFailViewId() {
        return ViewIds.loadMoreFail;
    }

    @Override
    protected int getLoadEndViewId() {
        return ViewIds.loadMoreEnd;
    }
}
