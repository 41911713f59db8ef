/*
 * Loads search results for the fragment's keyword and shows them as sections (products, support,
 * discover, stores), or shows an empty state with up to four recommended goods when no section has
 * items. Both the first search and each filtered search build a URL, send it through
 * getDataAndRefreshView, and rebuild the shared list, storeList and algTrackMap from the response
 * before passing them to NewSearchResultAdapter. onViewCreated must read the arguments and run
 * initView before initData, because the response handler uses the adapter and views.
 * isInitResultPage limits the render-time and page-view reports to the first response.
 */
package com.mi.global.shopcomponents.search.newresult;

import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.search.SearchAnalyticsUtils;
import com.mi.global.shopcomponents.search.SearchProductFilterDialog;
import com.mi.global.shopcomponents.search.newresult.NewSearchResult.CommodityListBean;
import com.mi.global.shopcomponents.search.newresult.NewSearchResult.FrmTrackBean;
import com.mi.global.shopcomponents.search.newresult.NewSearchResult.StoreListBean;
import com.mi.global.shopcomponents.ui.BaseFragment;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.mi.global.shopcomponents.util.LocationUtil;
import com.xiaomi.shopviews.widget.recycleview.AnalyticsRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.shop.request.ApiRequest;
import app.shop.request.ShopResponseHandler;

import com.mi.util.RequestManager;

import kotlin.Unit;

/**
 * Shows the search results for a keyword: products, support, discover and store sections,
 * or recommended goods when nothing was found.
 */
public class NewSearchResultFragment extends BaseFragment {

    /**
     * The fragment's tag in SearchActivity and its name in the search reports.
     */
    public static final String TAG = "NewSearchResultFragment";

    /**
     * Labels used only in the filter string reported when a filter is confirmed, for example
     * "0-500.0|in-stock|all".
     */
    private static final String FILTER_ALL = "all";
    private static final String FILTER_IN_STOCK = "in-stock";
    private static final String FILTER_DISCOUNT = "discount";

    /**
     * Filled by ButterKnife.bind in onCreateView through the generated binding class; it is
     * visible only while the empty state is shown.
     */
    @BindView(ShopComponentIds.searchResultEmptyView)
    View mSearchResultEmptyView;
    @BindView(ShopComponentIds.searchResultContentList)
    RecyclerView contentRecyclerView;

    /**
     * Set to true by the first filtered search and never reset, so the adapter is told that every
     * later response is filtered.
     */
    private boolean isFilterRequest = false;

    /**
     * Root view from onCreateView, used to find the views that ButterKnife does not bind.
     */
    private View view;
    /**
     * Keys are 0 products, 1 stores, 2 support and 3 discover, each holding the tracking data of
     * that section's first item; getFrmTrackBean reads keys 0 to 3 in that order.
     */
    HashMap<Integer, FrmTrackBean> algTrackMap = new HashMap<>();
    public String keyword = null;
    private TextView mNoResultTv;
    /**
     * Stays empty until a response carries exp_id, and keeps its last value when a response has no
     * data.
     */
    public String expId = "";
    /**
     * One header per non-empty section, in insertion order products, support, discover, stores,
     * which sets the section order on screen.
     */
    ArrayList<CustomSearchResult> list = new ArrayList<>();
    /**
     * Recommended goods, displayed only when no section has items.
     */
    private List<CommodityListBean> commodityListBeans;
    private List<StoreListBean> recommendStoreList;
    /**
     * Stores handed to the adapter: either every matched store or at most three recommended ones.
     */
    private List<StoreListBean> storeList = new ArrayList<>();
    private NewSearchResultAdapter searchResultAdapter;
    private String viewId;
    /**
     * Cleared by the first success or error, so filtered searches don't report the page view
     * again.
     */
    private boolean isInitResultPage = true;

    /**
     * Android recreates fragments through a public no-argument constructor, so the values come
     * from the arguments bundle instead of constructor parameters.
     */
    public NewSearchResultFragment() {

    }

