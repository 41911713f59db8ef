/*
 * Fills a vertical list of search-result sections, one row per CustomSearchResult, each with a
 * title, a filter icon, a "more" label and a nested SubResultAdapter. setData copies the rows and,
 * through initSubData, turns each of the four bean lists into a full list and a short preview of
 * its first items, then redraws everything. onBindViewHolder picks the list by row type (2
 * products, 3 stores, 4 support, 5 discover). With a single row it hands over the full list;
 * otherwise it hands over the preview, and tapping "more" swaps in the full list. viewId, keyword,
 * expId and the filter flag are read only at bind time, so their setters must run before the rows
 * are bound to take effect.
 */
package com.mi.global.shopcomponents.search.newresult;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.search.newresult.NewSearchResult.DiscoverListBean;
import com.mi.global.shopcomponents.search.newresult.NewSearchResult.ProductListBean;
import com.mi.global.shopcomponents.search.newresult.NewSearchResult.StoreListBean;
import com.mi.global.shopcomponents.search.newresult.NewSearchResult.SupportListBean;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.shopviews.widget.recycleview.AnalyticsRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util3.CountryConfig;

import app.ui.AccessibilityHelper;
import app.ui.ViewStyles;

public class NewSearchResultAdapter extends RecyclerView.Adapter {
    public static final String TAG = "NewSearchResultAdapter";
    /**
     * Never replaced, only cleared and refilled by setData, so the null check in getItemCount is
     * defensive.
     */
    private List<CustomSearchResult> data = new ArrayList<>();

    /**
     * Each "Open" list holds every item of its kind, while the matching "Hide" list holds only the
     * first three (two for discover) as the collapsed preview.
     */
    List<NewSearchResult.ProductListBean> mProductsOpenList = new ArrayList<>();
    List<NewSearchResult.ProductListBean> mProductsHideList = new ArrayList<>();
    List<NewSearchResult.StoreListBean> mStoreOpenList = new ArrayList<>();
    List<NewSearchResult.StoreListBean> mStoreHideList = new ArrayList<>();

    List<NewSearchResult.SupportListBean> mSupportOpenList = new ArrayList<>();
    List<NewSearchResult.SupportListBean> mSupportHideList = new ArrayList<>();

    List<NewSearchResult.DiscoverListBean> mDiscoverOpenList = new ArrayList<>();
    List<NewSearchResult.DiscoverListBean> mDiscoverHideList = new ArrayList<>();

