/*
 * Abstract data-binding base for a layout that pairs a loading view with a recycler list.
 * Subclasses such as ListFooterBinding pass both views up through the constructor. setPresenter
 * only stores an object in mPresenter for the layout's views to report to.
 */
package shop.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;

public abstract class BaseListBinding extends ViewDataBinding {

    @NonNull
    public final EmptyLoadingViewPlus loadingView;
    @NonNull
    public final RecyclerView listView;

    protected BaseListBinding(Object bindingComponent, View root, int localFieldCount, EmptyLoadingViewPlus loadingView, RecyclerView listView) {
        super(bindingComponent, root, localFieldCount);
        this.loadingView = loadingView;
        this.listView = listView;
    }

    /** The screen that the layout's views report to. */
    protected Object mPresenter;

    /**
     * Only stores the reference; nothing in this class triggers a rebind afterwards.
     */
    public void setPresenter(Object presenter) {
        this.mPresenter = presenter;
    }

}
