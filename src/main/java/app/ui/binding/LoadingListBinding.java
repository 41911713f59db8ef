/*
 * Binds a ConstraintLayout root holding an empty-loading view, a divider view and product and
 * recommendation RecyclerViews, each looked up by ID. inflate builds the layout and hands its root
 * to bind, which resolves each child in turn and fails with the resource name of the first missing
 * one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;

import com.mi.global.shopcomponents.widget.EmptyLoadingView;

/**
 * View binding for a layout with a loading view, a plain view and two RecyclerViews.
 */
public final class LoadingListBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final EmptyLoadingView emptyView;
    public final View divider;
    public final RecyclerView productList;
    public final RecyclerView recommendList;

    private LoadingListBinding(
            ConstraintLayout rootView,
            EmptyLoadingView emptyView,
            View divider,
            RecyclerView productList,
            RecyclerView recommendList) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.divider = divider;
        this.productList = productList;
        this.recommendList = recommendList;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LoadingListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflating without attaching and adding the view by hand keeps bind working on the
        // inflated root itself; with attach true a null parent would throw at addView.
        View view = inflater.inflate(LayoutIds.loadingList, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks up views in a fixed order and keeps id at the last ID tried, so when a lookup returns
     * null the thrown NullPointerException names that view, for example the divider when only the
     * empty view was found. The root must itself be a ConstraintLayout or the cast fails.
     */
    public static LoadingListBinding bind(View root) {
        int id = ViewIds.emptyView;
        EmptyLoadingView emptyView = ViewBindings.findChildViewById(root, id);
        if (emptyView != null) {
            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(root, id);
            if (divider != null) {
                id = ViewIds.productList;
                RecyclerView productList = ViewBindings.findChildViewById(root, id);
                if (productList != null) {
                    id = ViewIds.recommendList;
                    RecyclerView recommendList = ViewBindings.findChildViewById(root, id);
                    if (recommendList != null) {
                        return new LoadingListBinding(
                                (ConstraintLayout) root, emptyView, divider, productList, recommendList);
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
