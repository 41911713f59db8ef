/*
 * Waits for a remote review of the traded-in device and routes the user once a decision arrives.
 * On creation it fetches the review data once and connects a socket whose "reviewed" status pushes
 * trigger another fetch. Each response goes through handleReviewData, which does one of three
 * things: acknowledges the review and then broadcasts a result or opens the result or review-again
 * screen; sends the user to photo upload; or, while the review is still pending, shows the
 * deadline and starts a countdown. When the countdown reaches zero, WaitingLimboActivity takes
 * over. The countdown is stopped and the socket closed on destroy.
 */
package com.zenvotra.tradeinsdk.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvotra.tradeinsdk.api.TradeInListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import common.AnalyticsTracker;
import common.ErrorHandler;
import common.IdRes;
import common.LayoutIds;
import common.StringIds;

import core.ImageLoadTask;
import com.zenvotra.tradeinsdk.api.SocketManager;
import com.zenvotra.tradeinsdk.api.TradeInManager;

public class WaitingReviewActivity extends BaseTradeInActivity {
    private final String logTag = "WAITING_REVIEW_ACTIVITY";
    /**
     * True until the first response is handled. It keeps the loading state shown and lets the
     * deadline text and countdown be set up only once. reloadReviewAfterError sets it again so the
     * next pending response redraws them.
     */
    private Boolean isFirstLoad = true;
    /**
     * Guards redirectToLimbo so the ticks that keep arriving after the countdown hits zero open
     * the limbo screen only once.
     */
    private Boolean isRedirectedToLimbo = false;
    private Chronometer countdownTimer;
    /**
     * Prevents a second countdown from starting when a pending response is handled again.
     */
    private Boolean isTimerRunning = false;
    /**
     * The activity passed to ErrorHandler from the anonymous listeners, where "this" would refer
     * to the listener.
     */
    private Activity dialogHost;
    private SocketManager statusManager;

    private TextView reviewDeadlineText;

