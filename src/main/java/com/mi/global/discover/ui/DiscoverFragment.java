/*
 * Shows a paged, pull-to-refresh feed of sections in a RecyclerView, building its real UI from a
 * ViewStub only once the fragment both has a view and is visible to the user. onViewCreated and
 * setUserVisibleHint meet on the viewCreated, userVisible and dataInitialized flags, so the stub
 * is inflated and the first page requested once per view. requestPage fetches page pageNum, and
 * updateList either replaces the list or appends to it depending on loadState. The loading flag
 * lets only one page request run at a time, so pull-to-refresh, load-more, retry and login or
 * logout reloads are dropped while one is in flight. A like reported back by the image viewer is
 * written into the clicked item's JSON.
 */
package com.mi.global.discover.ui;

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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mi.global.discover.DiscoverLayouts;
import com.mi.global.discover.DiscoverStrings;
import com.mi.global.discover.DiscoverViewIds;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.activity.BaseActivity;
import analytics2.AnalyticsManager;
import app.analytics.OneTrackManager;
import app.analytics.TrackEvent;
import com.mi.global.shopcomponents.loader.BaseResult;
import com.mi.global.shopcomponents.newmodel.discover.NewDiscoverPageViewsDate;
import com.mi.global.shopcomponents.newmodel.home.HomePageConfigResult;
import com.mi.global.shopcomponents.request.GoRequest;
import com.mi.global.shopcomponents.request.GsonRequest;
import com.mi.global.shopcomponents.request.RequestCallback;
import com.mi.global.shopcomponents.ui.BaseFragment;
import com.mi.global.shopcomponents.util.ApiUrls;
import com.mi.global.shopcomponents.util.StatsLogger;
import com.mi.global.shopcomponents.util.UrlUtils;
import com.mi.global.shopcomponents.widget.CustomTextView;
import com.mi.global.shopcomponents.widget.EmptyLoadingView;
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;
import com.mi.global.shopcomponents.widget.imageviewer.DiscoverImageViewerActivity;
import com.mi.global.shopcomponents.widget.refreshlayout.SmartRefreshLayout;
import com.mi.global.shopcomponents.widget.refreshlayout.api.RefreshLayout;
import com.mi.global.shopcomponents.widget.refreshlayout.listener.OnRefreshListener;
import account.AccountManager;
import com.mi.log.AppLogger;
import com.mi.util.DimenUtil;
import com.mi.util.RequestManager;
import com.xiaomi.shopviews.adapter.HomeItemListener;
import com.xiaomi.shopviews.adapter.HomeRvAdapter;
import com.xiaomi.shopviews.model.item.DiscoverExtraInfo;
import com.xiaomi.shopviews.model.item.SectionItem;
import com.xiaomi.shopviews.widget.WidgetStrings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverFragment extends BaseFragment
    implements EmptyLoadingView.ErrorButtonClickListener, AccountManager.LoginListener {

  /**
   * Height in dp that onViewCreated adds to the status bar height to form the view's top padding.
   */
  private static final int REF_LAYOUT_HEIGHT = 45;
  /**
   * Amount added to an item's liked count when the image viewer reports a like.
   */
  private static final int LIKE_NUMBER = 1;
  private static final String TAG = DiscoverFragment.class.getSimpleName();
  /**
   * Request code for the image viewer; onActivityResult acts only on results carrying it.
   */
  private static final int REQUEST_CODE = 23;

  private RecyclerView recyclerView;
  private EmptyLoadingViewPlus emptyLoadingView;
  private CustomTextView errorTextView;
  private SmartRefreshLayout refreshLayout;
  private RefreshLayout refreshLayoutApi;
  private ViewStub viewStub;
  private View rootView;
  private View contentView;
  private LinearLayoutManager layoutManager;
  /**
   * Shared with the adapter; on a first-page load updateList replaces this reference with the
   * server's list, and updateLikeCount indexes into it with clickedIndex.
   */
  private List<SectionItem> items = new ArrayList<>();
  private HomeRvAdapter adapter;
  /**
   * 1-based number of the next page to request; incremented after each successful response,
   * including an empty one, and reset to 1 by reloadFirstPage.
   */
  private long pageNum = 1;
  /**
   * 0 means the next successful response replaces the list (first page); 1 means it is appended as
   * a load-more page.
   */
  private int loadState = 0;
  /**
   * Set to 0 when a response comes back empty, after which a load-more request shows a "no more
   * data" toast instead of fetching.
   */
  private int loadMoreState = 1;
  /**
   * Together with viewCreated and dataInitialized, this gates the lazy inflate-and-load so it
   * happens only when the view exists and the page is visible.
   */
  boolean userVisible = false;
  boolean viewCreated = false;
  /**
   * Reset in onDestroyView so that a recreated view inflates its new stub and loads again.
   */
  boolean dataInitialized = false;
  /**
   * True until the first non-empty page is shown; with pageNum at 1 it decides whether the
   * full-screen loading overlay appears.
   */
  private boolean firstLoad = true;
  /**
   * Index of the item whose images were opened, remembered so that updateLikeCount can find that
   * item when the viewer returns.
   */
  private int clickedIndex = 0;

  private View loadingContainer;

  /**
   * True while a page request is in flight. It is volatile because reloadFirstPage reads it on
   * whatever thread calls it, which may be a background thread.
   */
  private volatile boolean loading = false;
  /**
   * Set by the error button so the next request shows the full-screen loading overlay again, even
   * after the first load.
   */
  private boolean retrying = false;
  /**
   * Makes the render time be recorded only for the first successful response.
   */
  private boolean firstRender = true;

  public DiscoverFragment() {
    new StringBuilder().append(DiscoverFragment.class.getSimpleName()).append("_assembly");
  }

  private void initRecyclerView(View parent) {
    recyclerView = (RecyclerView) parent.findViewById(DiscoverViewIds.layout_rv_home);
    layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
  }

  /**
   * Runs once per view from setUserVisibleHint on the freshly inflated stub. If the activity is
   * not alive it returns before the adapter is created, and later calls that check for a null
   * adapter then do nothing.
   */
  private void initViews(final View parent) {
    if (!isActivityAlive()) {
      return;
    }

    // This container is looked up in the activity's hierarchy, not inside the inflated stub.
    contentView = getActivity().findViewById(DiscoverViewIds.rl_content_container);
    contentView.setVisibility(View.VISIBLE);
    loadingContainer = parent.findViewById(DiscoverViewIds.ll_loading);
    refreshLayout = (SmartRefreshLayout) parent.findViewById(DiscoverViewIds.refreshLayout);
    // The refresh layout's own load-more is off; paging is driven by the adapter's load-more
    // listener set below.
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // The spinner is closed 500 ms later whatever the request outcome, and the layout is kept
        // so that error-button retries can close it too.
        DiscoverFragment.this.onRefresh();
        refreshLayoutApi = refreshLayout;
        finishRefreshDelayed(refreshLayout);
      }
    });
    emptyLoadingView = (EmptyLoadingViewPlus) parent.findViewById(DiscoverViewIds.emptyLoadingView);
    emptyLoadingView.setPullToRefreshLayout(refreshLayout);
    emptyLoadingView.setOnErrorReloadButtonClick(this);

    adapter = new HomeRvAdapter(items, new HomeItemListener() {
      @Override
      public void onItemClick(String source, SectionItem.AssemblyInfo info, String pageName) {
        if (info != null) {
          handleJump(info.jumpUrl, pageName);
          // Click stats need both an assembly id and the info's own page name; the exposure
          // callback below checks the pageName argument instead.
          if (!TextUtils.isEmpty(info.assemblyId) && !TextUtils.isEmpty(info.pageName)) {
            StatsLogger.recordItemClick(info.assemblyId, info.pageName, UrlUtils.buildTrackParams(source, info.jumpUrl));
          }
        }
      }

      @Override
      public void onItemExposure(String source, SectionItem.AssemblyInfo info, String pageName) {

        if (info != null
            && !TextUtils.isEmpty(info.assemblyId)
            && !TextUtils.isEmpty(pageName)) {
          StatsLogger.recordItemExposure(info.assemblyId, pageName, UrlUtils.buildTrackParams(source, info.jumpUrl));
        }
      }

      @Override
      public void onAssemblyExposure(String source, SectionItem.AssemblyInfo info) {
        if (info != null
            && !TextUtils.isEmpty(info.assemblyId)
            && !TextUtils.isEmpty(info.pageName)) {
          StatsLogger.recordItemExposure(info.assemblyId, info.pageName, UrlUtils.buildTrackParams(source, info.jumpUrl));
        }
      }

      @Override
      public void onSlideChanged(int referId, int chartType, int position, boolean canSlideUpDown) {
      }

      @Override
      public void onLinkClick(String source, String assemblyId, String assemblyCode, String pageName) {
        // Passes the assembly code as the zone id, so the page-view record for a link click is
        // keyed by that code.
        handleJump(source, assemblyCode);
        if (!TextUtils.isEmpty(assemblyId)
            && !TextUtils.isEmpty(pageName)) {
          StatsLogger.recordClick(assemblyId, pageName);
        }
      }

      @Override
      public void onImageClick(SectionItem sectionItem, String assemblyId, String assemblyCode
          , String pageName, int position, int itemIndex) {
        if (!isActivityAlive()) {
          return;
        }
        if (sectionItem != null) {
          recordPageView(assemblyCode);
          if (!TextUtils.isEmpty(assemblyId) && !TextUtils.isEmpty(pageName)) {
            StatsLogger.recordClick(assemblyId, pageName);
          }

          ArrayList imageUrls = new ArrayList<>();
          // The image list, like state, liked count and material id all come from the JSON in the
          // section's first assembly info.
          DiscoverExtraInfo discoverExtraInfo = new Gson()
              .fromJson(sectionItem.assemblyInfo.get(0).extended, DiscoverExtraInfo.class);

          if (discoverExtraInfo.getImageUrls() != null && discoverExtraInfo.getImageUrls().size() > 0) {

            // Stored only when there are images to show, so it always points at an item that
            // actually opened the viewer.
            clickedIndex = itemIndex;

            imageUrls.addAll(discoverExtraInfo.getImageUrls());

            if (getActivity() == null)
              return;

            Intent intent = new Intent(getActivity(), DiscoverImageViewerActivity.class);
            intent.putParcelableArrayListExtra("EXTRA_URLS", imageUrls);
            intent.putExtra("EXTRA_HAD_LIKED", discoverExtraInfo.getHadLiked().booleanValue());
            intent.putExtra("EXTRA_LIKED_NUMBER", discoverExtraInfo.getLikedNumber());
            // The viewer receives the start position as a string, not as an int.
            intent.putExtra("EXTRA_START_INDEX", String.valueOf(position));
            intent.putExtra("EXTRA_MATERIAL_ID", discoverExtraInfo.getMaterialId());
            startActivityForResult(intent, REQUEST_CODE);
          }

        }
      }

      // An empty uri does nothing, so no page view is recorded; otherwise the page view keyed by
      // zoneId is posted and the uri is opened.
      private void handleJump(String uri, String zoneId) {
        FragmentActivity activity = getActivity();
        if (!BaseActivity.isActivityAlive(activity)) {
          return;
        }
        AppLogger.d(TAG, "discover 跳转 url == " + uri);


        if (!TextUtils.isEmpty(uri)) {
          recordPageView(zoneId);
          UrlUtils.openUrl(activity, uri);
        }

      }
    });
    adapter.openLoadAnimation(1);
    initRecyclerView(parent);
    recyclerView.setAdapter(adapter);
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        // After an empty page, further scrolling only shows a toast and ends load-more; a reload
        // of page 1 sets loadMoreState back to 1 once data arrives.
        if (loadMoreState == 0) {
          Toast.makeText(getActivity(), getString(WidgetStrings.noMoreData), Toast.LENGTH_SHORT)
              .show();
          adapter.loadMoreEnd();
        } else {
          requestPage();
        }
      }
    }, recyclerView);
  }

  /**
   * The entrance stat is recorded on every call, even when the request is then dropped because the
   * views are not ready or a request is already in flight.
   */
  private void requestPage() {
    StatsLogger.recordEntrance("DiscoverEntrance", "DiscoverFragment");

    if (!dataInitialized) {
      return;
    }

    if(loading) {
      return;
    }
    loading = true;

    // The overlay shows only for the very first page or a retry. A pull-to-refresh after content
    // has loaded relies on the refresh layout's spinner instead.
    if((firstLoad && pageNum == 1L) || retrying) {
      showLoading3(true);
    }

    // Appends the current page, for example page_num=2 after the first successful load.
    Uri.Builder uriBuilder = Uri.parse(ApiUrls.getDiscoverPageUrl()).buildUpon();
    uriBuilder.appendQueryParameter("page_num", "" + pageNum);
    RequestCallback<HomePageConfigResult> callback = new RequestCallback<HomePageConfigResult>() {
      @Override
      public void success(HomePageConfigResult data) {
        if (firstRender) {
          long t = SystemClock.elapsedRealtime();
          firstRender = false;
          recorderPageRenderTime(t,102, "DiscoverFragmentNew", "discover", "/discover");
        }
        showLoading3(false);
        if (adapter != null) {
          adapter.setEnableLoadMore(true);
        }
        // pageNum advances after any success, so after an empty page the next request asks for the
        // following page number.
        updateList(data.data.page_data);
        pageNum++;
        loading = false;
        retrying = false;
      }

      @Override
      public void error(String errorMsg) {
        showLoading3(false);
        if (adapter != null) {
          adapter.setEnableLoadMore(true);
        }
        // On error pageNum is unchanged, so the next load-more asks for the same page again.
        loadError();
        loading = false;
        retrying = false;
      }
    };

    Request request;
    // Both request types parse the response into HomePageConfigResult through the same callback.
    if (ShopApp.isGo()) {
      request = new GoRequest<>(uriBuilder.toString(),
          HomePageConfigResult.class, callback);
    } else {
      request = new GsonRequest<>(uriBuilder.toString(),
          HomePageConfigResult.class, callback);
    }
    AppLogger.e(TAG, "url == " + uriBuilder.toString());
    // The tag lets onDestroy cancel every request this fragment queued, including page-view posts.
    request.setTag(TAG);
    RequestManager.getInstance().addRequest(request);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The image viewer reports a like with result code 32
    if (requestCode == REQUEST_CODE && resultCode == 32) {
      updateLikeCount();
    }
  }

  /**
   * Reads the clicked item's JSON, adds one to the liked count (for example "41" becomes "42"),
   * marks it liked and writes the JSON back before redrawing. A non-numeric count or a list that
   * has shrunk since the click throws, and the exception is caught and printed, leaving the item
   * unchanged.
   */
  private void updateLikeCount() {
    try {
      Gson gson = new Gson();
      DiscoverExtraInfo discoverExtraInfo = gson
          .fromJson(items.get(clickedIndex).assemblyInfo.get(0).extended, DiscoverExtraInfo.class);
      int number = Integer.valueOf(discoverExtraInfo.getLikedNumber());
      discoverExtraInfo.setLikedNumber(String.valueOf(number + LIKE_NUMBER));
      discoverExtraInfo.setHadLiked(true);
      String jsonData = gson.toJson(discoverExtraInfo);
      items.get(clickedIndex).assemblyInfo.get(0).extended = jsonData;
      adapter.notifyDataSetChanged();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void updateList(List<SectionItem> data) {

    // An empty or null page means there is no more data: load-more is ended, and the existing list
    // stays as it is.
    if (data != null && data.size() > 0) {
      loadMoreState = 1;
      if (adapter != null) {
        if (emptyLoadingView != null) {
          emptyLoadingView.setVisibility(View.GONE);
        }
        AppLogger.log(TAG, "onLoadFinish updateview");
        // On the first page the field is pointed at the response list itself and handed to the
        // adapter, replacing whatever was shown before.
        if (loadState == 0) {
          loadState = 1;
          items.clear();
          this.items = data;
          adapter.setNewData(items);

          // Only on the very first load: if page one does not fill the screen, load-more is
          // disabled so it does not trigger at once.
          if (firstLoad) {
            adapter.disableLoadMoreIfNotFullPage(recyclerView);
            firstLoad = false;
          }
        } else {
          if (adapter != null) {
            // Later pages end the load-more spinner and are appended after the existing items.
            adapter.loadMoreComplete();
            adapter.addData(data);
          }

        }

      } else {
        loadError();
      }
    } else {
      loadMoreState = 0;
      if (adapter != null) {
        adapter.loadMoreEnd();
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(DiscoverLayouts.layout, container, false);
    // The stub is kept so setUserVisibleHint can inflate it lazily; a stub can be inflated only
    // once, which dataInitialized enforces.
    viewStub = (ViewStub) rootView.findViewById(DiscoverViewIds._view_stub);
    return rootView;

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewCreated = true;

    // For example, with a 24 px status bar and 45 dp of 90 px, the top padding is 114 px.
    view.setPadding(0, BaseActivity.statusBarHeight + DimenUtil.dpToPx(requireContext(), REF_LAYOUT_HEIGHT), 0, 0);
    // If the fragment became visible before its view existed, the visibility hint is replayed now
    // so the lazy load runs.
    if (!dataInitialized && userVisible) {
      setUserVisibleHint(true);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    viewCreated = false;
    dataInitialized = false;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with addLoginListener in onCreate.
    AccountManager.getInstance().removeLoginListener(this);
    if (RequestManager.getInstance() != null) {
      // Cancels any outstanding requests tagged with this fragment's TAG.
      RequestManager.getInstance().cancelRequests(TAG);
    }
  }

  @Override
  public void onErrorButtonClick() {
    // Marks a retry so requestPage shows the full-screen overlay again.
    setOnAttachTime(SystemClock.elapsedRealtime());
    retrying = true;
    onRefresh();
    // refreshLayoutApi is set only after a pull-to-refresh has happened; before that there is no
    // spinner to close.
    if (refreshLayoutApi != null) {
      finishRefreshDelayed(refreshLayoutApi);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registers for login and logout events, which both reload page 1.
    AccountManager.getInstance().addLoginListener(this);
  }

  @Override
  public void onLogin(String userId, String accessToken, String serviceToken) {
    reloadFirstPage();

  }

  @Override
  public void onLogout() {
    reloadFirstPage();
  }

  @Override
  public void onUserInfoUpdate(String userId, String userName, String userHead, int vip,
      String couponChannel) {

  }

  @Override
  public void onResume() {
    super.onResume();
    // Each resume while visible sends another page-view event.
    if(userVisible) {
      trackPageView();
    }
  }

  @Override
  public void onRefresh() {
    AppLogger.log(TAG, "onRefresh");
    reloadFirstPage();
  }

  /**
   * Posts on the fragment's own refresh layout, so it must be called only after initViews has set
   * that field.
   */
  public void finishRefreshDelayed(final RefreshLayout refreshLayout) {
    this.refreshLayout.postDelayed(new Runnable() {
      @Override
      public void run() {
        refreshLayout.finishRefresh();
      }
    }, 500);
  }

  /**
   * Drops the call while a page request is in flight. Otherwise it resets to page 1 in replace
   * mode and requests on the main thread, posting there when called from another thread. With no
   * adapter yet nothing is requested; if the activity is gone, the reset happens but no request is
   * made.
   */
  public void reloadFirstPage() {
    if(loading) {
      return;
    }
    pageNum = 1;
    loadState = 0;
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

  /**
   * Posts the id to the page-views endpoint, always as a GoRequest, and ignores the response.
   */
  private void recordPageView(String clickUrl) {
    if (clickUrl == null || TextUtils.isEmpty(clickUrl)) {
      return;
    }

    RequestCallback<NewDiscoverPageViewsDate> requestCallback = new RequestCallback<NewDiscoverPageViewsDate>() {
      @Override
      public void success(NewDiscoverPageViewsDate result) {
      }
    };

    Map<String, String> params = new HashMap<>();
    params.put("id", clickUrl);

    String req_url = ApiUrls.getDiscoverPageViewsUrl();
    GoRequest<NewDiscoverPageViewsDate> request =
        new GoRequest<>(req_url, NewDiscoverPageViewsDate.class, params, requestCallback);
    request.setTag(TAG);
    RequestManager.getInstance().addRequest(request);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    userVisible = isVisibleToUser;
    // Inflates the stub and loads data only when the view exists, the page is visible and this
    // view has not been initialized yet. The flag is set before requestPage because requestPage
    // returns early without it.
    if (viewCreated && isVisibleToUser & !dataInitialized) {
      setOnAttachTime(SystemClock.elapsedRealtime());
      View view = viewStub.inflate();
      initViews(view);
      dataInitialized = true;
      requestPage();
    }
    // Every visible hint sends a page view, including repeated hints while the page stays visible.
    if (userVisible) {
      trackPageView();
    }
  }

  /**
   * Expects the loading image's drawable to be an AnimationDrawable, and starts or stops it
   * together with the overlay's visibility.
   */
  private void showLoading3(boolean on) {
    if(loadingContainer==null) {
      return;
    }
    ImageView ivLoading = (ImageView) loadingContainer.findViewById(DiscoverViewIds.iv_loading);
    if (ivLoading != null) {
      if (on) {
        loadingContainer.setVisibility(View.VISIBLE);
        ((AnimationDrawable) ivLoading.getDrawable()).start();
      } else {
        loadingContainer.setVisibility(View.GONE);
        ((AnimationDrawable) ivLoading.getDrawable()).stop();
      }
    }
  }

  /**
   * Sends the same page view to two trackers with fixed section, page and class values.
   */
  private void trackPageView() {
    OneTrackManager.Companion.getInstance().track(new TrackEvent.Builder()
        .setEventType("view")
        .setSectionId("36")
        .setItemId("0")
        .setIndex(0)
        .setPageId("3905")
        .setPageClass("DisCoverFragmentNew")
        .build());
    AnalyticsManager.getInstance().trackPageView("DisCoverFragmentNew",
        "discover",
        "/discover",
        "36",
        "0",
        "",
        0,
        "3905");
  }

  /**
   * Marks load-more as failed. If nothing is loaded yet, it shows the full-screen network error;
   * otherwise it sets the error text.
   */
  private void loadError() {
    if (getActivity() != null) {
      if (adapter != null) {
        adapter.loadMoreFail();
        if (emptyLoadingView != null && adapter.getData().size() == 0) {
          emptyLoadingView.setVisibility(View.VISIBLE);
          emptyLoadingView.onError(false, BaseResult.ResultStatus.NETWROK_ERROR);
        } else if (errorTextView != null) {
          errorTextView.setText(getResources().getString(DiscoverStrings.errorText));
        }
      }
    }
  }
}
