/*
 * Shows a pre-splash ad from a stored url, then leaves to a web page or to SplashActivity.
 * onCreate hides the navigation bar, sets the layout and hands off to initData, which chooses a
 * video or an image by the url. On the image path, showView runs once the picture is ready and
 * schedules finishRunnable after the launch duration. On the video path, the page leaves on skip,
 * on a player click when a launch url exists, or on play state 7. navigateAway is the shared exit,
 * and finishRunnable is also removed on back press and in onDestroy, so a late timeout cannot
 * navigate again.
 */
package com.mi.global.shopcomponents.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mi.dvideo.DVideoPlayer;
import com.mi.dvideo.DVideoPlayerBaseController;
import com.mi.dvideo.DVideoPlayerManager;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutResourceIds;
import com.mi.global.shopcomponents.model.SyncInfo;
import com.mi.global.shopcomponents.util.PreSplashUtil;
import com.mi.global.shopcomponents.util.SplashUtils;
import com.mi.global.shopcomponents.util.thread.TaskScheduler;
import com.mi.log.Logger;
import com.mi.mistatistic.sdk.EventTracker;
import app.prefs.PreferenceStore;

import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.GifImageView;

public class PreSplashActivity extends BaseBridgeActivity {
    private static final String TAG = PreSplashActivity.class.getSimpleName();
    private GifImageView backgroundView;
    private DVideoPlayer videoPlayer;

    /**
     * Set after the first onResourceReady call, so later ready callbacks neither show the banner
     * again nor post a second timeout.
     */
    private boolean splashShown = false;

    /**
     * Kept as one instance because TaskScheduler.removeCallbacks matches this same object; a new
     * Runnable built at removal time would leave the posted one pending.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            onSplashTimeout();
        }
    };

    /**
     * Chooses the media type from the url suffix: an ".mp4" url plays in the video player with a
     * skip button, and any other url loads as an image into the GIF view. An empty non-video url
     * loads nothing and leaves at once through navigateAway(null).
     */
    @SuppressLint("CheckResult")
    private void initData() {
        String url = PreSplashUtil.getPreSplashUrl();
        // endsWith is case sensitive, so a url ending in ".MP4" takes the image branch.
        if (url.endsWith(".mp4")) { // video
            videoPlayer = (DVideoPlayer) findViewById(IdRes.vp_pre_splash_video);
            PlayerController controller = new PlayerController(this);
            videoPlayer.setController(controller);
            videoPlayer.setScaleType(333);
            videoPlayer.setSourceData(url, null);
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.start();
            Button countDownView = findViewById(IdRes.skip);
            countDownView.setVisibility(View.VISIBLE);
            // The skip button is only shown on the video path; the image path leaves through the
            // timeout, a banner click or back.
            countDownView.setOnClickListener(this::onSkipClicked);
        } else {
            RequestOptions options = new RequestOptions();
            options.p0(true);
            options.diskCacheStrategy(DiskCacheStrategy.b);
            if (!TextUtils.isEmpty(url)) {
                RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(url);
                requestBuilder.o(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed load clears the stored pre-splash info and leaves through
                        // navigateAway(null), the same path as the timeout. Returning false lets
                        // Glide's target still receive the failure.
                        PreferenceStore.getInstance().putString("pref_key_pre_splash_info", "");
                        navigateAway(null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false in both branches lets Glide still draw the drawable into
                        // backgroundView.
                        if (splashShown) {
                            return false;
                        }
                        showView();
                        splashShown = true;
                        return false;
                    }
                });

                requestBuilder.apply(options);
                // into starts the request, so the listener and options are attached before this
                // call.
                requestBuilder.into(backgroundView);
                backgroundView.setVisibility(View.VISIBLE);
            } else {
                // With no url nothing is loaded and no timeout is ever posted, so the page has to
                // leave at once.
                navigateAway(null);
            }
        }

