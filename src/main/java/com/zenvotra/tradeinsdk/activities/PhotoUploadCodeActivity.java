/*
 * Shows a fullscreen, screenshot-blocked screen with a ten-minute countdown and waits on a socket
 * listener for a "reviewed" status. After that status arrives it records the review time and, for
 * non-courier deliveries, fetches review data and opens ReviewResultActivity. The countdown's
 * start time is stored in TradeInManager, so a recreated activity resumes the remaining time
 * instead of starting over. When time runs out, a dialog re-fetches the upload URL, restarts the
 * countdown and opens a share chooser whose pick SocialShareBroadcastReceiver tracks.
 * defaultRootLayout acts as a black cover, toggled by multi-window callbacks, display callbacks
 * and the dual-screen ratio rule, while rootLayout is rotated by hand for landscape.
 */
package com.zenvotra.tradeinsdk.activities;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.zenvotra.tradeinsdk.api.TradeInListener;
import com.zenvotra.tradeinsdk.helper.AppUtils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import common.AnalyticsTracker;
import common.ErrorHandler;
import common.IdRes;
import common.LayoutIds;
import common.MessageDialog;
import common.StringIds;

import com.zenvotra.tradeinsdk.api.SocketManager;
import com.zenvotra.tradeinsdk.api.TradeInManager;

public class PhotoUploadCodeActivity extends BaseTradeInActivity implements SensorEventListener {

    /**
     * Request code for the share chooser; onActivityResult matches it to switch back to landscape
     * after sharing.
     */
    private final int REQUEST_CODE = 101;
    private final String TAG = "PHOTO_UPLOAD_CODE";
    /**
     * Length of the countdown; startTimeCount and isCountDownToZero both measure the time left
     * against this and TradeInManager's stored start time.
     */
    private static final long TEN_MINUTES_MS = 600_000L;
    /**
     * A Handler made with no looper binds to the constructing thread, the main thread here, so the
     * posted runnables touch the window from the UI thread.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Multi-window state, saved and restored across recreation so the cover can be shown in
     * onCreate before any callback fires.
     */
    private boolean multiWindowed = false;
    /**
     * True only while the socket's photo step is "front_secondary"; it inverts the cover rule in
     * adjustLayoutForDisplay.
     */
    private boolean secondaryScreen = false;
    /**
     * Courier deliveries skip the timer restart in resumeTimer and the review-data fetch in
     * checkTradeInStatus.
     */
    private boolean isCourier = false;
    /**
     * Set after the first onDisplayChanged that does its work, so every later display change is
     * ignored.
     */
    private boolean flagOnce = false;
    /**
     * Refreshed in onSaveInstanceState from the socket state; when true, onDestroy leaves the
     * socket open, and the restored value is passed negated to attachListener.
     */
    private boolean wsStateConnected = false;
    /**
     * Stops timeout dialogs from stacking; only the dialog's OK button clears it.
     */
    private Boolean flagDialog = false;
    /**
     * adjustBrightness changes brightness from the light sensor only while this is true.
     */
    private final Boolean autoBrightness = false;
    /**
     * Initial value until a successful getUploadUrl response replaces it; shareUploadUrl sends
     * whatever is stored here.
     */
    private String photoUploadUrl = "default_url";
    private LinearLayout defaultRootLayout;
    private RelativeLayout rootLayout;
    private TextView labelInfo;
    private Chronometer timerView;
    private SensorManager sensorManager;
    private Sensor mLight;
    private DisplayManager.DisplayListener displayListener;

