/*
 * Drives the overlay for one media item. An image URL is shown in a zoomable PhotoView from the
 * controller's own layout, while a video URL gets a play button, seek bar, time text and a thin
 * progress bar that are looked up in the view holder's item view. Mode, state and progress
 * callbacks from the player held by DVideoPlayerManager update those views, and they do nothing
 * for a null, empty or image URL. A main-thread Handler hides the controls one second after
 * scheduleHideTimer; a seek drag cancels that hide and releasing the bar re-arms it. While a drag
 * is in progress, the isMoving flag keeps progress updates off the bars, and totalDuration turns
 * the seek bar's percentage into a player position.
 */
package com.mi.global.shopcomponents.review.buyershow;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.github.chrisbanes.photoview.PhotoView;
import com.mi.dvideo.DVideoPlayer;
import com.mi.dvideo.DVideoPlayerBaseController;
import com.mi.dvideo.DVideoPlayerManager;
import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutResourceIds;
import com.mi.global.shopcomponents.discover.video.ImageLoader;
import com.mi.global.shopcomponents.review.ReviewMediaUtil;
import com.mi.global.shopcomponents.util.UrlUtil;
import com.mi.global.shopcomponents.widget.CustomTextView;

import app.image.glide.ImageLoaderFactory;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import wxc.android.logwriter.L;

@SuppressLint("ViewConstructor")
public final class BuyerShowVideoPlayerController extends DVideoPlayerBaseController implements SeekBar.OnSeekBarChangeListener {


    private final Activity activity;
    /**
     * Null is tolerated: the state and progress callbacks then do nothing, and onPlayCompleted
     * skips the end log and the adapter reset but still stops its timers.
     */
    private final BuyerShowVideoAdapter listener;
    /**
     * Every control other than the PhotoView is found in this holder's item view, not in the
     * controller's inflated layout.
     */
    private final BuyerShowMediaViewHolder videoHolder;
    private final String url;
    /**
     * Invoked when state 7 arrives, after both bars and the time text have been reset to zero.
     */
    private final Function0<Unit> onPlayComplete;
    /**
     * Last position passed to onProgressUpdate; onPlayCompleted logs it when it is at least 1000.
     */
    private long playPosition;
    /**
     * Set the first time the position reaches 1000, so the start event is logged once; the public
     * setter can clear it so the event is logged again.
     */
    private boolean isRecordPlay;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while it is set, onProgressUpdate
     * leaves the bars and the time text alone.
     */
    private boolean isMoving;
    /**
     * State from the previous handled onPlayStateChanged call, starting at 0; only the check for a
     * move from state 5 to state 3 reads it.
     */
    private int lastState;
    /**
     * Set when state 2 arrives and re-read from the player in every seek bar callback; it stays 0
     * when the player or its duration is missing, so any derived position is then 0.
     */
    private long totalDuration;

    /**
     * Carries message 1, the delayed hide; it is not final because setMHandler can replace it.
     */
    private Handler handler;

