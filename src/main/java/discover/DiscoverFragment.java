/*
 * Discover tab content that is built lazily: once the view exists and the fragment becomes
 * visible, a view stub is inflated, the list and its listeners are wired up, and page 1 of the
 * discover configuration is requested. Each successful response goes to applyItems, which replaces
 * the list data when loadStage is 0 and appends it otherwise; pageNum then advances for the next
 * load-more. Pull-to-refresh, the error reload button, login and logout all go through
 * refreshData, which resets paging to page 1. The volatile loading flag is shared by these paths
 * so only one page request runs at a time. Gallery clicks open an image viewer with request code
 * 23, and a result of 32 bumps the like count of the opened item locally.
 */
package discover;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.newmodel.discover.NewDiscoverPageViewsDate;
import com.mi.global.shopcomponents.newmodel.home.HomePageConfigResult;
import com.mi.global.shopcomponents.ui.BaseFragment;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.mi.global.shopcomponents.util.UrlUtils;
import com.mi.global.shopcomponents.widget.EmptyLoadingView;
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;
import com.mi.global.shopcomponents.widget.imageviewer.DiscoverImageViewerActivity;
import com.mi.global.shopcomponents.widget.refreshlayout.SmartRefreshLayout;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.shopviews.adapter.HomeRvAdapter;
import com.xiaomi.shopviews.model.item.DiscoverExtendedBean;
import com.xiaomi.shopviews.model.item.PageDataBean;

import logging.Logger;

import app.resources.IdRes;

import eh.ShareHelper;

import app.resources2.StringResourceIds;

import ih.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.shop.request.ApiRequest;
import app.shop.request.ApiRequest2;
import app.shop.request.ShopResponseHandler;

import analytics2.AnalyticsManager;

import ki.DimenUtil;
import com.mi.util.RequestManager;

import app.analytics.OneTrackManager;
import app.analytics.TrackEvent;

import mt.AssemblyActionListener;

import nh.AccountManager;

import wb.DiscoverIds;
import wb.DiscoverLayout;

/**
 * Registered as a login listener in onCreate and removed in onDestroy; both login and logout
 * reload the list from page 1.
 */
public class DiscoverFragment extends BaseFragment implements EmptyLoadingView.ErrorButtonClickListener, AccountManager.LoginListener {

    /**
     * Used as the tag on every request this fragment sends, both page loads and view reports, so
     * onDestroy can cancel them all in one call.
     */
    private static final String TAG = "a";
    private EmptyLoadingViewPlus emptyView;
    private View loadingView;
    private CamphorTextView errorText;
    private RecyclerView recyclerView;
    private HomeRvAdapter adapter;

    /**
     * Backing list of the adapter; applyItems swaps in the response list when a stage starts, so
     * after a refresh this field and the adapter point at the list from the response.
     */
    private List<PageDataBean> items = new ArrayList<>();

    private SmartRefreshLayout refreshLayout;

    private LinearLayoutManager layoutManager;
    /**
     * Page number sent as page_num; starts at 1, goes up by one after each successful response,
     * and is reset to 1 by refreshData.
     */
    private long pageNum = 1;

    /**
     * 0 means the next successful page replaces the adapter data, 1 means it is appended;
     * refreshData sets 0, and the first non-empty response sets it back to 1.
     */
    private int loadStage = 0;
    /**
     * Set to 0 when a page comes back empty, so the next load-more shows a no-more-data toast
     * instead of sending a request; any non-empty page sets it back to 1.
     */
    private int loadMoreStatus = 1;

    /**
     * The three flags gate the lazy first load, since the visibility hint can arrive before or
     * after the view is created.
     */
    boolean userVisible = false;
    boolean viewCreated = false;
    boolean initialized = false;

    /**
     * True until the first non-empty page is applied; it drives the full-screen loading animation
     * on page 1 and the one-time disableLoadMoreIfNotFullPage call.
     */
    private boolean firstPage = true;

