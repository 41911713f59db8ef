package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.tradeinv3.view.AutoHeightRelativeLayout;
import com.xiaomi.elementcell.font.CamphorTextView;

/**
 * Holds the views of scrollable_list. The root must be an AutoHeightRelativeLayout, and each of
 * the four children must be present or bind throws.
 */
public final class ScrollableListBinding implements androidx.viewbinding.ViewBinding {
    private final AutoHeightRelativeLayout root;
    public final RecyclerView recyclerView;
    public final NestedScrollView scrollView;
    public final CamphorTextView titleView;
    public final CamphorTextView footerView;

    private ScrollableListBinding(AutoHeightRelativeLayout roots0, NestedScrollView nestedScrollView, RecyclerView recyclerView2, CamphorTextView titleView2,
                                  CamphorTextView footerView) {
        this.root = roots0;
        this.scrollView = nestedScrollView;
        this.recyclerView = recyclerView2;
        this.titleView = titleView2;
        this.footerView = footerView;
    }

    @Override
    public AutoHeightRelativeLayout getRoot() {
        return this.root;
    }

    public static ScrollableListBinding bind(View view) {
        View v = view;
        // Lookup order is scroll view, recycler, title, footer. i always holds the ID of the last
        // lookup, so the error names the first one that came back null.
        int i = R.id.scrollableListScroll;
        NestedScrollView nestedScrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(v, i);
        if (nestedScrollView != null) {
            i = R.id.scrollableListRecycler;
            RecyclerView recyclerView2 = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(v, i);
            if (recyclerView2 != null) {
                i = R.id.scrollableListTitle;
                CamphorTextView titleView2 = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(v, i);
                if (titleView2 != null) {
                    i = R.id.scrollableListFooter;
                    CamphorTextView footerView = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(v, i);
                    if (footerView != null) {
                        // This casts the original view, not the alias v. The root must be an
                        // AutoHeightRelativeLayout or this throws ClassCastException.
                        return new ScrollableListBinding((AutoHeightRelativeLayout) view, nestedScrollView, recyclerView2,
                                titleView2,
                                footerView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ScrollableListBinding inflate(LayoutInflater inflater) {
        // With a null parent, the inflater has nothing to build layout params from. The root's
        // layout_ attributes from the XML are then not applied, so the caller must set layout
        // params itself.
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ScrollableListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so the returned root is the inflated view. When
        // attachToParent is true, parent must be non-null or addView throws.
        View parent2 = inflater.inflate(R.layout.scrollable_list, parent, false);
        if (attachToParent) {
            parent.addView(parent2);
        }
        return bind(parent2);
    }
}
