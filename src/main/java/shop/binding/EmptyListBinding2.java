package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;

/**
 * Holds the views of empty_list_2: a FrameLayout root containing an EmptyLoadingViewPlus and a
 * RecyclerView, both required.
 */
public final class EmptyListBinding2 implements androidx.viewbinding.ViewBinding {
    public final EmptyLoadingViewPlus emptyView;
    public final RecyclerView recyclerView;
    private final FrameLayout rootView;

    private EmptyListBinding2(FrameLayout rootView, EmptyLoadingViewPlus emptyView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static EmptyListBinding2 bind(View view) {
        // The loading view is looked up before the recycler. id holds the ID being looked up, so
        // the exception names whichever one was missing first.
        int id = R.id.emptyListLoading;
        EmptyLoadingViewPlus emptyView = (EmptyLoadingViewPlus) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (emptyView != null) {
            id = R.id.emptyListRecycler;
            RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
                return new EmptyListBinding2((FrameLayout) view, emptyView, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * This is the only inflate overload here, so a parent is always passed to supply layout
     * params. When attachToParent is true, parent must also be non-null for addView.
     */
    public static EmptyListBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.empty_list_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
