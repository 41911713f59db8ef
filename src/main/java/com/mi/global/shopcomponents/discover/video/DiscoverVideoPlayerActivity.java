/*
 * Shows a vertical feed of discover videos and plays the item the list settles on. requestVideos
 * fetches pages of ten, starting from the id given to Companion.start. The first successful page
 * builds the list through showFirstPage and setupRecyclerView, and later pages go through
 * appendData into VideoAdapter. The scroll listener plays the player in the settled item, stores
 * its position in currentPosition and asks for the next page near the end. pageNum, isRequesting
 * and hasNextPage are shared by the scroll listener and the request callbacks to gate paging. The
 * lifecycle methods pause, resume and release the player returned by DVideoPlayerManager.
 */
package com.mi.global.shopcomponents.discover.video;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.s;

import com.mi.dvideo.DVideoPlayer;
import com.mi.dvideo.DVideoPlayerBaseController;
import com.mi.dvideo.DVideoPlayerManager;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutResourceIds;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.activity.BaseBridgeActivity;
import com.mi.global.shopcomponents.locale.LocaleUtils;
import com.mi.global.shopcomponents.newmodel.discover.DiscoverLandData;
import com.mi.global.shopcomponents.newmodel.discover.DiscoverListData;
import com.mi.global.shopcomponents.request.ApiCallback;
import com.mi.global.shopcomponents.request.ApiRequest;
import com.mi.global.shopcomponents.request.ApiRequest2;
import com.mi.global.shopcomponents.status.LoadingStatus;
import com.mi.global.shopcomponents.util.AnalyticsTracker;
import com.mi.global.shopcomponents.util.UrlUtils;
import com.mi.global.shopcomponents.widget.EmptyLoadingView;
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus;
import com.mi.util.PrefUtils;
import com.mi.util.RequestManager;

import i.b.a.l_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import wxc.android.logwriter.L;

public final class DiscoverVideoPlayerActivity extends BaseBridgeActivity {

    public static final Companion Companion = new Companion(null);

    /**
     * Page tag sent with the scroll_up and scroll_down analytics events logged by the scroll
     * listener.
     */
    public static final String PAGE_ID = "discover_video";

