/*
 * Shows one category's child groups in a list that is built lazily: content loads only once the
 * view exists and the fragment is marked visible, whichever of onCreateView or setUserVisibleHint
 * comes last. Later visible calls do not rebuild the list; they send a show event for each row
 * currently on screen. A scroll listener lets the parent CategoryFragment's pull-to-refresh work
 * only while the first page's list sits exactly at its top and the parent is not already
 * refreshing.
 */
package com.mi.global.shop.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shop.R;
import com.mi.global.shop.adapter.CategoryChildAdapter;
import com.mi.global.shop.newmodel.category.CategoryResult;
import com.mi.global.shop.util.TrackUtils;

/**
 * Category子分类
 */
public class CategoryChildFragment extends BaseFragment {
    @BindView(R.id.product_list_view)
    ListView productListView;

    /**
     * Both flags are cleared in onDestroyView, so a recreated view is bound and loaded again.
     */
    private boolean viewCreated = false;
    private boolean dataLoaded = false;
    /**
     * Page index read from the arguments on first load; used in event names and to single out the
     * first page.
     */
    private int position;

    public CategoryChildFragment() {
    }

    public static CategoryChildFragment newInstance(CategoryResult.CategoryItem item, int position) {
        CategoryChildFragment fragment = new CategoryChildFragment();
        Bundle args = new Bundle();
        args.putParcelable("bundle_data", item);
        args.putInt("bundle_position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May run before onCreateView; loadContent then returns early because viewCreated is still
        // false.
        loadContent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        dataLoaded = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_tab_category_child_fragment, container, false);
        ButterKnife.bind(this, view);
        viewCreated = true;
        loadContent();
        return view;
    }

    public void loadContent() {
        if (!viewCreated) {
            return;
        }
        if (!getUserVisibleHint()) {
            return;
        }
        // Already loaded, so only visible rows are reported: page index 0 with rows 2 to 4 visible
        // sends category1_group3_show, category1_group4_show and category1_group5_show.
        if (dataLoaded && productListView != null) {
            int startIndex = productListView.getFirstVisiblePosition();
            int endIndex = productListView.getLastVisiblePosition();
            // A negative first position skips reporting.
            if (startIndex < 0) {
                return;
            }

            while (startIndex <= endIndex) {
                TrackUtils.trackEvent(String.format("category%s_group%s_show", position+1, startIndex+1),
                        "category");
                startIndex++;
            }
            return;
        }
        if (getArguments() == null) {
            return;
        }
        CategoryResult.CategoryItem item = getArguments().getParcelable("bundle_data");
        position = getArguments().getInt("bundle_position");
        CategoryChildAdapter adapter = new CategoryChildAdapter(getActivity(), position);
        productListView.setAdapter(adapter);
        if (item != null) {
            // The adapter gets the category's id as its source tag and the category's child list.
            adapter.setSourceTag(item.id);
            adapter.toJsonString(item.childs);
        }
        productListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Fragment parent = getParentFragment();
                if (parent == null) {
                    return;
                }
                // The parent is cast to CategoryFragment, whose public refreshing flag and refresh
                // layout are read directly.
                CategoryFragment categoryFragment = (CategoryFragment) parent;
                if (categoryFragment.refreshing || categoryFragment.refreshLayout == null) {
                    return;
                }
                // Only the first page may enable pull-to-refresh, and only when its first row is
                // at offset 0; any other page or scroll position disables it.
                if (firstVisibleItem == 0 && position == 0) {
                    View firstChild = productListView.getChildAt(0);
                    if (firstChild != null && firstChild.getTop() == 0) {
                        Log.d("ListView", "##### 滚动到顶部 ######");
                        categoryFragment.refreshLayout.setEnabled(true);
                    } else {
                        categoryFragment.refreshLayout.setEnabled(false);
                    }
                } else {
                    categoryFragment.refreshLayout.setEnabled(false);
                }
            }
        });
        // Set only after the adapter and listener are in place, so later visible calls take the
        // tracking branch instead.
        dataLoaded = true;
    }
}
