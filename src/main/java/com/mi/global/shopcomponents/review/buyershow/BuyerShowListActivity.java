/*
 * Shows buyer show reviews in a two-column staggered grid, loading one page per request from the
 * buyer show list endpoint. onCreate sets up the title bar, then initView wires the grid, the
 * adapter, the back-home button and exposure tracking, and initData shows the loading view and
 * asks for the first page. Further pages come through checkLoadMore, called from the adapter's
 * load-more callback or from the video player screen. The player reaches this activity through a
 * static listener that initView sets and onDestroy clears. Each successful page goes through
 * onReviewsLoaded, which advances page_index and appends items, and views are found through a lazy
 * id cache.
 */
package com.mi.global.shopcomponents.review.buyershow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutResourceIds;
import com.mi.global.shopcomponents.StringRes;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.activity.MainTabActivity;
import com.mi.global.shopcomponents.error.ErrorInfo;
import com.mi.global.shopcomponents.grid.StaggeredSpacingDecoration;
import com.mi.global.shopcomponents.newmodel.discover.BuyerShowReviewModel;
import com.mi.global.shopcomponents.onetrack.OneTrackAnalytics;
import com.mi.global.shopcomponents.onetrack.OneTrackEvent;
import com.mi.global.shopcomponents.request.ApiRequest;
import com.mi.global.shopcomponents.util.ApiRequestUtils;
import com.mi.global.shopcomponents.util.UrlUtils;
import com.mi.global.shopcomponents.widget.CustomTextView;
import com.mi.global.shopcomponents.widget.EmptyLoadingView;
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;
import com.mi.util.RequestManager;
import com.mi.util.ToastUtil;
import com.xiaomi.shopviews.widget.recycleview.AnalyticsRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

public final class BuyerShowListActivity extends BaseActivity implements BuyerShowAdapter.OnLoadMoreListener, BuyerShowVideoPlayerActivity.OnLoadMoreDataListener {
    public static final String PAGE_ID = "buyershow";


    /**
     * Flags that hold 0 or 1. noMorePage is 1 once the last page has loaded, and loadingFlag is 1
     * from queuing a request until either of its listeners runs.
     */
    private int noMorePage;
    private int loadingFlag;

    private BuyerShowAdapter adapter;

    /**
     * Next page to request, starting at 1.
     */
    private long page_index = 1;

    public static final String TAG = "BuyerShowListActivity";

    public static final CompanionObject Companion = new CompanionObject();

    /**
     * Lazily created map from view id to view, used by _$_findCachedViewById.
     */
    private HashMap viewCache;

    /**
     * Runs after page_index has moved past the page just loaded. Example: with page_total 2,
     * loading page 2 makes the index 3, so noMorePage becomes 1 and the index stays 3. A
     * page_total of 0 pulls the index back to 1.
     */
    private final void updatePageIndex(long pageTotal) {
        // once past the last page, stop paging and keep the index just after it
        if (page_index > pageTotal) {
            noMorePage = 1;
            page_index = pageTotal + 1;
        } else {
            noMorePage = 0;
        }
    }

    /**
     * The error view is updated even while finishing. The toast only shows while the activity is
     * alive; the screen stays with its reload button and the items loaded.
     */
    private final void showNetworkError() {
        EmptyLoadingViewPlus _emptyLoadingViewPlus = (EmptyLoadingViewPlus) _$_findCachedViewById(IdRes.empty_error);
        if (_emptyLoadingViewPlus != null) {
            _emptyLoadingViewPlus.setVisibility(View.VISIBLE);
            _emptyLoadingViewPlus.showError(false, ErrorInfo.ErrorType.NETWROK_ERROR, null);
        }

        if (BaseActivity.isActivityAlive(this)) {
            hideLoading();
            ToastUtil.show(this, getString(StringRes.network_unavaliable), Toast.LENGTH_LONG);
        }
    }