    public BuyerShowVideoPlayerController(Activity activity, BuyerShowVideoAdapter listener, BuyerShowMediaViewHolder videoHolder, String url, Function0<Unit> onPlayComplete) {
        super(activity);

        // Bound to the main looper, so hideControls runs on the UI thread; any message it
        // receives, not only message 1, triggers the hide.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message message) {
                onHandlerTick(BuyerShowVideoPlayerController.this);
                return true;
            }
        });
        this.activity = activity;
        this.listener = listener;
        this.videoHolder = videoHolder;
        this.url = url;
        this.onPlayComplete = onPlayComplete;

        // attachToRoot is true, so the layout becomes this controller's children and
        // findViewCached can find the PhotoView in it.
        LayoutInflater.from(activity).inflate(LayoutResourceIds.buyershow_video_player_controller, this, true);
        // With a null URL the PhotoView keeps the visibility the layout gives it.
        if (url != null) {
            if (ReviewMediaUtil.isImageFile(url)) {
                PhotoView photoView = (PhotoView) findViewCached(IdRes.photo_view);
                // 0 and 8 are View.VISIBLE and View.GONE, here and in the rest of this class.
                photoView.setVisibility(0);
                ImageLoaderFactory.getInstance().loadImage(UrlUtil.formatUrl(url), (PhotoView) findViewCached(IdRes.photo_view));
            } else {
                PhotoView photoView = (PhotoView) findViewCached(IdRes.photo_view);
                photoView.setVisibility(8);
            }
        }

        // The play button and the bottom bar share stateless singleton listeners, while the seek
        // bar reports its changes to this controller.
        View itemView = videoHolder.itemView;
        ((ImageView) itemView.findViewById(IdRes.iv_buyershow_video_player_play)).setOnClickListener(PlayButtonClickListener.INSTANCE);
        itemView = videoHolder.itemView;
        ((LinearLayout) itemView.findViewById(IdRes.ll_buyershow_video_player_bottom)).setOnClickListener(BottomBarClickListener.INSTANCE);
        itemView = videoHolder.itemView;
        ((SeekBar) itemView.findViewById(IdRes.sb_buyershow_video_player_duration)).setOnSeekBarChangeListener(this);
        itemView = videoHolder.itemView;
        SeekBar durationBar = (SeekBar) itemView.findViewById(IdRes.sb_buyershow_video_player_duration);
        // Seeking stays off until onPlayStateChanged enables it for a state other than -1, 0 or 1.
        durationBar.setEnabled(false);
    }

    /**
     * Sets the final visibility at once, then replaces any running animation with a fade in or
     * fade out whose end runs onEnd. A null view makes the whole call a no-op, and onEnd then
     * never runs.
     */
    private final void setViewVisibleAnimated(View view, boolean visible, Function0<Unit> onEnd) {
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
            view.setAnimation(AnimationUtils.loadAnimation(this.activity, visible ? android.R.anim.fade_in : android.R.anim.fade_out));
        }

        if (view != null) {
            Animation animation2 = view.getAnimation();
            if (animation2 != null) {
            animation2.setAnimationListener(new AnimationEndListener(onEnd));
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
     * Always fades the play button out. In full-screen mode the bottom bar and the back button
     * fade out as well and the thin progress bar stays hidden; in any other mode only the bottom
     * bar fades, and the thin bar is shown once that fade ends.
     */
    private final void hideControls() {
        View itemView = videoHolder.itemView;
        setViewVisibleAnimated((ImageView) itemView.findViewById(IdRes.iv_buyershow_video_player_play), false, (Function0<Unit>) NoOpAction.INSTANCE);
        DVideoPlayer player = DVideoPlayerManager.Companion.getInstance().getVideoPlayer();
        // 11 is the full-screen mode
        if (player != null && player.getCurrentMode() == 11) {
            itemView = videoHolder.itemView;
            setViewVisibleAnimated((LinearLayout) itemView.findViewById(IdRes.ll_buyershow_video_player_bottom), false, (Function0<Unit>) NoOpAction.INSTANCE);
            itemView = videoHolder.itemView;
            setViewVisibleAnimated((ImageView) itemView.findViewById(IdRes.iv_buyershow_detail_back), false, (Function0<Unit>) NoOpAction.INSTANCE);
            itemView = videoHolder.itemView;
            ProgressBar progressBar = (ProgressBar) itemView.findViewById(IdRes.pb_buyershow_video_duration);
            if (progressBar != null) {
                progressBar.setVisibility(8);
            }
        } else {
            itemView = videoHolder.itemView;
            // shows the thin progress bar once the bottom bar has faded out
            class ShowProgressBarAction extends Lambda implements Function0<Unit> {
                @Override
                public Unit invoke() {
                     showProgressBar();
                     return Unit.INSTANCE;
                }

                public final void showProgressBar() {
                    // Looks the bar up when the fade ends rather than when the action is created;
                    // a missing bar is ignored.
                    View holderView = BuyerShowVideoPlayerController.getVideoHolder(BuyerShowVideoPlayerController.this).itemView;
                    ProgressBar progressBar = (ProgressBar) holderView.findViewById(IdRes.pb_buyershow_video_duration);
                    if (progressBar != null) {
                        progressBar.setVisibility(0);
                    }
                }

                ShowProgressBarAction() {
                    super(0);
                }
            }

            setViewVisibleAnimated((LinearLayout) itemView.findViewById(IdRes.ll_buyershow_video_player_bottom), false, (Function0<Unit>) new ShowProgressBarAction());
        }
    }

    /**
     * Fades the play button in, plus the bottom bar and back button in full-screen mode or just
     * the bottom bar otherwise. Both branches hide the thin progress bar, so that bar appears only
     * while the controls are hidden outside full-screen mode.
     */
    private final void showControls() {
        View itemView = videoHolder.itemView;
        setViewVisibleAnimated((ImageView) itemView.findViewById(IdRes.iv_buyershow_video_player_play), true, (Function0<Unit>) NoOpAction.INSTANCE);
        DVideoPlayer player = DVideoPlayerManager.Companion.getInstance().getVideoPlayer();
        if (player != null && player.getCurrentMode() == 11) {
            itemView = videoHolder.itemView;
            setViewVisibleAnimated((LinearLayout) itemView.findViewById(IdRes.ll_buyershow_video_player_bottom), true, (Function0<Unit>) NoOpAction.INSTANCE);
            itemView = videoHolder.itemView;
            setViewVisibleAnimated((ImageView) itemView.findViewById(IdRes.iv_buyershow_detail_back), true, (Function0<Unit>) NoOpAction.INSTANCE);
            itemView = videoHolder.itemView;
            ProgressBar progressBar = (ProgressBar) itemView.findViewById(IdRes.pb_buyershow_video_duration);
            if (progressBar != null) {
                progressBar.setVisibility(8);
            }
        } else {
            itemView = videoHolder.itemView;
            setViewVisibleAnimated((LinearLayout) itemView.findViewById(IdRes.ll_buyershow_video_player_bottom), true, (Function0<Unit>) NoOpAction.INSTANCE);
            itemView = videoHolder.itemView;
            ProgressBar progressBar = (ProgressBar) itemView.findViewById(IdRes.pb_buyershow_video_duration);
            if (progressBar != null) {
                progressBar.setVisibility(8);
            }
        }
    }

    /**
     * Toggles the controls and uses the bottom bar's visibility as the record of whether they are
     * showing. After showing them, the one-second auto-hide is armed only when the player reports
     * state 3; otherwise the controls stay up until the next toggle.
     */
    @Override
    protected void updateControlsVisibility() {
        String videoUrl = this.url;
        // Items that are images or have no URL never toggle controls.
        if (videoUrl == null || TextUtils.isEmpty(videoUrl) || ReviewMediaUtil.isImageFile(this.url) ) {
            return;
        }
        View itemView = videoHolder.itemView;
        LinearLayout bottomBar = (LinearLayout) itemView.findViewById(IdRes.ll_buyershow_video_player_bottom);
        if (bottomBar.getVisibility() == 0) {
            this.hideControls();
        } else {
            this.showControls();
            DVideoPlayer player = DVideoPlayerManager.Companion.getInstance().getVideoPlayer();
            if (player != null && player.getCurrentState() == 3) {
                this.scheduleHideTimer();
            }
        }
    }


    /**
     * Changes the surrounding views for the player mode. Full screen shows the back button and the
     * collapse icon and hides add-cart, like, share and the description; normal mode reverses each
     * of these. Any other mode leaves every view as it is.
     */
    @Override
    public void onPlayModeChanged(int mode) {
        L.d("onPlayModeChanged: " + mode + ", " + this.hashCode());
        String videoUrl = this.url;
        if (videoUrl == null || TextUtils.isEmpty(videoUrl) || ReviewMediaUtil.isImageFile(this.url) ) {
            return;
        }
        // 10 is the normal mode, 11 the full-screen mode
        if (mode != 10) {
            if (mode == 11) {
                View itemView = videoHolder.itemView;
                ImageView backButton = (ImageView) itemView.findViewById(IdRes.iv_buyershow_detail_back);
                backButton.setVisibility(0);
                itemView = videoHolder.itemView;
                ((ImageView) itemView.findViewById(IdRes.iv_buyershow_video_player_fullscreen)).setImageResource(DrawableRes.ic_discover_video_player_screen_collapse);
                itemView = videoHolder.itemView;
                LinearLayout layout = (LinearLayout) itemView.findViewById(IdRes.ll_video_addcart);
                layout.setVisibility(8);
                itemView = videoHolder.itemView;
                layout = (LinearLayout) itemView.findViewById(IdRes.ll_video_like);
                layout.setVisibility(8);
                itemView = videoHolder.itemView;
                layout = (LinearLayout) itemView.findViewById(IdRes.ll_video_share);
                layout.setVisibility(8);
                itemView = videoHolder.itemView;
                TextView descText = (CustomTextView) itemView.findViewById(IdRes.tv_video_desc);
                descText.setVisibility(8);
            }
        } else {
            View itemView = videoHolder.itemView;
            ImageView backButton = (ImageView) itemView.findViewById(IdRes.iv_buyershow_detail_back);
            backButton.setVisibility(8);
            itemView = videoHolder.itemView;
            ((ImageView) itemView.findViewById(IdRes.iv_buyershow_video_player_fullscreen)).setImageResource(DrawableRes.ic_discover_video_player_screen_expand);
            itemView = videoHolder.itemView;
            LinearLayout layout = (LinearLayout) itemView.findViewById(IdRes.ll_video_addcart);
            layout.setVisibility(0);
            itemView = videoHolder.itemView;
            layout = (LinearLayout) itemView.findViewById(IdRes.ll_video_like);
            layout.setVisibility(0);
            itemView = videoHolder.itemView;
            layout = (LinearLayout) itemView.findViewById(IdRes.ll_video_share);
            layout.setVisibility(0);
            itemView = videoHolder.itemView;
            TextView descText = (CustomTextView) itemView.findViewById(IdRes.tv_video_desc);
            descText.setVisibility(0);
        }

    }

    // the handler hides the controls one second later
    public final void scheduleHideTimer() {
        // Removing the pending message first restarts the countdown, so repeated calls leave a
        // single hide, one second after the latest call.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000L);
    }

    /**
     * Maps each player state to seek bar, icon and timer changes, then records it as lastState.
     * For a null, empty or image URL, or when the adapter is null, it does nothing, and lastState
     * is not updated either.
     */
    @Override
    public void onPlayStateChanged(int state) {
        L.d("onPlayStateChanged: " + state + ", " + this.hashCode());
        String videoUrl = this.url;
        if (videoUrl != null && !TextUtils.isEmpty(videoUrl) && !ReviewMediaUtil.isImageFile(this.url) && listener != null) {
            DVideoPlayer player = DVideoPlayerManager.Companion.getInstance().getVideoPlayer();
            if (player != null) {
                player.getMVideoWidth();
            }

            if (player != null) {
                player.getMVideoHeight();
            }

            View itemView = videoHolder.itemView;
            SeekBar durationBar = (SeekBar) itemView.findViewById(IdRes.sb_buyershow_video_player_duration);
            // Enabled first for every state; the -1, 0 and 1 cases switch it off again.
            durationBar.setEnabled(true);
            switch (state) {
                case -1:
                    this.cancelProgressTimer();
                    itemView = videoHolder.itemView;
                    durationBar = (SeekBar) itemView.findViewById(IdRes.sb_buyershow_video_player_duration);
                    durationBar.setEnabled(false);
                    break;
                case 0:
                    itemView = videoHolder.itemView;
                    durationBar = (SeekBar) itemView.findViewById(IdRes.sb_buyershow_video_player_duration);
                    durationBar.setEnabled(false);
                    break;
                case 1:
                    itemView = videoHolder.itemView;
                    durationBar = (SeekBar) itemView.findViewById(IdRes.sb_buyershow_video_player_duration);
                    durationBar.setEnabled(false);
                    break;
                case 2:
                    Long duration;
                    TextView durationText;
                    // A missing player or duration gives 0, so the time text shows zero of zero
                    // and every seek position computes to 0.
                    if (player == null || (duration = player.getDuration()) == null) {
                        duration = Long.valueOf(0L);
                    }

                    this.totalDuration = duration.longValue();
                    itemView = videoHolder.itemView;
                    durationText = (CustomTextView) itemView.findViewById(IdRes.tv_buyershow_video_player_duration);
                    durationText.setText(ImageLoader.INSTANCE.formatProgress(0L, this.totalDuration));
                    this.startProgressTimer();
                    break;
                case 3:
                    // When coming from state 5, which hides the play button, the button is shown
                    // again, but only while the bottom bar is visible, so it does not reappear
                    // over hidden controls.
                    if (this.lastState == 5) {
                        itemView = videoHolder.itemView;
                        LinearLayout bottomBar = (LinearLayout) itemView.findViewById(IdRes.ll_buyershow_video_player_bottom);
                        if (bottomBar.getVisibility() == 0) {
                            itemView = videoHolder.itemView;
                            ImageView playButton = (ImageView) itemView.findViewById(IdRes.iv_buyershow_video_player_play);
                            if (playButton.getVisibility() != 0) {
                                itemView = videoHolder.itemView;
                                playButton = (ImageView) itemView.findViewById(IdRes.iv_buyershow_video_player_play);
                                playButton.setVisibility(0);
                            }
                        }
                    }

                    // Each time state 3 arrives, the pause icon is shown, the progress timer
                    // starts and the one-second hide is armed.
                    itemView = videoHolder.itemView;
                    ((ImageView) itemView.findViewById(IdRes.iv_buyershow_video_player_play)).setImageResource(DrawableRes.ic_discover_video_player_pause);
                    this.startProgressTimer();
                    this.scheduleHideTimer();
                    break;
                case 4:
                    itemView = videoHolder.itemView;
                    ((ImageView) itemView.findViewById(IdRes.iv_buyershow_video_player_play)).setImageResource(DrawableRes.ic_discover_video_player_play);
                    this.cancelProgressTimer();
                    break;
                case 5:
                    itemView = videoHolder.itemView;
                    ImageView playIcon = (ImageView) itemView.findViewById(IdRes.iv_buyershow_video_player_play);
                    playIcon.setVisibility(8);
                    break;
                case 6:
                    itemView = videoHolder.itemView;
                    playIcon = (ImageView) itemView.findViewById(IdRes.iv_buyershow_video_player_play);
                    playIcon.setVisibility(0);
                    break;
                case 7:
                    // State 7 rewinds both bars and the time text to zero before onPlayComplete
                    // runs, so the callback sees views that are already reset.
                    this.cancelProgressTimer();
                    itemView = videoHolder.itemView;
                    durationBar = (SeekBar) itemView.findViewById(IdRes.sb_buyershow_video_player_duration);
                    durationBar.setProgress(0);
                    itemView = videoHolder.itemView;
                    TextView positionText = (CustomTextView) itemView.findViewById(IdRes.tv_buyershow_video_player_duration);
                    positionText.setText(ImageLoader.INSTANCE.formatProgress(0L, this.totalDuration));
                    itemView = videoHolder.itemView;
                    ProgressBar progressBar = (ProgressBar) itemView.findViewById(IdRes.pb_buyershow_video_duration);
                    progressBar.setProgress(0);
                    this.onPlayComplete.invoke();
                    break;
                default:
                    break;
            }

            // Recorded after the switch, so case 3 still compares against the previous state.
            this.lastState = state;
        }

    }

    /**
     * Mirrors the playback position into both bars and the time text, treating progress as a
     * percentage, as the seek callbacks do. Updates are skipped during a drag and whenever
     * progress is below the seek bar's value: with the bar at 40, a report of 38.5 is ignored,
     * while 41.7 sets both bars to 41 because the cast truncates.
     */
    @Override
    protected void onProgressUpdate(float progress, long pos, long duration) {
        String videoUrl = this.url;
        if (videoUrl == null || TextUtils.isEmpty(videoUrl) || ReviewMediaUtil.isImageFile(this.url) || this.listener == null) {
            return;
        }

        // Stored even during a drag, so onPlayCompleted can log the last reported position.
        this.playPosition = pos;
        // Fires on the first update at or past 1000; later updates skip it until the flag is
        // cleared.
        if (!this.isRecordPlay && pos >= (long)1000) {
            this.isRecordPlay = true;
            L.d("video_play_start");
        }

        if (!this.isMoving) {
            View itemView = videoHolder.itemView;
            SeekBar durationBar = (SeekBar) itemView.findViewById(IdRes.sb_buyershow_video_player_duration);
            // Only forward movement is applied here, so the seek bar moves back only when the user
            // drags it or state 7 resets it to 0.
            if (progress >= (float)durationBar.getProgress()) {
                itemView = videoHolder.itemView;
                ((ProgressBar) itemView.findViewById(IdRes.pb_buyershow_video_duration)).setProgress(
                        (int) progress);

                itemView = videoHolder.itemView;
                ((SeekBar) itemView.findViewById(IdRes.sb_buyershow_video_player_duration)).setProgress((int) progress);
                itemView = videoHolder.itemView;
                TextView positionText = (CustomTextView) itemView.findViewById(IdRes.tv_buyershow_video_player_duration);
                positionText.setText(ImageLoader.INSTANCE.formatProgress(pos, this.totalDuration));
                DVideoPlayer player = DVideoPlayerManager.Companion.getInstance().getVideoPlayer();
                // With no player the buffer counts as 0.
                int bufferProgress = player != null ? player.getBufferProgress() : 0;
                // a nearly full buffer is shown as complete
                int bufferValue = bufferProgress > 95 ? 100 : bufferProgress;

                // The thin bar and the seek bar get the same secondary value; a buffer of 96
                // becomes 100, while 95 stays 95.
                itemView = videoHolder.itemView;
                ((ProgressBar) itemView.findViewById(IdRes.pb_buyershow_video_duration)).setSecondaryProgress(bufferValue);

                itemView = videoHolder.itemView;
                ((SeekBar) itemView.findViewById(IdRes.sb_buyershow_video_player_duration)).setSecondaryProgress(bufferValue);
            }
        }

    }

    /**
     * Runs only for a non-null URL that is not an image; it stops the UI timers and lets the
     * adapter reset its video views. The end event is logged only when the adapter exists and
     * playback reached at least 1000.
     */
    @Override
    protected void onPlayCompleted() {
        String videoUrl = this.url;
        if (videoUrl != null) {
            if (!ReviewMediaUtil.isImageFile(videoUrl)) {
                if (this.listener != null && this.playPosition >= (long)1000) {
                    L.d("video_play_end: " + this.playPosition);
                }

                // Clearing every message drops a pending hide, so none fires after playback has
                // completed.
                this.handler.removeCallbacksAndMessages(null);
                BuyerShowVideoAdapter videoAdapter = this.listener;
                if (videoAdapter != null) {
                    videoAdapter.resetVideoViews();
                }

                this.cancelProgressTimer();
            }
        }
    }

    /**
     * Runs for every progress change, including the setProgress calls from onProgressUpdate and
     * state 7, because fromUser is not checked. It re-reads the duration and shows the matching
     * time: progress 25 with a duration of 200000 gives 0.25 × 200000 = 50000.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Long duration;
        DVideoPlayer player = DVideoPlayerManager.Companion.getInstance().getVideoPlayer();
        if (player == null || (duration = player.getDuration()) == null) {
            duration = Long.valueOf(0L);
        }

        this.totalDuration = duration.longValue();
        float posView = (float)progress / (float)100 * (float)this.totalDuration;

        View itemView = videoHolder.itemView;
        TextView positionText = (CustomTextView) itemView.findViewById(IdRes.tv_buyershow_video_player_duration);
        if (positionText != null) {
            positionText.setText(ImageLoader.INSTANCE.formatProgress((long) posView, this.totalDuration));
        }

    }

    /**
     * Starts a drag: isMoving stops onProgressUpdate from overwriting the bars, and removing
     * message 1 keeps the controls from hiding during the drag.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        long durationValue;
        this.isMoving = true;
         handler.removeMessages(1);
        DVideoPlayer player = DVideoPlayerManager.Companion.getInstance().getVideoPlayer();
        Long duration;
        if (player != null && (duration = player.getDuration()) != null) {
            durationValue = duration.longValue();
        } else {
            durationValue = 0L;
        }

        this.totalDuration = durationValue;
        int progress = seekBar != null ? seekBar.getProgress() : 0;
        float pos = (float) progress / 100.0F * (float)this.totalDuration;

        View itemView = videoHolder.itemView;
        TextView positionText = (CustomTextView) itemView.findViewById(IdRes.tv_buyershow_video_player_duration);
        if (positionText != null) {
            positionText.setText(ImageLoader.INSTANCE.formatProgress((long) pos, this.totalDuration));
        }

    }

    /**
     * Ends a drag by seeking the player to the bar's share of the duration, so progress 60 with a
     * duration of 90000 seeks to 54000, and then re-arms the hide timer. With no player nothing is
     * seeked, but the timer is still armed.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long durationValue;
        this.isMoving = false;
        DVideoPlayer player = DVideoPlayerManager.Companion.getInstance().getVideoPlayer();
        Long duration;
        if (player != null && (duration = player.getDuration()) != null) {
            durationValue = duration.longValue();
        } else {
            durationValue = 0L;
        }

        this.totalDuration = durationValue;
        int progress = seekBar != null ? seekBar.getProgress() : 0;
        float seekProgress = (float) progress / 100.0F * (float)this.totalDuration;
        if (player != null) {
            player.seekTo((long)seekProgress);
        }

        this.scheduleHideTimer();
    }

    public final boolean getMIsRecordPlay() {
        return this.isRecordPlay;
    }

    public final void setMIsRecordPlay(boolean isRecordPlay) {
        this.isRecordPlay = isRecordPlay;
    }

    public final long getMTotalDuration() {
        return this.totalDuration;
    }

    public final void setMTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public final boolean getMIsMoving() {
        return this.isMoving;
    }

    public final void setMIsMoving(boolean isMoving) {
        this.isMoving = isMoving;
    }

    public final Handler getMHandler() {
        return handler;
    }

    /**
     * Later schedule and cancel calls use the new handler; messages already queued on the old one
     * stay there.
     */
    public final void setMHandler(Handler handler) {
        this.handler = handler;
    }

    public final int getMLastState() {
        return this.lastState;
    }

    public final void setMLastState(int lastState) {
        this.lastState = lastState;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * Target of the handler callback; it hides the controls whatever the current mode or state.
     */
    public static final void onHandlerTick(BuyerShowVideoPlayerController controller) {
        controller.hideControls();
    }

    /**
     * Gives ShowProgressBarAction in hideControls its access to the holder.
     */
    public static final BuyerShowMediaViewHolder getVideoHolder(BuyerShowVideoPlayerController controller) {
        return controller.videoHolder;
    }

    private HashMap viewCache;
    /**
     * Memoises findViewById by id and creates the map on first use. A lookup that finds nothing
     * stores null, so the next call searches for the view again.
     */
    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

}
