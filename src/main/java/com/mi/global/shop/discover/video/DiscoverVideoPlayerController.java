/*
 * Drives the on-screen controls for one discover video. It reacts to the player's state, mode and
 * progress callbacks, and turns taps into play, pause, restart, seek and fullscreen calls. It
 * shows the video's description, a product or ad entrance, and like and share counts, all taken
 * from one DiscoverLandData. Every view is looked up through findCachedViewById once the
 * constructor has inflated the layout. A main-thread handler hides the controls 3000 ms after
 * scheduleHide, and pausing, dragging and release cancel that hide. Like and share taps send
 * network requests; onRelease reports watch time and puts the views back in their starting state.
 */
package com.mi.global.shop.discover.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.android.volley.Request;
import com.bumptech.glide.load.d.a.e_2;
import com.bumptech.glide.load.d.a.i_2;
import com.mi.dvideo.DVideoPlayer;
import com.mi.dvideo.DVideoPlayerBaseController;
import com.mi.global.shop.ShopApp;
import com.mi.global.shop.ShopRes.ViewIds;
import com.mi.global.shop.activity.WebActivity;
import com.mi.global.shop.network.ApiRequest;
import com.mi.global.shop.network.GoApiRequest;
import com.mi.global.shop.network.ResponseListener;
import com.mi.global.shop.newmodel.discover.DiscoverLandData;
import com.mi.global.shop.newmodel.discover.NewDiscoverPageViewsDate;
import com.mi.global.shop.newmodel.discover.NewUpData;
import com.mi.global.shop.newmodel.discover.NewUpResult2;
import com.mi.global.shop.zalbelor.common.ZalbeLorUtils;
import com.mi.global.shop.util.ApiUrls;
import com.mi.global.shop.util.TrackUtils;
import com.mi.global.shop.widget.CustomTextView;
import com.mi.global.shop.widget.share.CustomShareUtil;
import com.mi.util.RequestManager;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import wxc.android.logwriter.L;

@SuppressLint("ViewConstructor")
public final class DiscoverVideoPlayerController extends DVideoPlayerBaseController implements SeekBar.OnSeekBarChangeListener {
    public static final Companion Companion = new Companion(null);
    /**
     * Created lazily, this map holds each view id and the view found for it; only
     * findCachedViewById fills it.
     */
    private HashMap _$_findViewCache2;
    /**
     * Serves as the Context, starts WebActivity, feeds the login check for likes and backs the
     * share sheet.
     */
    private final Activity activity;
    /**
     * Holds the last position passed to onProgressUpdate, written even while the user drags the
     * seek bar; onRelease reports it as watch time.
     */
    private long currentPosition;
    /**
     * Read from the player when state 2 arrives and 0 until then, so before that every seek target
     * and time text computed from it comes out as 0.
     */
    private long duration;
    /**
     * Set the first time the position reaches 1000, so video_play_start is tracked at most once
     * per controller.
     */
    private boolean hasStartedPlaying;
    /**
     * A handler on the main looper whose only posted message is what 1; handling any message hides
     * the controls.
     */
    private Handler handler2;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while set, onProgressUpdate
     * leaves the bars and time text alone so player updates do not fight the drag.
     */
    private boolean isSeeking;
    /**
     * Runs once for each arrival of state 7, after the bars and time text have been reset.
     */
    private final Function0<Unit> onPlayComplete;
    /**
     * Holds the state from the previous onPlayStateChanged call; it is assigned after the switch
     * so that case 3 can see which state it came from.
     */
    private int playState;
    /**
     * Passed to the share sheet as its id; the like and page-view requests send landData.id
     * instead.
     */
    private final String sourceId;
    /**
     * May be null; reads below fall back to an empty string or "0", and a null value selects the
     * ad entrance branch.
     */
    private final DiscoverLandData landData;

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * These static accessors let the anonymous listeners reach private members of the controller.
     */
    public static final DiscoverLandData getLandData(DiscoverVideoPlayerController controller) {
        return controller.landData;
    }

    public static final void hideControlsFrom(DiscoverVideoPlayerController controller) {
        controller.hideControls();
    }

    public static final DVideoPlayer getPlayer(DiscoverVideoPlayerController controller) {
        return controller.getMVideoPlayer();
    }

    public static final Activity getActivity(DiscoverVideoPlayerController controller) {
        return controller.activity;
    }

    /**
     * Runs releaseHandler, which checks the login and sends the like request.
     */
    public static final void likeVideoFrom(DiscoverVideoPlayerController controller) {
        controller.releaseHandler();
    }

    /**
     * Runs createHandler, which sends the share page-view request.
     */
    public static final void shareVideoFrom(DiscoverVideoPlayerController controller) {
        controller.createHandler();
    }

    public static final String getSourceId(DiscoverVideoPlayerController controller) {
        return controller.sourceId;
    }