    /**
     * Reached only for an errno 0 response. The error and loading view is hidden whatever the page
     * holds, and a non-empty page hides the empty notice and is appended to the adapter.
     */
    private final void onReviewsLoaded(BuyerShowReviewModel reviewedModel) {
        page_index = page_index + 1;
        updatePageIndex(reviewedModel.page_total);
        EmptyLoadingViewPlus _emptyLoadingViewPlus = (EmptyLoadingViewPlus) _$_findCachedViewById(IdRes.empty_error);
        if (_emptyLoadingViewPlus != null) {
            _emptyLoadingViewPlus.setVisibility(View.GONE);
            _emptyLoadingViewPlus.stopLoading(true);
        }
        if (reviewedModel.commentsList != null && reviewedModel.commentsList.size() > 0) {
            LinearLayout mNoneReviewedVg = (LinearLayout) _$_findCachedViewById(IdRes.ll_none_buyershow);
            if (mNoneReviewedVg != null) {
              mNoneReviewedVg.setVisibility(View.GONE);
            }
            BuyerShowAdapter adapter = this.adapter;
            if (adapter != null) {
                ArrayList<BuyerShowReviewModel.BuyerShowReviewItemModel> commentsList = reviewedModel.commentsList;
                adapter.appendItems(commentsList);
            }
        } else {
            LinearLayout mNoneReviewedVg = (LinearLayout) _$_findCachedViewById(IdRes.ll_none_buyershow);
            // Shown only while nothing is listed yet: an empty later page leaves the loaded items.
            if (mNoneReviewedVg != null && (this.adapter == null || this.adapter.getData().isEmpty())) {
                mNoneReviewedVg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Starts a request only when paging is not over and no request is pending. The first load and
     * the reload button go through this same check, and with no sequence number this gate alone
     * keeps two requests from being in flight at once.
     */
    private void loadData() {
        if (noMorePage == 0 && loadingFlag == 0) {
            showLoading();

            LinearLayout mNoneReviewedVg = (LinearLayout) _$_findCachedViewById(IdRes.ll_none_buyershow);
            if (mNoneReviewedVg != null) {
                mNoneReviewedVg.setVisibility(View.GONE);
            }

            // page_index is the one parameter handed to buildParams, and the encoded result goes
            // to ApiRequest along with the URL.
            Map<String, String> map = new LinkedHashMap<>();
            map.put("page_index", String.valueOf(this.page_index));
            String url = UrlUtils.getBuyerShowListUrl();
            Request<JSONObject> request = new ApiRequest(1, url, ApiRequestUtils.encodeParams(ApiRequestUtils.buildParams(map, true)), new Response.Listener<JSONObject>() {
                @Override
                public final void onResponse(JSONObject jsonObject) {
                    // The loading indicator and loadingFlag are reset before parsing, so a parse
                    // failure still leaves room for a retry.
                    hideLoading();
                    loadingFlag = 0;

                    try {
                        // Any answer without errno 0 first goes through the shared error handler
                        // and is then shown as a network error. A missing data object throws on
                        // toString and ends in the catch with the same result.
                        if (jsonObject != null && jsonObject.has("errno") && jsonObject.getInt("errno") == 0) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            Gson gson = new Gson();
                            BuyerShowReviewModel review = gson.fromJson(data.toString(), BuyerShowReviewModel.class);
                            onReviewsLoaded(review);
                        } else {
                            if (jsonObject != null) {
                                ApiRequestUtils.handleErrorResponse(BuyerShowListActivity.this, jsonObject);
                            }
                            showNetworkError();
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                            showNetworkError();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            showNetworkError();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public final void onErrorResponse(VolleyError volleyError) {
                    // The loading indicator is hidden inside showNetworkError, and only while the
                    // activity is alive.
                    loadingFlag = 0;
                    showNetworkError();
                }
            });
            request.setTag(TAG);
            RequestManager.getInstance().add(request);
            // Set after queuing, and cleared by whichever listener runs.
            loadingFlag = 1;
        }
    }


    /**
     * Same gate as the one inside loadData. Both onLoadMore and onLoadMoreData come through here.
     */
    private final void checkLoadMore() {
        if (noMorePage == 0 && loadingFlag == 0) {
            loadData();
        }
    }

    /**
     * Called from onCreate after initView, so the first page has an adapter to land in. The reload
     * button calls loadData again with an unchanged page_index, because failures do not advance
     * it.
     */
    private final void initData() {
        EmptyLoadingViewPlus empty_error = (EmptyLoadingViewPlus) _$_findCachedViewById(IdRes.empty_error);
        empty_error.setBgColor(0);

        empty_error = (EmptyLoadingViewPlus) _$_findCachedViewById(IdRes.empty_error);
        empty_error.setVisibility(View.VISIBLE);

        empty_error = (EmptyLoadingViewPlus) _$_findCachedViewById(IdRes.empty_error);
        empty_error.setOnErrorReloadButtonClick(new EmptyLoadingView.OnErrorReloadListener() {
            @Override
            public final void onReload() {
                loadData();
            }
        });

        loadData();
    }

    /**
     * Builds the grid and its adapter, the back-home button that clears back to MainTabActivity
     * with the switch_home_page extra, exposure tracking, and the static load-more link from the
     * video player.
     */
    private final void initView() {
        CustomTextView bt_none_buyershow_back_home = (CustomTextView) _$_findCachedViewById(IdRes.bt_none_buyershow_back_home);
        bt_none_buyershow_back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(BuyerShowListActivity.this, MainTabActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("switch_home_page", true);
                BuyerShowListActivity.this.startActivity(intent);
                BuyerShowListActivity.this.finish();
            }
        });

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        AnalyticsRecyclerView rv_buyershow_list = (AnalyticsRecyclerView) _$_findCachedViewById(IdRes.rv_buyershow_list);
        StaggeredSpacingDecoration itemDecoration = new StaggeredSpacingDecoration(15);
        rv_buyershow_list.h(itemDecoration);

        RecyclerView recycleView = rv_buyershow_list;
        recycleView.setLayoutManager(layoutManager);

        // The adapter calls onLoadMore on this activity to ask for the next page.
        BuyerShowAdapter buyerShowAdapter = new BuyerShowAdapter(this);
        this.adapter = buyerShowAdapter;
        if (this.adapter != null) {
            buyerShowAdapter.setLoadMoreListener(this);
        }

        rv_buyershow_list = (AnalyticsRecyclerView) _$_findCachedViewById(IdRes.rv_buyershow_list);
        recycleView = rv_buyershow_list;
        recycleView.setAdapter(this.adapter);
        ((AnalyticsRecyclerView) _$_findCachedViewById(IdRes.rv_buyershow_list)).setOnExposeListener(new AnalyticsRecyclerView.OnExposeListener() {
            @Override
            public void onExpose(ArrayList<Integer> exposePositionList) {
                // Each exposed position is looked up in the adapter's current data and tracked
                // with its comment_id as both element name and asset id. The loop stops at the
                // first position outside the data, so later positions in the same batch are not
                // tracked.
                int size = exposePositionList.size();
                for (int i = 0; i < size; ++i) {
                    int position = exposePositionList.get(i).intValue();
                    BuyerShowAdapter currentAdapter = adapter;
                    List<BuyerShowReviewModel.BuyerShowReviewItemModel> buyerShowsList = null;
                    if (currentAdapter != null) {
                        buyerShowsList = currentAdapter.getData();
                    }
                    if (buyerShowsList == null) {
                        buyerShowsList = CollectionsKt.emptyList();
                    }
                    if (buyerShowsList.isEmpty() || position >= buyerShowsList.size()) {
                        break;
                    }

                    String commentId = buyerShowsList.get(position).comment_id;
                    trackEvent("52", "1", position, "5202", commentId, "expose", null, commentId);
                }
            }
        });

        ViewTreeObserver viewTreeObserver = ((AnalyticsRecyclerView) _$_findCachedViewById(IdRes.rv_buyershow_list)).getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int listId = IdRes.rv_buyershow_list;
                // exposure check with its default argument, once the first layout is done
                AnalyticsRecyclerView.checkExposureDefault((AnalyticsRecyclerView) BuyerShowListActivity.this._$_findCachedViewById(listId), null, 1, null);
                ViewTreeObserver viewTreeObserver = ((AnalyticsRecyclerView) BuyerShowListActivity.this._$_findCachedViewById(listId)).getViewTreeObserver();
                // Removed at once, so this check runs only after the first layout.
                viewTreeObserver.removeOnGlobalLayoutListener(this);
            }
        });
        // Static hook that lets the video player screen ask this activity for more data through
        // onLoadMoreData.
        BuyerShowVideoPlayerActivity.Companion.setOnLoadMoreDataListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCustomContentView(LayoutResourceIds.activity_buyer_show);
        View mBackView = this.mBackView;
        // The title bar shows the back button and hides the cart.
        mBackView.setVisibility(View.VISIBLE);
        View mCartView = this.mCartView;
        mCartView.setVisibility(View.GONE);
        this.setTitle(this.getString(StringRes.buyershow_list_title));
        // initView comes first, so the adapter and the error view listener target exist before
        // initData requests the first page.
        this.initView();
        this.initData();
    }

