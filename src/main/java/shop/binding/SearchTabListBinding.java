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

/**
 * Holds the views of search_tab_list: a header, search input, tabs, list and text fields under a
 * ConstraintLayout root. All fourteen children are required, and binding fails on the first one
 * absent.
 */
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
    private final ConstraintLayout rootView;
    public final CamphorTextView subtitleView;
    public final CamphorTextView titleView;

    /**
     * Only bind calls this, with arguments in exactly the order of the lookups in bind. Inserting
     * a new view means keeping both in step.
     */
    private SearchTabListBinding(ConstraintLayout rootView2, ConstraintLayout headerLayout2, EditText searchInput2, ImageView iconView2, LinearLayout leftLayout2, LinearLayout rightLayout2, RecyclerView recyclerView2, Space spacerTop2, Space spacerBottom2, TabLayout tabLayout2, CamphorTextView titleView2, CamphorTextView subtitleView2, CamphorTextView hintView2, CamphorTextView actionView2, CamphorTextView badgeView2) {
        this.rootView = rootView2;
        this.headerLayout = headerLayout2;
        this.searchInput = searchInput2;
        this.iconView = iconView2;
        this.leftLayout = leftLayout2;
        this.rightLayout = rightLayout2;
        this.recyclerView = recyclerView2;
        this.spacerTop = spacerTop2;
        this.spacerBottom = spacerBottom2;
        this.tabLayout = tabLayout2;
        this.titleView = titleView2;
        this.subtitleView = subtitleView2;
        this.hintView = hintView2;
        this.actionView = actionView2;
        this.badgeView = badgeView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static SearchTabListBinding bind(View view) {
        // The fourteen lookups run from the header through the search input, icon, side layouts,
        // recycler, spacers and tabs to the text views. i is reassigned before each one so that
        // the NullPointerException reports the first ID that returned null. IDs after it are never
        // checked.
        int i = R.id.searchHeaderLayout;
        ConstraintLayout headerLayout2 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (headerLayout2 != null) {
            i = R.id.searchInput;
            EditText searchInput2 = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (searchInput2 != null) {
                i = R.id.searchIcon;
                ImageView iconView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (iconView2 != null) {
                    i = R.id.searchLeftLayout;
                    LinearLayout leftLayout2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                    if (leftLayout2 != null) {
                        i = R.id.searchRightLayout;
                        LinearLayout rightLayout2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                        if (rightLayout2 != null) {
                            i = R.id.searchRecycler;
                            RecyclerView recyclerView2 = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                            if (recyclerView2 != null) {
                                i = R.id.searchSpacerTop;
                                Space spacerTop2 = (Space) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                if (spacerTop2 != null) {
                                    i = R.id.searchSpacerBottom;
                                    Space spacerBottom2 = (Space) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                    if (spacerBottom2 != null) {
                                        i = R.id.searchTabLayout;
                                        TabLayout tabLayout2 = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                        if (tabLayout2 != null) {
                                            i = R.id.searchTitle;
                                            CamphorTextView titleView2 = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                            if (titleView2 != null) {
                                                i = R.id.searchSubtitle;
                                                CamphorTextView subtitleView2 = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                                if (subtitleView2 != null) {
                                                    i = R.id.searchHint;
                                                    CamphorTextView hintView2 = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                                    if (hintView2 != null) {
                                                        i = R.id.searchAction;
                                                        CamphorTextView actionView2 = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                                        if (actionView2 != null) {
                                                            i = R.id.searchBadge;
                                                            CamphorTextView badgeView2 = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                                            if (badgeView2 != null) {
                                                                // The root cast throws ClassCastException if the
                                                                // layout root is not a ConstraintLayout.
                                                                return new SearchTabListBinding((ConstraintLayout) view, headerLayout2, searchInput2, iconView2, leftLayout2, rightLayout2, recyclerView2, spacerTop2, spacerBottom2, tabLayout2, titleView2, subtitleView2, hintView2, actionView2, badgeView2);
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
        // getResourceName needs i to be a valid resource ID. It always is here, because i only
        // ever holds R.id values.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static SearchTabListBinding inflate(LayoutInflater inflater) {
        // With no parent, layout params from the XML root are not applied, and the caller must set
        // them.
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static SearchTabListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so root is the inflated view and bind can cast it. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.search_tab_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