    /**
     * Overridden with an empty body and no super call, so the back key does nothing while the
     * review is pending.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_waiting_review);
        setupActionBar();

        final ImageView backButton = findViewById(IdRes.toolbar_back_button);
        backButton.setVisibility(View.GONE);

        final TextView title = findViewById(IdRes.toolbar_title);
        title.setText(getString(StringIds.waiting_review_title));

        final ProgressBar progressBar = findViewById(IdRes.toolbar_progress);
        progressBar.setProgress(0);

        final ImageView img = findViewById(IdRes.waiting_review_image);
        final ImageLoadTask loadImage = new ImageLoadTask(img);
        loadImage.execute("https://xm-asset-v01.s3-ap-southeast-1.amazonaws.com/" + "zenvotra_trade_in_waiting_review_universal.png");

        this.reviewDeadlineText = findViewById(IdRes.review_start_time_text);

        countdownTimer = findViewById(IdRes.review_countdown);
        countdownTimer.setText("");

        // Loading stays visible until the first review response reaches the pending branch or the
        // fetch fails.
        if (isFirstLoad) showLoading();
        subscribeReviewStatus();
        this.dialogHost = this;

        AnalyticsTracker.track(
                this,
                new Pair("page", "cek fisik result trade in"),
                new Pair("action", "view cek fisik - analisa kondisi"),
                new Pair("value", "")
        );
    }

    private void handleReviewData(JSONObject jsonData) {
        String reviewStatus = "";
        boolean isValidAction = false;

        // If either lookup throws, the status stays empty and the action flag stays false, so the
        // response falls through to the pending branch.
        try {
            reviewStatus = jsonData.getString("review_status");
            isValidAction = ErrorHandler.isReviewUlangStatus(
                    jsonData.getJSONObject("review_ulang_reasons"),
                    reviewStatus
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // The deadline and remaining time are read before any routing. A response missing
            // data.review_start_time or data.review_time_left is only logged, even when the status
            // is reviewed, and the screen stays as it is.
            String startTime = jsonData.getJSONObject("data").getString("review_start_time");
            int timeleft = jsonData.getJSONObject("data").getInt("review_time_left");

            boolean reviewed = reviewStatus.equals("reviewed");
            boolean waitingForUserConfirmation = reviewStatus.equals("waiting_user_confirmation");
            boolean waitingForPhoto = reviewStatus.equals("waiting_for_photo");


            // The three final states first call acknowledgeReview. The next screen is chosen only
            // after it succeeds, in this order: reviewed, then waiting for confirmation, then
            // review again.
            if (reviewed || isValidAction || waitingForUserConfirmation) {
                // Copied into effectively final locals so the anonymous listener can capture them.
                String finalReviewStatus = reviewStatus;
                boolean finalIsValidAction = isValidAction;
                TradeInManager.getInstance().acknowledgeReview(new TradeInListener() {
                    @Override
                    public void onFinished(JSONObject res) {
                        try {
                            if (reviewed) {
                                submitTestResult(jsonData);
                            } else if (waitingForUserConfirmation) {
                                openReviewResult(jsonData);
                            } else if (finalIsValidAction) {
                                showReviewRetry(jsonData.getJSONObject("review_ulang_reasons"), finalReviewStatus);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(JSONObject err) {
                        // The retry fetches the review data again, which re-runs this whole
                        // routing.
                        ErrorHandler.handleError(dialogHost, err, () -> reloadReview());
                        Log.d(logTag, err.toString());
                    }

                    private void reloadReview() {
                        fetchReviewData();
                    }
                });

            } else if (waitingForPhoto) {
                startActivity(new Intent(this, PhotoUploadInstructionActivity.class));
                finish();
            } else {
                // Any other status counts as still in review. Later responses in this state change
                // nothing, so the deadline and countdown are set up once.
                if (isFirstLoad) {
                    isFirstLoad = false;
                    hideLoading();
                    reviewDeadlineText.setText(formatReviewTime(startTime));

                    if (!isTimerRunning) startCountdown(timeleft);
                }
            }

        } catch (Exception ex) {
            Log.d(logTag, "doValidAction Error: " + ex.toString());
            ex.printStackTrace();
        }
    }

    private void showReviewRetry(JSONObject data, String reviewStatus) {
        // Reads review_ulang_reasons[reviewStatus].campaign_trade_in and passes its four texts to
        // GradeResultErrorActivity as extras; if any key is missing, the exception is printed and
        // the user stays here.
        try {
            JSONObject json = data.getJSONObject(reviewStatus);
            json = json.getJSONObject("campaign_trade_in");

            Intent intent = new Intent(getBaseContext(), GradeResultErrorActivity.class);

            String pageTitle = json.getString("page_title");
            String title = json.getString("title");
            String message = json.getString("message");
            String buttonText = json.getString("button_text");

            intent.putExtra("REVIEW_ULANG_PAGE_TITLE", pageTitle);
            intent.putExtra("REVIEW_ULANG_TITLE", title);
            intent.putExtra("REVIEW_ULANG_MESSAGE", message);
            intent.putExtra("REVIEW_ULANG_BUTTON_TEXT", buttonText);

            startActivity(intent);
            finish();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private String monthName(int month) {
        // Indexed by the zero-based Calendar.MONTH value, so 0 gives Jan and 4 gives Mei.
        String[] months = new String[]{
                "Jan", "Feb", "Mar", "Apr", "Mei", "Jun", "Jul", "Ags", "Sept", "Okt", "Nov", "Dec"
        };
        return months[month];
    }

    /**
     * Parses the server time as yyyy-MM-dd HH:mm:ss in the device's default time zone and formats
     * it as day name, day of month, short month and zero-padded time, followed by the fixed WIB
     * suffix. For example, hour 9 and minute 7 become 09:07, and month index 4 becomes Mei. An
     * unparseable string returns an empty text.
     */
    private String formatReviewTime(String stringTime) {
        SimpleDateFormat inputDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String reviewTime = "";
        try {
            Date reviewDate = inputDate.parse(stringTime);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(reviewDate);

            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);
            int month = calendar.get(Calendar.MONTH);
            int date = calendar.get(Calendar.DATE);
            int day = calendar.get(Calendar.DAY_OF_WEEK);

            String hourString = hour < 10 ? ("0" + hour) : (hour + "");
            String minString = min < 10 ? ("0" + min) : (min + "");
            String monthString = monthName(month);
            String dayName = dayName(day);

            reviewTime = dayName + ", " + date + " " + monthString + ", " + hourString + ":" + minString + " WIB";
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        return reviewTime;
    }

