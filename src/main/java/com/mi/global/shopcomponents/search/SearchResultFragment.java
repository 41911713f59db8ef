/*
 * Shows paged search results for the keyword passed in the fragment arguments. A drop-down menu
 * offers a category list, a sort list and a filter panel with on-sale, in-stock and model tags.
 * onCreateView inflates and binds the views, and onViewCreated builds the menus in initView and
 * sends the first request. Picking a category or sort, or confirming the filter panel, resets
 * pageIndex, hasMore and isLoading and calls requestSearchResult, which builds the url from the
 * current filter fields. Scrolling to the bottom asks for the next page. Each request carries a
 * generation number so only the newest response is applied. Page 0 replaces commodityList and
 * later pages append to it, while an empty first page switches to a no-result view with
 * recommended products.
 */
package com.mi.global.shopcomponents.search;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mi.global.shopcomponents.ColorRes;
import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutResourceIds;
import com.mi.global.shopcomponents.StringRes;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.product.ui.list.CustomDropDownMenu;
import com.mi.global.shopcomponents.newmodel.search.ProductList;
import com.mi.global.shopcomponents.newmodel.search.SearchResult;
import com.mi.global.shopcomponents.search.oldresult.SearchResultFragment_ViewBinding;
import com.mi.global.shopcomponents.request.ApiCallback;
import com.mi.global.shopcomponents.request.ApiRequest;
import com.mi.global.shopcomponents.ui.BaseFragment;
import com.mi.global.shopcomponents.util.AnalyticsTracker;
import com.mi.global.shopcomponents.util.UrlUtils;
import com.mi.global.shopcomponents.widget.CustomTextView;
import com.mi.global.shopcomponents.widget.TagsLayout;
import com.mi.global.shopcomponents.widget.recycleview.DividerItemDecoration;
import com.mi.global.shopcomponents.widget.recycleview.FullyGridLayoutManager;
import com.mi.global.shopcomponents.widget.refreshlayout.util.DensityUtils;
import com.mi.util.RequestManager;
import com.xiaomi.shopviews.model.item.DiscoverItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import analytics.CategoryListAdapter;

public class SearchResultFragment extends BaseFragment {

    /**
     * Fixed sort choices. The chosen entry's cat_id is sent as the sort value and its text becomes
     * the tab title.
     */
    private List<ProductList.AllCategoriesBean> sortCategories;
    private SearchResultAdapter resultAdapter;
    private TextView noResultText;
    /**
     * Products accumulated across pages. It is cleared when a page-0 response arrives and handed
     * to resultAdapter in trackSearchShow.
     */
    private List<SearchResult.CommodityDetailBean> commodityList = new ArrayList<>();

    @BindView(6530)
    public CustomDropDownMenu mDropDownMenu;
    @BindView(8727)
    public View mSearchResultEmptyView;
    /**
     * Order must match the three tab titles passed to setDropDownMenu: category, sort, filter.
     */
    private List<View> dropDownViews = new ArrayList<>();
    /**
     * Replaced by each successful response, with a leading entry whose id is "0" added in front.
     */
    private List<ProductList.AllCategoriesBean> categories = new ArrayList<>();
    /**
     * Model tags from the last response that carried all_adapt. Tag clicks flip isChecked on these
     * objects in place, and the confirm button reads them.
     */
    private List<ProductList.AllAdapt> adaptList = new ArrayList<>();

    public boolean onSaleChecked = false;
    public boolean inStockChecked = false;

    private CategoryListAdapter categoryAdapter;
    private CategoryListAdapter popularityAdapter;

    private CustomTextView modelTitleView;
    private TagsLayout modelTagsLayout;
    /**
     * Each filter id starts at "0" and is sent as-is until the user picks something.
     */
    private String categoryId = "0";
    public String categoryName = "All Categories";
    private String popularityId = "0";
    public String popularityName = "Popularity";
    private String adaptId = "0";

    public String keyword = null;

    /**
     * Next page to request. It advances only when a page comes back with data, and every filter
     * change resets it to 0.
     */
    private int pageIndex = 0;
    /**
     * Incremented for each request sent. Callbacks compare it with the value they captured, so a
     * response from a superseded request changes nothing.
     */
    private int requestGeneration = 0;
    /**
     * isLoading blocks a second request while one is pending. hasMore turns false when a later
     * page comes back empty, which stops scroll loading until a filter change resets it.
     */
    private boolean isLoading = false;
    private boolean hasMore = true;
    private View rootView;

