/*
 * Shows search results for a keyword taken from the fragment arguments, as a two-column product
 * grid under a drop-down menu with three tabs: a category list, a sort list and a filter panel
 * with on-sale and in-stock toggles plus model tags. Every category, sort or confirm action
 * updates the shared filter fields, resets paging and calls loadSearchResults, which builds the
 * request URL from those fields. Each response refreshes the menus and grid through
 * reportSearchExposure, and also switches between the result list and an empty view with
 * recommendations. A sequence counter drops responses from superseded requests. setupDropDownMenu
 * must run before the first load, because the callbacks use the adapters and views it creates.
 */
package com.mi.global.shop.search;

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
import butterknife.ButterKnife;

import com.mi.global.shop.R;
import com.mi.global.shop.activity.BaseActivity;
import com.mi.global.shop.network.JsonRequest;
import com.mi.global.shop.network.ResponseListener;
import com.mi.global.shop.newmodel.search.SearchResult;
import com.mi.global.shop.ui.BaseFragment;
import com.mi.global.shop.util.ApiUrls;
import com.mi.global.shop.util.TrackUtils;
import com.mi.global.shop.widget.CustomTextView;
import com.mi.global.shop.widget.TagsLayout;
import com.mi.global.shop.widget.recycleview.FullyGridLayoutManager;
import com.mi.global.shop.widget.recycleview.RecyclerDividerDecoration;
import com.mi.util.DensityUtil;
import com.mi.util.RequestManager;
import com.xiaomi.shopviews.model.item.ShopItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchResultFragment extends BaseFragment {
    /**
     * Kept so that showRecommendProducts and setupDropDownMenu can look up views that are not
     * bound by ButterKnife.
     */
    private View rootView;


    @BindView(R.id.dropDownMenu)
    public DropDownMenu mDropDownMenu;
    @BindView(R.id.sv_search_result_empty)
    View mSearchResultEmptyView;
    private TextView noResultText;

    /**
     * Products gathered across all loaded pages; the list is cleared only when a page-0 response
     * arrives, so old items stay visible until they are replaced.
     */
    private List<SearchResult.CommodityDetailBean> commodities
            = new ArrayList<>();
    /**
     * Order must match the tab titles passed to setDropDownMenu: category, then sort, then filter.
     */
    private List<View> dropDownViews = new ArrayList<>();

    private GirdDropDownAdapter categoryAdapter;

    private GirdDropDownAdapter sortAdapter;

    //model group
    private CustomTextView modelTitleView;
    private TagsLayout tagsLayout;


    /**
     * Fixed sort choices built in setupDropDownMenu; the cat_id of the picked entry is sent
     * unchanged as sortId.
     */
    private List<SearchResult.AllCategoriesBean> sortOptions;

    //recycleView adapter
    private SearchResultAdapter productAdapter;

    /**
     * The keyword is reread from these arguments on every load, and viewId is handed to the
     * product adapter.
     */
    public static SearchResultFragment newInstance(String keyword, String viewId) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putString("viewId", viewId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.search_result_fragment_view, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupDropDownMenu();
        // Restarts paging so that a recreated view always requests the first page again.
        page = 0;
        hasMore = true;
        loadSearchResults();

    }

    /**
     * Replaced by each response's category list, with an extra entry at index 0 whose id is "0".
     */
    private List<SearchResult.AllCategoriesBean> categories
            = new ArrayList<>();

    private List<SearchResult.AllAdapt> adapts
            = new ArrayList<>();

    /**
     * Filter state sent as query parameters; the boolean flags become "1" or "0" and the ids use
     * "0" for no selection. categoryName and sortName feed only the tracking events.
     */
    public boolean onSale = false;
    public boolean inStock = false;
    private String categoryId = "0";
    public String categoryName = "All Categories";
    private String sortId = "0";
    public String sortName = "Popularity";
    private String adaptId = "0";
    public String keyword = null;

    /**
     * Index of the next page to request; it moves forward only after a response that contains
     * products.
     */
    private int page = 0;
    /**
     * Blocks overlapping loads. Filter changes clear it so a new request can start while an older
     * one is still pending.
     */
    private boolean loading = false;
    /**
     * Set to false when a later page comes back empty, which stops scroll-triggered loads until a
     * filter change sets it again.
     */
    private boolean hasMore = true;
    /**
     * Raised once per request; callbacks compare it with the value they captured. Example: page 2
     * is pending as seq 3 and the user picks a category, so the new request gets seq 4; when seq 3
     * answers, 3 != 4 and the reply is ignored.
     */
    private int requestSeq = 0;

    /**
     * Does nothing while a load is running or after the last page. Otherwise it requests one page
     * for the current filters and merges the reply into commodities.
     */
    private void loadSearchResults() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        // Captured in a final local so the callbacks can tell whether a newer request has replaced
        // this one.
        final int seq = ++requestSeq;

        showLoading2();

        if (getArguments() != null) {
            keyword = getArguments().getString("keyword");
        }

        String urlString = ApiUrls.getSearchUrl(keyword, adaptId, sortId,
                inStock ? "1" : "0", String.valueOf(page), categoryId,
                onSale ? "1" : "0");

        Uri.Builder uBuilder = Uri.parse(urlString).buildUpon();

        ResponseListener listener = new ResponseListener<SearchResult>() {
            @Override
            public void onSuccess(SearchResult result) {
                // Stale replies return before touching loading, so the newer request still owns
                // the flag.
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                hideLoading();
                if (result != null && result.data != null) {
                    categories = result.data.allCategories;
                    // The "all" entry is added only while the activity is alive, because getString
                    // needs an attached fragment.
                    if (categories != null && isActivityAlive()) {
                        categories.add(0, new SearchResult.AllCategoriesBean("0", getString(R.string.search_result_type)));
                    }
                    if (result.data.dataProvider != null) {
                        if (result.data.dataProvider.all_adapt != null) {
                            adapts = result.data.dataProvider.all_adapt;
                        }
                        // Clearing happens here, not when the filter changes, so the grid is never
                        // empty while waiting.
                        if (page == 0) {
                            commodities.clear();
                        }

                        if (result.data.dataProvider.data != null
                                && !result.data.dataProvider.data.isEmpty()) {

                            for (SearchResult.DataBean data : result.data.dataProvider.data) {
                                if (data.commodity != null) {
                                    commodities.addAll(data.commodity);
                                }
                            }
                            // The next scroll asks for the following page only because this page
                            // had data.
                            page++;

                            showEmptyState(null, null);
                        } else {
                            // An empty first page shows the no-result view with recommendations.
                            // An empty later page just ends paging.
                            if (page == 0) {
                                showEmptyState(keyword, result.data.recommendData);
                            } else {
                                hasMore = false;
                            }
                        }
                    }
                    // Runs even when dataProvider is null, so the menus and grid are refreshed
                    // with whatever state is held.
                    reportSearchExposure();
                } else {
                    // A reply without data leaves page and hasMore unchanged, so the next scroll
                    // to the bottom retries the same page.
                    if (page == 0) {
                        showEmptyState(keyword, null);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                hideLoading();
                // This code is handled like an empty result, but only on the first page; every
                // other code goes to the listener's default error handling.
                if (code == 12500) {
                    if (page == 0) {
                        showEmptyState(keyword, null);
                    }
                } else {
                    super.onError(code, message);
                }
            }

        };

        JsonRequest request = new JsonRequest<>(
                uBuilder.toString(), SearchResult.class, listener);

        RequestManager.getInstance().addRequest(request);
    }

    /**
     * A non-empty keyword selects the empty view, and null or empty selects the normal menu.
     * Callers pass null to mean that results exist.
     */
    private void showEmptyState(String keyword, List<ShopItem> recommendList) {
        if (!TextUtils.isEmpty(keyword)) {
            mDropDownMenu.setVisibility(View.GONE);
            mSearchResultEmptyView.setVisibility(View.VISIBLE);

            // The keyword is inserted into the string resource and rendered as HTML.
            noResultText.setText(Html.fromHtml(String.format(getString(R.string.search_no_result), keyword)));
            showRecommendProducts(recommendList);
        } else {
            mDropDownMenu.setVisibility(View.VISIBLE);
            mSearchResultEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early if the activity is gone. Otherwise it fills a two-column grid from the
     * recommendation group keyed "recommend_product_list", or hides the label and grid when there
     * is no such group or it is empty.
     */
    private void showRecommendProducts(List<ShopItem> recommendList) {
        FragmentActivity activity = getActivity();
        if (!BaseActivity.isActivityAlive(activity)) {
            return;
        }

        List<ShopItem.AssemblyInfo> products = null;

        if (recommendList != null) {
            // The loop does not stop at a match, so the last matching group wins.
            for (ShopItem item : recommendList) {
                if ("recommend_product_list".equals(item.assemblyKey)) {
                    products = item.assemblyInfo;
                }
            }
        }

        RecyclerView recommendWrapper = rootView.findViewById(R.id.rv_recommend_product);

        if (products != null && !products.isEmpty()) {
            recommendWrapper.setLayoutManager(new GridLayoutManager(activity, 2));
            recommendWrapper.setAdapter(new RecommendAdapter(activity, products));
        } else {
            rootView.findViewById(R.id.ll_recommend_list_label)
                    .setVisibility(View.GONE);
            recommendWrapper.setVisibility(View.GONE);
        }

    }


    /**
     * Builds the three drop-down panels and the paged product grid, and wires every handler that
     * changes filters. The category adapter starts with the current, possibly empty, list and
     * receives later lists through setData.
     */
    private void setupDropDownMenu() {
        sortOptions = new ArrayList<SearchResult.AllCategoriesBean>() {
            {
                add(new SearchResult.AllCategoriesBean("0",
                        getString(R.string.search_result_sort)));
                add(new SearchResult.AllCategoriesBean("1",
                        getString(R.string.search_result_sort_latest)));
                add(new SearchResult.AllCategoriesBean("8",
                        getString(R.string.search_result_sort_to_high)));
                add(new SearchResult.AllCategoriesBean("10",
                        getString(R.string.search_result_sort_to_low)));
            }
        };
        ListView categoryList = new ListView(getActivity());
        categoryAdapter = new GirdDropDownAdapter(getActivity(), categories);
        categoryList.setDividerHeight(0);
        categoryList.setAdapter(categoryAdapter);

        //sortList
        ListView sortList = new ListView(getActivity());
        sortList.setDividerHeight(0);
        sortAdapter = new GirdDropDownAdapter(getActivity(), sortOptions);
        sortList.setAdapter(sortAdapter);

        //customView
        View customView = getActivity().getLayoutInflater().inflate(R.layout.custom_layout, null);

        modelTitleView = customView.findViewById(R.id.tv_model_title);
        tagsLayout = customView.findViewById(R.id.tags_model_group);

        CustomTextView onSaleView = customView.findViewById(
                R.id.tv_on_sale);
        final CustomTextView inStockView = customView.findViewById(
                R.id.tv_in_stock);

        // The toggles only change state and style; the search is not rerun until confirm is
        // pressed.
        onSaleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSale = !onSale;
                updateFilterStyle(onSale, onSaleView);
                TrackUtils.trackEvent("filter_click",
                        "search_landing", "filter",
                        "ONSALE");
            }
        });
        inStockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inStock = !inStock;
                updateFilterStyle(inStock, inStockView);
                TrackUtils.trackEvent("filter_click",
                        "search_landing", "filter",
                        "INSTOCK");
            }
        });

        TextView confirmBtn = customView.findViewById(
                R.id.tv_confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the checked model tag as adaptId, or "0" if none is checked; the tag
                // handler keeps at most one tag checked. It then restarts paging from the first
                // page.
                if (adapts != null) {
                    adaptId = "0";
                    for (SearchResult.AllAdapt adapt : adapts) {
                        if (adapt.isChecked) {
                            adaptId = adapt.adapt_id;
                        }
                    }
                    page = 0;
                    hasMore = true;
                    loading = false;

                    loadSearchResults();
                }
                mDropDownMenu.closeMenu();

                // Tracking labels the first active toggle "filter1", so on-sale alone and in-stock
                // alone share that key.
                String[] filters = {};
                String[] filter = {};
                if (onSale && inStock) {
                    filters = new String[]{"filter1", "filter2"};
                    filter = new String[]{"ONSALE", "INSTOCK"};
                } else if (onSale) {
                    filters = new String[]{"filter1"};
                    filter = new String[]{"ONSALE"};
                } else if (inStock) {
                    filters = new String[]{"filter1"};
                    filter = new String[]{"INSTOCK"};
                }

                if (onSale || inStock) {
                    TrackUtils.trackEventWithParams("confirm_click",
                            "search_landing", filters, filter,
                            null);
                }
            }
        });


        //init drop down view content
        dropDownViews.add(categoryList);
        dropDownViews.add(sortList);
        dropDownViews.add(customView);

        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (categories != null && categories.get(position) != null) {
                    mDropDownMenu.setTabText(categories.get(position).cat_name);
                }
                mDropDownMenu.closeMenu();
                // Choosing a category drops back to page 0 and clears loading so the reload cannot
                // be blocked by a pending request.
                categoryId = categories.get(position).cat_id;
                categoryName = categories.get(position).cat_name;
                page = 0;
                hasMore = true;
                loading = false;
                loadSearchResults();

                TrackUtils.trackEvent("category_click",
                        "search_landing", "category",
                        categories.get(position).cat_name);

            }
        });
        sortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (sortOptions != null && sortOptions.get(position) != null) {
                    mDropDownMenu.setTabText(sortOptions.get(position).cat_name);
                }
                mDropDownMenu.closeMenu();
                // Sort changes follow the same reset-and-reload sequence as category changes.
                sortId = sortOptions.get(position).cat_id;
                sortName = sortOptions.get(position).cat_name;
                page = 0;
                hasMore = true;
                loading = false;
                loadSearchResults();

                TrackUtils.trackEvent("popularity_click",
                        "search_landing", "popularity",
                        sortOptions.get(position).cat_name);
            }
        });


        // Becomes the content view below the menu; the full-height grid manager lets it grow
        // inside the menu's container.
        final RecyclerView productList = new RecyclerView(getActivity());
        productList.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        productList.setLayoutManager(new FullyGridLayoutManager(
                getActivity(), 2));

        productAdapter = new SearchResultAdapter(this);
        if (getArguments() != null) {
            productAdapter.setViewId(getArguments().getString("viewId"));
        }

        productList.addItemDecoration(new RecyclerDividerDecoration(getActivity(),
                10000,
                DensityUtil.dpToPx(0.5f),
                getResources().getColor(R.color.divider_color)));
        productList.setAdapter(productAdapter);
        productList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // load the next page once the list can't scroll further down
                if (!productList.canScrollVertically(1)) {
                    loadSearchResults();
                }

            }
        });

        //init mDropDownMenu
        mDropDownMenu.setDropDownMenu(Arrays.asList(getString(R.string.search_result_type),
                getString(R.string.search_result_sort),
                getString(R.string.search_result_filter)),
                dropDownViews,
                productList);
        // Both the menu and the empty view stay hidden until the first response decides which one
        // to show.
        mDropDownMenu.setVisibility(View.GONE);
        mSearchResultEmptyView.setVisibility(View.GONE);

        noResultText = rootView.findViewById(R.id.tv_search_result_no_result);
    }

    /**
     * Pushes categories, model tags and products into their views, then sends a "search_show"
     * event built from two parallel key and value lists. Example: keyword "tv", on-sale only and
     * two products give the keys search_key, category, popularity, filter1, p1, p2.
     */
    private void reportSearchExposure() {
        categoryAdapter.setData(categories);
        renderAdaptTags(tagsLayout, adapts);
        productAdapter.setData(commodities);


        if (commodities != null) {
            List<String> filters = new ArrayList<>();
            List<String> values = new ArrayList<>();

            filters.add("search_key");
            values.add(keyword);

            filters.add("category");
            values.add(categoryName);
            filters.add("popularity");
            values.add(sortName);

            String[] filter1;
            String[] filterx;

            if (onSale && inStock) {
                filters.add("filter1");
                filters.add("filter2");
                values.add("ONSALE");
                values.add("INSTOCK");
            } else if (onSale) {
                filters.add("filter1");
                values.add("ONSALE");
            } else if (inStock) {
                filters.add("filter1");
                values.add("INSTOCK");
            }

            // Product keys are numbered from 1 and cover every loaded product, not only the latest
            // page.
            for (int i = 0; i < commodities.size(); i++) {
                filters.add("p" + (i + 1));
                values.add(commodities.get(i).id);
            }

            // The arrays are sized to the lists so toArray fills them in place.
            filter1 = new String[filters.size()];
            filterx = new String[values.size()];

            TrackUtils.trackEventWithParams("search_show",
                    "search_landing", filters.toArray(filter1),
                    values.toArray(filterx), null);
        }

    }

    /**
     * render model group
     *
     * @param tagsLayout view group
     * @param adaptList  all model
     */
    public void renderAdaptTags(TagsLayout tagsLayout,
                                final List<SearchResult.AllAdapt> adaptList) {
        // With no models, both the title and the tag group are hidden.
        if (adaptList == null || adaptList.size() == 0) {
            modelTitleView.setVisibility(View.GONE);
            tagsLayout.setVisibility(View.GONE);
            return;
        }
        modelTitleView.setVisibility(View.VISIBLE);
        tagsLayout.setVisibility(View.VISIBLE);

        // Tags are rebuilt from scratch on each call, including the call made after every tag
        // click.
        if (tagsLayout.getChildCount() > 0) {
            tagsLayout.removeAllViews();
        }

        for (final SearchResult.AllAdapt adapt : adaptList) {
            if (TextUtils.isEmpty(adapt.adapt_name)) {
                continue;
            }
            TagsLayout.LayoutParams layoutParams = new TagsLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DensityUtil.dpToPx(10),
                    DensityUtil.dpToPx(10), 0, 0);

            CustomTextView textView = new CustomTextView(tagsLayout.getContext());
            textView.setText(adapt.adapt_name);
            textView.setTextSize(13);
            textView.setGravity(Gravity.CENTER);
            textView.setIncludeFontPadding(false);
            textView.setPadding(DensityUtil.dpToPx(20), 0, DensityUtil.dpToPx(20), 0);
            textView.setSingleLine();
            textView.setHeight(DensityUtil.dpToPx(30));
            updateFilterStyle(adapt.isChecked, textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single choice: clicking a checked tag unchecks it, and clicking another tag
                    // checks that one and clears the rest. The choice is applied only when confirm
                    // is pressed.
                    for (SearchResult.AllAdapt ad : adaptList) {
                        if (ad.equals(adapt)) {
                            ad.isChecked = !ad.isChecked;
                        } else {
                            ad.isChecked = false;
                        }
                    }
                    renderAdaptTags(tagsLayout, adaptList);
                }
            });

            tagsLayout.addView(textView, layoutParams);
        }
    }

    /**
     * Checked shows white text on a solid background; unchecked shows orange text on an outlined
     * background.
     */
    private void updateFilterStyle(boolean checked, CustomTextView textView) {
        if (checked) {
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setBackgroundResource(R.drawable.check_orange_solid_bg);
        } else {
            textView.setTextColor(Color.parseColor("#FF6700"));
            textView.setBackgroundResource(R.drawable.check_orange_border_bg);
        }
    }

}