    /**
     * @param keyword key word
     * @return return instance
     */
    public static NewSearchResultFragment newInstance(String keyword, String viewId) {
        // The values are kept in the arguments bundle so they survive recreation and are read back
        // in onViewCreated.
        final NewSearchResultFragment fragment = new NewSearchResultFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putString("viewId", viewId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(LayoutIds.fragmentNewSearchResult, container, false);
        // Fills the two @BindView fields; this must run before initView uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every request here is tagged with this fragment, so pending responses are dropped once
        // the views they would touch are gone, and the next search's fragment keeps its own.
        RequestManager.getInstance().cancel(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, keyword and viewId stay null and the request is still sent.
        if (getArguments() != null) {
            keyword = getArguments().getString("keyword");
            viewId = getArguments().getString("viewId");
        }
        // initView must run first because the response handler uses searchResultAdapter.
        initView();
        initData();
    }

    private void initData() {
        // The loading view stays until the handler's success or error calls hideLoading.
        showLoading();
        //If there are no filter item
        Uri.Builder builder = getSearchResultBuilder();
        getDataAndRefreshView(builder);
    }

    /**
     * Sends one request and rebuilds the whole screen from its response; the first search and
     * filtered searches both go through here.
     */
    private void getDataAndRefreshView(Uri.Builder builder) {
        ShopResponseHandler<NewSearchResult> handler = new ShopResponseHandler<NewSearchResult>() {
            @Override
            public void success(NewSearchResult result) {
                // Taken before the checks below, so the reported render time covers building the
                // views.
                long begin = SystemClock.elapsedRealtime();
                // A null context means the fragment is detached; getString below would throw, so
                // the response is dropped.
                if (getContext() == null) {
                    return;
                }

                hideLoading();
                // Clearing first makes a filtered response replace the previous results instead of
                // adding to them.
                list.clear();
                storeList.clear();
                algTrackMap.clear();
                commodityListBeans = null;
                recommendStoreList = null;
                // Becomes "yes" only when product_list has items; it is sent with the page-view
                // report.
                String showRecommendStoreCard = "no";
                if (result != null && result.data != null) {
                    expId = result.data.exp_id == null ? "" : result.data.exp_id;
                    if (result.data.recommend_data != null && result.data.recommend_data.data != null) {
                        commodityListBeans = result.data.recommend_data.data.commodity_list;
                        recommendStoreList = result.data.recommend_data.data.store_list;
                    }
                    if (result.data.data_provider != null && result.data.data_provider.data != null) {
                        // Narrowed from long to int; it is used only to decide whether recommended
                        // stores may fill the store section.
                        int productTotalCount = (int) result.data.data_provider.product_total_count;
                        if (result.data.data_provider.data.product_list != null && !result.data.data_provider.data.product_list.isEmpty()) {
                            showRecommendStoreCard = "yes";
                            final CustomSearchResult productResult = new CustomSearchResult();
                            // Section type codes are 2 products, 4 support, 5 discover and 3
                            // stores; totalCount is the returned list's size, not
                            // product_total_count.
                            productResult.setType(2);
                            productResult.setTitle(getString(ShopResourceIds.searchProductsTitle));
                            productResult.setTotalCount(result.data.data_provider.data.product_list.size());
                            list.add(productResult);
                            // The first item's tracking data stands for the whole section in
                            // algTrackMap.
                            if (result.data.data_provider.data.product_list.get(0) != null && result.data.data_provider.data.product_list.get(0).product != null) {
                                algTrackMap.put(0, result.data.data_provider.data.product_list.get(0).product.frm_track);
                            }
                        }
                        if (result.data.data_provider.data.support_list != null && !result.data.data_provider.data.support_list.isEmpty()) {
                            final CustomSearchResult productResult = new CustomSearchResult();
                            productResult.setType(4);
                            productResult.setTitle(getString(ShopResourceIds.searchSupportTitle));
                            productResult.setTotalCount(result.data.data_provider.data.support_list.size());
                            list.add(productResult);
                            if (result.data.data_provider.data.support_list.get(0) != null) {
                                algTrackMap.put(2, result.data.data_provider.data.support_list.get(0).frm_track);
                            }
                        }
                        if (result.data.data_provider.data.discover_list != null && !result.data.data_provider.data.discover_list.isEmpty()) {
                            final CustomSearchResult productResult = new CustomSearchResult();
                            productResult.setType(5);
                            productResult.setTitle(getString(ShopResourceIds.searchDiscoverTitle));
                            productResult.setTotalCount(result.data.data_provider.data.discover_list.size());
                            list.add(productResult);
                            if (result.data.data_provider.data.discover_list.get(0) != null) {
                                algTrackMap.put(3, result.data.data_provider.data.discover_list.get(0).frm_track);
                            }
                        }
                        if (result.data.data_provider.data.store_list != null && !result.data.data_provider.data.store_list.isEmpty()) {
                            final CustomSearchResult productResult = new CustomSearchResult();
                            productResult.setType(3);
                            productResult.setTitle(getString(ShopResourceIds.searchStoresTitle));
                            productResult.setTotalCount(result.data.data_provider.data.store_list.size());
                            list.add(productResult);
                            storeList.addAll(result.data.data_provider.data.store_list);
                            if (result.data.data_provider.data.store_list.get(0) != null) {
                                algTrackMap.put(1, result.data.data_provider.data.store_list.get(0).frm_track);
                            }
                        } else {
                            // With no matched stores but a positive product count, a store header
                            // with count 0 is added and filled with at most three recommended
                            // stores: five recommended gives the first three, two gives both.
                            if (productTotalCount > 0 && recommendStoreList != null && recommendStoreList.size() > 0) {
                                final CustomSearchResult storeResult = new CustomSearchResult();
                                storeResult.setType(3);
                                storeResult.setTitle(getString(ShopResourceIds.searchStoresTitle));
                                storeResult.setTotalCount(0);
                                list.add(storeResult);
                                if (recommendStoreList.size() > 3) {
                                    for (int i = 0; i < 3; i++) {
                                        storeList.add(recommendStoreList.get(i));
                                    }
                                } else {
                                    storeList.addAll(recommendStoreList);
                                }
                                if (recommendStoreList.get(0) != null) {
                                    algTrackMap.put(1, recommendStoreList.get(0).frm_track);
                                }
                            }
                        }
                    }
                }

                // The adapter gets keyword and expId before setData so its analytics carry them.
                searchResultAdapter.setOneTrackAnalyticsElement(keyword, expId);
                // Joined tracking data of all four sections; it is replaced by the first
                // recommended good's data when no section has items.
                FrmTrackBean trackBean = getFrmTrackBean();
                // A non-empty list implies data_provider.data was present, so the dereferences
                // below are only reached in that case; a section's own list may still be null if
                // that section was skipped.
                if (list != null && list.size() > 0) {
                    // A null keyword selects the branch that hides the empty view and shows the
                    // result list.
                    showSearchEmpty(null, null);
                    searchResultAdapter.setFilterResult(isFilterRequest);
                    searchResultAdapter.setData(list, result.data.data_provider.data.product_list, storeList, result.data.data_provider.data.support_list, result.data.data_provider.data.discover_list);
                } else {
                    // Shows the empty state, filled with recommended goods when there are any.
                    showSearchEmpty(keyword, commodityListBeans);
                    if (commodityListBeans != null && commodityListBeans.size() > 0) {
                        trackBean = commodityListBeans.get(0).frm_track;
                    }
                }
                if (isInitResultPage) {
                    recorderPageRenderTime(begin, 218L,
                            TAG, "search_result", "/search_result");
                    isInitResultPage = false;
                    // Uses the server's product_total_count rather than section sizes, and 0 when
                    // the provider data is absent.
                    long resCount = 0L;
                    if (result != null && result.data != null && result.data.data_provider != null) {
                        resCount = result.data.data_provider.product_total_count;
                    }
                    SearchAnalyticsUtils.getInstance().trackSearchResultViewPage(keyword, expId, TAG, trackBean, showRecommendStoreCard, resCount);
                }
            }

            @Override
            public void error(int code, String message) {
                // A failed request is shown like an empty search with no recommendations, and the
                // first page view is still reported, with null tracking data.
                hideLoading();
                showSearchEmpty(keyword, null);
                if (isInitResultPage) {
                    isInitResultPage = false;
                    SearchAnalyticsUtils.getInstance().trackSearchResultViewPage(keyword, expId, TAG, null, "no", 0L);
                }
            }
        };

        final Request<NewSearchResult> request = new ApiRequest<>(
                builder.toString(),
                NewSearchResult.class,
                handler);
        // The tag lets onDestroyView cancel this request by fragment.
        request.setTag(this);
        RequestManager.getInstance().add(request);
    }

    /**
     * Joins alg, alg_ver and alg_group across keys 0 to 3 with "|", writing "null" for missing
     * sections; for example, a products entry with alg "a" and nothing else gives alg
     * "a|null|null|null". A null field inside an entry also concatenates as "null".
     */
    private FrmTrackBean getFrmTrackBean() {
        FrmTrackBean allFrmTrackBean = new FrmTrackBean();
        allFrmTrackBean.alg = "";
        allFrmTrackBean.alg_group = "";
        allFrmTrackBean.alg_ver = "";
        for (int i = 0; i < 4; i++) {
            FrmTrackBean eachTrack = algTrackMap.get(i);
            if (eachTrack != null) {
                allFrmTrackBean.alg += eachTrack.alg;
                allFrmTrackBean.alg_ver += eachTrack.alg_ver;
                allFrmTrackBean.alg_group += eachTrack.alg_group;
            } else {
                allFrmTrackBean.alg += "null";
                allFrmTrackBean.alg_ver += "null";
                allFrmTrackBean.alg_group += "null";
            }
            if (i != 3) {
                allFrmTrackBean.alg += "|";
                allFrmTrackBean.alg_ver += "|";
                allFrmTrackBean.alg_group += "|";
            }
        }
        return allFrmTrackBean;
    }

    private void initView() {
        // Sections are stacked vertically in a single list.
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        searchResultAdapter = new NewSearchResultAdapter(this);
        contentRecyclerView.setAdapter(searchResultAdapter);
        searchResultAdapter.setViewId(viewId);
        // Kept hidden until a response decides between results and the empty state.
        mSearchResultEmptyView.setVisibility(View.GONE);
        // Found by hand from the root view because it has no @BindView field.
        mNoResultTv = view.findViewById(ShopComponentIds.searchNoResultText);
    }

    private void showSearchEmpty(String keyword, List<CommodityListBean> commodityListBeans) {
        // Skips every view change when BaseActivity.isActivityAlive rejects the current activity.
        if (!BaseActivity.isActivityAlive(getActivity())) {
            return;
        }
        // A non-empty keyword selects the empty state; null or "" shows the result list, which is
        // why callers pass null when results exist.
        if (!TextUtils.isEmpty(keyword)) {
            mSearchResultEmptyView.setVisibility(View.VISIBLE);
            contentRecyclerView.setVisibility(View.GONE);
            mNoResultTv.setText(getString(ShopResourceIds.searchNoResultTip));
            initRecommendList(commodityListBeans);
        } else {
            mSearchResultEmptyView.setVisibility(View.GONE);
            contentRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows at most four recommended goods in a two-column grid and reports one exposure event per
     * shown good, with a 1-based position; six goods give positions 1 to 4.
     */
    private void initRecommendList(List<CommodityListBean> commodityListBeans) {
        AnalyticsRecyclerView gvRelatedProducts = view.findViewById(ShopComponentIds.searchRecommendList);
        if (commodityListBeans != null && !commodityListBeans.isEmpty()) {
            List<CommodityListBean> beans = new ArrayList<>();
            if (commodityListBeans.size() > 4) {
                for (int i = 0; i < 4; i++) {
                    beans.add(commodityListBeans.get(i));
                }
            } else {
                beans.addAll(commodityListBeans);
            }
            gvRelatedProducts.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            NewSearchRecommendAdapter recommendAdapter = new NewSearchRecommendAdapter(getActivity(), beans);
            recommendAdapter.setOneTrackAnalyticsElement(keyword, expId);
            gvRelatedProducts.setAdapter(recommendAdapter);
            // The loop is bounded by beans but indexes commodityListBeans; both hold the same
            // first items because beans is their prefix.
            for (int i = 0; i < beans.size(); i++) {
                FrmTrackBean trackBean = commodityListBeans.get(i).frm_track;
                // Goods without tracking data are reported with empty strings.
                String alg = "", alg_group = "", alg_ver = "";
                if (trackBean != null) {
                    alg = trackBean.alg;
                    alg_group = trackBean.alg_group;
                    alg_ver = trackBean.alg_ver;
                }
                SearchAnalyticsUtils.getInstance().trackNoSearchResultExposeEvent(keyword, expId, alg, alg_group, alg_ver, i + 1, commodityListBeans.get(i).product_id, commodityListBeans.get(i).id, commodityListBeans.get(i).name, commodityListBeans.get(i).item_link);
            }
        } else {
            // With no recommendations, both the header and the grid are hidden.
            view.findViewById(ShopComponentIds.searchRecommendHeader).setVisibility(View.GONE);
            gvRelatedProducts.setVisibility(View.GONE);
        }
    }

    /**
     * Adds filter parameters to the base search URL; the price range is sent only when the maximum
     * is non-zero, so min 100 with max 0 sends no price. on_sale and discount are always sent as
     * "true" or "false".
     */
    private Uri.Builder getSearchResultBuilder(float minPriceFilter, float maxPriceFilter, boolean isInStockFilter, boolean isDiscountFilter) {
        Uri.Builder builder = getSearchResultBuilder();
        if (maxPriceFilter != 0) {
            builder.appendQueryParameter("price_min",String.valueOf(minPriceFilter));
            builder.appendQueryParameter("price_max",String.valueOf(maxPriceFilter));
        }
        builder.appendQueryParameter("on_sale",String.valueOf(isInStockFilter));
        builder.appendQueryParameter("discount",String.valueOf(isDiscountFilter));
        return builder;
    }

    private Uri.Builder getSearchResultBuilder() {
        // Every search asks for page 0 with page_size 100, and no later page is ever requested.
        String url = ConnectionHelper.E0(keyword, 1);
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("page_index",String.valueOf(0));
        builder.appendQueryParameter("page_size",String.valueOf(100));
        Location location = LocationUtil.lastKnownLocation;
        // Coordinates are added only when a last known location exists.
        if (location != null) {
            builder.appendQueryParameter("lat",String.valueOf(location.getLatitude()));
            builder.appendQueryParameter("lon",String.valueOf(LocationUtil.lastKnownLocation.getLongitude()));
        }
        return builder;
    }

    protected void openFilter() {
        // Products-section tracking data from the last response, captured when the dialog opens
        // and used for both filter reports.
        FrmTrackBean trackBean = algTrackMap.get(0);

        SearchProductFilterDialog dialog = new SearchProductFilterDialog(requireActivity());
        // The callback is a Kotlin function type, so the lambda must return Unit.INSTANCE.
        dialog.setMCallback((Float startPrice, Float endPrice, Boolean isInStock, Boolean isDiscount) -> {
            // The filtered request is sent before the report string is built.
            initFilterData(startPrice, endPrice, isInStock, isDiscount);
            // A zero price is written as "0" rather than "0.0"; start 0 and end 500 give
            // "0-500.0".
            String startPriceStr = startPrice.floatValue() == 0 ? "0" : String.valueOf(startPrice);
            String endPriceStr = endPrice.floatValue() == 0 ? "0" : String.valueOf(endPrice);

            String filterStr = startPriceStr + "-" + endPriceStr + "|";
            filterStr += isInStock ? FILTER_IN_STOCK : FILTER_ALL;
            filterStr += "|";
            filterStr += isDiscount ? FILTER_DISCOUNT : FILTER_ALL;

            SearchAnalyticsUtils.getInstance().trackFilterConfirmClickEvent(keyword, "confirm", filterStr, trackBean);
            return Unit.INSTANCE;
        });
        dialog.show();

        SearchAnalyticsUtils.getInstance().trackFilterExposeEvent(keyword, trackBean);
    }

    /**
     * Shows loading, builds the filtered URL and sends it through the same handler as the first
     * search.
     */
    private void initFilterData(float minPriceFilter, float maxPriceFilter, boolean isInStockFilter, boolean isDiscountFilter) {
        showLoading();
        Uri.Builder builder = getSearchResultBuilder(minPriceFilter, maxPriceFilter, isInStockFilter, isDiscountFilter);
        // Set before the request so the response handler passes it to the adapter.
        isFilterRequest = true;
        getDataAndRefreshView(builder);
    }

}
