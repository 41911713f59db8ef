/*
 * Shows one category's child rows in a ListView and reports exposure analytics for the rows on
 * screen. newInstance packs the category item and tab position into arguments. Once the view
 * exists and the tab is visible, initView unpacks them and installs the adapter, a scroll listener
 * and a one-shot layout listener. The scroll listener also enables or disables the parent
 * CategoryFragment's pull-to-refresh. trackExposure walks the visible rows and sends events
 * through sendExposureEvent, while viewCreated and layoutReady decide whether initView rebuilds
 * the list or only re-reports exposure.
 */
package com.mi.global.shopcomponents.ui;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ViewIds;
import com.mi.global.shopcomponents.adapter.CategoryChildAdapter;
import com.mi.global.shopcomponents.analytics.EventTracker;
import com.mi.global.shopcomponents.analytics.TrackEvent;
import com.mi.global.shopcomponents.newmodel.category.CategoryResult;
import com.mi.global.shopcomponents.util.TrackUtils;

public class CategoryChildFragment extends BaseFragment {

    @BindView(ViewIds.product_list_view)
    ListView productListView;

    /**
     * True between onCreateView and onDestroyView; initView does nothing while it is false,
     * because productListView is not bound yet.
     */
    private boolean viewCreated = false;
    /**
     * Set by the first global layout after the adapter is installed; after that, initView only
     * re-reports exposure instead of building a new adapter.
     */
    private boolean layoutReady = false;
    /**
     * Zero-based tab index copied from the arguments in initView; events and log names report it
     * one-based.
     */
    private int position;

