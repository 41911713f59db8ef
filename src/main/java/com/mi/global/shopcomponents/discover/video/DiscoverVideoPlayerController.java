/*
 * Runs the control overlay for a discover video. It inflates the controller layout and fills the
 * description, the product or ad entrance, and the like and share widgets from the
 * DiscoverLandData given at construction. Their taps open web pages or dialogs, or send network
 * requests. The player base class reports state, mode and progress through onPlayStateChanged,
 * onPlayModeChanged and onProgressUpdate, which update the play button, loading spinner, seek bar
 * and thin progress bar. A main-looper Handler message posted by scheduleControlsHide fades the
 * controls out after 3000 ms. Every view is read through findViewCached, and onRelease reports
 * watch time and returns the overlay to its reset state.
 */
package com.mi.global.shopcomponents.discover.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.load.q.c.i_2;
import com.mi.dvideo.DVideoPlayer;
import com.mi.dvideo.DVideoPlayerBaseController;
import com.mi.global.shopcomponents.DrawableIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.StringIds;
import com.mi.global.shopcomponents.ViewIds;
import com.mi.global.shopcomponents.account.login.LoginHelper;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.network.ApiRequest;
import com.mi.global.shopcomponents.network.GoApiRequest;
import com.mi.global.shopcomponents.network.ResponseCallback;
import com.mi.global.shopcomponents.newmodel.discover.DiscoverLandData;
import com.mi.global.shopcomponents.newmodel.discover.NewDiscoverPageViewsDate;
import com.mi.global.shopcomponents.newmodel.discover.NewUpData;
import com.mi.global.shopcomponents.newmodel.discover.NewUpResult2;
import com.mi.global.shopcomponents.util.SearchUrls;
import com.mi.global.shopcomponents.util.TrackUtils;
import com.mi.global.shopcomponents.widget.CustomTextView;
import com.mi.global.shopcomponents.widget.share.ShareDialog;
import com.mi.mistatistic.sdk.StatTracker;
import com.mi.util.HttpManager;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import wxc.android.logwriter.L;