    /**
     * Sizes rootLayout to the real display size and, for a non-zero angle, swaps width and height,
     * rotates about the view centre and shifts it so it fills the screen. On a 2400x1080 display,
     * delta is (2400-1080)/2 = 660, so the 1080x2400 view's centre at (540,1200) moves by +660 and
     * -660 to (1200,540), the display centre. An angle of 0 restores the unrotated full-size
     * layout.
     */
    private void rotateRootLayout(float rotationValue) {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;
        if (rotationValue == 0) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(displayWidth, displayHeight);
            rootLayout.setLayoutParams(lp);
            rootLayout.setRotation(0);
            rootLayout.setTranslationX(0f);
            rootLayout.setTranslationY(0f);
        } else {
            int delta = ((displayWidth - displayHeight) / 2);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(displayHeight, displayWidth);
            rootLayout.setLayoutParams(lp);
            rootLayout.setRotation(rotationValue);
            rootLayout.setTranslationX(delta);
            rootLayout.setTranslationY(-delta);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setContentView(LayoutIds.activity_photo_upload_code);
        // initViews must run before applyUiStyle and startTimeCount, which both use the timerView
        // it looks up.
        initViews();
        if (getIntent().hasExtra("UI_STYLE_TAG")) {
            applyUiStyle(getIntent().getStringExtra("UI_STYLE_TAG"));
        }
        // Starts or resumes the shared countdown from TradeInManager's stored start time.
        startTimeCount();
        // Pins the window brightness at half; adjustBrightness may override it later.
        setHalfBright();
        AnalyticsTracker.track(this, new Pair<>("page", "cek fisik"), new Pair<>("action", "view cek fisik"), new Pair<>("value", ""));
        // FLAG_SECURE keeps the window out of screenshots, screen recordings and non-secure
        // displays; adjustLayoutForDisplay sets it again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Only looks the light sensor up; onResume registers for its readings.
        initSensor();
        // On recreation the saved flags are used instead of querying the window, and the cover is
        // shown right away if the window was in multi-window mode.
        if (savedInstanceState != null) {
            multiWindowed = savedInstanceState.getBoolean("isMultiWindowed", false);
            secondaryScreen = savedInstanceState.getBoolean("isSecondaryScreen", false);
            wsStateConnected = savedInstanceState.getBoolean("isWsStateConnected", false);
            if (multiWindowed) {
                defaultRootLayout.setVisibility(View.VISIBLE);
                defaultRootLayout.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black));
            }
        } else {
            // isInMultiWindowMode exists from API 24, so older versions keep the default false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                multiWindowed = isInMultiWindowMode();
                if (multiWindowed) {
                    defaultRootLayout.setVisibility(View.VISIBLE);
                    defaultRootLayout.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black));
                }
            }
        }
        // The second argument is the inverse of the restored connected flag, which stays false on
        // a fresh start, so it is true then.
        SocketManager.getInstance().attachListener(new SocketManager.SocketListener() {
            @Override
            public void onReviewStatus(String status) {
                // Only the exact status "reviewed" ends the wait; any other status is ignored.
                if (status.equals("reviewed")) {
                    completePhotoReview();
                }
            }

            @Override
            public void onShuffleCode(String message) {
                // Posted to the UI thread because labelInfo is a view; the null check covers a
                // callback arriving while it is unset.
                runOnUiThread(() -> {
                    if (labelInfo != null)
                        labelInfo.setText(message);
                });
            }

            @Override
            public void onConnected() {
                SocketManager.getInstance().fetchMessages(new String[]{"photo_step", "review_status"});
            }

            @Override
            public void onPhotoStep(String reviewType) {
                // Any other review type clears the flag, so the cover rule goes back to the
                // primary-screen case before the layout is re-applied.
                secondaryScreen = reviewType.equals("front_secondary");
                runOnUiThread(() -> adjustLayoutForDisplay());
            }

            @Override
            public void onFallback() {

            }

            @Override
            public void onCodeScanned() {

            }
        }, !wsStateConnected);
        // Read after the socket is attached; resumeTimer and checkTradeInStatus use it, and both
        // run after onCreate.
        isCourier = TradeInManager.getInstance().getDeliveryMethod().equals("courier");
        // Applies the cover rule and model-specific margins once at start; onPhotoStep and
        // onDisplayChanged apply them again.
        adjustLayoutForDisplay();
    }

    //=================auto brightness==============================
    private void setHalfBright() {
        try {
            // The attributes are edited and then re-applied with setAttributes, which is what
            // updates the window.
            WindowManager.LayoutParams windowParams = getWindow().getAttributes();
            windowParams.screenBrightness = 0.5f;
            runOnUiThread(() -> getWindow().setAttributes(windowParams));
        } catch (Exception e) {
            Log.d(TAG, "Can't set brightness with error:" + e.getMessage());
        }

    }

    private void initSensor() {
        // If the sensor service is missing, mLight stays null.
        this.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            mLight = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        }
    }

    private void adjustLayoutForDisplay() {
        // Uses the display's current size, falling back to DisplayMetrics when getWidth reports 0.
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        if (width == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        // Exact model names that get the left-margin change below when the ratio falls between
        // 1.14 and 1.2.
        String[] foldables = {
                "SM-F731B",
                "SM-F707B",
                "SM-F707N",
                "SM-F707U",
                "SM-F707U1",
                "SM-F707W",
                "SM-F7310",
                "SM-F731N",
                "SM-F731W",
                "SM-F9460",
                "SM-F946B",
                "SM-F946N",
                "SM-F946W",
        };
        // Width over height, e.g. 1080x2400 gives 0.45 and 2400x1080 gives about 2.22.
        float ratio = width / (float) height;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // The black cover is shown only in dual-screen mode, depending on the screen ratio and the secondary-screen flag
        boolean adjustedSecondary =
                TradeInManager.getInstance().isDualScreenMode() &&
                        !((ratio > 2 && height < 1000) ?
                                secondaryScreen :
                                ratio > 1.14f && ratio < 1.2f ?
                                        secondaryScreen : !secondaryScreen);
        // In dual-screen mode the cover shows when secondaryScreen is false and either the ratio
        // is above 2 with height under 1000 or the ratio is between 1.14 and 1.2, and also when
        // secondaryScreen is true at any other ratio. A 1080x2400 display (ratio 0.45) shows the
        // cover with secondaryScreen true and hides it with false.
        if (adjustedSecondary) {
            defaultRootLayout.setVisibility(View.VISIBLE);
            defaultRootLayout.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black));
        } else {
            defaultRootLayout.setVisibility(View.GONE);
            defaultRootLayout.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
        // Substring match, so any model containing one of these four names qualifies, unlike the
        // exact match on the foldables list below.
        if (Build.MODEL.contains("SM-F916") || Build.MODEL.contains("SM-F926")
                || Build.MODEL.contains("SM-F900") || Build.MODEL.contains("SM-F907")) {
            if (ratio <= 2) {
                RelativeLayout rvContent = findViewById(IdRes.rv_code_content);
                LinearLayout.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rvContent.getLayoutParams();
                // 7 mm converted to pixels with the display density, then rounded; only applied
                // when the ratio is 2 or less.
                final float marginTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 7, getResources().getDisplayMetrics());
                layoutParams.topMargin = Math.round(marginTop);
            }
        } else if (Arrays.asList(foldables).contains(Build.MODEL)) {
            if (ratio > 1.14f && ratio < 1.2f) {
                RelativeLayout rvContinue = findViewById(IdRes.rv_button_continue);
                RelativeLayout rvButtonInfo = findViewById(IdRes.rv_code_button_info);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rvContinue.getLayoutParams();
                ViewGroup.MarginLayoutParams buttonInfoParams = (ViewGroup.MarginLayoutParams) rvButtonInfo.getLayoutParams();
                // The same 9 mm, in pixels, is given to both the continue button and the info
                // button.
                final float marginLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 9, getResources().getDisplayMetrics());
                layoutParams.leftMargin = Math.round(marginLeft);
                buttonInfoParams.leftMargin = Math.round(marginLeft);
            }
        }
    }

    private void initViews() {
        bindLoadingView();
        // Keeps the screen on for the whole countdown; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rootLayout = findViewById(IdRes.rv_code_container);
        // Waits for the first layout pass, then applies the -90 degree rotation if landscape was
        // requested; later orientation changes go through onConfigurationChanged.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Make sure we destroy all listener after the job is done
                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    rotateRootLayout(-90);
                }
            }
        });
        defaultRootLayout = findViewById(IdRes.default_container);
        labelInfo = findViewById(IdRes.rv_label_loading);
        labelInfo.setText("");
        timerView = findViewById(IdRes.rv_timer);
        DisplayManager dm = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        DisplayManager.DisplayListener listener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayChanged(int displayId) {
                // Once one change has been handled, every later onDisplayChanged call returns here
                // for the life of the activity.
                if (flagOnce)
                    return;
                if (displayId != Display.DEFAULT_DISPLAY) {
                    defaultRootLayout.setVisibility(View.VISIBLE);
                    defaultRootLayout.setBackgroundColor(ContextCompat.getColor(PhotoUploadCodeActivity.this, android.R.color.black));
                } else {
                    // Returning here skips setting flagOnce, so default-display changes keep being
                    // checked until dual-screen mode is on.
                    if (!TradeInManager.getInstance().isDualScreenMode())
                        return;
                    adjustLayoutForDisplay();
                }
                flagOnce = true;
            }

            @Override
            public void onDisplayAdded(int displayId) {
                if (displayId != Display.DEFAULT_DISPLAY) {
                    defaultRootLayout.setVisibility(View.VISIBLE);
                    defaultRootLayout.setBackgroundColor(ContextCompat.getColor(PhotoUploadCodeActivity.this, android.R.color.black));
                }
            }

            @Override
            public void onDisplayRemoved(int displayId) {
                // Removing a non-default display hides the cover even when multi-window mode or
                // the dual-screen rule had shown it.
                if (displayId != Display.DEFAULT_DISPLAY) {
                    defaultRootLayout.setVisibility(View.GONE);
                    defaultRootLayout.setBackgroundColor(ContextCompat.getColor(PhotoUploadCodeActivity.this, android.R.color.transparent));
                }
            }
        };
        Display[] displays = dm.getDisplays();
        // Any non-default display that is not off gets the black cover
        boolean allDisplayOff = true;
        for (Display d : displays) {
            if ((d.getState() == Display.STATE_OFF || d.getDisplayId() == Display.DEFAULT_DISPLAY)) {
                allDisplayOff = true;
            } else {
                allDisplayOff = false;
                break;
            }
        }
        // If the loop found no display that is both on and non-default, the cover keeps whatever
        // state it already had.
        if (!allDisplayOff) {
            defaultRootLayout.setVisibility(View.VISIBLE);
            defaultRootLayout.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black));
        }
        // A null handler delivers callbacks on the registering thread's looper, the main thread
        // here, so the callbacks can touch views directly.
        dm.registerDisplayListener(listener, null);
        // Kept so onDestroy can unregister it.
        displayListener = listener;
        TextView tvBuildVersion = findViewById(IdRes.tv_build_version);
        tvBuildVersion.setText(getVersionLabel());
        TextView tvCodeInfo = findViewById(IdRes.rv_code_info);
        TextView tvLoadingLabel = findViewById(IdRes.rv_code_label_loading);
        TextView tvContentInfo = findViewById(IdRes.rv_code_content_info);
        tvBuildVersion.setTypeface(Typeface.SERIF, Typeface.NORMAL);
        tvCodeInfo.setTypeface(Typeface.SERIF, Typeface.NORMAL);
        tvContentInfo.setTypeface(Typeface.SERIF, Typeface.NORMAL);
        tvLoadingLabel.setTypeface(Typeface.SERIF, Typeface.NORMAL);
        timerView.setTypeface(Typeface.SERIF, Typeface.BOLD);
        // Monospace bold for labelInfo, which shows the text pushed by onShuffleCode.
        labelInfo.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
    }

    private String getVersionLabel() {
        // The dots in the fixed version string become dashes, followed by a space and the current
        // time as yyyyMMddhhmm; hh is the 12-hour hour.
        String buildTime = DateFormat.format("yyyyMMddhhmm", new Date().getTime()).toString();
        String appVersion = "0.5.20".replace(".", "-");
        return appVersion + " " + buildTime;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Every reading goes to adjustBrightness, which keeps only light events.
        adjustBrightness(event);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private void adjustBrightness(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_LIGHT && autoBrightness) {
            float lux = event.values[0];
            try {
                WindowManager.LayoutParams windowParams = getWindow().getAttributes();

                // Below 100 lux the reading is scaled to 0..1 and bucketed: 30 lux gives 0.3,
                // which falls in the 0.35 bucket and sets brightness 0.4; 2 lux gives 0.02 and
                // sets brightness 0.
                if (lux < 100) {
                    double calc = lux / 100;

                    if (calc <= 0.025) {
                        windowParams.screenBrightness = 0f;
                    } else if (calc <= 0.05) {
                        windowParams.screenBrightness = 0.05f;
                    } else if (calc <= 0.1) {
                        windowParams.screenBrightness = 0.10f;
                    } else if (calc <= 0.15) {
                        windowParams.screenBrightness = 0.15f;
                    } else if (calc <= 0.25) {
                        windowParams.screenBrightness = 0.3f;
                    } else if (calc <= 0.35) {
                        windowParams.screenBrightness = 0.4f;
                    } else if (calc <= 0.45) {
                        windowParams.screenBrightness = 0.4f;
                    } else if (calc <= 0.55) {
                        windowParams.screenBrightness = 0.5f;
                    } else if (calc <= 0.65) {
                        windowParams.screenBrightness = 0.6f;
                    } else if (calc <= 0.7) {
                        windowParams.screenBrightness = 0.7f;
                    } else if (calc <= 0.8) {
                        windowParams.screenBrightness = 0.8f;
                    } else if (calc <= 0.9) {
                        windowParams.screenBrightness = 0.9f;
                    } else {
                        windowParams.screenBrightness = 1f;
                    }
                } else {
                    // 100 lux or more means full brightness.
                    windowParams.screenBrightness = 1f;
                }
                runOnUiThread(() -> getWindow().setAttributes(windowParams));
            } catch (Exception e) {
                Log.e(TAG, "Can't set brightness with error:" + e.getMessage());
            }
        }
    }

    private void startTimeCount() {
        // Wall-clock milliseconds, compared with the stored start time.
        long currentTime = new Timestamp(System.currentTimeMillis()).getTime();
        long startAtCache = TradeInManager.getInstance().getTimerStartAt();
        // Time left, e.g. a start 4 minutes ago gives 600000 - 240000 = 360000 ms, shown as 06:00.
        long time = TEN_MINUTES_MS - (currentTime - startAtCache);
        // No stored start, or an expired one, begins a fresh ten minutes and stores now as the new
        // start.
        if (startAtCache == 0 || time <= 0) {
            TradeInManager.getInstance().setTimerStartAt(currentTime);
            startTimer(TEN_MINUTES_MS);
        } else {
            startTimer(time);
        }
    }

    // fungsi timer
    private void startTimer(long milliSeconds) {
        // The chronometer only supplies ticks; the listener overwrites its text with the countdown
        // computed from the captured duration.
        timerView.setOnChronometerTickListener(chronometer -> updateTimer(milliSeconds, chronometer));
        // The base is set to now, so elapsed time counts from this call, not from the stored
        // start.
        timerView.setBase(SystemClock.elapsedRealtime());
        timerView.start();
    }

    private void updateTimer(long duration, Chronometer chronometer) {
        timerView = chronometer;
        long stamp = duration - (SystemClock.elapsedRealtime() - timerView.getBase());
        // Whole hours are stripped; with at most ten minutes left this is 0.
        long hours = ((int) (stamp / 3600000)) * 3600000;
        long milliseconds = (stamp - hours);
        // Example: stamp 359500 gives 5 minutes and (359500 - 300000) / 1000 = 59 seconds, shown
        // as "05:59".
        int minutes = (int) milliseconds / 60000;
        int seconds = (int) (milliseconds - 60000 * minutes) / 1000;

        // Format the time in MM:SS format
        String minutesStr = minutes < 10 ? "0" + minutes : "" + minutes;
        String secondsStr = seconds < 10 ? "0" + seconds : "" + seconds;
        String remainingTime = minutesStr + ":" + secondsStr;

        // Update the TextView with the formatted time
        chronometer.setText(remainingTime);
        // At or past zero the chronometer stops, so no further ticks reach this method, and the
        // timeout dialog opens.
        if (stamp <= 0) {
            timerView.stop();
            showTimeOutDialog();
        }
    }

    private void showTimeOutDialog() {
        // Keeps a second call from a tick or from resumeTimer from opening another dialog while
        // one is showing.
        if (!flagDialog) {
            flagDialog = true;
            MessageDialog messageDialog = new MessageDialog(this,
                    getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            messageDialog.setSingleButton(true);
            messageDialog.setTitle(StringIds.time_out_label);
            messageDialog.setMessage(StringIds.time_out_body);
            // Not cancelable, so OK is the only way to close it.
            messageDialog.setCancelable(false);
            messageDialog.setButtonStyle("normal_positive");
            messageDialog.setButtons(getResources().getString(StringIds.ok_label), "", new MessageDialog.DialogButtonListener() {
                @Override
                public void onPositiveClick(final MessageDialog messageDialog) {
                    // The guard is cleared before re-fetching so a later timeout can show the
                    // dialog again.
                    flagDialog = false;
                    messageDialog.dismiss();
                    // Passing true shows the loading view and, on success, restarts the countdown
                    // and shares the new URL.
                    fetchCodeUpload(true);
                }

                @Override
                public void onNegativeClick(final MessageDialog messageDialog) {

                }
            });
            messageDialog.show();
        }
    }

    private void fetchCodeUpload(boolean isUrlToBeShared) {
        if (isUrlToBeShared)
            showLoading();
        TradeInManager.getInstance().getUploadUrl(new TradeInListener() {
            @Override
            public void onFinished(JSONObject result) {
                try {
                    String uploadUrl = result.getString("campaign_trade_in_photo_upload_url");
                    // Throws JSONException when review_status is absent, so the URL is not stored,
                    // the timer is not restarted and nothing is shared; the exception is only
                    // printed.
                    result.getString("review_status");
                    photoUploadUrl = uploadUrl;
                    // After a timeout the stored start has expired, so startTimeCount begins a
                    // fresh ten minutes.
                    startTimeCount();
                    if (isUrlToBeShared)
                        shareUploadUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on both success and parse failure, so the loading view is hidden either
                // way.
                if (loading) {
                    hideLoading();
                }
            }

            @Override
            public void onError(JSONObject result) {
                if (loading)
                    hideLoading();
                // ErrorHandler receives a retry that repeats the request with the same sharing
                // flag.
                ErrorHandler.handleError(PhotoUploadCodeActivity.this, result, (() -> fetchCodeUpload(isUrlToBeShared)));
                Log.d(TAG, result.toString());
            }
        });
    }

    private void hideTimerComponent() {
        // Only hides the chronometer and its info text; the countdown still runs and can still
        // open the timeout dialog.
        timerView.setVisibility(View.GONE);
        findViewById(IdRes.rv_code_content_info).setVisibility(View.GONE);
    }

    private void applyUiStyle(String styleTag) {
        // Only "no_timer" changes anything; any other tag is ignored.
        switch (styleTag) {
            case "no_timer":
                hideTimerComponent();
                break;
            default:
                break;
        }
    }

    public void shareUploadUrl() {
        // The chooser opens in portrait; onActivityResult switches back to landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        scheduleHideSystemUI();
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        int sdkVer = Build.VERSION.SDK_INT;
        // FLAG_ACTIVITY_NEW_DOCUMENT opens the share target as its own task in recents.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "URL Trade In");
        shareIntent.putExtra(Intent.EXTRA_TEXT, photoUploadUrl);
        // From API 22 the chooser can report the picked app through an IntentSender, so analytics
        // is sent from SocialShareBroadcastReceiver; older versions track a fixed value right
        // away.
        if (sdkVer > 21) {
            Intent configIntent = new Intent(this, SocialShareBroadcastReceiver.class);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            // The chooser fills the picked app into the PendingIntent, which an immutable one
            // drops; from API 31 its mutability must be named. Request code 0 with
            // FLAG_UPDATE_CURRENT means every share reuses one PendingIntent.
            if (sdkVer >= Build.VERSION_CODES.S)
                flags = flags | PendingIntent.FLAG_MUTABLE;

            PendingIntent mPendingIntent = PendingIntent.getBroadcast(
                    this, 0, configIntent, flags);

            shareIntent = Intent.createChooser(shareIntent, getResources().getString(StringIds.btn_share_url),
                    mPendingIntent.getIntentSender());
            startActivityForResult(shareIntent, REQUEST_CODE);
        } else {
            shareIntent = Intent.createChooser(shareIntent, getResources().getString(StringIds.btn_share_url));
            startActivityForResult(shareIntent, REQUEST_CODE);
            AnalyticsTracker.track(this, new Pair<>("page", "cek fisik"), new Pair<>("action", "click social share"), new Pair<>("value", "OSVersion<22,NoData"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from the share chooser restores landscape and re-hides the system UI.
        if (requestCode == REQUEST_CODE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            scheduleHideSystemUI();
        }
    }

    /**
     * Static with a public no-argument constructor, so the system can create it when the chooser
     * fires the PendingIntent.
     */
    public static class SocialShareBroadcastReceiver extends BroadcastReceiver {

        public SocialShareBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Stays empty when no extra is present, the component is null or the API level is
            // below 22.
            String result = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (intent.hasExtra(Intent.EXTRA_CHOSEN_COMPONENT)) {
                    ComponentName chosen = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
                    // flattenToString gives the picked app as "package/class".
                    result = chosen == null ? "" : chosen.flattenToString();
                } else if (intent.hasExtra(Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER)) {
                    result = intent.getExtras().getString(Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER);
                }
            } else {
                result = ""; // Api Level < 22 can't get that selected data
            }
            // One analytics event per pick, even when the value is empty.
            AnalyticsTracker.track(context, new Pair<>("page", "cek fisik"), new Pair<>("action", "click social share"), new Pair<>("value", result));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-hides the bars each time focus changes, e.g. after a dialog or the chooser closes.
        scheduleHideSystemUI();
    }

    private void scheduleHideSystemUI() {
        // Each call posts the same runnable again after 500 ms; every run just re-applies the same
        // flags.
        uiHandler.postDelayed(hideSystemUiRunnable, 500);
    }

    /**
     * A single shared instance, so every post refers to the same runnable.
     */
    private final Runnable hideSystemUiRunnable = this::hideSystemUI;

    @Override
    protected void onPause() {
        super.onPause();
        // Stops light updates while paused; onResume registers again.
        sensorManager.unregisterListener(this);
        // Only the chronometer stops; the stored start keeps aging in wall-clock time, so
        // resumeTimer recomputes what is left.
        timerView.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scheduleHideSystemUI();
        sensorManager.registerListener(this, mLight, SensorManager.SENSOR_DELAY_NORMAL); // register listener baru
        resumeTimer();
    }

    private void resumeTimer() {
        // Courier flows never restart the countdown here, so once paused it stays stopped.
        if (isCourier)
            return;
        // An expired countdown pins the text at 00:00 and shows the dialog without starting a new
        // period.
        if (isCountDownToZero()) {
            timerView.setText("00:00");
            showTimeOutDialog();
        } else {
            startTimeCount();
        }
    }

    private Boolean isCountDownToZero() {
        long currentTime = new Timestamp(System.currentTimeMillis()).getTime();
        long startAtCache = TradeInManager.getInstance().getTimerStartAt();
        // A missing stored start counts as expired.
        if (startAtCache == 0)
            return true;
        long time = TEN_MINUTES_MS - (currentTime - startAtCache);
        return time <= 0;
    }

    private void hideSystemUI() {
        // Hide the nav bar and status bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Hides the navigation and status bars; with IMMERSIVE_STICKY a swipe shows them briefly
        // and they hide again, and the LAYOUT flags keep the content laid out as if they were
        // hidden.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Any touch also schedules the bars to be hidden again.
        scheduleHideSystemUI();
    }

    @Override
    public void onDestroy() {
        // wsStateConnected comes from the last onSaveInstanceState; when it recorded a connected
        // socket, the socket stays open across recreation.
        if (!wsStateConnected)
            if (SocketManager.getInstance() != null)
                SocketManager.getInstance().close();
        super.onDestroy();
        stopTimer();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Unregisters and clears the field so this runs only once.
        if (displayListener != null) {
            DisplayManager dm = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
            dm.unregisterDisplayListener(displayListener);
            displayListener = null;
        }
    }

    private void stopTimer() {
        timerView.stop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isMultiWindowed", multiWindowed);
        outState.putBoolean("isSecondaryScreen", secondaryScreen);
        // Socket state 1 counts as connected; this value decides whether onDestroy closes the
        // socket.
        wsStateConnected = SocketManager.getInstance().getState() == 1;
        outState.putBoolean("isWsStateConnected", wsStateConnected);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        // The two-argument super method exists from API 26, and there it calls the one-argument
        // overload below, so both overrides run and set the same cover state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        }
        multiWindowed = isInMultiWindowMode;
        if (multiWindowed) {
            defaultRootLayout.setVisibility(View.VISIBLE);
            defaultRootLayout.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black));
        } else {
            defaultRootLayout.setVisibility(View.GONE);
            defaultRootLayout.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        Log.d(PhotoUploadCodeActivity.class.getCanonicalName(), isInMultiWindowMode ? "isInMultiWindowMode" : "isNotInMultiWindowMode");
        multiWindowed = isInMultiWindowMode;
        if (multiWindowed) {
            defaultRootLayout.setVisibility(View.VISIBLE);
            defaultRootLayout.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black));
        } else {
            defaultRootLayout.setVisibility(View.GONE);
            defaultRootLayout.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait or landscape becomes "UNKNOWN" and leaves the
        // rotation as it is.
        String orientation = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) ? "PORTRAIT" : (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) ? "LANDSCAPE" : "UNKNOWN";
        switch (orientation) {
            case "PORTRAIT":
                rotateRootLayout(0);
                break;
            case "LANDSCAPE":
                rotateRootLayout(-90);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the socket is closed, a back broadcast is sent and the
        // TradeInManager session is cleared before finishing.
        super.onBackPressed();
        if (SocketManager.getInstance() != null)
            SocketManager.getInstance().close();
        TradeInManager.getInstance().sendBackBroadcast();
        TradeInManager.getInstance().clearSession();
        finish();
    }

    private void completePhotoReview() {
        // Stops the ticks, so the countdown display no longer updates.
        stopTimer();
        if (SocketManager.getInstance() != null)
            SocketManager.getInstance().close();
        // Uses the default locale and time zone with a 24-hour clock.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDateandTime = df.format(new Date());
        TradeInManager.getInstance().setReviewedAt(currentDateandTime);
        checkTradeInStatus();
    }

    private void checkTradeInStatus() {
        // Courier deliveries stop here: the review time is stored and the socket closed, but no
        // new screen opens.
        if (!isCourier) {
            TradeInManager.getInstance().getReviewData(new TradeInListener() {
                @Override
                public void onFinished(JSONObject data) {
                    try {
                        // Runs on the UI thread; SINGLE_TOP reuses a ReviewResultActivity already
                        // on top, and this activity finishes.
                        runOnUiThread(() -> {
                            Intent intent = new Intent(PhotoUploadCodeActivity.this, ReviewResultActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(final JSONObject data) {
                    // The dialog's OK retries checkTradeInStatus and repeats until it succeeds; a
                    // missing "message" key throws JSONException and no dialog appears.
                    runOnUiThread(() -> {
                        try {
                            AppUtils.showDialog(PhotoUploadCodeActivity.this, "Error", data.getString("message"),
                                    "OK", PhotoUploadCodeActivity.this::checkTradeInStatus);
                        } catch (NullPointerException | JSONException ex) {
                            ex.printStackTrace();
                        }
                    });
                }
            });
        }
    }
}
