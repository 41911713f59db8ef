/*
 * Binds the scrollable_list layout, whose root is an AutoHeightRelativeLayout holding a
 * NestedScrollView, a RecyclerView and two text views. The inflate overloads create the tree,
 * optionally attach it to a parent and hand the root to bind. bind looks up the four children by
 * ID and returns a fully set instance, or throws naming the first one it could not find.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.tradeinv3.view.AutoHeightRelativeLayout;
import com.xiaomi.elementcell.font.CamphorTextView;

public final class ScrollableListBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Typed as AutoHeightRelativeLayout, so getRoot returns that type and callers need no cast.
     */
    private final AutoHeightRelativeLayout root;
    public final RecyclerView recyclerView;
    public final NestedScrollView scrollView;
    public final CamphorTextView titleView;
    public final CamphorTextView footerView;

    private ScrollableListBinding(AutoHeightRelativeLayout root, NestedScrollView scrollView, RecyclerView recyclerView, CamphorTextView titleView,
                                  CamphorTextView footerView) {
        this.root = root;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.footerView = footerView;
    }

    @Override
    public AutoHeightRelativeLayout getRoot() {
        return this.root;
    }

    public static ScrollableListBinding bind(View view) {
        // Lookup order is scroll view, recycler, title, footer. id always holds the ID of the last
        // lookup, so the error names the first one that came back null.
        int id = R.id.scrollableListScroll;
        NestedScrollView scrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (scrollView != null) {
            id = R.id.scrollableListRecycler;
            RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = R.id.scrollableListTitle;
                CamphorTextView titleView = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (titleView != null) {
                    id = R.id.scrollableListFooter;
                    CamphorTextView footerView = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (footerView != null) {
                        // The root must be an AutoHeightRelativeLayout or this throws
                        // ClassCastException.
                        return new ScrollableListBinding((AutoHeightRelativeLayout) view, scrollView, recyclerView,
                                titleView,
                                footerView);
                    }
                }
            }
        }
        // Example: if the scroll view and recycler are present but scrollableListTitle is absent,
        // id holds R.id.scrollableListTitle and the footer is never searched. getResourceName
        // turns the int into its full name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ScrollableListBinding inflate(LayoutInflater inflater) {
        // No parent, so the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    public static ScrollableListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent2 holds the inflated list root, not a parent. The inflater gets parent only to
        // build layout params, and false makes it return this root.
        View parent2 = inflater.inflate(R.layout.scrollable_list, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. The root is added before bind
            // runs, so it remains in parent if bind throws.
            parent.addView(parent2);
        }
        return bind(parent2);
    }
}