    public static CategoryChildFragment newInstance(CategoryResult.CategoryItem item, int position) {
        CategoryChildFragment fragment = new CategoryChildFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones initView reads back.
        bundle.putParcelable("bundle_data", item);
        bundle.putInt("bundle_position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.main_tab_category_child_fragment, container, false);
        ButterKnife.bind(this, rootView);
        viewCreated = true;
        // initView runs both here and from setUserVisibleHint, since either can come first; it
        // only proceeds when the view exists and the tab is visible.
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags makes the next onCreateView build the adapter and listeners again
        // for the new view.
        viewCreated = false;
        layoutReady = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible before the view exists is harmless: initView returns early and runs
        // again from onCreateView.
        initView();
    }

    public void initView() {
        if (!viewCreated) return;
        if (!getUserVisibleHint()) return;
        if (getArguments() == null) return;
        final CategoryResult.CategoryItem item = getArguments().getParcelable("bundle_data");
        position = getArguments().getInt("bundle_position");
        // Once the list has been laid out, only the exposure needs to be reported again.
        if (layoutReady) {
            trackExposure(item);
            return;
        }
        // The adapter is fed item.childs, and trackExposure indexes the same list by visible row
        // position.
        CategoryChildAdapter categoryChildAdapter = new CategoryChildAdapter(getActivity(), position);
        productListView.setAdapter(categoryChildAdapter);
        if (item != null) {
            categoryChildAdapter.setCategoryId(item.id);
            categoryChildAdapter.setCategoryName(item.name);
            categoryChildAdapter.updateData(item.childs);
            categoryChildAdapter.setModuleId(item.moduleId);
        }
        productListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Zero is AbsListView's idle state, so exposure is reported each time scrolling
                // comes to rest.
                if (scrollState == 0) {
                    trackExposure(item);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                Fragment parent = getParentFragment();
                if (parent == null) return;;
                // The parent is cast to CategoryFragment, so this fragment must be hosted by one;
                // refresh state is left alone while the parent locks it or has no refresh layout.
                CategoryFragment categoryFragment = (CategoryFragment)parent;
                if (categoryFragment.refreshLocked || categoryFragment.refreshLayout == null) {
                    return;
                }
                // The parent's pull-to-refresh is only enabled on the first tab when scrolled to the very top.
                if (i != 0 || position  != 0) {
                    categoryFragment.refreshLayout.setEnabled(false);
                } else {
                    // A first visible position of 0 is not enough, because the first child can be
                    // partly scrolled off. Example: on tab 0 with row 0 first visible but its top
                    // at -12 px, refresh stays disabled.
                    View c = productListView.getChildAt(0);
                    if (c != null && c.getTop() == 0) {
                        Log.d("ListView", "##### 滚动到顶部 ######");
                        categoryFragment.refreshLayout.setEnabled(true);
                    } else {
                        categoryFragment.refreshLayout.setEnabled(false);
                    }
                }

            }
        });
        // The listener removes itself after its first call, so exposure is reported once for the
        // initial layout and layoutReady flips only once per view.
        productListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                layoutReady = true;
                trackExposure(item);
                productListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    // Reports an exposure event for every currently visible row.
    private void trackExposure(CategoryResult.CategoryItem item) {
        // Returns early when the list is not bound or reports no valid first position.
        if (productListView == null) return;
        int firstVisibleItemPosition = productListView.getFirstVisiblePosition();
        int lastVisibleItemPosition = productListView.getLastVisiblePosition();
        if (firstVisibleItemPosition < 0) return;
        // Each visible row index i selects item.childs.get(i). Ad rows send one event with
        // position 1, productId "ad" and classify name "top". Other rows send one event per entry
        // in product.list, numbered j+1, skipping entries that have no goodsId, link or image. The
        // row is sent as i+1 and the column as position+1.
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            if (item != null && item.childs != null && item.childs.size() > 0) {
                CategoryResult.CategoryItem.Product product = item.childs.get(i);
                if (product == null) continue;
                String moduleId = product.moduleId;
                if (TextUtils.equals(product.type, "ad")) {
                    sendExposureEvent(item.moduleId, 1, "3884", "ad", product.link, product.image_url, String.valueOf(i + 1), String.valueOf(position + 1), item.name, "top", "", "expose", "", "", moduleId);
                } else {
                    for (int j = 0; j < product.list.size(); j++) {
                        CategoryResult.CategoryItem.ProductItem productItem = product.list.get(j);
                        if (productItem == null || (TextUtils.isEmpty(productItem.goodsId) && TextUtils.isEmpty(productItem.link) && TextUtils.isEmpty(productItem.image))) {
                            continue;
                        }
                        sendExposureEvent(item.moduleId, j + 1, "3884", productItem.goodsId, productItem.link, productItem.image, String.valueOf(i + 1), String.valueOf(position + 1), item.name, product.name, productItem.name, "expose", productItem.product_id, productItem.goodsId, moduleId);
                    }
                }
            }
            // Logged for every visible row, even when item has no children. Example: tab index 1
            // with rows 0 to 2 visible logs category2_group1_show through category2_group3_show.
            TrackUtils.logEvent(String.format("category%s_group%s_show", position + 1, i + 1), "category");
        }
    }

    /**
     * Here position is the slot within the row and shadows the tab field. The module id is
     * moduleId alone, or moduleId|subModuleId when the sub id is non-empty, so m1 and s2 give
     * m1|s2. A null id becomes "0", and other null strings become empty.
     */
    private void sendExposureEvent(String moduleId, int position, String extra, String productId, String link, String imgUrl, String row, String column, String cateName, String classlifyName, String blockName, String eventType, String sensorsGoodsId, String sensorsGoodsSn, String subModuleId) {
        String id = moduleId;
        if (!TextUtils.isEmpty(subModuleId)) {
            id = moduleId + "|" + subModuleId;
        }
        EventTracker tracker = EventTracker.Companion.getInstance();
        TrackEvent.EventBuilder builder = new TrackEvent.EventBuilder();
        builder.eventType(eventType);
        builder.business("29");
        builder.moduleId(id == null ? "0" : id);
        builder.position(position);
        builder.extra(extra);
        builder.productId(productId == null ? "" : productId);
        builder.link(link == null ? "" : link);
        builder.imageUrl(imgUrl == null ? "" : imgUrl);
        builder.row(row == null ? "" : row);
        builder.column(column == null ? "" : column);
        builder.categoryName(cateName == null ? "" : cateName);
        builder.classifyName(classlifyName == null ? "" : classlifyName);
        builder.blockName(blockName == null ? "" : blockName);
        builder.sensorsGoodsId(sensorsGoodsId == null ? "" : sensorsGoodsId);
        builder.sensorsGoodsSn(sensorsGoodsSn == null ? "" : sensorsGoodsSn);
        builder.pageClass("CategoryChildFragment");
        tracker.track(builder.build());
    }
}