        Logger.log(TAG, "on Create finish ,this:" + this.toString());
    }

    /**
     * Static and holding only a weak reference, so the player's controller does not keep a
     * finished activity alive. If the context is not a PreSplashActivity, activityRef stays null
     * and both callbacks stop right after their super call.
     */
    static class PlayerController extends DVideoPlayerBaseController {
        WeakReference<PreSplashActivity> activityRef;

        public PlayerController(Context context) {
            super(context);

            if (context instanceof PreSplashActivity) {
                PreSplashActivity preSplashActivity = (PreSplashActivity) context;
                activityRef = new WeakReference<PreSplashActivity>(preSplashActivity);
            }
        }

        @Override
        protected void onPlayerClick() {
            super.onPlayerClick();
            if (activityRef == null) {
                return;
            }
            PreSplashActivity activity = activityRef.get();
            // Stops once the activity is finishing or destroyed, so a late player event cannot
            // start a second navigation.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            SyncInfo.LaunchInfo launchInfo = PreSplashUtil.getLaunchInfo();
            EventTracker.trackEvent("click_video", PreSplashActivity.class.getSimpleName());
            // Without a launch url the click is tracked, but the video keeps playing on this page.
            if (launchInfo != null && !TextUtils.isEmpty(launchInfo.url)) {
                activity.videoPlayer.pause();
                activity.navigateAway(launchInfo);
            }
        }

        @Override
        public void onPlayStateChanged(int playState) {
            super.onPlayStateChanged(playState);
            if (activityRef == null) {
                return;
            }
            PreSplashActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Only play state 7 leaves, and it passes a null launch info, so SplashActivity may
            // open next.
            if (playState == 7) {
                activity.navigateAway(null);
            }
        }
    }

    /***
     * finished activity
     */
    private void navigateAway(SyncInfo.LaunchInfo launchInfo) {
        // A launch info with a url opens the web page. A launch info with an empty url only
        // finishes. A null launch info opens SplashActivity when SplashUtils allows it. Every path
        // cancels the pending timeout, so it cannot navigate again, and finishes this page with a
        // fade.
        TaskScheduler.removeCallbacks(finishRunnable);
        if (launchInfo != null) {
            if (!TextUtils.isEmpty(launchInfo.url)) {
                LaunchWebActivity.startActivityCommon(this, launchInfo.url, 1);
            }
        } else {
            if (SplashUtils.shouldOpenSplash()) {
                startActivity(new Intent(this, SplashActivity.class));
            }
        }
        // finish runs on every path, including a launch info with an empty url that starts
        // nothing.
        finish();
        // Called right after finish so the fade replaces the default exit animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 视频播放跳过按钮,点击效果
     *
     * @param view
     */
    private void onSkipClicked(View view) {
        EventTracker.trackEvent("click_skip_video", PreSplashActivity.class.getSimpleName());
        videoPlayer.pause();
        navigateAway(null);
    }

    /**
     * 跳过广告页超时处理
     */
    private void onSplashTimeout() {
        navigateAway(null);
    }

    /**
     * 点击banner处理事件
     */
    private void onBannerClicked(SyncInfo.LaunchInfo launchInfo, View view) {
        navigateAway(launchInfo);
        // launchInfo is the object captured in showView after its null check, so its url is read
        // from a non-null object. Tracking runs after navigateAway because finish only marks the
        // activity to close.
        trackClickEvent("click", null, null, null, "66", "1", 1, "7585", null, launchInfo.url, "PreSplashActivity");
    }

    public void hideNavigation() {
        // The immersive flag keeps the bar hidden while the user interacts. onResume and
        // onWindowFocusChanged call this again because the system can show the bar and reset these
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Without this, a timeout posted by showView could fire after leaving and start
        // SplashActivity a second time.
        TaskScheduler.removeCallbacks(finishRunnable);
        //点击启动页返回键，满足条件则回到splashactivity
        if (SplashUtils.shouldOpenSplash()) {
            startActivity(new Intent(this, SplashActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideNavigation();
        setContentView(LayoutResourceIds.activity_pre_splash);

        // Must be found before initData, whose image branch loads into it.
        backgroundView = findViewById(IdRes.sv_bg);

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TaskScheduler.removeCallbacks(finishRunnable);
        // finishRunnable is removed first, so it cannot call navigateAway on a destroyed page; the
        // player manager's shared instance is then released.
        DVideoPlayerManager.Companion.getInstance().release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // videoPlayer stays null on the image path, hence the check here and in onResume.
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideNavigation();
        if (videoPlayer != null) {
            videoPlayer.resume();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideNavigation();
    }

    /**
     * Shows the launch banner and schedules leaving this page.
     */
    public void showView() {
        // Default delay in milliseconds, used when launch info is disabled or missing.
        long duration = 3000;

        if (PreSplashUtil.isLaunchInfoEnabled()) {
            SyncInfo.LaunchInfo launchInfo = PreSplashUtil.getLaunchInfo();
            if (launchInfo != null) {
                trackClickEvent("view", null, null, null, "66", "0", 0, "7584", null, launchInfo.url, "PreSplashActivity");
                // launchInfo.duration is in seconds: 5 gives 5000 ms, and 0 makes the timeout run
                // as soon as the scheduler allows.
                duration = launchInfo.duration * 1000;
                Logger.log(TAG, "PreSplash duration:" + duration);
                // The banner only becomes clickable here, so banner clicks work only after
                // showView runs with launch info enabled and present.
                backgroundView.setOnClickListener(v -> onBannerClicked(launchInfo, v));
            }
        }
        // Posted even without launch info, using the 3000 ms default.
        TaskScheduler.postDelayed(finishRunnable, duration);
    }
}