    /**
     * Shared by the on-sale, in-stock and model tag views. Checked gives white text on the solid
     * background, and unchecked gives orange text on the bordered background.
     */
    private void updateFilterStyle(boolean onSaleChecked, CustomTextView view) {
        if (onSaleChecked) {
            view.setTextColor(Color.parseColor("#ffffff"));
            view.setBackgroundResource(DrawableRes.check_orange_solid_bg);
        } else {
            view.setTextColor(Color.parseColor("#FF6700"));
            view.setBackgroundResource(DrawableRes.check_orange_border_bg);
        }
    }

    /**
     * Needs the bound views and rootView, so it runs from onViewCreated, after onCreateView.
     */
    private void initView() {

        sortCategories = new ArrayList<ProductList.AllCategoriesBean>() {{
            String text = getString(StringRes.search_result_sort);
            add(new ProductList.AllCategoriesBean("0", text));
            text = getString(StringRes.search_result_sort_latest);
            add(new ProductList.AllCategoriesBean("1", text));
            text = getString(StringRes.search_result_sort_to_high);
            add(new ProductList.AllCategoriesBean("8", text));
            text = getString(StringRes.search_result_sort_to_low);
            add(new ProductList.AllCategoriesBean("10", text));
        }};
        ListView categoryView = new ListView(getActivity());
        categoryAdapter = new CategoryListAdapter(getActivity(), categories);
        categoryView.setDividerHeight(0);
        categoryView.setAdapter(categoryAdapter);

        ListView popularityView = new ListView(getActivity());
        popularityAdapter = new CategoryListAdapter(getActivity(), sortCategories);
        popularityView.setDividerHeight(0);
        popularityView.setAdapter(popularityAdapter);

        View customFilter = getActivity().getLayoutInflater().inflate(LayoutResourceIds.custom_layout, null);

        modelTitleView = (CustomTextView) customFilter.findViewById(IdRes.tv_model_title);
        modelTagsLayout = (TagsLayout) customFilter.findViewById(IdRes.tags_model_group);
        CustomTextView onSale = (CustomTextView) customFilter.findViewById(IdRes.tv_on_sale);
        CustomTextView inStock = (CustomTextView) customFilter.findViewById(IdRes.tv_in_stock);
        // Toggling only flips the flag and restyles the view. No request is sent until the confirm
        // button is tapped.
        onSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaleChecked = !onSaleChecked;
                updateFilterStyle(onSaleChecked, onSale);
                AnalyticsTracker.trackEvent("filter_click", "search_landing", "filter", "ONSALE");
            }
        });

        inStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inStockChecked = !inStockChecked;
                updateFilterStyle(inStockChecked, inStock);
                AnalyticsTracker.trackEvent("filter_click", "search_landing", "filter", "INSTOCK");
            }
        });
        TextView filterConfirm = (TextView) customFilter.findViewById(IdRes.tv_confirm);
        filterConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // adaptId takes the last checked adapt. If none is checked it goes back to "0",
                // so unchecking every tag clears the model filter.
                if (adaptList != null) {
                    // Example: with tags A and B where only B is checked, adaptId becomes B's
                    // adapt_id.
                    adaptId = "0";
                    for (ProductList.AllAdapt adapt : adaptList) {
                        if (adapt.isChecked) {
                            adaptId = adapt.adapt_id;
                        }
                    }

                    // Resetting to page 0 with hasMore makes the request replace the list instead
                    // of appending. A request already in flight is superseded and its response
                    // is ignored.
                    pageIndex = 0;
                    hasMore = true;
                    isLoading = false;
                    requestSearchResult();
                }

                // Analytics keys for the checked toggles: both give filter1 and filter2, one gives
                // filter1 alone, and with neither checked no event is sent.
                mDropDownMenu.closePopup();
                String[] keys = new String[0];
                String[] values = new String[0];
                if (onSaleChecked && inStockChecked) {
                    keys = new String[]{"filter1", "filter2"};
                    values = new String[]{"ONSALE", "INSTOCK"};
                } else if (onSaleChecked) {
                    keys = new String[]{"filter1"};
                    values = new String[]{"ONSALE"};
                } else if (inStockChecked) {
                    keys = new String[]{"filter1"};
                    values = new String[]{"INSTOCK"};
                }
                if (onSaleChecked || inStockChecked) {
                    AnalyticsTracker.trackEventWithParams("confirm_click", "search_landing", keys, values, null);
                }
            }
        });

        // Added in the same order as the tab titles below, so each tab opens its own view.
        dropDownViews.add(categoryView);
        dropDownViews.add(popularityView);
        dropDownViews.add(customFilter);

        categoryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tab shows the chosen category's name in place of the default title.
                if (categories != null && categories.get(position) != null) {
                    mDropDownMenu.setTabText(categories.get(position).cat_name);
                }
                mDropDownMenu.closePopup();

                // The chosen category is stored and paging is reset, so the request starts at page
                // 0 and replaces the current list.
                categoryId = categories.get(position).cat_id;
                categoryName = categories.get(position).cat_name;
                pageIndex = 0;
                hasMore = true;
                isLoading = false;
                requestSearchResult();
                AnalyticsTracker.trackEvent("category_click", "search_landing", "category", categories.get(position).cat_name);
            }
        });

        popularityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (sortCategories != null && sortCategories.get(position) != null) {
                    mDropDownMenu.setTabText(sortCategories.get(position).cat_name);
                }
                mDropDownMenu.closePopup();

                // The sort id goes into the next url, and its name goes into the search_show
                // analytics.
                popularityId = sortCategories.get(position).cat_id;
                popularityName = sortCategories.get(position).cat_name;
                pageIndex = 0;
                hasMore = true;
                isLoading = false;
                requestSearchResult();
                AnalyticsTracker.trackEvent("popularity_click", "search_landing", "popularity", sortCategories.get(position).cat_name);
            }
        });
        //Recycler view
        RecyclerView resultList = new RecyclerView(getActivity());
        resultList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Two-column grid. The list is the content view handed to the drop-down menu below.
        resultList.setLayoutManager(new FullyGridLayoutManager(getActivity(), 2));
        resultAdapter = new SearchResultAdapter(this);
        //set view id
        if (getArguments() != null) {
            resultAdapter.setViewId(getArguments().getString("viewId"));
        }
        resultList.addItemDecoration(
                new DividerItemDecoration(getActivity(), 10000, DensityUtils.dp2px(0.5f), getResources().getColor(ColorRes.divider_color)));
        resultList.setAdapter(resultAdapter);
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // At the bottom of the list this asks for the next page. Repeated scroll callbacks
                // are absorbed by the isLoading and hasMore guard in requestSearchResult.
                if (!resultList.canScrollVertically(1)) {
                    requestSearchResult();
                }
            }
        });

        mDropDownMenu.setDropDownMenu(Arrays.asList(getString(StringRes.search_result_type), getString(StringRes.search_result_sort), getString(StringRes.search_result_filter)), dropDownViews, resultList);
        // Both the menu and the empty view stay hidden until the first response decides, through
        // showNoResult, which one to show.
        mDropDownMenu.setVisibility(View.GONE);
        mSearchResultEmptyView.setVisibility(View.GONE);
        noResultText = rootView.findViewById(IdRes.tv_search_result_no_result);
    }

    /**
     * Returns at once while a request is pending or after the last page. Otherwise it marks
     * loading, takes a new generation, re-reads the keyword from the arguments and sends a request
     * for pageIndex with every current filter.
     */
    private void requestSearchResult() {
        if (isLoading || !hasMore) return;
        isLoading = true;
        final int generation = ++requestGeneration;
        showLoading();
        if (getArguments() != null) {
            keyword = getArguments().getString("keyword");
        }
        // The on-sale and in-stock toggles are sent as "1" or "0".
        String url = UrlUtils.getSearchUrl(keyword, adaptId, popularityId, inStockChecked ? "1" : "0", String.valueOf(pageIndex), categoryId, onSaleChecked ? "1" : "0");
        Uri.Builder builder = Uri.parse(url).buildUpon();
        ApiCallback<SearchResult> callback = new ApiCallback<SearchResult>() {
            @Override
            public void onError(int code, String msg) {
                // A stale response returns before touching anything, so it cannot clear the newer
                // request's isLoading or change the views.
                if (generation != requestGeneration) return;
                isLoading = false;
                hideLoading();
                // For code 12500 only a first-page request shows the no-result view. Every other
                // code is passed to ApiCallback's own handling.
                if (code == 12500) {
                    if (pageIndex == 0) {
                        showNoResult(keyword, null);
                    }
                } else {
                    super.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(SearchResult searchResult) {
                if (generation != requestGeneration) return;
                isLoading = false;
                hideLoading();
                if (searchResult != null && searchResult.data != null) {
                    // The server's category list replaces the current one. The leading entry is
                    // added only while the activity is alive.
                    categories = searchResult.data.allCategories;
                    if (categories != null && isActivityAlive()) {
                        String text = getString(StringRes.search_result_type);
                        categories.add(0, new ProductList.AllCategoriesBean("0", text));
                    }

                    if (searchResult.data.dataProvider != null) {
                        List<ProductList.AllAdapt> allAdapts = searchResult.data.dataProvider.all_adapt;
                        if(allAdapts != null) {
                            adaptList = allAdapts;
                        }
                        // A page-0 response clears earlier results before the new products are
                        // appended.
                        if (pageIndex == 0) {
                            commodityList.clear();
                        }

						List<SearchResult.DataBean> dataBeans = searchResult.data.dataProvider.data;
					    if (dataBeans != null && !dataBeans.isEmpty()) {
                            for (SearchResult.DataBean dataBean : searchResult.data.dataProvider.data) {
                                if (dataBean.commodity != null) {
                                    commodityList.addAll(dataBean.commodity);
                                }
                            }
                            // Example: a page-0 response with products sets pageIndex to 1, so the
                            // next scroll asks for page "1".
                            pageIndex++;
                            showNoResult(null, null);
                        } else {
                            // An empty first page shows the no-result view with the response's
                            // recommendations. An empty later page just ends paging.
                            if (pageIndex == 0){
                                showNoResult(keyword, searchResult.data.recommendData);
                            }
                            else{
                                hasMore = false;
                            }
                        }
                    }
                    // Runs for any response that has data, including an empty one, and also pushes
                    // the lists into the adapters.
                    trackSearchShow();
                } else {
                    if (pageIndex == 0) {
                        showNoResult(keyword, null);
                    }
                }
            }
        };
        ApiRequest request = new ApiRequest<>(builder.toString(), SearchResult.class, callback);

        RequestManager.getInstance().add(request);
    }

    /**
     * Uses the actions of the last DiscoverItem whose type is "recommend_product_list". With no
     * such item, or an empty one, the label and the list are hidden.
     */
    private void showRecommendList(List<DiscoverItem> recommendData) {
        FragmentActivity activity = getActivity();
        if (!BaseActivity.isActivityAlive(activity)) {
            return;
        }
        List<DiscoverItem.ItemAction> mRecommendItem = null;
        if (recommendData != null) {
            for (DiscoverItem item : recommendData) {
                if ("recommend_product_list".equals(item.type)) {
                    mRecommendItem = item.actions;
                }
            }
        }

        RecyclerView recommendList = (RecyclerView) rootView.findViewById(IdRes.rv_recommend_product);
        if (mRecommendItem == null || mRecommendItem.isEmpty()) {
            rootView.findViewById(IdRes.ll_recommend_list_label).setVisibility(View.GONE);
            recommendList.setVisibility(View.GONE);
        } else {
            recommendList.setLayoutManager(new GridLayoutManager(activity, 2));
            RecommendAdapter adapter = new RecommendAdapter(activity, mRecommendItem);
            recommendList.setAdapter(adapter);
        }
    }

    /**
     * Stores the keyword and viewId in the arguments, where requestSearchResult and initView read
     * them.
     */
    public static SearchResultFragment newInstance(String keyword, String viewId) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putString("viewId", viewId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Refreshes the category adapter, the model tags and the result adapter, then logs
     * search_show. The keys are search_key, category, popularity, any filters, then p1 to pN for
     * the ids of the whole accumulated list.
     */
    private void trackSearchShow() {
        categoryAdapter.updateData(categories);

        renderAdapts(modelTagsLayout, adaptList);

        resultAdapter.setData(commodityList);
        if (commodityList != null) {
            List<String> keyList = new ArrayList<>();
            List<String> valueList = new ArrayList<>();
            keyList.add("search_key");
            valueList.add(keyword);
            keyList.add("category");
            valueList.add(categoryName);
            keyList.add("popularity");
            valueList.add(popularityName);
            if (onSaleChecked && inStockChecked) {

                keyList.add("filter1");
                keyList.add("filter2");
                valueList.add("ONSALE");
                valueList.add("INSTOCK");
            } else if (onSaleChecked) {
                keyList.add("filter1");
                valueList.add("ONSALE");

            } else if (inStockChecked) {
                keyList.add("filter1");
                valueList.add("INSTOCK");
            }
            // Example: two products with nothing filtered give keys search_key, category,
            // popularity, p1 and p2.
            for (int i = 0; i < commodityList.size(); i++) {
                keyList.add("p" + (i + 1));
                valueList.add(commodityList.get(i).id);
            }
            String[] keys = new String[keyList.size()];
            String[] values = new String[valueList.size()];
            AnalyticsTracker.trackEventWithParams("search_show", "search_landing", keyList.toArray(keys), valueList.toArray(values), null);
        }
    }

    /**
     * A non-empty query shows the empty view with recommendations. A null or empty query, as
     * passed after products arrive, shows the menu and hides the empty view.
     */
    private void showNoResult(String query, List<DiscoverItem> recommendData) {
        if (!TextUtils.isEmpty(query)) {
            mDropDownMenu.setVisibility(View.GONE);
            mSearchResultEmptyView.setVisibility(View.VISIBLE);
            // the query is user input, so it is escaped before being rendered as HTML
            noResultText.setText(Html.fromHtml(String.format(getString(StringRes.search_no_result), TextUtils.htmlEncode(query))));
            showRecommendList(recommendData);
        } else {
            mDropDownMenu.setVisibility(View.VISIBLE);
            mSearchResultEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view binding fills mDropDownMenu and mSearchResultEmptyView here, and initView
        // dereferences both.
        rootView = inflater.inflate(LayoutResourceIds.search_result_fragment_view, container, false);
        new SearchResultFragment_ViewBinding(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        pageIndex = 0;
        hasMore = true;
        requestSearchResult();
    }

    /**
     * Rebuilds every tag view each time it is called and skips entries with an empty name. With no
     * adapts, both the title and the tag layout are hidden.
     */
    public void renderAdapts(final TagsLayout tagsLayout, final List<ProductList.AllAdapt> adapts) {
        if (adapts == null || adapts.size() == 0) {
            modelTitleView.setVisibility(View.GONE);
            tagsLayout.setVisibility(View.GONE);
            return;
        }
        modelTitleView.setVisibility(View.VISIBLE);
        tagsLayout.setVisibility(View.VISIBLE);
        if (tagsLayout.getChildCount() > 0) {
            tagsLayout.removeAllViews();
        }
        for (final ProductList.AllAdapt item : adapts) {
            if (TextUtils.isEmpty(item.adapt_name)) {
                continue;
            }
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each tag gets a 10dp margin on its left and top.
            layoutParams.setMargins(DensityUtils.dp2px(10f), DensityUtils.dp2px(10f), 0, 0);
            CustomTextView itemView = new CustomTextView(tagsLayout.getContext());
            itemView.setText(item.adapt_name);
            itemView.setTextSize(13f);
            itemView.setGravity(Gravity.CENTER);
            itemView.setIncludeFontPadding(false);
            itemView.setPadding(DensityUtils.dp2px(20f),0,DensityUtils.dp2px(20f),0);
            itemView.setSingleLine();
            itemView.setHeight(DensityUtils.dp2px(30f));
            updateFilterStyle(item.isChecked, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single-select toggle: the tapped tag flips and all others are cleared.
                    // Example: if A is checked and B is tapped, A becomes false and B true.
                    // Tapping B again leaves nothing checked, and confirm then resets adaptId to
                    // "0".
                    for (ProductList.AllAdapt adapt : adapts) {
                        if (adapt.equals(item)) {
                            adapt.isChecked = !adapt.isChecked;
                        } else {
                            adapt.isChecked = false;
                        }
                    }
                    // Re-renders so every tag's style reflects the new checked states.
                    renderAdapts(tagsLayout, adapts);
                }
            });
            tagsLayout.addView(itemView, layoutParams);
        }
    }
}