    private NewSearchResultFragment fragment;
    /**
     * Static, so shared by every adapter instance; each holds how many items of that type are
     * shown, e.g. 3 when 10 products are collapsed, 10 after tapping more.
     */
    static int mExposeProductCount = 0;
    static int mExposeStoreCount = 0;
    static int mExposeSupportCount = 0;
    /**
     * Both start empty and are only overwritten by non-empty values.
     */
    private String keyword = "";
    private String expId = ""; //实验ID
    private String viewId;
    /**
     * When true, the product row always shows the full list and hides the more label.
     */
    private boolean isFilterResult = false;
    public NewSearchResultAdapter(NewSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Clears every list and counter first, so a null or empty input leaves that type empty with
     * count 0. E.g. 5 products give an open list of 5, a preview of the first 3 and a count of 3;
     * 2 products give 2, 2 and 2.
     */
    public void initSubData(List<ProductListBean> productList, List<StoreListBean> storeList, List<SupportListBean> supportList, List<DiscoverListBean> discoverList) {
        mDiscoverOpenList.clear();
        mDiscoverHideList.clear();
        if (discoverList != null && discoverList.size() > 0) {
            mDiscoverOpenList.addAll(discoverList);
            // Discover previews cap at two items and keep no exposure counter.
            if (discoverList.size() > 2) {
                for (int i = 0; i < 2; i++) {
                    mDiscoverHideList.add(discoverList.get(i));
                }
            }else{
                mDiscoverHideList.addAll(discoverList);
            }
        }
        mProductsOpenList.clear();
        mProductsHideList.clear();
        mExposeProductCount = 0;
        if (productList != null && productList.size() > 0) {
            mProductsOpenList.addAll(productList);
            if (productList.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    mProductsHideList.add(productList.get(i));
                }
                mExposeProductCount = 3;
            }else{
                mProductsHideList.addAll(productList);
                mExposeProductCount = productList.size();
            }
        }
        mStoreOpenList.clear();
        mStoreHideList.clear();
        mExposeStoreCount = 0;
        if (storeList != null && storeList.size() > 0) {
            mStoreOpenList.addAll(storeList);
            if (storeList.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    mStoreHideList.add(storeList.get(i));
                }
                mExposeStoreCount = 3;
            }else{
                mStoreHideList.addAll(storeList);
                mExposeStoreCount = storeList.size();
            }
        }
        mSupportOpenList.clear();
        mSupportHideList.clear();
        mExposeSupportCount = 0;
        if (supportList != null && supportList.size() > 0) {

            mSupportOpenList.addAll(supportList);
            if (supportList.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    mSupportHideList.add(supportList.get(i));
                }
                mExposeSupportCount = 3;
            }else{
                mSupportHideList.addAll(supportList);
                mExposeSupportCount = supportList.size();
            }
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * A fresh layout manager and SubResultAdapter are made on every bind, so nothing in the nested
     * list carries over between recycled holders.
     */
    public void onBindViewHolder(SearchResultViewHolder holder, int position) {
        int type = data.get(position).getType();
        holder.itemTitle.setText(data.get(position).getTitle());
        holder.itemRecycler.setLayoutManager(new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL));
        // Holders are recycled, so the tip and filter icon are hidden first and the top margin is
        // reset to the layout's 8dp; each is set again only by its own branch below.
        holder.itemTvStoreRemindTip.setVisibility(View.GONE);
        changeMarginTop(holder.itemRecycler, 8);
        SubResultAdapter adapter = new SubResultAdapter(fragment.getContext(), holder.itemRecycler);
        holder.itemRecycler.setAdapter(adapter);
        // The nested adapter gets the view id, tracking values and filter flag before any list is
        // handed to it.
        adapter.setViewId(viewId);
        adapter.setOneTrackAnalyticsElement(keyword, expId);
        adapter.setFiltered(isFilterResult);
        holder.imgItemFilter.setVisibility(View.GONE);
        // A single row shows its full list with no more label; only products can show the filter
        // icon here, and only when the list is non-empty.
        if (data.size() == 1) {
            holder.itemMoreTv.setVisibility(View.GONE);
            if (type == 2) {
                holder.imgItemFilter.setVisibility(mProductsOpenList.size() > 0 ? View.VISIBLE : View.GONE);
                adapter.setProductList(type, mProductsOpenList);
            } else if (type == 3) {
                adapter.setStoreList(type, mStoreOpenList);
            } else if (type == 4) {
                adapter.setSupportList(type, mSupportOpenList);
            } else if (type == 5) {
                // Discover rows use a 25dp top margin in place of the reset 8dp.
                changeMarginTop(holder.itemRecycler, 25);
                adapter.setDiscoverList(type, mDiscoverOpenList);
            }

        } else {
            // The more label appears when the row's total count exceeds 3; e.g. a total of 7 shows
            // it and a total of 3 does not.
            if (data.get(position).getTotalCount() > 3) {
                holder.itemMoreTv.setVisibility(View.VISIBLE);
            } else {
                holder.itemMoreTv.setVisibility(View.GONE);
            }
            if (type == 2) {
                holder.imgItemFilter.setVisibility(mProductsHideList.size() > 0 ? View.VISIBLE : View.GONE);

                // Filter results, and the India, Hong Kong and Taiwan configs, always show every
                // product and never offer more.
                if (isFilterResult || CountryConfig.isIndia() || CountryConfig.isHongKong() || CountryConfig.isTaiwan()) {
                    holder.itemMoreTv.setVisibility(View.GONE);
                    adapter.setProductList(type, mProductsOpenList);
                }else{
                    adapter.setProductList(type, mProductsHideList);
                }
            } else if (type == 3) {
                // The store tip appears only in the multi-row store case, since it was hidden at
                // the start of binding.
                holder.itemTvStoreRemindTip.setVisibility(View.VISIBLE);
                adapter.setStoreList(type, mStoreHideList);
            } else if (type == 4) {
                adapter.setSupportList(type, mSupportHideList);
            } else if (type == 5) {
                changeMarginTop(holder.itemRecycler, 25);
                // Discover also shows more at a total of exactly 3, because its preview holds only
                // two.
                if (data.get(position).getTotalCount() > 2) {
                    holder.itemMoreTv.setVisibility(View.VISIBLE);
                }
                adapter.setDiscoverList(type, mDiscoverHideList);
            }
        }