    private void openReviewResult(JSONObject jsonData) {
        try {
            // The countdown is stopped so its tick listener stops updating before this screen
            // finishes.
            stopCountdown();

            Intent intent = new Intent(getBaseContext(), ReviewResultActivity.class);
            startActivity(intent);
            finish();
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Sets the chronometer base to now and rewrites its text on each tick as a countdown from
     * timeLeftInMilis, so elapsed time is measured from this call.
     */
    private void startCountdown(final int timeLeftInMilis) {
        this.countdownTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(final Chronometer chronometer) {
                updateCountdown(timeLeftInMilis, chronometer);
            }
        });

        countdownTimer.setBase(SystemClock.elapsedRealtime());
        countdownTimer.start();
        isTimerRunning = true;
    }

    /**
     * Builds the final result. The base entry takes the price from the review data, and each
     * "extends" entry keeps its own price. If any field is missing, the exception is logged,
     * nothing is sent, and the error dialog loads the review again.
     */
    private void submitTestResult(JSONObject jsonData) {
        TradeInManager.getInstance().fetchPriceResults(new TradeInListener() {
            @Override
            public void onFinished(JSONObject priceResponse) {
                String sessionData = TradeInManager.getInstance().getDeviceData();
                JSONObject sessionJson;
                JSONObject testResult = new JSONObject();

                try {
                    JSONObject data = jsonData.getJSONObject("data");
                    final JSONObject priceData = priceResponse.getJSONObject("data");
                    final JSONObject base = priceData.getJSONObject("base");
                    final JSONArray extend = priceData.getJSONArray("extends");
                    // Device details come from getDeviceData as a JSON string; a parse failure
                    // lands in the same catch as any missing field.
                    sessionJson = new JSONObject(sessionData);

                    String grade = data.getString("grade");
                    int price = data.getInt("price");
                    JSONArray arrayPriceResult = new JSONArray();
                    JSONObject objBase = new JSONObject();
                    objBase.put("code", base.getString("code"));
                    objBase.put("campaign_id", base.getString("campaignId"));
                    objBase.put("price", price);
                    arrayPriceResult.put(objBase);

                    JSONObject objPaketAdvoksi = null;
                    for (int i = 0; i < extend.length(); i++) {
                        objPaketAdvoksi = new JSONObject();
                        objPaketAdvoksi.put("code", extend.getJSONObject(i).getString("code"));
                        objPaketAdvoksi.put("campaign_id", extend.getJSONObject(i).getString("campaignId"));
                        objPaketAdvoksi.put("price", extend.getJSONObject(i).getInt("price"));
                        arrayPriceResult.put(objPaketAdvoksi);
                    }

                    testResult.put("price_results", arrayPriceResult);
                    // Status is always 1 here, and the timestamp is in seconds, from
                    // System.currentTimeMillis() divided by 1000.
                    testResult.put("status", 1);

                    testResult.put("model_id", sessionJson.getInt("model_id"));
                    testResult.put("model", sessionJson.getString("model_name"));
                    testResult.put("brand", sessionJson.getString("brand_name"));
                    testResult.put("storage", sessionJson.getString("storage"));
                    testResult.put("ram", sessionJson.getString("ram"));
                    testResult.put("imei", sessionJson.getString("imei"));

                    testResult.put("grade", grade);
                    testResult.put("timestamp", System.currentTimeMillis() / 1000L);

                    testResult.put("review_details", data.getJSONArray("review_result_details"));
                } catch (Exception ex) {
                    Log.e(logTag, "onFinished: " + ex.getMessage());
                    ex.printStackTrace();
                    // No server error object exists here, so null is passed with the same reload
                    // retry.
                    ErrorHandler.handleError(dialogHost, null, () -> reloadReview());
                    return;
                }

                Intent intent = new Intent("zenvotra-test-end");

                intent.putExtra("test-result", testResult.toString());

                // The countdown is stopped before the result is sent and the screen finishes.
                stopCountdown();

                // Deliver the result both as a broadcast to this application's package and as a local broadcast
                Intent packageIntent = new Intent(intent);
                packageIntent.setPackage(getPackageName());
                sendBroadcast(packageIntent);
                LocalBroadcastManager.getInstance(WaitingReviewActivity.this).sendBroadcast(intent);
                finish();
            }

            @Override
            public void onError(JSONObject err) {
                ErrorHandler.handleError(dialogHost, err, () -> reloadReview());
                Log.d(logTag, err.toString());
            }

            private void reloadReview() {
                fetchReviewData();
            }
        });
    }