    /**
     * Views cached by id, created lazily by _$_findCachedViewById and emptied by
     * _$_clearFindViewByIdCache.
     */
    private HashMap _$_findViewCache;
    private VideoAdapter videoAdapter;
    /**
     * Page number, starting at 1, for the next request; it only advances on success, so a failed
     * page is asked for again with the same number.
     */
    private int pageNum = 1;
    /**
     * Set before a request is sent and cleared in every callback branch, so scroll events cannot
     * start overlapping requests.
     */
    private boolean isRequesting;
    /**
     * Starts true so paging can begin; appendData sets it from whether the last page came back
     * full.
     */
    private boolean hasNextPage = true;
    /**
     * Adapter position of the item the list last settled on; playNext scrolls to the position
     * after it.
     */
    private int currentPosition;
    /**
     * Player state captured in onPause (null when there was no player), read in onResume to choose
     * between restart and resume.
     */
    private Integer lastPlayerState;

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The id extra becomes the startId query parameter of every page request, and the url
         * extra is passed to the controller of every bound item.
         */
        public final void start(Context context, String str, String str2) {
            Intent intent = new Intent(context, DiscoverVideoPlayerActivity.class);
            intent.addFlags(67108864);
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            intent.putExtra("id", str);
            intent.putExtra("url", str2);
            context.startActivity(intent);
        }
    }

    /**
     * Runs only from showFirstPage with the first page; the adapter is created here, so appendData
     * calls made before this only update hasNextPage.
     */
    private final void setupRecyclerView(DiscoverListData discoverListData) {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(1);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(IdRes.rv_video);
        recyclerView.setVisibility(0);
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(IdRes.rv_video);
        recyclerView2.setLayoutManager(linearLayoutManager);
        final s snapHelper = new s();
        snapHelper.b((RecyclerView) _$_findCachedViewById(IdRes.rv_video));
        final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // State 0 is the idle state in RecyclerView, reached once a scroll has finished.
                if (newState == 0) {
                    View snapView = snapHelper.h(linearLayoutManager);
                    if (snapView != null) {
                        // The earlier position is kept so that only a real change of item is
                        // logged; the settled item is played either way.
                        int previousPosition = DiscoverVideoPlayerActivity.this.currentPosition;
                        DiscoverVideoPlayerActivity discoverVideoPlayerActivity = DiscoverVideoPlayerActivity.this;
                        discoverVideoPlayerActivity.currentPosition = linearLayoutManager.getPosition(snapView);
                        ((DVideoPlayer) snapView.findViewById(IdRes.video_player)).play();
                        if (previousPosition != DiscoverVideoPlayerActivity.this.currentPosition) {
                            // Example: settling from position 2 to 3 means previous < current, so
                            // "scroll_down" is logged; going from 3 back to 2 logs "scroll_up".
                            String direction = previousPosition > DiscoverVideoPlayerActivity.this.currentPosition ? "scroll_up" : "scroll_down";
                            L.d("onScrollStateChanged: " + DiscoverVideoPlayerActivity.this.currentPosition + ", " + direction);
                            AnalyticsTracker.trackEvent(direction, DiscoverVideoPlayerActivity.PAGE_ID);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (DiscoverVideoPlayerActivity.this.hasNextPage) {
                    // Load the next page once one of the last three items is visible.
                    int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    // Example: with 10 items loaded, the last visible position reaching 7 (10 − 3
                    // = 7 ≤ 7) requests page 2; isRequesting drops the repeated calls while that
                    // request runs.
                    if ((adapter != null ? adapter.getItemCount() : 0) - 3 <= findLastVisibleItemPosition) {
                        DiscoverVideoPlayerActivity.this.requestVideos();
                    }
                }
            }
        };
        ((RecyclerView) _$_findCachedViewById(IdRes.rv_video)).l(scrollListener);
        ((RecyclerView) _$_findCachedViewById(IdRes.rv_video)).setRecyclerListener(ViewRecycledListener.INSTANCE);
        // The adapter starts empty and is filled by appendData just below, so the inserted range
        // starts at 0.
        this.videoAdapter = new VideoAdapter(this);
        RecyclerView recyclerView3 = (RecyclerView) _$_findCachedViewById(IdRes.rv_video);
        recyclerView3.setAdapter(this.videoAdapter);
        appendData(discoverListData);
        ((RecyclerView) _$_findCachedViewById(IdRes.rv_video)).post(new Runnable() {
            @Override
            public final void run() {
                scrollListener.onScrollStateChanged((RecyclerView) DiscoverVideoPlayerActivity.this._$_findCachedViewById(IdRes.rv_video), 0);
            }
        });
    }

    /**
     * A null page or null discoveryList adds nothing. hasNextPage stays true only for a page of at
     * least 10 items, matching pageSize 10; for example, a page of 7 stops further loading from
     * onScrolled.
     */
    private final void appendData(DiscoverListData discoverListData) {
        boolean z = false;
        VideoAdapter videoAdapter2 = this.videoAdapter;
        if (videoAdapter2 != null) {
            videoAdapter2.addData((discoverListData == null || discoverListData.data == null) ? null : discoverListData.data.discoveryList);
        }
        DiscoverListData.DiscoverList discoverList = discoverListData == null ? null : discoverListData.data;
        List<DiscoverLandData> discoveryList = discoverList == null ? null : discoverList.discoveryList;
        if ((discoveryList == null ? 0 : discoveryList.size()) >= 10) {
            z = true;
        }
        this.hasNextPage = z;
    }

    private final void requestVideos() {
        // Calls made while a request is in flight are dropped, not queued.
        if (!this.isRequesting) {
            this.isRequesting = true;
            // Only the first page swaps the list for the loading view; later pages load silently
            // behind the visible list.
            if (this.pageNum == 1) {
                RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(IdRes.rv_video);
                recyclerView.setVisibility(8);
                EmptyLoadingViewPlus emptyLoadingViewPlus = (EmptyLoadingViewPlus) _$_findCachedViewById(IdRes.loading_view);
                emptyLoadingViewPlus.setVisibility(0);
                ((EmptyLoadingViewPlus) _$_findCachedViewById(IdRes.loading_view)).startLoading(false);
            }
            Uri.Builder buildUpon = Uri.parse(UrlUtils.getDiscoverListUrl()).buildUpon();
            buildUpon.appendQueryParameter("discoveryType", "1");
            // startId is sent with every page, so all pages are counted from the item the screen
            // was opened with.
            buildUpon.appendQueryParameter("startId", getIntent().getStringExtra("id"));
            buildUpon.appendQueryParameter("pageNum", String.valueOf(this.pageNum));
            buildUpon.appendQueryParameter("pageSize", "10");
            ApiCallback<DiscoverListData> callback = new ApiCallback<DiscoverListData>() {
                @Override
                public void onError(int code, String message) {
                    // Clearing the flag lets the reload button or a later scroll try the same page
                    // again.
                    DiscoverVideoPlayerActivity.this.isRequesting = false;
                    DiscoverVideoPlayerActivity.this.showError();
                }

                @Override
                public void onFailure(String message) {
                    DiscoverVideoPlayerActivity.this.isRequesting = false;
                    DiscoverVideoPlayerActivity.this.showError();
                }

                @Override
                public void onSuccess(DiscoverListData data) {
                    // pageNum still holds the number of the page just requested here, because it
                    // is only incremented below.
                    if (DiscoverVideoPlayerActivity.this.pageNum == 1) {
                        DiscoverVideoPlayerActivity.this.showFirstPage(data);
                    } else {
                        DiscoverVideoPlayerActivity.this.appendData(data);
                    }
                    DiscoverVideoPlayerActivity activity = DiscoverVideoPlayerActivity.this;
                    activity.pageNum = activity.pageNum + 1;
                    DiscoverVideoPlayerActivity.this.isRequesting = false;
                }
            };
            // ShopApp.isGo picks the request class; both get the same URL, result type and
            // callback.
            l_2 request = ShopApp.isGo()
                    ? new ApiRequest2<>(buildUpon.toString(), DiscoverListData.class, callback)
                    : new ApiRequest<>(buildUpon.toString(), DiscoverListData.class, callback);
            RequestManager.getInstance().addRequest(request);
        }
    }

    /**
     * Invoked from an item controller's callback. Example: with 10 items and currentPosition 9, 10
     * is not less than 10, so nothing happens. currentPosition is not changed here; only the
     * scroll listener sets it.
     */
    final void playNext() {
        int nextPosition = this.currentPosition + 1;
        VideoAdapter videoAdapter2 = this.videoAdapter;
        if (nextPosition < (videoAdapter2 != null ? videoAdapter2.getItemCount() : 0)) {
            RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(IdRes.rv_video);
            if (recyclerView != null) {
                recyclerView.w1(this.currentPosition + 1);
            }
        }
    }

    /**
     * First-page success path: the loading view is stopped and hidden, and the list is shown
     * before being built. The guide dialog appears while the per-locale preference key is true or
     * has never been written, since the default is true.
     */
    private final void showFirstPage(DiscoverListData discoverListData) {
        ((EmptyLoadingViewPlus) _$_findCachedViewById(IdRes.loading_view)).stopLoading(true);
        EmptyLoadingViewPlus emptyLoadingViewPlus = (EmptyLoadingViewPlus) _$_findCachedViewById(IdRes.loading_view);
        emptyLoadingViewPlus.setVisibility(8);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(IdRes.rv_video);
        recyclerView.setVisibility(0);
        setupRecyclerView(discoverListData);
        if (PrefUtils.getBooleanPref(this, "pref_key_discover_video_guide_" + LocaleUtils.currentLocale, true)) {
            new VideoGuideDialog(this, 0).show();
        }
    }

    /**
     * Used for failures of any page; the reload button wired in onCreate calls requestVideos again
     * with the unchanged pageNum.
     */
    private final void showError() {
        ((EmptyLoadingViewPlus) _$_findCachedViewById(IdRes.loading_view)).stopLoading(true);
        ((EmptyLoadingViewPlus) _$_findCachedViewById(IdRes.loading_view)).showError(false, LoadingStatus.ErrorType.NETWROK_ERROR, null);
    }

    @Override
    @TargetApi(19)
    protected void onCreate(Bundle bundle) {
        // The close icon behaves like back, the loading view's reload button retries the request,
        // and the first page is requested as soon as the layout is set.
        super.onCreate(bundle);
        setContentView(LayoutResourceIds.discover_video_player_activity);
        ((ImageView) _$_findCachedViewById(IdRes.iv_video_player_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DiscoverVideoPlayerActivity.this.onBackPressed();
            }
        });
        ((EmptyLoadingViewPlus) _$_findCachedViewById(IdRes.loading_view)).setBgColor(-1);
        ((EmptyLoadingViewPlus) _$_findCachedViewById(IdRes.loading_view)).setOnErrorReloadButtonClick(new EmptyLoadingView.ReloadListener() {
            @Override
            public final void onReload() {
                DiscoverVideoPlayerActivity.this.requestVideos();
            }
        });
        requestVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager's player is released after super.onDestroy.
        DVideoPlayerManager.Companion.getInstance().release();
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(IdRes.rv_video);
        if (recyclerView != null) {
            recyclerView.v();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // For key code 4, a player in mode 11 leaves full screen and the event is consumed by
        // returning true instead of reaching super.
        if (keyCode == 4) {
            DVideoPlayer player = DVideoPlayerManager.Companion.getInstance().getVideoPlayer();
            if (player != null && player.getCurrentMode() == 11) {
                player.exitFullScreen();
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DVideoPlayer player = DVideoPlayerManager.Companion.getInstance().getVideoPlayer();
        Integer currentState = player != null ? player.getCurrentState() : null;
        // States 1 and 2 stop preparation, states 3 and 5 pause, and other states are left alone.
        // The state is stored even when it is null, so a later onResume does nothing.
        if (currentState != null && currentState.intValue() == 1) {
            player.stopPreparing();
        } else if (currentState != null && currentState.intValue() == 2) {
            player.stopPreparing();
        } else if (currentState == null || currentState.intValue() != 3) {
            if (currentState != null && currentState.intValue() == 5) {
                player.pause();
            }
        } else {
            player.pause();
        }
        this.lastPlayerState = currentState;
    }

    @Override
    protected void onResume() {
        // Mirrors onPause: states 1 and 2, whose preparation was stopped, restart the player,
        // while states 3 and 5 resume it.
        super.onResume();
        DVideoPlayer player = DVideoPlayerManager.Companion.getInstance().getVideoPlayer();
        Integer lastState = this.lastPlayerState;
        if (lastState != null && lastState.intValue() == 1) {
            if (player != null) {
                player.restart();
            }
        } else if (lastState != null && lastState.intValue() == 2) {
            if (player != null) {
                player.restart();
            }
        } else if (lastState != null && lastState.intValue() == 3) {
            if (player != null) {
                player.resume();
            }
        } else if (lastState != null && lastState.intValue() == 5) {
            if (player != null) {
                player.resume();
            }
        }
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * A null result from findViewById is stored, but it reads back as a miss, so that id is looked
     * up again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    static final class VideoViewHolder extends RecyclerView.ViewHolder {
        public VideoViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds the loaded items, which only grow through addData. Every bind gives the reused player
     * a new controller for its item.
     */
    static final class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {
        private final DiscoverVideoPlayerActivity activity;
        private ArrayList<DiscoverLandData> items;

        public VideoAdapter(DiscoverVideoPlayerActivity discoverVideoPlayerActivity) {
            this.activity = discoverVideoPlayerActivity;
            this.items = new ArrayList<>();
        }

        @Override
        public void onBindViewHolder(VideoViewHolder videoViewHolder, final int position) {
            DiscoverLandData discoverLandData = this.items.get(position);
            View view = videoViewHolder.itemView;
            final DVideoPlayer dVideoPlayer = (DVideoPlayer) view.findViewById(IdRes.video_player);
            DVideoPlayerBaseController controller = dVideoPlayer.getController();
            // Holders are reused, so the previous item's controller is reset before a new one
            // replaces it.
            if (controller != null) {
                controller.reset();
            }
            DiscoverVideoPlayerController discoverVideoPlayerController = new DiscoverVideoPlayerController(this.activity, discoverLandData, this.activity.getIntent().getStringExtra("url"), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // Example: with 10 items, the callback from position 9, or from a player in
                    // mode 11, resumes the same player; from position 4 it calls playNext.
                    if (position == VideoAdapter.this.getItemCount() - 1 || dVideoPlayer.getCurrentMode() == 11) {
                        dVideoPlayer.resume();
                    } else {
                        VideoAdapter.this.activity.playNext();
                    }
                    return Unit.INSTANCE;
                }
            });
            dVideoPlayer.setController(discoverVideoPlayerController);
            String videoUrl = discoverLandData != null ? discoverLandData.video_url : null;
            // A missing video_url is passed as an empty string instead of null.
            dVideoPlayer.setSourceData(videoUrl == null ? "" : videoUrl, null);
            dVideoPlayer.setScaleType(444);
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View inflate = LayoutInflater.from(this.activity).inflate(LayoutResourceIds.discover_video_player_item, viewGroup, false);
            return new VideoViewHolder(inflate);
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        /**
         * Example: with 10 items, adding 10 more notifies the inserted range (10, 10). A null list
         * notifies an empty range, and any exception is printed and swallowed.
         */
        public final void addData(List<? extends DiscoverLandData> list) {
            try {
                int size = this.items.size();
                if (list != null) {
                    this.items.addAll(list);
                }
                notifyItemRangeInserted(size, list != null ? list.size() : 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One shared instance; a recycled holder's player is released only when it is the manager's
     * current player, so players in other items are left untouched.
     */
    static final class ViewRecycledListener implements RecyclerView.RecyclerListener {
        public static final ViewRecycledListener INSTANCE = new ViewRecycledListener();

        ViewRecycledListener() {
        }

        @Override
        public final void onViewRecycled(RecyclerView.ViewHolder holder) {
            L.d("onViewRecycled: " + holder.getLayoutPosition());
            DVideoPlayer player = DVideoPlayerManager.Companion.getInstance().getVideoPlayer();
            View view = holder.itemView;
            if (Objects.equals(player, (DVideoPlayer) view.findViewById(IdRes.video_player))) {
                View view2 = holder.itemView;
                ((DVideoPlayer) view2.findViewById(IdRes.video_player)).release();
            }
        }
    }
}