    private String assemblyTag = DiscoverFragment.class.getSimpleName() + "_assembly";
    /**
     * Adapter position of the gallery item last opened; updateLikeCount uses it when the viewer
     * returns.
     */
    private int selectedIndex = 0;

    private View rootView;
    private ViewStub viewStub;

    /**
     * Volatile because refreshData reads it and may be called off the main thread; it is cleared
     * in both the success and error callbacks, otherwise every later request would be dropped.
     */
    private volatile boolean loading = false;
    /**
     * Set by the error reload button so the loading animation is shown even when the request is
     * not for the first page.
     */
    private boolean forceRefresh = false;

    /**
     * Last refresh helper handed over by a pull-to-refresh, kept so the error reload button can
     * also close that refresh indicator.
     */
    private ShareHelper pendingRefreshLayout;

    /**
     * Makes the render time be recorded only once per fragment instance, on the first successful
     * response.
     */
    private boolean pageRenderPending = true;

    private void initRecyclerView(View rootView) {
        recyclerView = rootView.findViewById(DiscoverIds.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    private void initViews(View rootView) {

        // Without a live activity nothing is wired up, and the adapter stays null.
        if(!isActivityAlive()) return;

        loadingView = rootView.findViewById(DiscoverIds.loadingView);
        refreshLayout = rootView.findViewById(DiscoverIds.refreshLayout);
        // Paging is driven by the adapter's load-more listener, not by the refresh layout's
        // footer.
        refreshLayout.setEnableLoadMore(false);
        // The refresh indicator is closed after 500 ms whether or not the request has finished.
        refreshLayout.setOnRefreshListener((RefreshListener) helper -> {
            onRefresh();
            pendingRefreshLayout = helper;
            finishRefreshDelayed(helper);
        });

        emptyView = rootView.findViewById(DiscoverIds.emptyView);
        emptyView.setPullToRefreshLayout(refreshLayout);
        emptyView.setOnErrorReloadButtonClick(this);

        adapter = new HomeRvAdapter(items, new AssemblyActionListener() {
            @Override
            public void onAssemblyClick(String production_code, PageDataBean.AssemblyInfoBean assembly_info, String page_id) {
                if (assembly_info != null) {
                    openAssemblyUrl(assembly_info.go_to_url, page_id);
                }
            }

            @Override
            public  void onLinkClick(String url, String  eventParams, String page_id, String extraParams) {

                openAssemblyUrl(url, page_id);
            }

            @Override
            public void onGalleryClick(PageDataBean bean, String production_code, String page_id, String category, int position, int itemPosition) {
                if(!isActivityAlive()) return;

                // Only the first assembly's extended JSON is read; the viewer opens only when that
                // JSON parses and holds a non-empty gallery, and the page view is reported even
                // when it does not.
                if (bean != null) {
                    reportPageViews(page_id);
                    ArrayList list = new ArrayList<>();
                    Gson gson = new Gson();
                    DiscoverExtendedBean exb = gson.fromJson(bean.assembly_info.get(0).extended, DiscoverExtendedBean.class);
                    if (exb != null && exb.getGallery() != null && exb.getGallery().size() > 0) {
                        // itemPosition is the item's place in the list, used later to update
                        // likes; position is the picture to start on, passed to the viewer as a
                        // string.
                        selectedIndex = itemPosition;
                        list.addAll(exb.getGallery());
                        if(getActivity() == null) return;
                        Intent intent = new Intent(getActivity(), DiscoverImageViewerActivity.class);
                        intent.putParcelableArrayListExtra("EXTRA_URLS", list);
                        intent.putExtra("EXTRA_HAD_LIKED", exb.getHaslike().booleanValue());
                        intent.putExtra("EXTRA_LIKED_NUMBER", exb.getLikeCnt());
                        intent.putExtra("EXTRA_START_INDEX", String.valueOf(position));
                        intent.putExtra("EXTRA_MATERIAL_ID", exb.getMaterialId());
                        // Request code 23 is checked in onActivityResult to apply a like made in
                        // the viewer.
                        startActivityForResult(intent, 23);
                    }
                }
            }

            @Override
            public void onMaterialClick(String materialId, PageDataBean.AssemblyInfoBean assembly_info) {
            }

            @Override
            public void onLikeClick(String materialId, PageDataBean.AssemblyInfoBean assembly_info, String page_id) {
            }

            @Override
            public void onLikeResult(int status, int position, int deletePosition, boolean likeNetworkErr) {
            }

            // Nothing is reported or opened when the activity is gone or the URL is empty.
            private void openAssemblyUrl(String url, String page_id) {
                FragmentActivity activity = getActivity();
                if (!BaseActivity.isActivityAlive(activity)) {
                    return;
                }
                Logger.d(TAG, "discover 跳转 url == " + url);
                if (!TextUtils.isEmpty(url)) {
                    reportPageViews(page_id);
                    UrlUtils.openUrl(activity, url);
                }
            }
        });

        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        initRecyclerView(rootView);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After an empty page, the adapter's load-more is ended here instead of sending
                // another request.
                if(loadMoreStatus==0){
                    Toast.makeText(getActivity(), getString(StringResourceIds.noMoreData),Toast.LENGTH_SHORT).show();
                    adapter.loadMoreEnd();
                    return;
                }

                requestPage();

            }
        }, recyclerView);

    }

    /**
     * 请求首页配置信息
     */
    private void requestPage() {

        // Requests are dropped until the lazy init has run, and while another request is in
        // flight.
        if (!initialized) {
            return;
        }
        if (loading){
            return;
        }

        loading = true;

        // Since && binds tighter than ||, this means (firstPage and page 1) or forceRefresh: a
        // first page-1 load shows the animation, a later pull-to-refresh on page 1 does not, and
        // the error button always does.
        if (firstPage && pageNum == 1 || forceRefresh){
            setLoadingAnimation(true);
        }
        Uri.Builder builder = Uri.parse(ConnectionHelper.getDiscoverPageUrl()).buildUpon();
        builder.appendQueryParameter("page_num", pageNum + "");

        ShopResponseHandler<HomePageConfigResult> mRefreshCallback = new ShopResponseHandler<HomePageConfigResult>() {

            @Override
            public void success(HomePageConfigResult homePageConfigResult) {

                // The time is taken in the callback itself, so the recorded value marks when the
                // first data arrived.
                if (pageRenderPending) {
                    long startRenderTime = SystemClock.elapsedRealtime();
                    pageRenderPending = false;
                    recorderPageRenderTime(startRenderTime, 102L, "DiscoverFragmentNew", "discover", "/discover");
                }

                setLoadingAnimation(false);
                if (adapter != null) {
                    adapter.setEnableLoadMore(true);
                }

                // Items are applied with the current pageNum state before it is advanced; on a
                // refresh loadStage is 0 here, so the list is replaced.
                applyItems(homePageConfigResult.data.page_data);
                pageNum++;
                loading = false;
                forceRefresh = false;
            }

            @Override
            public void error(String errorDesc) {
                setLoadingAnimation(false);
                if (adapter != null) {
                    adapter.setEnableLoadMore(true);
                }
                loadError();
                loading = false;
                forceRefresh = false;

            }
        };


        Request request;
        // The request class depends on ShopApp.isGo(); both are given the same URL, result type
        // and callback.
        if (ShopApp.isGo()) {
            request = new ApiRequest2(builder.toString(), HomePageConfigResult.class, mRefreshCallback);
        } else {
            request = new ApiRequest(builder.toString(), HomePageConfigResult.class, mRefreshCallback);
        }
        Logger.e(TAG,"url == " + builder.toString());
        request.setTag(TAG);
        RequestManager.getInstance().addRequest(request);
    }

    //更新点赞
    private void updateLikeCount() {
        // Parses the extended JSON of the item at selectedIndex, adds one to its like count and
        // marks it liked, writes the JSON back and redraws the whole list; for a count of "5" the
        // stored value becomes "6". Any exception, such as a bad index or a non-numeric count, is
        // printed and leaves the list unchanged.
        try {
            Gson gson = new Gson();
            DiscoverExtendedBean exb = gson.fromJson(items.get(selectedIndex).assembly_info.get(0).extended, DiscoverExtendedBean.class);
            exb.setLikeCnt(String.valueOf((Integer.valueOf(exb.getLikeCnt())+1)));
            exb.setHaslike(true);

            String s = gson.toJson(exb);
            items.get(selectedIndex).assembly_info.get(0).extended = s;
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty or null page marks the end of paging; a non-empty page hides the empty view and
     * then either replaces the data (start of a stage) or appends it after completing the
     * load-more.
     */
    private void applyItems(List items) {

        if ((items == null) || (items.size() <= 0)) {
            loadMoreStatus = 0;
            if(adapter != null) adapter.loadMoreEnd();
        } else {
            loadMoreStatus = 1;
            if (adapter != null) {
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                Logger.log(TAG, "onLoadFinish updateview");
                if (loadStage == 0) {
                    loadStage = 1;
                    // The old list is cleared before the field is pointed at the response list,
                    // and setNewData hands that new list to the adapter.
                    this.items.clear();
                    this.items = items;
                    adapter.setNewData(this.items);
                    if (firstPage) {
                        // Only on the very first page: load-more is disabled when the first page
                        // does not fill the screen.
                        adapter.disableLoadMoreIfNotFullPage(recyclerView);
                        firstPage = false;
                    }
                } else {
                    if (adapter != null) {
                        adapter.loadMoreComplete();
                        adapter.addData(items);
                    }
                }
            } else {
                loadError();
            }

        }
    }

    /**
     * 上报页面信息
     */
    private void reportPageViews(String id) {

        // Fire-and-forget view report; the response is ignored and an empty id sends nothing.
        if (id != null && !TextUtils.isEmpty(id)) {
            ShopResponseHandler<NewDiscoverPageViewsDate> mCallback = new ShopResponseHandler<NewDiscoverPageViewsDate>() {

                @Override
                public void success(NewDiscoverPageViewsDate newDiscoverPageViewsDate) {

                }
            };

            Map<String, String> temp = new HashMap<>();
            temp.put("id", id);
            String url = ConnectionHelper.getDiscoverViewsUrl();
            // Always uses ApiRequest2 here, with the id sent as a request parameter.
            Request request = new ApiRequest2(url, NewDiscoverPageViewsDate.class, temp, mCallback);
            request.setTag(TAG);
            RequestManager.getInstance().addRequest(request);
        }
    }

    /**
     * Expects the loading image to hold an AnimationDrawable; it toggles the view's visibility and
     * starts or stops the animation together.
     */
    private void setLoadingAnimation(boolean show) {
        if (loadingView == null) return;
        ImageView loadingAnimation = loadingView.findViewById(IdRes.loadingAnimation);
        if (loadingAnimation == null) {
            return;
        }
        if (show) {
            loadingView.setVisibility(View.VISIBLE);
            ((AnimationDrawable) loadingAnimation.getDrawable()).start();
        } else {
            loadingView.setVisibility(View.GONE);
            ((AnimationDrawable) loadingAnimation.getDrawable()).stop();
        }
    }

    /**
     * Marks the load-more as failed; if the adapter has no data, the empty view shows a network
     * error, otherwise only the error text is changed so the existing items stay on screen.
     */
    private void loadError() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (adapter != null) {
            adapter.loadMoreFail();
            if (emptyView != null && adapter.getData().size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.onError(false, com.mi.global.shopcomponents.loader.BaseResult.ResultStatus.NETWROK_ERROR);
            } else {
                if (errorText != null) {
                    errorText.setText(getResources().getString(ShopResourceIds.loadErrorMessage));
                }
            }
        }
    }

    @Override
    public void onLogin(String shopToken, String userId, String autoLoginFlag) {
        refreshData();
    }

    @Override
    public void onLogout() {
        refreshData();
    }

    @Override
    public void onUserInfoUpdate(String name, String avatar, String userId, int isLogin, String loginTicket) {

    }

    /**
     * Resets the attach time, forces the loading animation and reloads; the last pull-to-refresh
     * indicator, if any, is closed after 500 ms.
     */
    @Override
    public void onErrorButtonClick() {
        setOnAttachTime(SystemClock.elapsedRealtime());
        forceRefresh = true;
        onRefresh();
        if (pendingRefreshLayout != null){
            finishRefreshDelayed(pendingRefreshLayout);
        }

    }

    @Override
    public void onRefresh() {
        Logger.log(TAG, "onRefresh");
        refreshData();
    }

    /**
     * The delay is posted on the refresh layout view, while the parameter shadows the field name,
     * so run() calls finishRefresh on the helper passed in.
     */
    public void finishRefreshDelayed(ShareHelper refreshLayout){
        this.refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh();
            }
        },500);
    }

    /**
     * Ignored while a request is in flight. Paging is reset, then load-more is disabled and page 1
     * requested on the main thread, posting to the activity's UI thread if called from another
     * thread; with no adapter yet, nothing happens.
     */
    public void refreshData() {
        if(loading){
            return;
        }
        pageNum = 1;
        loadStage = 0;
        if (adapter != null) {
            if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
                adapter.setEnableLoadMore(false);
                requestPage();
            } else if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setEnableLoadMore(false);
                        requestPage();
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //更新点赞
        if (requestCode == 23 && resultCode == 32) {
            updateLikeCount();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountManager.getInstance().addLoginListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(DiscoverLayout.fragmentDiscover, container, false);
        viewStub = rootView.findViewById(DiscoverIds.viewStub);
        // A recreated view needs its stub inflated again, so lazy init is re-armed here.
        initialized = false;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().removeLoginListener(this);
        if (RequestManager.getInstance() != null) {
            // Cancels every request still pending under TAG so no callback touches this fragment
            // after it is destroyed.
            RequestManager.getInstance().cancelRequests(TAG);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(userVisible) trackPageView(); //离开后回来，需要重新上报一遍

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // Top padding is the status bar height plus 45 dp converted to pixels, so the content
        // starts below both.
        view.setPadding(0, BaseActivity.statusBarHeight + DimenUtil.dp2px(requireContext(), 45.0F), 0, 0);
        //因子fragment 的 setUserVisibleHint 的调用顺序问题 ,加入viewCreated的监听
        if (!initialized && userVisible) {
            // Replays the visibility call now that the view exists, which runs the lazy first
            // load.
            setUserVisibleHint(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Lazy first load: the view stub is inflated and the first page requested once per created
        // view, when the view exists and the fragment becomes visible. The initialized flag keeps
        // later visibility changes from inflating again.
        if (viewCreated && isVisibleToUser & !initialized) {
            // The attach time is reset just before the first inflate and request.
            setOnAttachTime(SystemClock.elapsedRealtime());
            View inflate = viewStub.inflate();
            initViews(inflate);
            initialized = true;
            requestPage();
        }
        // A page view is tracked on every change to visible, not only the first.
        if(userVisible) trackPageView();

    }


    /**
     * Sends the same page view to two analytics trackers with fixed page and source values.
     */
    private void trackPageView() {
        OneTrackManager.Companion.getInstance().track(
                new TrackEvent.Builder()
                        .setEventType("view")
                        .setRefSource("36")
                        .setSourceTag("0")
                        .setIndex(0)
                        .setSourceKey("3905")
                        .setPageClass("DisCoverFragmentNew")
                        .build()
        );
        AnalyticsManager.Companion.getInstance().trackPageView(
                "DisCoverFragmentNew", "discover",
                "/discover",
                "36", "0",
                "", 0,"3905"
        );

    }


}
