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

    private EmptyListBinding2(FrameLayout frameLayout, EmptyLoadingViewPlus emptyLoadingViewPlus, RecyclerView recyclerView2) {
        this.rootView = frameLayout;
        this.emptyView = emptyLoadingViewPlus;
        this.recyclerView = recyclerView2;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static EmptyListBinding2 bind(View view) {
        // The loading view is looked up before the recycler. i holds the ID being looked up, so
        // the exception names whichever one was missing first.
        int i = R.id.emptyListLoading;
        EmptyLoadingViewPlus emptyLoadingViewPlus = (EmptyLoadingViewPlus) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (emptyLoadingViewPlus != null) {
            i = R.id.emptyListRecycler;
            RecyclerView recyclerView2 = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (recyclerView2 != null) {
                // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
                return new EmptyListBinding2((FrameLayout) view, emptyLoadingViewPlus, recyclerView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * This is the only inflate overload here, so a parent is always passed to supply layout
     * params. When z is true, viewGroup must also be non-null for addView.
     */
    public static EmptyListBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.empty_list_2, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
