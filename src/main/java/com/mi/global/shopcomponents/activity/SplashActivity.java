/*
 * Shows a splash screen: it loads a remote background image and logo through Glide, and once the
 * background is drawn, showView schedules the screen to close. When launch info is enabled and
 * present, showView also makes the background open the launch URL on tap, shows a skip button and
 * runs a per-second countdown on it. The shared handler and timer hold the pending close and the
 * countdown, and every exit path cancels them. initView must run before initData, because the
 * loads target the views it looks up.
 */
package com.mi.global.shopcomponents.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mi.log.Logger;
import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutResourceIds;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.StringRes;
import com.mi.global.shopcomponents.model.SyncInfo;
import com.mi.global.shopcomponents.util.AnalyticsTracker;
import com.mi.global.shopcomponents.util.SplashUtils;
import com.mi.global.shopcomponents.widget.CustomButtonView;
import app.prefs.PreferenceStore;

import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

public class SplashActivity extends BaseBridgeActivity {

	private static final String LOG_TAG = SplashActivity.class.getSimpleName();
	private GifImageView bgView;
	private CustomButtonView skipButton;
	private ImageView logoView;
	private Handler handler;
	private Timer timer;
	/**
	 * Guards showView so the close timer and listeners are set up at most once, even if Glide
	 * reports the resource ready again.
	 */
	private boolean splashShown = false;

	private void initData() {
		handler = new Handler();
		final String imageUrl = SplashUtils.getSplashImageUrl();
		String logoUrl = SplashUtils.getSplashLogoUrl();
		RequestOptions options = new RequestOptions();
		// Turns off both memory and disk caching for the background, so each launch fetches the
		// image again.
		options.skipMemoryCache(true);
		options.diskCacheStrategy(DiskCacheStrategy.NONE);

		if (!TextUtils.isEmpty(imageUrl)) {
			RequestBuilder<Drawable> build = Glide.with(this)
					.load(imageUrl);
            build.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                 boolean isFirstResource) {
                    // A failed background load clears the stored splash info before closing.
                    // Returning false leaves Glide's default failure handling on the target in
                    // place.
                    PreferenceStore.getInstance().putString("pref_key_splash_info", "");
                    finish();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (splashShown) {
                        return false;
                    }
                    showView();
                    splashShown = true;
                    return false;
                }
            });
            build.apply(options);
            build.into(bgView);
			// The background view is shown only when a background URL exists.
			bgView.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(logoUrl)) {
			RequestBuilder<Drawable> build = Glide.with(this)
					.load(logoUrl);
			// The bundled logo appears as a placeholder until the remote logo arrives, with
			// caching off as for the background.
			build.apply(new RequestOptions().placeholder(DrawableRes.logo).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE));
			build.into(logoView);
		}
		Logger.log(LOG_TAG, "on Create finish ,this:" + toString());
	}

	private void initView() {
		bgView = findViewById(IdRes.bg);
		skipButton = findViewById(IdRes.skip);
		logoView = findViewById(IdRes.iv_logo);
	}

	/**
	 * A web page opens only for non-null info with a non-empty URL. The skip button and the
	 * timeout pass null, so they just close with a fade.
	 */
	private void finishWithLaunchInfo(SyncInfo.LaunchInfo info) {
		if (info != null && !TextUtils.isEmpty(info.url)) {
			LaunchWebActivity.startActivityStandard(this, info.url);
		}
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * Hides the navigation bar in immersive mode.
	 */
	public void hideNavigation() {
		// The immersive flags need API 19 or higher. This is called again on resume and on focus
		// change because the system can bring the navigation bar back.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNavigation();
		setContentView(LayoutResourceIds.activity_splash);
		initView();
		// initView runs first because initData loads images into bgView and logoView.
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Drops the pending auto-close and stops the countdown, so no callback reaches a destroyed
		// activity.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideNavigation();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		hideNavigation();
	}

	public void showView() {
		// The default is 3000 ms. Launch info overrides it in seconds, so a duration of 5 gives
		// 5000 ms.
		long splashDuration = 3000;
		if (SplashUtils.isLaunchInfoEnabled()) {
			final SyncInfo.LaunchInfo launchInfo = SplashUtils.getLaunchInfo();
			if (launchInfo != null) {
				trackStat("view", null, null, null, "66", "0", 0, "7584", null, launchInfo.url, "SplashActivity");
				splashDuration = launchInfo.duration * 1000;
				Logger.log(LOG_TAG, "Splash duration:" + splashDuration);
				bgView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancels the pending close and the countdown before leaving, so the
						// delayed runnable cannot call finish a second time.
						handler.removeCallbacksAndMessages(null);
						if (timer != null) {
							timer.cancel();
						}
						finishWithLaunchInfo(launchInfo);
						trackStat("click", null, null, null, "66", "1", 1, "7585", null, launchInfo.url, "SplashActivity");
						String tag = !TextUtils.isEmpty(launchInfo.url) ? "ad_click_" + launchInfo.url : "ad_click";
						AnalyticsTracker.trackEvent(tag, LOG_TAG);
					}
				});
				skipButton.setVisibility(View.VISIBLE);
				skipButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						handler.removeCallbacksAndMessages(null);
						if (timer != null) {
							timer.cancel();
						}
						trackStat("click", null, null, null, "66", "1", 1, "7586", null, launchInfo.url, "SplashActivity");
						finishWithLaunchInfo(null);
						AnalyticsTracker.trackEvent("ad_skip", LOG_TAG);
					}
				});
				// Cancels any earlier timer before replacing it, so only one countdown runs.
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer();
				// Updates the skip button countdown once per second
				Handler messageHandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// Runs on the thread that created this Handler, not on the timer thread,
						// so the button text can be changed here. Reaching 0 stops the timer.
						if (skipButton != null) {
							skipButton.setText(String.format(ShopApp.getInstance().getString(StringRes.skip), msg.what));
						}
						if (msg.what <= 0 && timer != null) {
							timer.cancel();
						}
					}
				};
				TimerTask timerTask = new TimerTask() {
					// The counter decrements before each send, starting at once. For a duration of
					// 3, the task sends 2, 1 and 0 at 0, 1000 and 2000 ms.
					int time = launchInfo.duration;

					@Override
					public void run() {
						Message message = new Message();
						message.what = --time;
						messageHandler.sendMessage(message);
					}
				};
				timer.schedule(timerTask, 0, 1000);
			}
		}

		// Closes the screen after splashDuration whether or not launch info was shown.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finishWithLaunchInfo(null);
			}
		}, splashDuration);
	}
}
