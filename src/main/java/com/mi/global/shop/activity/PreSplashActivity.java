/*
 * Shows a full-screen pre-splash and then leaves to SplashActivity or a launch web page. The URL
 * from PreSplashUtil decides the media: a value ending in .mp4 plays as video, and anything else
 * is loaded as an image through Glide. Every exit goes through finishSplash, which cancels the
 * shared hideTask timer, may start the next screen, and then finishes with a fade. For images, the
 * timer starts only when the first image resource is ready. For video, the exit comes from the
 * controller's play-state callback, a tap on the video, or the skip button.
 */
package com.mi.global.shop.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mi.dvideo.DVideoPlayer;
import com.mi.dvideo.DVideoPlayerBaseController;
import com.mi.dvideo.DVideoPlayerManager;
import com.mi.global.shop.R;
import com.mi.global.shop.ShopApp;
import com.mi.global.shop.model.SyncInfo;
import com.mi.global.shop.util.PreSplashUtil;
import com.mi.global.shop.util.PrefUtil;
import com.mi.global.shop.util.SplashPolicy;
import com.mi.global.shop.util.concurrent.DelayedTaskRunner;
import com.mi.global.shop.widget.CustomButtonView;
import com.mi.log.Logger;
import com.mi.mistatistic.sdk.StatisticTracker;

import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.GifImageView;

public class PreSplashActivity extends BaseBridgeActivity {

    private static final String TAG = "PreSplashActivity";

