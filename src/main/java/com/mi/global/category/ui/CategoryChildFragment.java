/*
 * Shows one category's groups in a ListView page and reports exposure analytics for the rows on
 * screen. newInstance packs the category item and its page index into the arguments, and initView
 * reads them back. initView works only once the view exists and the page is visible, so whichever
 * of onViewCreated, setUserVisibleHint or the parent's call comes last does the setup. The first
 * setup builds the adapter, a scroll listener and a one-shot layout listener; after that layout
 * pass, later calls only re-report exposure. The scroll listener also turns the parent
 * CategoryFragment's pull-to-refresh on and off, so this page must be a child of that fragment.
 */
package com.mi.global.category.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.mi.global.category.CategoryLayouts;
import com.mi.global.category.CategoryViewIds;
import com.mi.global.shopcomponents.adapter.CategoryChildAdapter;
import app.analytics.OneTrackManager;
import app.analytics.TrackEvent;
import com.mi.global.shopcomponents.newmodel.category.CategoryResult;
import com.mi.global.shopcomponents.ui.BaseFragment;
import com.mi.global.shopcomponents.util.StatsLogger;

public class CategoryChildFragment extends BaseFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; while it is false, initView returns
     * without touching listView.
     */
    private boolean viewReady = false;
    /**
     * Set by the first global layout pass after the adapter is attached. Once true, initView takes
     * the report-only path instead of building a new adapter.
     */
    private boolean layoutReady = false;
    private ListView listView;
    /**
     * Page index read from the arguments. It is reported one-based as the module position and
     * decides whether this page may enable refresh, which only page 0 can do.
     */
    private int position;

    /**
     * The keys bundle_data and bundle_position must match the ones initView reads back.
     */
    public static CategoryChildFragment newInstance(CategoryResult.CategoryItem categoryItem, int position) {
        CategoryChildFragment instance = new CategoryChildFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_data", categoryItem);
        bundle.putInt("bundle_position", position);
        instance.setArguments(bundle);
        return instance;
    }

    // Reports exposure events for the list groups that are currently on screen.
    private void reportExposure(CategoryResult.CategoryItem categoryItem) {
        if (listView != null) {
            int start = listView.getFirstVisiblePosition();
            int end = listView.getLastVisiblePosition();
            // A negative first position means there is no valid visible row, so nothing is
            // reported.
            if (start < 0) {
                return;
            }
            // Each visible row index i is also the index into categoryItem.childs and is reported
            // as group i + 1. For example, rows 2 to 4 on the third page log groups 3, 4 and 5
            // with module position 3.
            for (int i = start; i <= end; i++) {
                if (categoryItem != null && categoryItem.childs != null && categoryItem.childs.size() > 0) {
                    CategoryResult.CategoryItem.Product product = categoryItem.childs.get(i);
                    if (product == null) {
                        continue;
                    }
                    // An ad group is reported as one element at index 1 with its image URL. Any
                    // other group reports each product item that has a goodsId, link or image,
                    // using index i2 + 1 within the group.
                    if (TextUtils.equals(product.type, "ad")) {
                        reportEvent(categoryItem.moduleId, 1, "3884", "ad", product.link, product.image_url, String.valueOf(i + 1), String.valueOf(this.position + 1), categoryItem.name, "top", "", "expose", "", "", product.moduleId);
                    } else {
                        for (int i2 = 0; i2 < product.list.size(); i2++) {
                            CategoryResult.CategoryItem.ProductItem productItem = product.list.get(i2);
                            if (productItem != null && (!TextUtils.isEmpty(productItem.goodsId) || !TextUtils.isEmpty(productItem.link) || !TextUtils.isEmpty(productItem.image))) {
                                reportEvent(categoryItem.moduleId, i2 + 1, "3884", productItem.goodsId, productItem.link, productItem.image, String.valueOf(i + 1), String.valueOf(this.position + 1), categoryItem.name, product.name, productItem.name, "expose", productItem.product_id, productItem.goodsId, product.moduleId);
                            }
                        }
                    }
                }
                // Runs for every visible row, even when the category has no children. For example,
                // row 2 on page 1 logs category2_group3_show.
                StatsLogger.onEvent(String.format("category%s_group%s_show", Integer.valueOf(this.position + 1), Integer.valueOf(i + 1)), "category");
            }
        }
    }

    /**
     * Builds the source tag as moduleId|subModuleId, for example m1|s2, or uses moduleId alone
     * when subModuleId is empty. A null tag becomes 0 and every other null string argument becomes
     * an empty string before the event is sent.
     */
    private void reportEvent(String moduleId, int index, String tipKey, String elementName, String link, String assetLink, String subModulePos, String modulePos, String moduleTitle, String subModuleTitle, String elementTitle, String eventType, String productId, String goodsId, String subModuleId) {
        String tipSecond;
        if (!TextUtils.isEmpty(subModuleId)) {
            tipSecond = moduleId + "|" + subModuleId;
        } else {
            tipSecond = moduleId;
        }
        OneTrackManager.Companion.getInstance().track(new TrackEvent.Builder().setEventType(eventType).setRefSource("29").setSourceTag(tipSecond == null ? "0" : tipSecond).setIndex(index).setSourceKey(tipKey).setElementName(elementName == null ? "" : elementName).setLink(link == null ? "" : link).setAssetLink(assetLink == null ? "" : assetLink).setSubModulePos(subModulePos == null ? "" : subModulePos).setModulePos(modulePos == null ? "" : modulePos).setModuleTitle(moduleTitle == null ? "" : moduleTitle).setSubModuleTitle(subModuleTitle == null ? "" : subModuleTitle).setElementTitle(elementTitle == null ? "" : elementTitle).setProductId(productId == null ? "" : productId).setGoodsId(goodsId == null ? "" : goodsId).setPageClass("CategoryChildFragment").build());
    }

    /**
     * Also called by the parent's loadCurrentPage whenever the parent is shown or resumed. It
     * needs a created view, the visible hint and arguments all at once.
     */
    public void initView() {
        if (this.viewReady && getUserVisibleHint() && getArguments() != null) {
            CategoryResult.CategoryItem categoryItem = (CategoryResult.CategoryItem) getArguments().getParcelable("bundle_data");
            this.position = getArguments().getInt("bundle_position");
            // After the first layout, returning to the page only reports what is on screen again.
            if (this.layoutReady) {
                reportExposure(categoryItem);
                return;
            }
            // The adapter is attached even when the item is null, which leaves the list empty.
            CategoryChildAdapter childAdapter = new CategoryChildAdapter(getActivity(), this.position);
            this.listView.setAdapter(childAdapter);
            if (categoryItem != null) {
                childAdapter.setCategoryId(categoryItem.id);
                childAdapter.setCategoryName(categoryItem.name);
                childAdapter.updateData(categoryItem.childs);
                childAdapter.setSourceId(categoryItem.moduleId);
            }
            // Final copy so that both listeners report against the same item.
            final CategoryResult.CategoryItem categoryItem2 = categoryItem;
            this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    View childAt;
                    Fragment parentFragment = CategoryChildFragment.this.getParentFragment();
                    if (parentFragment != null) {
                        // The cast requires the parent to be a CategoryFragment.
                        CategoryFragment categoryFragment = (CategoryFragment) parentFragment;
                        if (!categoryFragment.refreshing && categoryFragment.refreshLayout != null) {
                            // Refresh is allowed only on page 0, with row 0 first in the list and
                            // its top flush with the list's top; any other scroll position
                            // disables it. Nothing changes while the parent is refreshing or has
                            // no refresh layout.
                            if (firstVisibleItem != 0 || CategoryChildFragment.this.position != 0 || (childAt = CategoryChildFragment.this.listView.getChildAt(0)) == null || childAt.getTop() != 0) {
                                categoryFragment.refreshLayout.setEnabled(false);
                                return;
                            }
                            Log.d("ListView", "##### \u6eda\u52a8\u5230\u9876\u90e8 ######");
                            categoryFragment.refreshLayout.setEnabled(true);
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    // State 0 is the idle state, so exposure is reported once when scrolling stops
                    // rather than on every scroll frame.
                    if (scrollState == 0) {
                        CategoryChildFragment.this.reportExposure(categoryItem2);
                    }
                }
            });
            this.listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself, so this report happens only for the first
                    // layout; layoutReady then routes later initView calls to the report-only
                    // path.
                    CategoryChildFragment.this.layoutReady = true;
                    CategoryChildFragment.this.reportExposure(categoryItem2);
                    CategoryChildFragment.this.listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(CategoryLayouts.fragmentCategoryChild, viewGroup, false);
        this.viewReady = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewReady = false;
        // Clearing both flags makes a recreated view go through the full setup again with a new
        // adapter and new listeners.
        this.layoutReady = false;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The list must be bound before initView runs, because the page may already be visible.
        this.listView = (ListView) view.findViewById(CategoryViewIds.categoryList);
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-runs initView on every visibility change; it returns early until the view exists.
        initView();
    }
}