    /**
     * Requests the current review data and feeds it to handleReviewData; it is called at start, on
     * each "reviewed" socket push, and from every retry in this class.
     */
    private void fetchReviewData() {
        Log.d(logTag, "getReviewData CALLED");
        TradeInManager.getInstance().getReviewData(new TradeInListener() {
            @Override
            public void onFinished(final JSONObject jsonObject) {
                Log.d(logTag, "getReviewData FINISHED");
                handleReviewData(jsonObject);
            }

            @Override
            public void onError(JSONObject err) {
                // The loading state is hidden on a first-load failure; the retry sets isFirstLoad
                // back to true so the pending branch can still draw the deadline and start the
                // countdown.
                if (isFirstLoad) hideLoading();
                isFirstLoad = false;
                ErrorHandler.handleError(dialogHost, err, () -> reloadReviewAfterError());
                Log.d(logTag, err.toString());
            }

            private void reloadReviewAfterError() {
                isFirstLoad = true;
                fetchReviewData();
            }
        });
    }

    /**
     * Fetches once right away, then registers a listener on the shared SocketManager. Only a
     * "reviewed" status push triggers another fetch; every other socket event is ignored.
     */
    private void subscribeReviewStatus() {
        fetchReviewData();

        this.statusManager = SocketManager.getInstance();
        SocketManager.SocketListener listener = new SocketManager.SocketListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onShuffleCode(String shuffleCode) {
            }

            @Override
            public void onReviewStatus(String status) {
                if (status.equals("reviewed")) {
                    fetchReviewData();
                }
            }

            @Override
            public void onFallback() {
            }

            @Override
            public void onPhotoStep(String step) {
            }

            @Override
            public void onCodeScanned() {
            }
        };

        this.statusManager.setListener(listener);
        this.statusManager.connect();
    }

    private void stopCountdown() {
        this.countdownTimer.stop();
    }

    private void redirectToLimbo() {
        if (!isRedirectedToLimbo) {
            isRedirectedToLimbo = true;
            stopCountdown();

            Intent intent = new Intent(this, WaitingLimboActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private String dayName(int day) {
        // Maps Calendar.DAY_OF_WEEK constants to day names; any other value gives an empty string.
        String res = "";

        switch (day) {
            case Calendar.SUNDAY:
                res = "Minggu";
                break;
            case Calendar.MONDAY:
                res = "Senin";
                break;
            case Calendar.TUESDAY:
                res = "Selasa";
                break;
            case Calendar.WEDNESDAY:
                res = "Rabu";
                break;
            case Calendar.THURSDAY:
                res = "Kamis";
                break;
            case Calendar.FRIDAY:
                res = "Jumat";
                break;
            case Calendar.SATURDAY:
                res = "Sabtu";
                break;
        }

        return res;
    }

    private void updateCountdown(final int timeLeftInMilis, Chronometer chronometer) {
        this.countdownTimer = chronometer;

        // The remaining time is timeLeftInMilis minus the milliseconds since the chronometer base,
        // split into hours, minutes and seconds. For example, 5,400,000 with 1,000 elapsed leaves
        // 5,399,000: that is 1 hour with 1,799,000 left, then 29 minutes with 59,000 left, then 59
        // seconds, shown as "01 jam : 29 menit : 59 : detik".
        long elapsedMillis = SystemClock.elapsedRealtime() - chronometer.getBase();
        long countdownSec = (timeLeftInMilis - elapsedMillis);

        long hours = (countdownSec / (3600 * 1000));
        long remaining = countdownSec - hours * 3600 * 1000;

        long minutes = remaining / (60 * 1000);
        remaining = remaining - minutes * 60 * 1000;

        long seconds = remaining / 1000;

        String hoursText, minutesText, secondsText;
        // Each part is padded to at least two digits; hours are not capped, so 100 or more shows
        // three digits.
        hoursText = (hours < 10) ? ("0" + hours) : ("" + hours);
        minutesText = (minutes < 10) ? ("0" + minutes) : ("" + minutes);
        secondsText = (seconds < 10) ? ("0" + seconds) : ("" + seconds);

        chronometer.setText(hoursText + " jam : " + minutesText + " menit : " + secondsText + " : detik");

        // Review time ran out: move to the limbo screen
        if (countdownSec <= 0) {
            redirectToLimbo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopCountdown();
        // statusManager is assigned in subscribeReviewStatus; the null check covers the case where
        // that never ran.
        if (statusManager != null) statusManager.close();
    }
}