    @Override
    protected void onDestroy() {
        // Cleared before the rest of teardown, so the player no longer calls into this activity
        // once it is destroyed.
        BuyerShowVideoPlayerActivity.Companion.setOnLoadMoreDataListener(null);
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        this.checkLoadMore();
    }

    /**
     * Called by the video player screen through the static listener.
     */
    @Override
    public void onLoadMoreData() {
        this.checkLoadMore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BuyerShowAdapter currentAdapter = adapter;
        // Exposure is checked again on return only when items are listed. The page view event is
        // sent on every resume.
        if (currentAdapter != null && currentAdapter.getData().size() > 0) {
            ((AnalyticsRecyclerView) _$_findCachedViewById(IdRes.rv_buyershow_list)).checkExposure(Boolean.FALSE);
        }

        trackEvent("52", "0", 0, "5200", null, "view", null, null);
    }

    /**
     * Sends one analytics event with the given fields and a fixed page class. Null arguments are
     * passed to the builder unchanged.
     */
    public final void trackEvent(String tipModule, String tipSub, int tipIndex, String tipExtra, String elementName, String eventType, String moduleTitle, String assetId) {
        OneTrackAnalytics analytics = OneTrackAnalytics.companion.getInstance();
        OneTrackEvent.Builder builder = new OneTrackEvent.Builder();
        builder.setEventType(eventType);
        builder.setTipModule(tipModule);
        builder.setTipSub(tipSub);
        builder.setTipIndex(tipIndex);
        builder.setTipExtra(tipExtra);
        builder.setAssetId(assetId);
        builder.setElementName(elementName);
        builder.setModuleTitle(moduleTitle);
        builder.setPageClass("BuyerShowListActivity");
        analytics.track(builder.build());
    }

    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Returns the view for an id and caches it per id. A null lookup is stored as null, so it is
     * looked up again next time. Entries are dropped only by _$_clearFindViewByIdCache.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    /**
     * Has no members, and its private constructor leaves Companion as its only instance.
     */
    public static final class CompanionObject {
        private CompanionObject() {
        }


    }
}
