/*
 * Gives typed access to the fifteen views of the search_tab_list layout. These are a
 * ConstraintLayout root plus a header, a search input, an icon, two side LinearLayouts, a
 * RecyclerView, two spacers, a TabLayout and five text views. Callers get an instance either from
 * inflate, which inflates the layout, optionally attaches it to a parent and then calls bind, or
 * by calling bind on a root they already hold. bind fetches each child by ID in a fixed order and
 * builds the binding only when every one is present; otherwise it throws without creating an
 * instance.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mi.global.shopcomponents.R;
import com.xiaomi.elementcell.font.CamphorTextView;

public final class SearchTabListBinding implements androidx.viewbinding.ViewBinding {
    public final CamphorTextView actionView;
    public final CamphorTextView badgeView;
    public final CamphorTextView hintView;
    public final ImageView iconView;
    public final ConstraintLayout headerLayout;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final EditText searchInput;
    public final RecyclerView recyclerView;
    public final Space spacerBottom;
    public final Space spacerTop;
    public final TabLayout tabLayout;
    /**
     * The view passed to bind. headerLayout, by contrast, is looked up by ID beneath it.
     */
    private final ConstraintLayout rootView;
    public final CamphorTextView subtitleView;
    public final CamphorTextView titleView;

    /**
     * There are fifteen parameters: five are CamphorTextView, and two each are LinearLayout, Space
     * and ConstraintLayout. The call in bind must keep this exact order, because a swap of
     * same-typed arguments compiles and binds the wrong view.
     */
    private SearchTabListBinding(ConstraintLayout rootView, ConstraintLayout headerLayout, EditText searchInput, ImageView iconView, LinearLayout leftLayout, LinearLayout rightLayout, RecyclerView recyclerView, Space spacerTop, Space spacerBottom, TabLayout tabLayout, CamphorTextView titleView, CamphorTextView subtitleView, CamphorTextView hintView, CamphorTextView actionView, CamphorTextView badgeView) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.searchInput = searchInput;
        this.iconView = iconView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.recyclerView = recyclerView;
        this.spacerTop = spacerTop;
        this.spacerBottom = spacerBottom;
        this.tabLayout = tabLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.hintView = hintView;
        this.actionView = actionView;
        this.badgeView = badgeView;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the view bind received, which is the inflated root when the instance was created
        // through inflate.
        return this.rootView;
    }

    /**
     * Example: if the header, input, icon and both side layouts exist but searchRecycler does not,
     * the sixth lookup returns null and id is R.id.searchRecycler when the exception is built. The
     * remaining eight IDs are never searched.
     */
    public static SearchTabListBinding bind(View view) {
        // The fourteen lookups run from the header through the search input, icon, side layouts,
        // recycler, spacers and tabs to the text views. id is reassigned before each one so that
        // the NullPointerException reports the first ID that returned null. IDs after it are never
        // checked.
        int id = R.id.searchHeaderLayout;
        // headerLayout is the first lookup, so a layout without it fails before any other child is
        // checked.
        ConstraintLayout headerLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (headerLayout != null) {
            id = R.id.searchInput;
            EditText searchInput = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (searchInput != null) {
                id = R.id.searchIcon;
                ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (iconView != null) {
                    id = R.id.searchLeftLayout;
                    LinearLayout leftLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (leftLayout != null) {
                        id = R.id.searchRightLayout;
                        LinearLayout rightLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (rightLayout != null) {
                            id = R.id.searchRecycler;
                            RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (recyclerView != null) {
                                id = R.id.searchSpacerTop;
                                Space spacerTop = (Space) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (spacerTop != null) {
                                    id = R.id.searchSpacerBottom;
                                    Space spacerBottom = (Space) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (spacerBottom != null) {
                                        id = R.id.searchTabLayout;
                                        TabLayout tabLayout = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (tabLayout != null) {
                                            id = R.id.searchTitle;
                                            CamphorTextView titleView = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (titleView != null) {
                                                id = R.id.searchSubtitle;
                                                CamphorTextView subtitleView = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (subtitleView != null) {
                                                    id = R.id.searchHint;
                                                    CamphorTextView hintView = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                    if (hintView != null) {
                                                        id = R.id.searchAction;
                                                        CamphorTextView actionView = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                        if (actionView != null) {
                                                            id = R.id.searchBadge;
                                                            CamphorTextView badgeView = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                            if (badgeView != null) {
                                                                // The root is cast to ConstraintLayout only after
                                                                // all fourteen lookups succeed. Any other root type
                                                                // raises ClassCastException here instead of the
                                                                // missing-view error.
                                                                return new SearchTabListBinding((ConstraintLayout) view, headerLayout, searchInput, iconView, leftLayout, rightLayout, recyclerView, spacerTop, spacerBottom, tabLayout, titleView, subtitleView, hintView, actionView, badgeView);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName needs id to be a valid resource ID. It always is here, because id only
        // ever holds R.id values.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SearchTabListBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the root has no parent layout
        // params and is not attached.
        return inflate(inflater, null, false);
    }

    public static SearchTabListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only to build layout params. The false argument
        // keeps the inflater from attaching, so it returns the list root that bind needs rather
        // than parent.
        View root = inflater.inflate(R.layout.search_tab_list, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null. The root is added before bind, so
            // it stays in parent if bind throws.
            parent.addView(root);
        }
        return bind(root);
    }
}