    /**
     * Builds the whole control layer in one pass: it inflates the layout into this view, wires
     * each button, fills the texts and the entrance from landData, and finally calls resetViews so
     * the controls start hidden.
     */
    public DiscoverVideoPlayerController(Activity mActivity, DiscoverLandData landData, String discoverLandDataId, Function0<Unit> onPlayComplete) {
        super((Context) mActivity);
        this.activity = mActivity;
        this.landData = landData;
        this.sourceId = discoverLandDataId;
        this.onPlayComplete = onPlayComplete;
        // any message hides the playback controls
        this.handler2 = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message message) {
                // Returns true so the message counts as handled; the message's what value is not
                // checked.
                DiscoverVideoPlayerController.hideControlsFrom(DiscoverVideoPlayerController.this);
                return true;
            }
        });
        // Must come before any findCachedViewById call, because every id looked up below belongs
        // to this layout attached to this view.
        LayoutInflater.from(getContext()).inflate(com.mi.global.shop.R.layout.discover_video_player_controller, this, true);
        ((ImageView) findCachedViewById(ViewIds.iv_video_player_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The back button is shown only in mode 11 (by onPlayerModeChanged and
                // showControls), and a tap always leaves fullscreen.
                DVideoPlayer player = DiscoverVideoPlayerController.getPlayer(DiscoverVideoPlayerController.this);
                if (player != null) {
                    player.exitFullScreen();
                }
            }
        });
        ((ImageView) findCachedViewById(ViewIds.iv_video_player_play)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The player's state code picks the action: 3 or 5 pause, 4, 6, 7 or -1 restart,
                // and 0 starts. Any other code, such as 1 or 2, or a missing player, does nothing.
                DVideoPlayer player = DiscoverVideoPlayerController.getPlayer(DiscoverVideoPlayerController.this);
                Integer state = player != null ? player.getCurrentState() : null;
                L.d("onClickPlay: " + state);
                if (state != null && (state == 3 || state == 5)) {
                    DVideoPlayer player1 = DiscoverVideoPlayerController.getPlayer(DiscoverVideoPlayerController.this);
                    if (player1 != null) {
                        player1.pause();
                    }
                } else if (state != null && (state == 4 || state == 6 || state == 7 || state == -1)) {
                    DVideoPlayer player1 = DiscoverVideoPlayerController.getPlayer(DiscoverVideoPlayerController.this);
                    if (player1 != null) {
                        player1.restart();
                    }
                } else if (state != null && state == 0) {
                    DVideoPlayer player1 = DiscoverVideoPlayerController.getPlayer(DiscoverVideoPlayerController.this);
                    if (player1 != null) {
                        player1.start();
                    }
                }
            }
        });
        ((LinearLayout) findCachedViewById(ViewIds.ll_video_player_bottom)).setOnClickListener(NoOpClickListener.INSTANCE);
        ((SeekBar) findCachedViewById(ViewIds.sb_video_player_duration)).setOnSeekBarChangeListener(this);
        // The seek bar starts disabled. onPlayStateChanged enables it for every state, then
        // disables it again for -1, 0 and 1.
        SeekBar sb_video_player_duration = (SeekBar) findCachedViewById(ViewIds.sb_video_player_duration);
        sb_video_player_duration.setEnabled(false);
        ((ImageView) findCachedViewById(ViewIds.iv_video_player_fullscreen)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Mode 11 exits fullscreen and mode 10 enters it; other modes do nothing.
                // onPlayStateChanged shows this button only for videos at least as wide as they
                // are tall.
                DVideoPlayer player = DiscoverVideoPlayerController.getPlayer(DiscoverVideoPlayerController.this);
                Integer mode = player != null ? player.getCurrentMode() : null;
                if (mode != null && mode == 11) {
                    DVideoPlayer player1 = DiscoverVideoPlayerController.getPlayer(DiscoverVideoPlayerController.this);
                    if (player1 != null) {
                        player1.exitFullScreen();
                    }
                } else if (mode != null && mode == 10) {
                    DVideoPlayer player1 = DiscoverVideoPlayerController.getPlayer(DiscoverVideoPlayerController.this);
                    if (player1 != null) {
                        player1.enterFullScreen();
                    }
                }
            }
        });
        CustomTextView tv_video_desc = (CustomTextView) findCachedViewById(ViewIds.tv_video_desc);
        // A null landData or desc shows an empty description.
        String str = this.landData != null ? this.landData.desc : null;
        if (str == null) {
            str = "";
        }
        tv_video_desc.setText((CharSequence) str);
        // An empty or missing product list selects the ad entrance; otherwise the product entrance
        // is used. Either way imageUrl ends as the chosen image or "", and the share button reuses
        // it.
        Collection<DiscoverLandData.ProductItem> productList = this.landData != null ? this.landData.productList : null;
        String imageUrl = null;
        if (productList == null || productList.isEmpty()) {
            // Ad branch: the image comes from ad.image_url, the label is discover_video_details,
            // and a tap opens WebActivity on ad.link.
            if (this.landData != null) {
                DiscoverLandData.Ad ad = this.landData.ad;
                if (ad != null) {
                    imageUrl = ad.image_url;
                }
            }
            if (imageUrl == null) {
                imageUrl = "";
            }
            CustomTextView tv_video_entrance_type = (CustomTextView) findCachedViewById(ViewIds.tv_video_entrance_type);
            tv_video_entrance_type.setText((CharSequence) mActivity.getString(com.mi.global.shop.R.string.discover_video_details));
            // mask 4 leaves the third argument at the loader's default
            DiscoverImageLoader.loadImage$default(DiscoverImageLoader.INSTANCE, (ImageView) findCachedViewById(ViewIds.iv_video_entrance), imageUrl, 0, (e_2) new i_2(), 4, null);
            ((LinearLayout) findCachedViewById(ViewIds.ll_video_entrance)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // A missing ad or link still opens WebActivity, with an empty url extra.
                    Intent intent = new Intent((Context) DiscoverVideoPlayerController.getActivity(DiscoverVideoPlayerController.this), WebActivity.class);
                    DiscoverLandData data = DiscoverVideoPlayerController.getLandData(DiscoverVideoPlayerController.this);
                    DiscoverLandData.Ad ad;
                    String link;
                    if (data != null && (ad = data.ad) != null) {
                        link = ad.link;
                    } else {
                        link = null;
                    }
                    intent.putExtra("url", link == null ? "" : link);
                    DiscoverVideoPlayerController.getActivity(DiscoverVideoPlayerController.this).startActivity(intent);
                }
            });
        } else {
            // Product branch: the image is the first product's image and the label is
            // discover_video_products. landData cannot be null here, since the list it holds was
            // non-empty.
            if (this.landData != null && this.landData.productList != null) {
                DiscoverLandData.ProductItem productItem = this.landData.productList.get(0);
                if (productItem != null) {
                    imageUrl = productItem.imageUrl;
                }
            }
            if (imageUrl == null) {
                imageUrl = "";
            }
            CustomTextView tv_video_entrance_type2 = (CustomTextView) findCachedViewById(ViewIds.tv_video_entrance_type);
            tv_video_entrance_type2.setText((CharSequence) mActivity.getString(com.mi.global.shop.R.string.discover_video_products));
            // mask 4 leaves the third argument at the loader's default
            DiscoverImageLoader.loadImage$default(DiscoverImageLoader.INSTANCE, (ImageView) findCachedViewById(ViewIds.iv_video_entrance), imageUrl, 0, (e_2) new i_2(), 4, null);
            ((LinearLayout) findCachedViewById(ViewIds.ll_video_entrance)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    DiscoverLandData data = DiscoverVideoPlayerController.getLandData(DiscoverVideoPlayerController.this);
                    String gotoUrl = null;
                    List<DiscoverLandData.ProductItem> list = null;
                    if (data != null) {
                        List<DiscoverLandData.ProductItem> items = data.productList;
                        // Exactly one product opens its gotoUrl in WebActivity. Any other count,
                        // for example three products, lists them all in ProductListDialog instead.
                        if (items != null && items.size() == 1) {
                            Intent intent = new Intent((Context) DiscoverVideoPlayerController.getActivity(DiscoverVideoPlayerController.this), WebActivity.class);
                            List<DiscoverLandData.ProductItem> items1 = DiscoverVideoPlayerController.getLandData(DiscoverVideoPlayerController.this).productList;
                            if (items1 != null) {
                                DiscoverLandData.ProductItem item = items1.get(0);
                                if (item != null) {
                                    gotoUrl = item.gotoUrl;
                                }
                            }
                            // A missing gotoUrl sends an empty url extra.
                            intent.putExtra("url", gotoUrl == null ? "" : gotoUrl);
                            DiscoverVideoPlayerController.getActivity(DiscoverVideoPlayerController.this).startActivity(intent);
                            return;
                        }
                    }
                    Activity currentActivity = DiscoverVideoPlayerController.getActivity(DiscoverVideoPlayerController.this);
                    DiscoverLandData data1 = DiscoverVideoPlayerController.getLandData(DiscoverVideoPlayerController.this);
                    if (data1 != null) {
                        list = data1.productList;
                    }
                    // A null list becomes an empty list, so the dialog is never given null.
                    List<DiscoverLandData.ProductItem> products = list == null ? CollectionsKt.<DiscoverLandData.ProductItem>emptyList() : list;
                    new ProductListDialog(currentActivity, products).show();
                }
            });
        }
        ((ImageView) findCachedViewById(ViewIds.iv_video_like)).setImageResource(this.landData != null && this.landData.haslike ? com.mi.global.shop.R.drawable.ic_discover_video_player_liked : com.mi.global.shop.R.drawable.ic_discover_video_player_like);
        // The like icon set just above follows haslike. Both the like and share counts show "0"
        // when absent.
        CustomTextView tv_video_like_count = (CustomTextView) findCachedViewById(ViewIds.tv_video_like_count);
        String str4 = this.landData != null ? this.landData.like_cnt : null;
        if (str4 == null) {
            str4 = "0";
        }
        tv_video_like_count.setText((CharSequence) str4);
        ((LinearLayout) findCachedViewById(ViewIds.ll_video_like)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Sends the like request first (after a login check), then tracks the click even
                // when that check fails.
                DiscoverVideoPlayerController.likeVideoFrom(DiscoverVideoPlayerController.this);
                TrackUtils.trackEvent("like_click", "discover_video");
            }
        });
        CustomTextView tv_video_share_count = (CustomTextView) findCachedViewById(ViewIds.tv_video_share_count);
        String str5 = this.landData != null ? this.landData.shareCnt : null;
        if (str5 == null) {
            str5 = "0";
        }
        tv_video_share_count.setText((CharSequence) str5);
        // Captures the entrance image for the share listener: the ad image, the first product
        // image, or "".
        final String shareImageUrl = imageUrl;
        ((LinearLayout) findCachedViewById(ViewIds.ll_video_share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // First reports the share to the page-views endpoint, then opens the share sheet.
                // The description fills both the title and description slots, and sourceId is
                // passed as the id.
                DiscoverVideoPlayerController.shareVideoFrom(DiscoverVideoPlayerController.this);
                CustomShareUtil shareUtil = new CustomShareUtil();
                Context context = (Context) DiscoverVideoPlayerController.getActivity(DiscoverVideoPlayerController.this);
                Activity currentActivity = DiscoverVideoPlayerController.getActivity(DiscoverVideoPlayerController.this);
                DiscoverLandData data = DiscoverVideoPlayerController.getLandData(DiscoverVideoPlayerController.this);
                String desc = data != null ? data.desc : null;
                String title = desc == null ? "" : desc;
                String id = DiscoverVideoPlayerController.getSourceId(DiscoverVideoPlayerController.this);
                DiscoverLandData data1 = DiscoverVideoPlayerController.getLandData(DiscoverVideoPlayerController.this);
                String desc1 = data1 != null ? data1.desc : null;
                shareUtil.setShareData(context, currentActivity, "discover_video", "", "", title, id, shareImageUrl, desc1 != null ? desc1 : "", "");
                shareUtil.share(false);
                TrackUtils.trackEvent("share_click", "discover_video");
            }
        });
        // Runs last so that every control begins in its hidden starting state, whatever the wiring
        // above set.
        resetViews();
    }

    /**
     * Sends the share page-view request for landData.id (or "" when missing) with style=share,
     * always as a GoApiRequest. For example, id 42 appends id=42&style=share to the page-views
     * URL. ShareDataCallback ignores a successful reply.
     */
    private final void createHandler() {
        ShareDataCallback callback = new ShareDataCallback();
        Uri.Builder builder = Uri.parse(ApiUrls.getDiscoverPageViewsUrl()).buildUpon();
        String str = this.landData != null ? this.landData.id : null;
        if (str == null) {
            str = "";
        }
        builder.appendQueryParameter("id", str);
        builder.appendQueryParameter("style", "share");
        GoApiRequest<NewDiscoverPageViewsDate> request = new GoApiRequest<>(builder.toString(), NewDiscoverPageViewsDate.class, callback);
        RequestManager.getInstance().add((Request) request);
    }

    /**
     * Sends the like request. If ensureLoggedIn fails it returns before anything changes.
     * Otherwise the like button is disabled until onSuccess or onError re-enables it, so repeated
     * taps cannot stack requests.
     */
    private final void releaseHandler() {
        if (!ZalbeLorUtils.INSTANCE.ensureLoggedIn(this.activity)) {
            return;
        }
        LinearLayout ll_video_like = (LinearLayout) findCachedViewById(ViewIds.ll_video_like);
        ll_video_like.setEnabled(false);
        String str = this.landData != null ? this.landData.id : null;
        if (str == null) {
            str = "";
        }
        // Keeps the id the request was sent for, to compare with landData.id when the response
        // arrives.
        final String videoId = str;
        ResponseListener<NewUpResult2> listener = new ResponseListener<NewUpResult2>() {
            @Override
            public void onSuccess(NewUpResult2 result) {
                LinearLayout likeLayout = (LinearLayout) DiscoverVideoPlayerController.this.findCachedViewById(ViewIds.ll_video_like);
                likeLayout.setEnabled(true);
                NewUpData data;
                long num;
                // A missing result or missing data counts as 0 likes.
                if (result != null && (data = result.data) != null) {
                    num = data.num;
                } else {
                    num = 0L;
                }
                DiscoverLandData data1 = DiscoverVideoPlayerController.getLandData(DiscoverVideoPlayerController.this);
                if (data1 != null) {
                    // The stored count is replaced here, but the text view still shows the old
                    // count, which the next step compares against.
                    data1.like_cnt = String.valueOf(num);
                }
                DiscoverLandData data2 = DiscoverVideoPlayerController.getLandData(DiscoverVideoPlayerController.this);
                if (data2 != null) {
                    // Example: with the text showing "12", a num of 13 sets haslike to true, while
                    // 12 or 11 sets it to false.
                    CustomTextView countView = (CustomTextView) DiscoverVideoPlayerController.this.findCachedViewById(ViewIds.tv_video_like_count);
                    // the count rising means the video is now liked
                    data2.haslike = Long.parseLong(countView.getText().toString()) < num;
                }
                DiscoverLandData data3 = DiscoverVideoPlayerController.getLandData(DiscoverVideoPlayerController.this);
                // ignore responses for a video that is no longer shown
                if (videoId.equals(data3 != null ? data3.id : null)) {
                    CustomTextView countView = (CustomTextView) DiscoverVideoPlayerController.this.findCachedViewById(ViewIds.tv_video_like_count);
                    // Only in this branch do the visible count and icon change; the stored fields
                    // above are updated either way.
                    countView.setText((CharSequence) String.valueOf(num));
                    ((ImageView) DiscoverVideoPlayerController.this.findCachedViewById(ViewIds.iv_video_like)).setImageResource(DiscoverVideoPlayerController.getLandData(DiscoverVideoPlayerController.this).haslike ? com.mi.global.shop.R.drawable.ic_discover_video_player_liked : com.mi.global.shop.R.drawable.ic_discover_video_player_like);
                }
            }

            @Override
            public void onError(String errmsg) {
                LinearLayout likeLayout = (LinearLayout) DiscoverVideoPlayerController.this.findCachedViewById(ViewIds.ll_video_like);
                likeLayout.setEnabled(true);
                DiscoverLandData data = DiscoverVideoPlayerController.getLandData(DiscoverVideoPlayerController.this);
                // Errors for a video that is no longer shown are dropped; otherwise the inherited
                // error handling runs.
                if (videoId.equals(data != null ? data.id : null)) {
                    super.onError(errmsg);
                }
            }
        };
        // The like URL gets id and style=discoveryvideo. The request type depends on
        // ShopApp.isGo(): GoApiRequest when true, ApiRequest otherwise.
        Uri.Builder builder = Uri.parse(ApiUrls.getDiscoverLikeUrl()).buildUpon();
        builder.appendQueryParameter("id", str);
        builder.appendQueryParameter("style", "discoveryvideo");
        Request request;
        if (ShopApp.isGo()) {
            request = new GoApiRequest<>(builder.toString(), NewUpResult2.class, listener);
        } else {
            request = new ApiRequest<>(builder.toString(), NewUpResult2.class, listener);
        }
        RequestManager.getInstance().add(request);
    }

    /**
     * Puts the views in their starting layout: back, play, bottom bar and fullscreen button gone
     * (8), loading hidden, both bars at zero, and the time text built from position 0 and duration
     * 0. Only the thin progress bar is left visible (0). The constructor and onRelease both call
     * it.
     */
    private final void resetViews() {
        ImageView iv_video_player_back = (ImageView) findCachedViewById(ViewIds.iv_video_player_back);
        iv_video_player_back.setVisibility(8);
        ImageView iv_video_player_play = (ImageView) findCachedViewById(ViewIds.iv_video_player_play);
        iv_video_player_play.setVisibility(8);
        hideLoading();
        LinearLayout ll_video_player_bottom = (LinearLayout) findCachedViewById(ViewIds.ll_video_player_bottom);
        ll_video_player_bottom.setVisibility(8);
        CustomTextView tv_video_player_duration = (CustomTextView) findCachedViewById(ViewIds.tv_video_player_duration);
        tv_video_player_duration.setText((CharSequence) DiscoverImageLoader.INSTANCE.formatProgress(0L, 0L));
        SeekBar sb_video_player_duration = (SeekBar) findCachedViewById(ViewIds.sb_video_player_duration);
        sb_video_player_duration.setProgress(0);
        sb_video_player_duration = (SeekBar) findCachedViewById(ViewIds.sb_video_player_duration);
        sb_video_player_duration.setSecondaryProgress(0);
        ImageView iv_video_player_fullscreen = (ImageView) findCachedViewById(ViewIds.iv_video_player_fullscreen);
        iv_video_player_fullscreen.setVisibility(8);
        ProgressBar pb_video_duration = (ProgressBar) findCachedViewById(ViewIds.pb_video_duration);
        pb_video_duration.setProgress(0);
        pb_video_duration = (ProgressBar) findCachedViewById(ViewIds.pb_video_duration);
        pb_video_duration.setSecondaryProgress(0);
        pb_video_duration = (ProgressBar) findCachedViewById(ViewIds.pb_video_duration);
        pb_video_duration.setVisibility(0);
    }

    /**
     * Fades in the play button and the bottom bar, plus the back button when in mode 11, and hides
     * the thin progress bar while the full bar is up. A missing player counts as not being in mode
     * 11.
     */
    private final void showControls() {
        fadeView((ImageView) findCachedViewById(ViewIds.iv_video_player_play), true, DefaultPlayCompleteAction.INSTANCE);
        DVideoPlayer mVideoPlayer = getMVideoPlayer();
        if (mVideoPlayer == null || mVideoPlayer.getCurrentMode() != 11) {
            fadeView((LinearLayout) findCachedViewById(ViewIds.ll_video_player_bottom), true, DefaultPlayCompleteAction.INSTANCE);
            ProgressBar pb_video_duration = (ProgressBar) findCachedViewById(ViewIds.pb_video_duration);
            pb_video_duration.setVisibility(8);
            return;
        }
        fadeView((LinearLayout) findCachedViewById(ViewIds.ll_video_player_bottom), true, DefaultPlayCompleteAction.INSTANCE);
        fadeView((ImageView) findCachedViewById(ViewIds.iv_video_player_back), true, DefaultPlayCompleteAction.INSTANCE);
        ProgressBar pb_video_duration = (ProgressBar) findCachedViewById(ViewIds.pb_video_duration);
        pb_video_duration.setVisibility(8);
    }

    /**
     * Mirrors showControls. Outside mode 11 the thin bar reappears only after the bottom bar's
     * fade ends; in mode 11 the back button also fades out and the thin bar stays gone.
     */
    private final void hideControls() {
        fadeView((ImageView) findCachedViewById(ViewIds.iv_video_player_play), false, DefaultPlayCompleteAction.INSTANCE);
        DVideoPlayer mVideoPlayer = getMVideoPlayer();
        if (mVideoPlayer == null || mVideoPlayer.getCurrentMode() != 11) {
            // the thin progress bar comes back once the bottom bar has faded out
            fadeView((LinearLayout) findCachedViewById(ViewIds.ll_video_player_bottom), false, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    ProgressBar pb_video_duration = (ProgressBar) DiscoverVideoPlayerController.this.findCachedViewById(ViewIds.pb_video_duration);
                    pb_video_duration.setVisibility(0);
                    return Unit.INSTANCE;
                }
            });
            return;
        }
        fadeView((LinearLayout) findCachedViewById(ViewIds.ll_video_player_bottom), false, DefaultPlayCompleteAction.INSTANCE);
        fadeView((ImageView) findCachedViewById(ViewIds.iv_video_player_back), false, DefaultPlayCompleteAction.INSTANCE);
        ProgressBar pb_video_duration = (ProgressBar) findCachedViewById(ViewIds.pb_video_duration);
        pb_video_duration.setVisibility(8);
    }

    /**
     * Sets the final visibility at once, cancels any animation still attached, attaches the
     * platform fade_in or fade_out animation whose end runs animationEnd, and starts it. Every
     * step skips a null view, so a missing view does nothing and animationEnd never runs.
     */
    private final void fadeView(View view, boolean visible, Function0<Unit> animationEnd) {
        if (view != null) {
            view.setVisibility(visible ? 0 : 8);
        }
        if (view != null) {
            Animation animation = view.getAnimation();
            if (animation != null) {
                animation.cancel();
            }
        }
        if (view != null) {
            view.setAnimation(AnimationUtils.loadAnimation(getContext(), visible ? android.R.anim.fade_in : android.R.anim.fade_out));
        }
        if (view != null) {
            Animation animation2 = view.getAnimation();
            if (animation2 != null) {
                animation2.setAnimationListener(new AnimationEndListener(animationEnd));
            }
        }
        if (view != null) {
            Animation animation3 = view.getAnimation();
            if (animation3 != null) {
                animation3.start();
            }
        }
    }

    /**
     * Updates the controls for a new player state. The fullscreen button and seek bar are set
     * first for every state, then the switch handles each code, and playState is stored last.
     */
    @Override
    public void onPlayStateChanged(int state) {
        L.d("onPlayStateChanged: " + state + ", " + hashCode());
        DVideoPlayer mVideoPlayer = getMVideoPlayer();
        int videoWidth = mVideoPlayer != null ? mVideoPlayer.getMVideoWidth() : 0;
        DVideoPlayer mVideoPlayer1 = getMVideoPlayer();
        int videoHeight = mVideoPlayer1 != null ? mVideoPlayer1.getMVideoHeight() : 0;
        // fullscreen is offered only for landscape videos
        int fullscreenVisibility = (videoWidth == 0 || videoHeight == 0 || videoWidth < videoHeight) ? 8 : 0;
        // Example: a 1920x1080 video shows the button, a square one shows it too, and a 1080x1920
        // video, or a size still 0, hides it. The visibility is written only when it differs.
        ImageView iv_video_player_fullscreen = (ImageView) findCachedViewById(ViewIds.iv_video_player_fullscreen);
        if (iv_video_player_fullscreen.getVisibility() != fullscreenVisibility) {
            iv_video_player_fullscreen = (ImageView) findCachedViewById(ViewIds.iv_video_player_fullscreen);
            iv_video_player_fullscreen.setVisibility(fullscreenVisibility);
        }
        SeekBar sb_video_player_duration = (SeekBar) findCachedViewById(ViewIds.sb_video_player_duration);
        sb_video_player_duration.setEnabled(true);
        switch (state) {
            case -1:
                stopProgressUpdates();
                sb_video_player_duration = (SeekBar) findCachedViewById(ViewIds.sb_video_player_duration);
                sb_video_player_duration.setEnabled(false);
                break;
            case 0:
                sb_video_player_duration = (SeekBar) findCachedViewById(ViewIds.sb_video_player_duration);
                sb_video_player_duration.setEnabled(false);
                break;
            case 1:
                showLoading();
                sb_video_player_duration = (SeekBar) findCachedViewById(ViewIds.sb_video_player_duration);
                sb_video_player_duration.setEnabled(false);
                break;
            case 2: {
                // Duration falls back to 0 if the player or its duration is missing. The time text
                // starts at zero, and progress updates begin here.
                DVideoPlayer mVideoPlayer2 = getMVideoPlayer();
                Long playerDuration = mVideoPlayer2 != null ? mVideoPlayer2.getDuration() : null;
                this.duration = playerDuration != null ? playerDuration : 0L;
                CustomTextView tv_video_player_duration = (CustomTextView) findCachedViewById(ViewIds.tv_video_player_duration);
                tv_video_player_duration.setText((CharSequence) DiscoverImageLoader.INSTANCE.formatProgress(0L, this.duration));
                startProgressUpdates();
                break;
            }
            case 3: {
                // When coming from state 5, which hid the play button, the button is shown again
                // only if the bottom bar is visible, so it does not appear on its own.
                if (this.playState == 5) {
                    LinearLayout ll_video_player_bottom = (LinearLayout) findCachedViewById(ViewIds.ll_video_player_bottom);
                    if (ll_video_player_bottom.getVisibility() == 0) {
                        ImageView iv_video_player_play = (ImageView) findCachedViewById(ViewIds.iv_video_player_play);
                        if (iv_video_player_play.getVisibility() != 0) {
                            iv_video_player_play = (ImageView) findCachedViewById(ViewIds.iv_video_player_play);
                            iv_video_player_play.setVisibility(0);
                        }
                    }
                }
                ImageView iv_video_player_play2 = (ImageView) findCachedViewById(ViewIds.iv_video_player_play);
                iv_video_player_play2.setImageResource(com.mi.global.shop.R.drawable.ic_discover_video_player_pause);
                hideLoading();
                startProgressUpdates();
                // After the pause icon is set and loading hidden, scheduleHide starts the
                // countdown that hides the controls.
                scheduleHide();
                break;
            }
            case 4: {
                // Cancelling the pending hide keeps the controls on screen in this state; the play
                // icon replaces the pause icon.
                this.handler2.removeMessages(1);
                ImageView iv_video_player_play3 = (ImageView) findCachedViewById(ViewIds.iv_video_player_play);
                iv_video_player_play3.setImageResource(com.mi.global.shop.R.drawable.ic_discover_video_player_play);
                hideLoading();
                stopProgressUpdates();
                break;
            }
            case 5: {
                // Shows loading and hides the play button without a fade; case 3 may show it again
                // later.
                showLoading();
                ImageView iv_video_player_play4 = (ImageView) findCachedViewById(ViewIds.iv_video_player_play);
                iv_video_player_play4.setVisibility(8);
                break;
            }
            case 6: {
                // Hides loading and shows the play button directly, without a fade.
                hideLoading();
                ImageView iv_video_player_play4 = (ImageView) findCachedViewById(ViewIds.iv_video_player_play);
                iv_video_player_play4.setVisibility(0);
                break;
            }
            case 7: {
                // Stops updates and resets the seek bar, thin bar and time text to the start
                // before running onPlayComplete.
                stopProgressUpdates();
                sb_video_player_duration = (SeekBar) findCachedViewById(ViewIds.sb_video_player_duration);
                sb_video_player_duration.setProgress(0);
                CustomTextView tv_video_player_duration = (CustomTextView) findCachedViewById(ViewIds.tv_video_player_duration);
                tv_video_player_duration.setText((CharSequence) DiscoverImageLoader.INSTANCE.formatProgress(0L, this.duration));
                ProgressBar pb_video_duration = (ProgressBar) findCachedViewById(ViewIds.pb_video_duration);
                pb_video_duration.setProgress(0);
                this.onPlayComplete.invoke();
                break;
            }
            default:
                break;
        }
        this.playState = state;
    }

    /**
     * Removing the pending message first keeps at most one hide queued and restarts the 3000 ms
     * delay. For example, scheduling at 0 s and again at 2 s hides the controls at 5 s.
     */
    private final void scheduleHide() {
        this.handler2.removeMessages(1);
        this.handler2.sendEmptyMessageDelayed(1, 3000L);
    }

    /**
     * Mode 10 shows the description, entrance, like and share areas, hides the back button and
     * sets the expand icon. Mode 11 does the reverse and sets the collapse icon. Other modes
     * change nothing.
     */
    @Override
    public void onPlayerModeChanged(int mode) {
        L.d("onPlayModeChanged: " + mode + ", " + hashCode());
        switch (mode) {
            case 10:
                ImageView iv_video_player_back = (ImageView) findCachedViewById(ViewIds.iv_video_player_back);
                iv_video_player_back.setVisibility(8);
                ((ImageView) findCachedViewById(ViewIds.iv_video_player_fullscreen)).setImageResource(com.mi.global.shop.R.drawable.ic_discover_video_player_screen_expand);
                LinearLayout ll_video_entrance = (LinearLayout) findCachedViewById(ViewIds.ll_video_entrance);
                ll_video_entrance.setVisibility(0);
                LinearLayout ll_video_like = (LinearLayout) findCachedViewById(ViewIds.ll_video_like);
                ll_video_like.setVisibility(0);
                LinearLayout ll_video_share = (LinearLayout) findCachedViewById(ViewIds.ll_video_share);
                ll_video_share.setVisibility(0);
                CustomTextView tv_video_desc = (CustomTextView) findCachedViewById(ViewIds.tv_video_desc);
                tv_video_desc.setVisibility(0);
                return;
            case 11:
                ImageView iv_video_player_back2 = (ImageView) findCachedViewById(ViewIds.iv_video_player_back);
                iv_video_player_back2.setVisibility(0);
                ((ImageView) findCachedViewById(ViewIds.iv_video_player_fullscreen)).setImageResource(com.mi.global.shop.R.drawable.ic_discover_video_player_screen_collapse);
                LinearLayout ll_video_entrance2 = (LinearLayout) findCachedViewById(ViewIds.ll_video_entrance);
                ll_video_entrance2.setVisibility(8);
                LinearLayout ll_video_like2 = (LinearLayout) findCachedViewById(ViewIds.ll_video_like);
                ll_video_like2.setVisibility(8);
                LinearLayout ll_video_share2 = (LinearLayout) findCachedViewById(ViewIds.ll_video_share);
                ll_video_share2.setVisibility(8);
                CustomTextView tv_video_desc2 = (CustomTextView) findCachedViewById(ViewIds.tv_video_desc);
                tv_video_desc2.setVisibility(8);
                return;
            default:
                return;
        }
    }

    /**
     * Records the position, tracks the first second of play once, then moves both bars and the
     * time text unless a drag is under way.
     */
    @Override
    protected void onProgressUpdate(float percent, long position, long duration) {
        this.currentPosition = position;
        int bufferProgress = 0;
        // video_play_start fires the first time the position reaches 1000, once per controller.
        if (!this.hasStartedPlaying && position >= 1000) {
            this.hasStartedPlaying = true;
            L.d("video_play_start");
            TrackUtils.trackEvent("video_play_start", "discover_video");
        }
        // The position above is still recorded during a drag, so onRelease reports the point
        // actually reached.
        if (this.isSeeking) {
            return;
        }
        SeekBar sb_video_player_duration = (SeekBar) findCachedViewById(ViewIds.sb_video_player_duration);
        // The bars only move forward here: with the seek bar at 40, a reported 39.5 is skipped,
        // and after a seek back the dragged value becomes the new floor. The percent is truncated,
        // so 42.9 shows as 42.
        if (percent >= sb_video_player_duration.getProgress()) {
            ProgressBar pb_video_duration = (ProgressBar) findCachedViewById(ViewIds.pb_video_duration);
            int progress = (int) percent;
            pb_video_duration.setProgress(progress);
            SeekBar sb_video_player_duration1 = (SeekBar) findCachedViewById(ViewIds.sb_video_player_duration);
            sb_video_player_duration1.setProgress(progress);
            CustomTextView tv_video_player_duration = (CustomTextView) findCachedViewById(ViewIds.tv_video_player_duration);
            tv_video_player_duration.setText((CharSequence) DiscoverImageLoader.INSTANCE.formatProgress(position, this.duration));
            DVideoPlayer mVideoPlayer = getMVideoPlayer();
            if (mVideoPlayer != null) {
                bufferProgress = mVideoPlayer.getBufferProgress();
            }
            // Buffer above 95 is shown as 100, so 97 fills the bar; a missing player leaves it at
            // 0.
            if (bufferProgress > 95) {
                bufferProgress = 100;
            }
            ProgressBar pb_video_duration2 = (ProgressBar) findCachedViewById(ViewIds.pb_video_duration);
            pb_video_duration2.setSecondaryProgress(bufferProgress);
            SeekBar sb_video_player_duration2 = (SeekBar) findCachedViewById(ViewIds.sb_video_player_duration);
            sb_video_player_duration2.setSecondaryProgress(bufferProgress);
        }
    }

    /**
     * A tap toggles the controls according to the bottom bar's visibility. Showing them schedules
     * a hide only when the player is in state 3; in other states no hide is scheduled here.
     */
    @Override
    protected void onSingleTap() {
        LinearLayout ll_video_player_bottom = (LinearLayout) findCachedViewById(ViewIds.ll_video_player_bottom);
        if (ll_video_player_bottom.getVisibility() == 0) {
            hideControls();
            return;
        }
        showControls();
        DVideoPlayer mVideoPlayer = getMVideoPlayer();
        if (mVideoPlayer != null && mVideoPlayer.getCurrentState() == 3) {
            scheduleHide();
        }
    }

    /**
     * Reports watch time once 1000 was reached: time is position / 1000, and is_finished is "1"
     * when the position reached the duration. For example, 30500 with duration 30000 sends 30 and
     * 1, while 12000 sends 12 and 0. Then every pending hide is dropped and the views reset.
     */
    @Override
    protected void onRelease() {
        if (this.currentPosition >= 1000L) {
            L.d("video_play_end: " + this.currentPosition);
            TrackUtils.trackEvent("video_play_end", "discover_video", new String[]{"time", "is_finished"}, new String[]{String.valueOf(this.currentPosition / 1000L), this.currentPosition >= this.duration ? "1" : "0"}, null);
        }
        this.handler2.removeCallbacksAndMessages(null);
        resetViews();
        hideLoading();
        stopProgressUpdates();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for drags and for calls to setProgress alike, because fromUser is not checked.
        // Progress is treated as a percent, so 25 with a duration of 200000 shows 50000.
        float position = (float) progress / 100 * this.duration;
        CustomTextView tv_video_player_duration = (CustomTextView) findCachedViewById(ViewIds.tv_video_player_duration);
        tv_video_player_duration.setText((CharSequence) DiscoverImageLoader.INSTANCE.formatProgress((long) position, this.duration));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Setting isSeeking stops progress updates from moving the bars, and cancelling the
        // pending hide keeps the controls up while dragging. A null seek bar counts as 0.
        this.isSeeking = true;
        this.handler2.removeMessages(1);
        float position = (seekBar != null ? seekBar.getProgress() : 0) / 100.0f * this.duration;
        CustomTextView tv_video_player_duration = (CustomTextView) findCachedViewById(ViewIds.tv_video_player_duration);
        tv_video_player_duration.setText((CharSequence) DiscoverImageLoader.INSTANCE.formatProgress((long) position, this.duration));
    }

    /**
     * Clears isSeeking, seeks to the same percent of the duration (60 of 90000 goes to 54000),
     * then restarts the hide countdown.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.isSeeking = false;
        float position = (seekBar != null ? seekBar.getProgress() : 0) / 100.0f * this.duration;
        DVideoPlayer mVideoPlayer = getMVideoPlayer();
        if (mVideoPlayer != null) {
            mVideoPlayer.seekTo2((long) position);
        }
        scheduleHide();
    }

    /**
     * Shows the loading image and starts its frames when the drawable is an AnimationDrawable; any
     * other drawable is only made visible.
     */
    private final void showLoading() {
        ImageView iv_loading = (ImageView) findCachedViewById(ViewIds.iv_loading);
        iv_loading.setVisibility(0);
        iv_loading = (ImageView) findCachedViewById(ViewIds.iv_loading);
        Drawable drawable = iv_loading.getDrawable();
        AnimationDrawable animationDrawable = (AnimationDrawable) (drawable instanceof AnimationDrawable ? drawable : null);
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    /**
     * Hides the loading image and stops its frames when the drawable is an AnimationDrawable.
     */
    private final void hideLoading() {
        ImageView iv_loading = (ImageView) findCachedViewById(ViewIds.iv_loading);
        iv_loading.setVisibility(8);
        iv_loading = (ImageView) findCachedViewById(ViewIds.iv_loading);
        Drawable drawable = iv_loading.getDrawable();
        AnimationDrawable animationDrawable = (AnimationDrawable) (drawable instanceof AnimationDrawable ? drawable : null);
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * Stores each findViewById result by id in the lazily created map. A null result is stored but
     * reads back as null, so that id is looked up again on the next call.
     */
    @Override
    public View findCachedViewById(int id) {
        if (this._$_findViewCache2 == null) {
            this._$_findViewCache2 = new HashMap();
        }
        View view = (View) this._$_findViewCache2.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache2.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