@SuppressLint("ViewConstructor")
public final class DiscoverVideoPlayerController extends DVideoPlayerBaseController
        implements SeekBar.OnSeekBarChangeListener {

    private final Activity activity;
    private final DiscoverLandData landData;
    private final String shareTitle;
    /**
     * Invoked each time the player reports state 7, after the bars and time label have been reset.
     */
    private final Function0<Unit> onPlayComplete;
    /**
     * Carries message 1, the delayed auto-hide; posting, removing and clearing it is how the
     * controls' timeout is armed and cancelled.
     */
    private Handler handler;
    /**
     * State passed to the previous onPlayStateChanged call. It is assigned after the switch, so
     * case 3 can check which state playback came from.
     */
    private int playState;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch, so player ticks leave the seek
     * bar and labels alone while the user drags.
     */
    private boolean isSeeking;
    /**
     * Player duration read in state 2. It is 0 until then, so every time label and seek computed
     * from it gives 0 before that.
     */
    private long duration;
    /**
     * Last position reported by onProgressUpdate; onRelease uses it for the watch-time event.
     */
    private long playPosition;
    /**
     * Guards the play-start event so it is tracked only once per controller.
     */
    private boolean hasStartedPlaying;

    /**
     * Maps view ids to looked-up views for findViewCached; it is created on first use.
     */
    private HashMap viewCache;

    /**
     * Builds the whole overlay once from the given data. Later changes to the data's description
     * or product list only show up where a click handler reads them again.
     */
    public DiscoverVideoPlayerController(Activity mActivity, DiscoverLandData discoverLandData, String shareTitle,
            Function0<Unit> mOnPlayComplete) {
        super(mActivity);
        this.activity = mActivity;
        this.landData = discoverLandData;
        this.shareTitle = shareTitle;
        this.onPlayComplete = mOnPlayComplete;
        // Any message posted here hides the controls
        Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message message) {
                DiscoverVideoPlayerController.onHideTimeout(DiscoverVideoPlayerController.this);
                return true;
            }
        });
        this.handler = handler;
        // Inflates into this view with attachToRoot true. Every findViewCached lookup below
        // depends on this running first.
        LayoutInflater.from(getContext()).inflate(LayoutIds.discover_video_player_controller, this, true);
        ((ImageView) findViewCached(ViewIds.iv_video_player_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DVideoPlayer player = DiscoverVideoPlayerController.getPlayer(DiscoverVideoPlayerController.this);
                if (player != null) {
                    player.exitFullScreen();
                }
            }
        });
        ((ImageView) findViewCached(ViewIds.iv_video_player_play)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DVideoPlayer player = DiscoverVideoPlayerController.getPlayer(DiscoverVideoPlayerController.this);
                // Null when no player is attached; every branch below then does nothing.
                Integer valueOf = player != null ? Integer.valueOf(player.getCurrentState()) : null;
                L.d("onClickPlay: " + valueOf);
                // States 3 and 5 pause, and states 4, 6, 7 and -1 restart. State 0 starts, and any
                // other state, such as 1 or 2, leaves the tap without effect.
                if ((valueOf != null && valueOf.intValue() == 3) || (valueOf != null && valueOf.intValue() == 5)) {
                    DVideoPlayer player2 = DiscoverVideoPlayerController.getPlayer(DiscoverVideoPlayerController.this);
                    if (player2 != null) {
                        player2.pause();
                    }
                } else if ((valueOf != null && valueOf.intValue() == 4) || (valueOf != null && valueOf.intValue() == 6) || ((valueOf != null && valueOf.intValue() == 7) || (valueOf != null && valueOf.intValue() == -1))) {
                    DVideoPlayer player3 = DiscoverVideoPlayerController.getPlayer(DiscoverVideoPlayerController.this);
                    if (player3 != null) {
                        player3.restart();
                    }
                } else if (valueOf != null && valueOf.intValue() == 0) {
                    DVideoPlayer player4 = DiscoverVideoPlayerController.getPlayer(DiscoverVideoPlayerController.this);
                    if (player4 != null) {
                        player4.start();
                    }
                }
            }
        });
        ((LinearLayout) findViewCached(ViewIds.ll_video_player_bottom)).setOnClickListener(NoOpClickListener.INSTANCE);
        ((SeekBar) findViewCached(ViewIds.sb_video_player_duration)).setOnSeekBarChangeListener(this);
        SeekBar seekBar = (SeekBar) findViewCached(ViewIds.sb_video_player_duration);
        // Stays disabled until the first onPlayStateChanged enables it.
        seekBar.setEnabled(false);
        ((ImageView) findViewCached(ViewIds.iv_video_player_fullscreen)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DVideoPlayer player = DiscoverVideoPlayerController.getPlayer(DiscoverVideoPlayerController.this);
                Integer valueOf = player != null ? Integer.valueOf(player.getCurrentMode()) : null;
                // Mode 11 exits fullscreen and mode 10 enters it. Any other mode, or no player,
                // ignores the tap.
                if (valueOf != null && valueOf.intValue() == 11) {
                    DVideoPlayer player2 = DiscoverVideoPlayerController.getPlayer(DiscoverVideoPlayerController.this);
                    if (player2 != null) {
                        player2.exitFullScreen();
                    }
                } else if (valueOf != null && valueOf.intValue() == 10) {
                    DVideoPlayer player3 = DiscoverVideoPlayerController.getPlayer(DiscoverVideoPlayerController.this);
                    if (player3 != null) {
                        player3.enterFullScreen();
                    }
                }
            }
        });
        TextView textView = (CustomTextView) findViewCached(ViewIds.tv_video_desc);
        String desc = discoverLandData != null ? discoverLandData.desc : null;
        // A missing description shows as empty text.
        textView.setText(desc == null ? "" : desc);
        String entranceImageUrl = "";
        List<DiscoverLandData.ProductItem> productList = discoverLandData != null ? discoverLandData.productList : null;
        boolean noProducts = productList == null || productList.isEmpty();
        // The entrance shows the ad when there are no products and the first product otherwise.
        // The chosen image URL falls back to an empty string and is reused later as the share
        // image.
        if (noProducts) {
            DiscoverLandData.Ad ad;
            String adImageUrl = (discoverLandData == null || (ad = discoverLandData.ad) == null) ? null : ad.image_url;
            entranceImageUrl = adImageUrl != null ? adImageUrl : entranceImageUrl;
            TextView textView2 = (CustomTextView) findViewCached(ViewIds.tv_video_entrance_type);
            textView2.setText(mActivity.getString(StringIds.discover_video_details));
            PlayerUtils.INSTANCE.loadImage((ImageView) findViewCached(ViewIds.iv_video_entrance), entranceImageUrl, 0, new i_2());
            ((LinearLayout) findViewCached(ViewIds.ll_video_entrance)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent(DiscoverVideoPlayerController.getActivity(DiscoverVideoPlayerController.this), WebActivity.class);
                    DiscoverLandData landData = DiscoverVideoPlayerController.getLandData(DiscoverVideoPlayerController.this);
                    DiscoverLandData.Ad ad;
                    String link = (landData == null || (ad = landData.ad) == null) ? null : ad.link;
                    // A missing ad or link still opens WebActivity, with an empty url extra.
                    if (link == null) {
                        link = "";
                    }
                    intent.putExtra("url", link);
                    DiscoverVideoPlayerController.getActivity(DiscoverVideoPlayerController.this).startActivity(intent);
                }
            });
        } else {
            List<DiscoverLandData.ProductItem> firstProducts;
            DiscoverLandData.ProductItem firstProduct;
            // A null first product leaves the entrance image URL empty.
            String productImageUrl = (discoverLandData == null || (firstProducts = discoverLandData.productList) == null || (firstProduct = firstProducts.get(0)) == null) ? null : firstProduct.imageUrl;
            entranceImageUrl = productImageUrl != null ? productImageUrl : entranceImageUrl;
            TextView textView3 = (CustomTextView) findViewCached(ViewIds.tv_video_entrance_type);
            textView3.setText(mActivity.getString(StringIds.discover_video_products));
            PlayerUtils.INSTANCE.loadImage((ImageView) findViewCached(ViewIds.iv_video_entrance), entranceImageUrl, 0, new i_2());
            ((LinearLayout) findViewCached(ViewIds.ll_video_entrance)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    DiscoverLandData landData = DiscoverVideoPlayerController.getLandData(DiscoverVideoPlayerController.this);
                    List<DiscoverLandData.ProductItem> products = landData != null ? landData.productList : null;
                    // Exactly one product opens its page directly. A null list or any other count,
                    // including zero, opens ProductListDialog instead, which gets an empty list
                    // when the data has no list.
                    if (products == null || products.size() != 1) {
                        Activity activity = DiscoverVideoPlayerController.getActivity(DiscoverVideoPlayerController.this);
                        DiscoverLandData dialogData = DiscoverVideoPlayerController.getLandData(DiscoverVideoPlayerController.this);
                        List<DiscoverLandData.ProductItem> dialogProducts = dialogData != null ? dialogData.productList : null;
                        if (dialogProducts == null) {
                            dialogProducts = CollectionsKt.emptyList();
                        }
                        new ProductListDialog(activity, dialogProducts).show();
                        return;
                    }
                    Intent intent = new Intent(DiscoverVideoPlayerController.getActivity(DiscoverVideoPlayerController.this), WebActivity.class);
                    DiscoverLandData linkData = DiscoverVideoPlayerController.getLandData(DiscoverVideoPlayerController.this);
                    List<DiscoverLandData.ProductItem> linkProducts = linkData != null ? linkData.productList : null;
                    DiscoverLandData.ProductItem productItem;
                    String gotoUrl = (linkProducts == null || (productItem = linkProducts.get(0)) == null) ? null : productItem.gotoUrl;
                    if (gotoUrl == null) {
                        gotoUrl = "";
                    }
                    intent.putExtra("url", gotoUrl);
                    DiscoverVideoPlayerController.getActivity(DiscoverVideoPlayerController.this).startActivity(intent);
                    DiscoverLandData statData = DiscoverVideoPlayerController.getLandData(DiscoverVideoPlayerController.this);
                    List<DiscoverLandData.ProductItem> statProducts = statData != null ? statData.productList : null;
                    DiscoverLandData.ProductItem statItem;
                    // The click is recorded only on the single-product path, using that product's
                    // viewId, or null when the item is null.
                    StatTracker.recordClick((statProducts == null || (statItem = statProducts.get(0)) == null) ? null : statItem.viewId, "discover_video");
                }
            });
            List<DiscoverLandData.ProductItem> singleProducts;
            // A view is recorded once, at construction, and only when exactly one product exists,
            // matching the only path that records a click.
            if (discoverLandData != null && (singleProducts = discoverLandData.productList) != null && singleProducts.size() == 1) {
                List<DiscoverLandData.ProductItem> viewProducts = discoverLandData.productList;
                DiscoverLandData.ProductItem viewItem;
                StatTracker.recordView((viewProducts == null || (viewItem = viewProducts.get(0)) == null) ? null : viewItem.viewId, "discover_video");
            }
        }
        ((ImageView) findViewCached(ViewIds.iv_video_like)).setImageResource((discoverLandData == null || !discoverLandData.haslike) ? DrawableIds.ic_discover_video_player_like : DrawableIds.ic_discover_video_player_liked);
        TextView textView4 = (CustomTextView) findViewCached(ViewIds.tv_video_like_count);
        String like_cnt;
        // A missing count shows as "0"; likeVideo later parses this text as a number.
        textView4.setText((discoverLandData == null || (like_cnt = discoverLandData.like_cnt) == null) ? "0" : like_cnt);
        ((LinearLayout) findViewCached(ViewIds.ll_video_like)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DiscoverVideoPlayerController.onLikeClick(DiscoverVideoPlayerController.this);
                TrackUtils.track("like_click", "discover_video");
            }
        });
        TextView textView5 = (CustomTextView) findViewCached(ViewIds.tv_video_share_count);
        String shareCnt;
        textView5.setText((discoverLandData == null || (shareCnt = discoverLandData.shareCnt) == null) ? "0" : shareCnt);
        // A separate variable is needed because entranceImageUrl is reassigned above and so cannot
        // be captured by the anonymous listener. It holds the ad or first-product image chosen
        // earlier.
        String shareImageUrl = entranceImageUrl;
        ((LinearLayout) findViewCached(ViewIds.ll_video_share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Sends the share page-views request before the dialog opens; PageViewsCallback
                // does nothing with the response.
                DiscoverVideoPlayerController.onShareClick(DiscoverVideoPlayerController.this);
                ShareDialog shareDialog = new ShareDialog();
                Activity activity = DiscoverVideoPlayerController.getActivity(DiscoverVideoPlayerController.this);
                Activity activity2 = DiscoverVideoPlayerController.getActivity(DiscoverVideoPlayerController.this);
                DiscoverLandData landData = DiscoverVideoPlayerController.getLandData(DiscoverVideoPlayerController.this);
                String landDesc;
                String shareDesc = (landData == null || (landDesc = landData.desc) == null) ? "" : landDesc;
                String title = DiscoverVideoPlayerController.getShareTitle(DiscoverVideoPlayerController.this);
                String image_url = shareImageUrl;
                DiscoverLandData landData2 = DiscoverVideoPlayerController.getLandData(DiscoverVideoPlayerController.this);
                String landDesc2;
                // The land description, or an empty string, fills both description arguments. The
                // title comes from the constructor and the image is the entrance image.
                shareDialog.showShare(activity, activity2, "discover_video", "", "", shareDesc, title, image_url, (landData2 == null || (landDesc2 = landData2.desc) == null) ? "" : landDesc2, "");
                shareDialog.setDismissible(false);
                TrackUtils.track("share_click", "discover_video");
            }
        });
        // Starts from the same hidden, zeroed state that onRelease returns to.
        resetControls();
    }

    /**
     * Called by the Handler timeout and by a tap while the bottom bar is visible. The play button
     * always fades out, and what else hides depends on whether the player is in mode 11.
     */
    private final void hideControls() {
        setViewVisibleAnimated((ImageView) findViewCached(ViewIds.iv_video_player_play), false, EmptyCallback.INSTANCE);
        DVideoPlayer mVideoPlayer = getMVideoPlayer();
        if (mVideoPlayer == null || mVideoPlayer.getCurrentMode() != 11) {
            // The thin progress bar comes back once the controls have faded out
            setViewVisibleAnimated((LinearLayout) findViewCached(ViewIds.ll_video_player_bottom), false, new ShowDurationBar());
        } else {
            // In mode 11 the back button fades too, and the thin progress bar is hidden at once
            // instead of coming back.
            setViewVisibleAnimated((LinearLayout) findViewCached(ViewIds.ll_video_player_bottom), false, EmptyCallback.INSTANCE);
            setViewVisibleAnimated((ImageView) findViewCached(ViewIds.iv_video_player_back), false, EmptyCallback.INSTANCE);
            ProgressBar progressBar = (ProgressBar) findViewCached(ViewIds.pb_video_duration);
            progressBar.setVisibility(8);
        }
    }

    /**
     * Hides the spinner and stops its frame animation when its drawable is an AnimationDrawable.
     * Any other drawable, or none, only has its visibility changed.
     */
    private final void hideLoading() {
        ImageView imageView = (ImageView) findViewCached(ViewIds.iv_loading);
        imageView.setVisibility(8);
        ImageView imageView2 = (ImageView) findViewCached(ViewIds.iv_loading);
        Drawable drawable = imageView2.getDrawable();
        if (!(drawable instanceof AnimationDrawable)) {
            drawable = null;
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * Does nothing when the user is not logged in. Otherwise it disables the like button, so
     * repeated taps can't send overlapping requests until one of the callbacks re-enables it.
     */
    private final void likeVideo() {
        if (LoginHelper.INSTANCE.isLoggedIn(this.activity)) {
            LinearLayout linearLayout = (LinearLayout) findViewCached(ViewIds.ll_video_like);
            linearLayout.setEnabled(false);
            DiscoverLandData discoverLandData = this.landData;
            String id = discoverLandData != null ? discoverLandData.id : null;
            if (id == null) {
                id = "";
            }
            // The id this request is for; both callbacks compare it with the current data's id
            // before touching shared UI.
            String requestId = id;
            ResponseCallback<NewUpResult2> callback = new ResponseCallback<NewUpResult2>() {
                @Override
                public void onFailure(String errmsg) {
                    LinearLayout linearLayout = (LinearLayout) DiscoverVideoPlayerController.this.findViewCached(ViewIds.ll_video_like);
                    linearLayout.setEnabled(true);
                    DiscoverLandData landData = DiscoverVideoPlayerController.getLandData(DiscoverVideoPlayerController.this);
                    // The error is passed to the base callback only if the controller still shows
                    // the video the request was for.
                    if (TextUtils.equals(requestId, landData != null ? landData.id : null)) {
                        super.onFailure(errmsg);
                    }
                }

                @Override
                public void onSuccess(NewUpResult2 newUpResult2) {
                    LinearLayout linearLayout = (LinearLayout) DiscoverVideoPlayerController.this.findViewCached(ViewIds.ll_video_like);
                    boolean liked = true;
                    linearLayout.setEnabled(true);
                    NewUpData newUpData;
                    // A missing response or data counts as 0 likes, and that 0 is written into the
                    // data and shown.
                    long likeCount = (newUpResult2 == null || (newUpData = newUpResult2.data) == null) ? 0L : newUpData.num;
                    DiscoverLandData landData = DiscoverVideoPlayerController.getLandData(DiscoverVideoPlayerController.this);
                    if (landData != null) {
                        landData.like_cnt = String.valueOf(likeCount);
                    }
                    DiscoverLandData landData2 = DiscoverVideoPlayerController.getLandData(DiscoverVideoPlayerController.this);
                    if (landData2 != null) {
                        // A count above the one shown means the video is now liked
                        TextView textView = (CustomTextView) DiscoverVideoPlayerController.this.findViewCached(ViewIds.tv_video_like_count);
                        // The shown text is parsed before the count label is overwritten further
                        // down, so this check must stay ahead of that setText. For example, with
                        // 10 shown, a response of 11 sets haslike true, while 10 or 9 sets it
                        // false.
                        if (Long.parseLong(textView.getText().toString()) >= likeCount) {
                            liked = false;
                        }
                        landData2.haslike = liked;
                    }
                    DiscoverLandData landData3 = DiscoverVideoPlayerController.getLandData(DiscoverVideoPlayerController.this);
                    // Only the label and icon wait for the id check; the data's count and flag
                    // above are updated either way.
                    if (TextUtils.equals(requestId, landData3 != null ? landData3.id : null)) {
                        TextView textView2 = (CustomTextView) DiscoverVideoPlayerController.this.findViewCached(ViewIds.tv_video_like_count);
                        textView2.setText(String.valueOf(likeCount));
                        ((ImageView) DiscoverVideoPlayerController.this.findViewCached(ViewIds.iv_video_like)).setImageResource(DiscoverVideoPlayerController.getLandData(DiscoverVideoPlayerController.this).haslike ? DrawableIds.ic_discover_video_player_liked : DrawableIds.ic_discover_video_player_like);
                    }
                }
            };
            Uri.Builder buildUpon = Uri.parse(SearchUrls.getDiscoverUpUrl()).buildUpon();
            buildUpon.appendQueryParameter("id", requestId);
            buildUpon.appendQueryParameter("style", "discoveryvideo");
            // When ShopApp.isGo() is true a GoApiRequest is built, otherwise an ApiRequest; both
            // parse into NewUpResult2 and report to the callback above.
            i.b.a.l_2 request = ShopApp.isGo() ? new GoApiRequest<NewUpResult2>(buildUpon.toString(), NewUpResult2.class, callback) : new ApiRequest<NewUpResult2>(buildUpon.toString(), NewUpResult2.class, callback);
            HttpManager.getInstance().execute(request);
        }
    }

    /**
     * Sends a page-views request with style share for the video id, which is empty when missing.
     * It always uses GoApiRequest, whatever ShopApp.isGo() returns.
     */
    private final void requestShareCount() {
        PageViewsCallback pageViewsCallback = new PageViewsCallback();
        Uri.Builder buildUpon = Uri.parse(SearchUrls.getDiscoverPageViewsUrl()).buildUpon();
        DiscoverLandData discoverLandData = this.landData;
        String id = discoverLandData != null ? discoverLandData.id : null;
        if (id == null) {
            id = "";
        }
        buildUpon.appendQueryParameter("id", id);
        buildUpon.appendQueryParameter("style", "share");
        GoApiRequest goApiRequest = new GoApiRequest<>(buildUpon.toString(), NewDiscoverPageViewsDate.class, pageViewsCallback);
        HttpManager.getInstance().execute(goApiRequest);
    }

    /**
     * Hides the back, play, fullscreen and bottom controls and the spinner, and zeroes both bars
     * and the time label. Only the thin progress bar is left visible.
     */
    private final void resetControls() {
        ImageView imageView = (ImageView) findViewCached(ViewIds.iv_video_player_back);
        imageView.setVisibility(8);
        ImageView imageView2 = (ImageView) findViewCached(ViewIds.iv_video_player_play);
        imageView2.setVisibility(8);
        hideLoading();
        LinearLayout linearLayout = (LinearLayout) findViewCached(ViewIds.ll_video_player_bottom);
        linearLayout.setVisibility(8);
        TextView textView = (CustomTextView) findViewCached(ViewIds.tv_video_player_duration);
        textView.setText(PlayerUtils.INSTANCE.formatTime(0, 0));
        SeekBar seekBar = (SeekBar) findViewCached(ViewIds.sb_video_player_duration);
        seekBar.setProgress(0);
        SeekBar seekBar2 = (SeekBar) findViewCached(ViewIds.sb_video_player_duration);
        seekBar2.setSecondaryProgress(0);
        ImageView imageView3 = (ImageView) findViewCached(ViewIds.iv_video_player_fullscreen);
        imageView3.setVisibility(8);
        ProgressBar progressBar = (ProgressBar) findViewCached(ViewIds.pb_video_duration);
        progressBar.setProgress(0);
        ProgressBar progressBar2 = (ProgressBar) findViewCached(ViewIds.pb_video_duration);
        progressBar2.setSecondaryProgress(0);
        ProgressBar progressBar3 = (ProgressBar) findViewCached(ViewIds.pb_video_duration);
        progressBar3.setVisibility(0);
    }

    /**
     * Removing first keeps at most one hide pending, and each call restarts the 3000 ms delay.
     * Calls at 0 and at 2000 hide the controls at 5000, not at 3000.
     */
    private final void scheduleControlsHide() {
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessageDelayed(1, 3000);
    }

    /**
     * A null view is skipped entirely.
     */
    private final void setViewVisibleAnimated(View view, boolean visible, Function0<Unit> onAnimationEnd) {
        if (view != null) {
            // Visibility changes immediately; the fade only animates the change, and the callback
            // runs when the animation reports its end.
            view.setVisibility(visible ? 0 : 8);
        }
        if (view != null) {
            Animation animation = view.getAnimation();
            if (animation != null) {
                // Cancels a fade still running from an earlier show or hide before the new one
                // replaces it.
                animation.cancel();
            }
        }
        if (view != null) {
            view.setAnimation(AnimationUtils.loadAnimation(getContext(), visible ? android.R.anim.fade_in : android.R.anim.fade_out));
        }
        if (view != null) {
            Animation animation = view.getAnimation();
            if (animation != null) {
                animation.setAnimationListener(new AnimationEndListener(onAnimationEnd));
            }
        }
        if (view != null) {
            Animation animation = view.getAnimation();
            if (animation != null) {
                animation.start();
            }
        }
    }

    /**
     * The play button and bottom bar fade in and the thin progress bar is hidden, since the bottom
     * bar's seek bar shows progress. Mode 11 also brings back the back button.
     */
    private final void showControls() {
        setViewVisibleAnimated((ImageView) findViewCached(ViewIds.iv_video_player_play), true, EmptyCallback.INSTANCE);
        DVideoPlayer mVideoPlayer = getMVideoPlayer();
        if (mVideoPlayer == null || mVideoPlayer.getCurrentMode() != 11) {
            setViewVisibleAnimated((LinearLayout) findViewCached(ViewIds.ll_video_player_bottom), true, EmptyCallback.INSTANCE);
            ProgressBar progressBar = (ProgressBar) findViewCached(ViewIds.pb_video_duration);
            progressBar.setVisibility(8);
            return;
        }
        setViewVisibleAnimated((LinearLayout) findViewCached(ViewIds.ll_video_player_bottom), true, EmptyCallback.INSTANCE);
        setViewVisibleAnimated((ImageView) findViewCached(ViewIds.iv_video_player_back), true, EmptyCallback.INSTANCE);
        ProgressBar progressBar2 = (ProgressBar) findViewCached(ViewIds.pb_video_duration);
        progressBar2.setVisibility(8);
    }

    /**
     * Shows the spinner and starts its frame animation when the drawable is an AnimationDrawable.
     */
    private final void showLoading() {
        ImageView imageView = (ImageView) findViewCached(ViewIds.iv_loading);
        imageView.setVisibility(0);
        ImageView imageView2 = (ImageView) findViewCached(ViewIds.iv_loading);
        Drawable drawable = imageView2.getDrawable();
        if (!(drawable instanceof AnimationDrawable)) {
            drawable = null;
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    /**
     * These static helpers let the anonymous listeners and callbacks in this class reach the
     * controller's private fields and methods.
     */
    public static final void onLikeClick(DiscoverVideoPlayerController controller) {
        controller.likeVideo();
    }

    public static final Activity getActivity(DiscoverVideoPlayerController controller) {
        return controller.activity;
    }

    public static final DiscoverLandData getLandData(DiscoverVideoPlayerController controller) {
        return controller.landData;
    }

    public static final String getShareTitle(DiscoverVideoPlayerController controller) {
        return controller.shareTitle;
    }

    public static final DVideoPlayer getPlayer(DiscoverVideoPlayerController controller) {
        return controller.getMVideoPlayer();
    }

    /**
     * Runs when handler message 1 is delivered.
     */
    public static final void onHideTimeout(DiscoverVideoPlayerController controller) {
        controller.hideControls();
    }

    public static final void onShareClick(DiscoverVideoPlayerController controller) {
        controller.requestShareCount();
    }

    /**
     * Toggles the overlay using the bottom bar's visibility as the single flag for whether the
     * controls are showing.
     */
    @Override
    protected void onControllerClick() {
        LinearLayout linearLayout = (LinearLayout) findViewCached(ViewIds.ll_video_player_bottom);
        if (linearLayout.getVisibility() == 0) {
            hideControls();
            return;
        }
        showControls();
        DVideoPlayer mVideoPlayer = getMVideoPlayer();
        // The auto-hide is armed only in state 3. In other states the shown controls stay until
        // tapped again, or until state 3 arrives and schedules the hide.
        if (mVideoPlayer != null && mVideoPlayer.getCurrentState() == 3) {
            scheduleControlsHide();
        }
    }

    /**
     * Mode 10 shows the entrance, like, share and description widgets, hides the back button and
     * uses the expand icon. Mode 11 does the reverse with the collapse icon. Other modes change
     * nothing.
     */
    @Override
    public void onPlayModeChanged(int mode) {
        L.d("onPlayModeChanged: " + mode + ", " + hashCode());
        if (mode == 10) {
            ImageView imageView = (ImageView) findViewCached(ViewIds.iv_video_player_back);
            imageView.setVisibility(8);
            ((ImageView) findViewCached(ViewIds.iv_video_player_fullscreen)).setImageResource(DrawableIds.ic_discover_video_player_screen_expand);
            LinearLayout linearLayout = (LinearLayout) findViewCached(ViewIds.ll_video_entrance);
            linearLayout.setVisibility(0);
            LinearLayout linearLayout2 = (LinearLayout) findViewCached(ViewIds.ll_video_like);
            linearLayout2.setVisibility(0);
            LinearLayout linearLayout3 = (LinearLayout) findViewCached(ViewIds.ll_video_share);
            linearLayout3.setVisibility(0);
            TextView textView = (CustomTextView) findViewCached(ViewIds.tv_video_desc);
            textView.setVisibility(0);
        } else if (mode == 11) {
            ImageView imageView2 = (ImageView) findViewCached(ViewIds.iv_video_player_back);
            imageView2.setVisibility(0);
            ((ImageView) findViewCached(ViewIds.iv_video_player_fullscreen)).setImageResource(DrawableIds.ic_discover_video_player_screen_collapse);
            LinearLayout linearLayout4 = (LinearLayout) findViewCached(ViewIds.ll_video_entrance);
            linearLayout4.setVisibility(8);
            LinearLayout linearLayout5 = (LinearLayout) findViewCached(ViewIds.ll_video_like);
            linearLayout5.setVisibility(8);
            LinearLayout linearLayout6 = (LinearLayout) findViewCached(ViewIds.ll_video_share);
            linearLayout6.setVisibility(8);
            TextView textView2 = (CustomTextView) findViewCached(ViewIds.tv_video_desc);
            textView2.setVisibility(8);
        }
    }

    /**
     * Runs on every state change. The fullscreen and seek-bar updates come first, then a switch
     * reacts to the new state.
     */
    @Override
    public void onPlayStateChanged(int state) {
        int fullscreenVisibility;
        L.d("onPlayStateChanged: " + state + ", " + hashCode());
        DVideoPlayer mVideoPlayer = getMVideoPlayer();
        int mVideoWidth = mVideoPlayer != null ? mVideoPlayer.getMVideoWidth() : 0;
        DVideoPlayer mVideoPlayer2 = getMVideoPlayer();
        int mVideoHeight = mVideoPlayer2 != null ? mVideoPlayer2.getMVideoHeight() : 0;
        // Fullscreen is only offered for landscape videos
        if (mVideoWidth == 0 || mVideoHeight == 0 || mVideoWidth < mVideoHeight) {
            fullscreenVisibility = 8;
        } else {
            fullscreenVisibility = 0;
        }
        // For example, 1920 by 1080 shows it, 1080 by 1920 hides it, and a square 1080 by 1080
        // shows it. With no player both sizes are 0 and it stays hidden. The visibility is written
        // only when it differs.
        ImageView imageView = (ImageView) findViewCached(ViewIds.iv_video_player_fullscreen);
        if (imageView.getVisibility() != fullscreenVisibility) {
            ImageView imageView2 = (ImageView) findViewCached(ViewIds.iv_video_player_fullscreen);
            imageView2.setVisibility(fullscreenVisibility);
        }
        SeekBar seekBar = (SeekBar) findViewCached(ViewIds.sb_video_player_duration);
        // Enabled on every change, then disabled again for states 0, 1 and -1.
        seekBar.setEnabled(true);
        switch (state) {
            case 0:
                SeekBar seekBar2 = (SeekBar) findViewCached(ViewIds.sb_video_player_duration);
                seekBar2.setEnabled(false);
                break;
            case 1:
                showLoading();
                SeekBar seekBar3 = (SeekBar) findViewCached(ViewIds.sb_video_player_duration);
                seekBar3.setEnabled(false);
                break;
            case 2:
                DVideoPlayer mVideoPlayer3 = getMVideoPlayer();
                Long playerDuration;
                long durationValue;
                // A missing player or a null duration stores 0.
                if (mVideoPlayer3 != null && (playerDuration = mVideoPlayer3.getDuration()) != null) {
                    durationValue = playerDuration;
                } else {
                    durationValue = 0L;
                }
                this.duration = durationValue;
                TextView textView = (CustomTextView) findViewCached(ViewIds.tv_video_player_duration);
                // Shows a zero position against the new duration before any progress tick arrives.
                textView.setText(PlayerUtils.INSTANCE.formatTime(0, this.duration));
                startProgressUpdates();
                break;
            case 3:
                int previousState = this.playState;
                // Coming from state 5, which hid the play button, the button is shown again when
                // the bottom bar is visible, so the two appear together.
                if (previousState == 5) {
                    LinearLayout linearLayout = (LinearLayout) findViewCached(ViewIds.ll_video_player_bottom);
                    if (linearLayout.getVisibility() == 0) {
                        ImageView imageView3 = (ImageView) findViewCached(ViewIds.iv_video_player_play);
                        if (imageView3.getVisibility() != 0) {
                            ImageView imageView4 = (ImageView) findViewCached(ViewIds.iv_video_player_play);
                            imageView4.setVisibility(0);
                        }
                    }
                }
                ((ImageView) findViewCached(ViewIds.iv_video_player_play)).setImageResource(DrawableIds.ic_discover_video_player_pause);
                hideLoading();
                startProgressUpdates();
                scheduleControlsHide();
                break;
            case 4:
                // Removing the pending hide keeps the controls on screen while in state 4.
                this.handler.removeMessages(1);
                ((ImageView) findViewCached(ViewIds.iv_video_player_play)).setImageResource(DrawableIds.ic_discover_video_player_play);
                hideLoading();
                stopProgressUpdates();
                break;
            case 5:
                showLoading();
                ImageView imageView5 = (ImageView) findViewCached(ViewIds.iv_video_player_play);
                // Hidden while the spinner shows; state 6 or a later state 3 brings it back.
                imageView5.setVisibility(8);
                break;
            case 6:
                hideLoading();
                ImageView imageView6 = (ImageView) findViewCached(ViewIds.iv_video_player_play);
                imageView6.setVisibility(0);
                break;
            case 7:
                stopProgressUpdates();
                SeekBar seekBar4 = (SeekBar) findViewCached(ViewIds.sb_video_player_duration);
                // This setProgress also makes onProgressChanged write a zero label; the next line
                // sets the same text again.
                seekBar4.setProgress(0);
                TextView textView3 = (CustomTextView) findViewCached(ViewIds.tv_video_player_duration);
                textView3.setText(PlayerUtils.INSTANCE.formatTime(0, this.duration));
                ProgressBar progressBar = (ProgressBar) findViewCached(ViewIds.pb_video_duration);
                progressBar.setProgress(0);
                // Runs after the reset above, so the callback sees the bars already at zero.
                this.onPlayComplete.invoke();
                break;
            case -1:
                stopProgressUpdates();
                SeekBar seekBar5 = (SeekBar) findViewCached(ViewIds.sb_video_player_duration);
                seekBar5.setEnabled(false);
                break;
        }
        // Recorded last, after the switch has used the previous value.
        this.playState = state;
    }

    @Override
    protected void onProgressUpdate(float progress, long position, long totalTime) {
        this.playPosition = position;
        // Fires the play-start event once per controller, the first time the position reaches
        // 1000.
        if (!this.hasStartedPlaying && position >= 1000) {
            this.hasStartedPlaying = true;
            L.d("video_play_start");
            TrackUtils.track("video_play_start", "discover_video");
        }
        // Skipped while the user drags the seek bar, so ticks don't move the thumb away from the
        // finger.
        if (!this.isSeeking) {
            SeekBar seekBar = (SeekBar) findViewCached(ViewIds.sb_video_player_duration);
            // A tick below the seek bar's current value is ignored, so the bars never step
            // backward. With the bar at 40, a tick of 39.5 is dropped, and 40.2 is drawn as 40.
            if (progress >= ((float) seekBar.getProgress())) {
                ProgressBar progressBar = (ProgressBar) findViewCached(ViewIds.pb_video_duration);
                progressBar.setProgress((int) progress);
                SeekBar seekBar2 = (SeekBar) findViewCached(ViewIds.sb_video_player_duration);
                // setProgress also triggers onProgressChanged, which writes a label from the
                // whole-percent value. The next label line then replaces it with the exact
                // position.
                seekBar2.setProgress((int) progress);
                TextView textView = (CustomTextView) findViewCached(ViewIds.tv_video_player_duration);
                textView.setText(PlayerUtils.INSTANCE.formatTime(position, this.duration));
                int bufferProgress = 0;
                DVideoPlayer mVideoPlayer = getMVideoPlayer();
                if (mVideoPlayer != null) {
                    bufferProgress = mVideoPlayer.getBufferProgress();
                }
                // Buffering above 95 is shown as full: 96 becomes 100, while 95 stays 95.
                int secondaryProgress = bufferProgress > 95 ? 100 : bufferProgress;
                ProgressBar progressBar2 = (ProgressBar) findViewCached(ViewIds.pb_video_duration);
                progressBar2.setSecondaryProgress(secondaryProgress);
                SeekBar seekBar3 = (SeekBar) findViewCached(ViewIds.sb_video_player_duration);
                seekBar3.setSecondaryProgress(secondaryProgress);
            }
        }
    }

    /**
     * Tracks watch time, then cancels the timer, resets the overlay and stops the progress
     * updates.
     */
    @Override
    protected void onRelease() {
        // Positions under 1000 send no end event.
        if (this.playPosition >= 1000) {
            L.d("video_play_end: " + this.playPosition);
            // time is the position divided by 1000, so 45300 gives 45. is_finished is 1 only when
            // the position reached the stored duration, and so also when duration is still 0.
            TrackUtils.trackWithParams("video_play_end", "discover_video", new String[]{"time", "is_finished"}, new String[]{String.valueOf(this.playPosition / 1000), String.valueOf(this.playPosition >= this.duration ? 1 : 0)}, null);
        }
        // A null token removes every message, so a pending hide can't fire on the reset overlay.
        this.handler.removeCallbacksAndMessages((Object) null);
        resetControls();
        hideLoading();
        stopProgressUpdates();
    }

    /**
     * Runs for user drags and for programmatic setProgress alike, since fromUser is not checked.
     * Progress is read as a percent of duration: 25 of 200000 gives 50000.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextView textView = (CustomTextView) findViewCached(ViewIds.tv_video_player_duration);
        textView.setText(PlayerUtils.INSTANCE.formatTime((long) ((((float) progress) / 100.0f) * ((float) this.duration)), this.duration));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Set before anything else, so progress ticks stop touching the bars from the moment the
        // drag begins.
        this.isSeeking = true;
        // Cancels the auto-hide so the controls stay visible during the drag.
        this.handler.removeMessages(1);
        TextView textView = (CustomTextView) findViewCached(ViewIds.tv_video_player_duration);
        textView.setText(PlayerUtils.INSTANCE.formatTime((long) ((((float) (seekBar != null ? seekBar.getProgress() : 0)) / 100.0f) * ((float) this.duration)), this.duration));
    }

    /**
     * The player seeks only when the thumb is released, using the same fraction the label showed.
     * Progress 50 with a duration of 120000 seeks to 60000; a null seek bar seeks to 0.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.isSeeking = false;
        float progress = ((float) (seekBar != null ? seekBar.getProgress() : 0)) / 100.0f;
        DVideoPlayer mVideoPlayer = getMVideoPlayer();
        if (mVideoPlayer != null) {
            mVideoPlayer.seekTo((long) (((float) this.duration) * progress));
        }
        // Restarts the auto-hide after a seek, whatever the play state.
        scheduleControlsHide();
    }

    /**
     * Looks up each id with findViewById once and keeps the result in the lazily created map. A
     * lookup that returns null is stored as null, and since get then returns null again, that id
     * is searched anew on every call.
     */
    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    /**
     * End callback that hideControls attaches to the bottom bar's fade-out. It makes the thin
     * progress bar visible again once the full controls have faded, outside mode 11.
     */
    final class ShowDurationBar extends Lambda implements Function0 {
        ShowDurationBar() {
            super(0);
        }

        public final void showDurationBar() {
            ProgressBar progressBar = (ProgressBar) DiscoverVideoPlayerController.this.findViewCached(ViewIds.pb_video_duration);
            progressBar.setVisibility(0);
        }

        @Override
        public Object invoke() {
            showDurationBar();
            return Unit.INSTANCE;
        }
    }
}