    private GifImageView gifBackground;
    /**
     * Set after the first onResourceReady, so later deliveries neither call showView nor post the
     * timer a second time.
     */
    private boolean imageShown = false;
    /**
     * Posted by showView through DelayedTaskRunner. finishSplash, onBackPressed and onDestroy each
     * remove it, so a pending run cannot finish the activity again.
     */
    private Runnable hideTask = () -> {
        proceedToNext();
    };
    private DVideoPlayer videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView. Together with the fullscreen
        // flag, this makes the splash cover the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideNavigation();
        setContentView(R.layout.activity_pre_splash);
        gifBackground = findViewById(R.id.sv_bg);
        setupMedia();
    }

    private void proceedToNext() {
        finishSplash(null);
    }

    @SuppressLint("CheckResult")
    private void setupMedia() {
        String url = PreSplashUtil.getPreSplashUrl();
        // An .mp4 suffix picks the video branch. Any other value, including an empty string, goes
        // either to Glide or straight out.
        if (url.endsWith(".mp4")) {
            videoPlayer = this.findViewById(R.id.vp_pre_splash_video);
            // The controller holds this activity weakly and routes play-state changes and taps
            // back into finishSplash.
            videoPlayer.setController(new PreSplashController(this));
            videoPlayer.setScaleType(333);
            videoPlayer.setSourceData(url, null);
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.start2();
            // Only the video branch shows a skip button. Image splashes end by the timer, a tap on
            // the image, or a failed load.
            CustomButtonView skipButton = findViewById(R.id.skip);
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setOnClickListener(this::onSkipClicked);
        } else {
            RequestOptions options = new RequestOptions();
            options.b(true);
            options.diskCacheStrategy(DiskCacheStrategy.b);
            // An empty URL leaves nothing to show, so the else branch exits at once and no timer
            // is ever posted.
            if (!TextUtils.isEmpty(url)) {
                Glide
                        .with(this)
                        .load(url)
                        .a(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                                // A failed load clears the stored pre-splash info and leaves
                                // through finishSplash(null), the same path as the timer.
                                PrefUtil.Preference.setStringPref(ShopApp.getInstance(), "pref_key_pre_splash_info", "");
                                finishSplash(null);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Only the first ready resource starts the timer. Returning false
                                // still lets Glide place each resource on the target.
                                if (imageShown) {
                                    return false;
                                }
                                showView();
                                imageShown = true;
                                return false;
                            }
                        }).apply(options)
                        .into(gifBackground);
                gifBackground.setVisibility(View.VISIBLE);
            } else {
                proceedToNext();
            }

        }
        Logger.log(TAG, "on Create finish ,this:" + this.toString());
    }

    private void onSkipClicked(View view) {
        StatisticTracker.recordEvent("click_skip_video", PreSplashActivity.class.getSimpleName());
        // Playback is paused before leaving; onDestroy later releases the player through the
        // manager.
        videoPlayer.pause2();
        finishSplash(null);
    }

    /**
     * Picks how long the image stays. When launch info is enabled and present, its duration in
     * seconds becomes milliseconds (5 gives 5000), and a tap on the image exits with that info.
     * Otherwise the image stays for 3000 ms.
     */
    public void showView() {
        long duration;
        SyncInfo.LaunchInfo info = null;
        if (PreSplashUtil.isLaunchInfoEnabled() && (info = PreSplashUtil.getLaunchInfo()) != null) {
            duration = info.duration * 1000;
            Logger.log(TAG, "PreSplash duration:" + duration);
            // This copy is needed because the lambda below cannot capture info, which is assigned
            // a second time inside the condition.
            final SyncInfo.LaunchInfo launchInfo = info;
            gifBackground.setOnClickListener(view -> {
                onSplashClicked(launchInfo, view);
            });
        } else {
            duration = 3 * 1000L;
        }
        DelayedTaskRunner.postDelayed(hideTask, duration);
    }

    private void onSplashClicked(SyncInfo.LaunchInfo info, View view) {
        finishSplash(info);
    }

    private void finishSplash(SyncInfo.LaunchInfo launchInfo) {
        // Cancels the pending timer so hideTask cannot call finishSplash again after this exit.
        DelayedTaskRunner.removeCallbacks(hideTask);
        // Non-null info means the image or video was tapped. A non-empty URL opens the web page
        // instead of SplashActivity, and an empty URL just closes. Null info starts SplashActivity
        // only when SplashPolicy allows it.
        if (launchInfo != null) {
            if (!TextUtils.isEmpty(launchInfo.url)) {
                LaunchWebActivity.startActivityCommon(this, launchInfo.url, 1);
            }
        } else if (SplashPolicy.shouldStartSplash()) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }
        finish();
        // The fade is applied to this exit, which is why the transition is set right after finish.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideNavigation();
        // videoPlayer is set only in the video branch, so image splashes skip this step. It pairs
        // with pause2 in onPause.
        if (videoPlayer != null) {
            videoPlayer.restart2();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes can bring back the system bars, so the immersive flags are applied again
        // each time.
        hideNavigation();
    }

    //用于全屏时隐藏手机虚拟按键使用
    public void hideNavigation() {
        int currentapiversion = Build.VERSION.SDK_INT;
        // The immersive flags exist only from API 19, so older devices keep their navigation bar.
        if (currentapiversion >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancelling the timer stops hideTask from later running finishSplash and starting
        // SplashActivity a second time.
        DelayedTaskRunner.removeCallbacks(hideTask);
        if (SplashPolicy.shouldStartSplash()) {
            startActivity(new Intent(this, SplashActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DelayedTaskRunner.removeCallbacks(hideTask);
        DVideoPlayerManager.Companion.getLazyInstance().releasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.pause2();
        }
    }

    /**
     * The controller is static and keeps a WeakReference, so the player does not keep the activity
     * alive. A context that is not a PreSplashActivity leaves activityRef null, and both callbacks
     * then do nothing.
     */
    static class PreSplashController extends DVideoPlayerBaseController {
        WeakReference<PreSplashActivity> activityRef;

        public PreSplashController(@NonNull Context context) {
            super(context);
            if (context instanceof PreSplashActivity) {
                activityRef = new WeakReference<>((PreSplashActivity) context);
            }
        }

        @Override
        public void onPlayStateChanged(int playState) {
            super.onPlayStateChanged(playState);
            if (activityRef == null) {
                return;
            }
            PreSplashActivity mActivity;
            // Callbacks can arrive after the activity is finishing or destroyed. In that case they
            // return early, so finishSplash is not run twice.
            if ((mActivity = activityRef.get()) == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
                return;
            }
            // Only state 7 leads to finishSplash(null), the same exit the timer takes; other
            // states are ignored.
            if (playState == 7) {
                mActivity.finishSplash(null);
            }
        }

        @Override
        protected void onSingleTap() {
            super.onSingleTap();
            if (activityRef == null) {
                return;
            }
            PreSplashActivity mActivity;
            if ((mActivity = activityRef.get()) == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
                return;
            }
            // The tap is recorded every time, but it leaves only when the launch info has a
            // non-empty URL. Otherwise playback continues.
            SyncInfo.LaunchInfo info = PreSplashUtil.getLaunchInfo();
            StatisticTracker.recordEvent("click_video", PreSplashActivity.class.getSimpleName());
            if (info != null && !TextUtils.isEmpty(info.url)) {
                mActivity.videoPlayer.pause2();
                mActivity.finishSplash(info);
            }
        }
    }

}
