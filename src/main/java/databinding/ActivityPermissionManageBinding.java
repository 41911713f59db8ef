/*
 * Gives typed access to the permission management screen's list and loading view. Both inflate
 * overloads inflate the layout and pass the root to bind. bind finds the two views, throws with
 * the missing id's resource name when one is absent, and builds the binding, whose getRoot returns
 * the FrameLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.mi.global.shopcomponents.widget.EmptyLoadingView;
import androidx.viewbinding.ViewBinding;

import com.mi.global.shop.R;

/** View binding of layout activity_permission_manage: the views that its callers use, by id. */
public final class ActivityPermissionManageBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final RecyclerView recyclerView;
    public final EmptyLoadingView loadingView;

    private ActivityPermissionManageBinding(FrameLayout rootView, RecyclerView recyclerView, EmptyLoadingView loadingView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityPermissionManageBinding inflate(LayoutInflater inflater) {
        // Same as the three-argument form with no parent, so the root comes back unattached.
        return inflate(inflater, null, false);
    }

    public static ActivityPermissionManageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own root rather than the
        // parent; it is then added by hand, and only when asked. When attachToParent is true,
        // parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.activity_permission_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds each view by its id; a missing one is reported by its resource name. */
    public static ActivityPermissionManageBinding bind(View rootView) {
        // Order matters: views[0] and views[1] are cast by index to RecyclerView and
        // EmptyLoadingView below, so a new id must keep this order and the casts in step.
        int[] ids = {R.id.permission_manage_list, R.id.loadingView};
        View[] views = new View[ids.length];
        for (int k = 0; k < ids.length; k++) {
            views[k] = rootView.findViewById(ids[k]);
            if (views[k] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[k]));
            }
        }
        // The root is cast to FrameLayout, so a layout with another root type throws
        // ClassCastException here.
        return new ActivityPermissionManageBinding((FrameLayout) rootView, (RecyclerView) views[0], (EmptyLoadingView) views[1]);
    }
}