        // The open-filter listener is attached only while the icon is visible.
        if (holder.imgItemFilter.getVisibility() == View.VISIBLE) {
            holder.imgItemFilter.setOnClickListener(view -> {
                fragment.openFilter();
            });
        }

        // The listener keeps this bind's type and nested adapter. The visibility check makes later
        // taps do nothing once the label is hidden. Expanding sets the shared counter to the full
        // list size; discover has no counter.
        holder.itemMoreTv.setOnClickListener(view -> {
            if (holder.itemMoreTv.getVisibility() == View.VISIBLE) {
                // Accessibility focus is cleared from the label before it is hidden.
                holder.itemMoreTv.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);
                holder.itemMoreTv.setVisibility(View.GONE);
                if (type == 2) {
                    adapter.setProductList(2, mProductsOpenList);
                    mExposeProductCount = mProductsOpenList.size();

                }
                if (type == 3) {
                    adapter.setStoreList(3, mStoreOpenList);
                    mExposeStoreCount = mStoreOpenList.size();
                }
                if (type == 4) {
                    adapter.setSupportList(4, mSupportOpenList);
                    mExposeSupportCount = mSupportOpenList.size();
                }
                if (type == 5) {
                    adapter.setDiscoverList(5, mDiscoverOpenList);
                }
            }
        });

        holder.itemMoreTv.setAccessibilityDelegate(AccessibilityHelper.Companion.buttonDelegate());

    }

    // 修改上边距的方法，接收视图和 dp 值
    private void changeMarginTop(View view, float dp) {
        // Only LinearLayout and RelativeLayout params get the new margin; other types are passed
        // back unchanged.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        // 判断是否是 LinearLayout 或 RelativeLayout 的 LayoutParams
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).setMargins(0, ViewStyles.dpToPx(dp), 0, 0);
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).setMargins(0, ViewStyles.dpToPx(dp), 0, 0);
        }
        // Setting the params again makes the view lay itself out with the new margin.
        view.setLayoutParams(layoutParams);
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated from the fragment's activity, with attachToRoot false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater
                .from(fragment.getActivity())
                .inflate(LayoutIds.SEARCH_RESULT_ITEM, parent,false);
        return new SearchResultViewHolder(view);
    }

    /**
     * A null row list is ignored entirely, keeping the previous rows and sub-lists. Otherwise the
     * rows are copied, the sub-lists rebuilt, and the whole list redrawn.
     */
    public void setData(List<CustomSearchResult> data, List<ProductListBean> productList, List<StoreListBean> storeList, List<SupportListBean> supportList, List<DiscoverListBean> discoverList) {
        if(data == null) {
            return;
        }
        this.data.clear();
        this.data.addAll(data);
        initSubData(productList, storeList, supportList, discoverList);
        notifyDataSetChanged();
    }

    /**
     * Does not redraw by itself; the value applies from the next bind.
     */
    public void setFilterResult(boolean filterResult) {
        isFilterResult = filterResult;
    }

    public void setOneTrackAnalyticsElement(String keyword, String expId) {
        if (!TextUtils.isEmpty(expId)) this.expId = expId;
        if (!TextUtils.isEmpty(keyword)) this.keyword = keyword;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    /**
     * RecyclerView calls this raw-typed overload; the cast holds because every holder comes from
     * onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((SearchResultViewHolder) holder, position);
    }

    static class SearchResultViewHolder extends RecyclerView.ViewHolder {
        @BindView(ShopComponentIds.ITEM_TITLE)
        CamphorTextView itemTitle;
        @BindView(ShopComponentIds.IMG_ITEM_FILTER)
        ImageView imgItemFilter;
        @BindView(ShopComponentIds.ITEM_RECYCLER)
        AnalyticsRecyclerView itemRecycler;
        @BindView(ShopComponentIds.ITEM_MORE_TV)
        CamphorTextView itemMoreTv;
        @BindView(ShopComponentIds.ITEM_TV_STORE_REMIND_TIP)
        TextView itemTvStoreRemindTip;

        SearchResultViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView by their ids; a missing view fails here
            // when the row is created.
            ButterKnife.bind(this, itemView);
        }

    }

}
