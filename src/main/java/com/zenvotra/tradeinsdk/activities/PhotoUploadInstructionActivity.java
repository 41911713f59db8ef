/*
 * Shows five photo upload steps and drives sharing of the upload link. The upload button, the
 * socket listener and the timeout share state through urlReceived, dialogShown, handler and
 * timeoutRunnable. Before any share code has arrived, a click shows loading, connects
 * SocketManager and arms a 20 s timeout. onShuffleCode cancels that timeout and fetches the URL
 * unless the timeout dialog already appeared. fetchUploadUrl either leaves for the review result
 * page when the status is no longer waiting_for_photo, or records the upload time and opens a
 * chooser whose pick SocialShareBroadcastReceiver reports to AnalyticsTracker.
 */
package com.zenvotra.tradeinsdk.activities;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotra.tradeinsdk.api.TradeInListener;
import com.zenvotra.tradeinsdk.model.StepItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import common.AnalyticsTracker;
import common.ErrorHandler;
import common.IdRes;
import common.LayoutIds;
import common.MessageDialog;
import common.StepAdapter;
import common.StringIds;

import core.ImageLoadTask;
import com.zenvotra.tradeinsdk.api.SocketManager;
import com.zenvotra.tradeinsdk.api.TradeInManager;

/**
 * The upload click waits for a share URL from SocketManager, with a timeout. It then fetches
 * the upload URL and shares it through a chooser. Returning from the chooser opens the upload code
 * page.
 */
public class PhotoUploadInstructionActivity extends BaseTradeInActivity implements View.OnClickListener {
    /**
     * Created in onCreate. It shows the timeout dialog and is posted and removed through handler.
     */
    private Runnable timeoutRunnable;
    private Handler handler;
    /**
     * Set by the first non-empty share code and never cleared, so every later upload click goes
     * straight to fetchUploadUrl.
     */
    private Boolean urlReceived = false;
    /**
     * Set when the timeout dialog appears and cleared at each upload click. While it is true, a
     * late share code and shareUploadUrl both do nothing.
     */
    private Boolean dialogShown = false;
    /**
     * Receives the broadcast sent through the chooser's PendingIntent and tracks the picked app.
     */
    public static class SocialShareBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String chosenComponentName = "";

            int sdkVersion = Build.VERSION.SDK_INT;
            // Below API 22 the value stays empty and the event is still tracked.
            if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                String extraChosenComponent = Intent.EXTRA_CHOSEN_COMPONENT;
                if (intent.hasExtra(extraChosenComponent)) {
                    ComponentName chosen = intent.getParcelableExtra(extraChosenComponent);
                    // flattenToString gives the package and class joined by a slash.
                    chosenComponentName = chosen == null ? "" : chosen.flattenToString();
                } else {
                    extraChosenComponent = Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER;
                    if (intent.hasExtra(extraChosenComponent)) {
                        chosenComponentName = intent.getExtras().getString(extraChosenComponent);
                    }
                }
            }

            AnalyticsTracker.track(context, new Pair<>("page", "cek fisik"),
                    new Pair<>("action", "click social share"),
                    new Pair<>("value", chosenComponentName));
        }
    }
    private void recordUploadTime() {
        long currentTime = System.currentTimeMillis();
        long lastUploadTime = TradeInManager.getInstance().getUploadTime();

        // Example: last time 1,000,000 ms and now 1,300,000 gives 600000 − 300000 = 300000 > 0, so
        // the older time is kept. Now 1,700,000 gives −100000, so the current time is saved. A
        // stored 0 means no time yet and is always replaced.
        if ((lastUploadTime != 0) && ((600000 - (currentTime - lastUploadTime)) > 0)) {
            // keep the earlier upload time while it is less than ten minutes old
            return;
        }

        // save the current time as the upload time
        TradeInManager.getInstance().saveUploadTime(currentTime);
    }

    private void fetchUploadUrl() {
        showLoading();
        TradeInManager.getInstance().getUploadUrl(new TradeInListener() {
            private void retry() {
                fetchUploadUrl();
            }
            @Override
            public void onError(JSONObject error) {
                hideLoading();
                ErrorHandler.handleError(PhotoUploadInstructionActivity.this, error,
                        () -> retry());
            }

            @Override
            public void onFinished(JSONObject response) {
                try {
                    // Both keys are required. If either is missing, the exception is printed,
                    // nothing is shared, and loading is hidden below.
                    String url = response.getString("campaign_trade_in_photo_upload_url");
                    String reviewStatus = response.getString("review_status");
                    // The review has moved on, so no upload time is recorded and the result page
                    // opens instead of the share chooser.
                    if (!reviewStatus.equals("waiting_for_photo")) {
                        openReviewResult();
                        hideLoading();
                        return;
                    }
                    // record the upload time
                    recordUploadTime();
                    // shareUploadUrl reads the field, not a parameter, so it must be set first.
                    uploadUrl = url;
                    shareUploadUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideLoading();
            }
        });
    }

    private void listenForShareUrl() {
        SocketManager.getInstance().setListener(new SocketManager.SocketListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onShuffleCode(String url) {
                // Empty codes are ignored and leave any pending timeout running.
                if (url.equals("")) {
                    return;
                }
                if (urlReceived) {
                    return;
                } else {
                    // The first non-empty code cancels the pending timeout, so the dialog no
                    // longer appears.
                    if ((handler != null) && (timeoutRunnable != null)) {
                        handler.removeCallbacks(timeoutRunnable);
                    }
                }
                urlReceived = true;
                // If the timeout dialog already showed, the code is only remembered. The next
                // click then skips the socket and fetches directly.
                if (dialogShown) {
                    return;
                }
                // fetch upload URL
                fetchUploadUrl();
            }

            @Override
            public void onReviewStatus(String status) {
                // not interested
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
        });

    }

    private void setupSteps() {
        RecyclerView recyclerView = findViewById(IdRes.stepsList);
        List<StepItem> steps = new ArrayList<>();
        // The two arrays are paired by index, and the loop bound of 5 matches their length.
        String[] stepNumbers = {"1", "2", "3", "4", "5"};
        String[] stepTitles = {
                getResources().getString(StringIds.photoUploadStep1),
                getResources().getString(StringIds.photoUploadStep2),
                getResources().getString(StringIds.photoUploadStep3),
                getResources().getString(StringIds.photoUploadStep4),
                getResources().getString(StringIds.photoUploadStep5),
        };

        for (int i = 0; i < 5; i++) {
            steps.add(new StepItem(stepNumbers[i], stepTitles[i]));
        }
        StepAdapter adapter = new StepAdapter(this, steps);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setupImageAndText() {
        try {
            this.setupActionBar();
            new ImageLoadTask((ImageView) findViewById(IdRes.photoUploadImage)).execute(
                    "https://assets.tradein.example/"
                            + "trade_in_photo_upload_universal.png"
            );

            Button uploadButton = findViewById(IdRes.uploadButton);
            uploadButton.setOnClickListener(PhotoUploadInstructionActivity.this);

            ImageView closeButton = findViewById(IdRes.toolbarBackButton);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(PhotoUploadInstructionActivity.this);
            TextView title = findViewById(IdRes.toolbarTitle);
            // Toolbar title is set to 18 dip and black.
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            title.setText(getString(StringIds.photoUploadTitle));

            ProgressBar progressBar = findViewById(IdRes.toolbarProgress);
            progressBar.setProgress(0);

            title.setTextColor(Color.parseColor("#000000"));
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void onUploadButtonClick() {
        // Clearing the flag lets a new attempt share even after an earlier timeout dialog.
        dialogShown = false;
        if (!urlReceived) {
            showLoading();
            // The listener is set again before connecting, replacing whichever SocketManager
            // listener was last set.
            listenForShareUrl();
            SocketManager.getInstance().connect();
            // start timeout before the share url is received
            scheduleTimeout();
        } else {
            fetchUploadUrl();
        }
    }

    private void showTimeoutDialog() {
        // Set before the dialog shows, so a share code arriving meanwhile does not open the
        // chooser over it.
        dialogShown = true;
        MessageDialog dialog = new MessageDialog(PhotoUploadInstructionActivity.this);
        dialog.setShowHeader(true);
        dialog.setTitle(StringIds.shareTimeoutTitle);
        dialog.setMessage(StringIds.shareTimeoutMessage);
        dialog.setMessageColor(Color.GRAY);
        dialog.setMessageScrollable(true);
        dialog.setCancelable(false);
        dialog.setButtonStyle("normal_positive");
        // The negative label is empty.
        dialog.setButtons(getResources().getString(StringIds.shareTimeoutButton), "",
                new MessageDialog.DialogButtonListener() {
                    @Override
                    public void onPositiveClick(MessageDialog dialog) {
                        dialog.dismiss();
                    }
                    @Override
                    public void onNegativeClick(MessageDialog dialog) {

                    }
                });
        // Hides the loading indicator that the upload click showed before waiting for the code.
        hideLoading();
        dialog.show();
    }


    private void scheduleTimeout() {
        if ((handler != null) && (timeoutRunnable != null)) {
            // The only caller runs this while urlReceived is false, so the delay there is 20000
            // ms. The 10000 ms branch applies only when a code was already received.
            handler.postDelayed(timeoutRunnable, urlReceived ? 10000 : 20000);
        }
    }

    private void openReviewResult() {
        // record the upload date
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String uploadDate = dateFormat.format(new Date());
        TradeInManager.getInstance().saveUploadDate(uploadDate);

        Intent intent = new Intent(this, ReviewResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        this.finish();
    }
    private void goToUploadProgressPage() {
        Intent intent = new Intent(this, PhotoUploadCodeActivity.class);
        startActivity(intent);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityPhotoUploadInstruction);
        setupSteps();
        setupImageAndText();
        this.timeoutRunnable = () -> showTimeoutDialog();
        this.handler = new Handler();
        listenForShareUrl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a still-pending timeout so the dialog is never built for a destroyed page. The
        // socket is not closed here.
        if ((handler != null) && (timeoutRunnable != null)) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the socket before exit tracking, since onDestroy does not close it.
        if (SocketManager.getInstance() != null) {
            SocketManager.getInstance().close();
        }

        exitWithTracking(getString(StringIds.photoUploadTitle), "click back");
    }

    /**
     * Matched in onActivityResult to recognise the return from the share chooser.
     */
    private final int REQUEST_CODE_SHARE = 101;

    @Override
    public void onClick(View v) {
        // Both ids are tested separately. A back click closes the socket before exit tracking.
        if (v.getId() == IdRes.toolbarBackButton) {
            if (SocketManager.getInstance() != null) {
                SocketManager.getInstance().close();
            }
            exitWithTracking(getString(StringIds.photoUploadTitle), "click back");
        }

        if (v.getId() == IdRes.uploadButton) {
            onUploadButtonClick();
        }
    }

    /**
     * Overwritten by fetchUploadUrl with the fetched link before each share.
     */
    private String uploadUrl = "default_url";
    public void shareUploadUrl() {
        // No chooser opens while the timeout dialog is up.
        if (dialogShown) {
            return;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        int sdkVersion = Build.VERSION.SDK_INT;
        // Opens the share target as a separate document task in the recents list.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "URL Trade In");
        shareIntent.putExtra(Intent.EXTRA_TEXT, uploadUrl);
        // the broadcast receiver records which app the link is shared to
        if (sdkVersion > Build.VERSION_CODES.LOLLIPOP) {
            int pendingIntentFlag = (sdkVersion >= Build.VERSION_CODES.S ?
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE :
                    // the chooser fills the picked app in, which an immutable PendingIntent drops;
                    // Android 12 or higher needs the mutability named
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every share reuse one PendingIntent
            // aimed at the receiver.
            PendingIntent pi = PendingIntent.getBroadcast(this, 0,
                    new Intent(this, PhotoUploadInstructionActivity.SocialShareBroadcastReceiver.class), pendingIntentFlag);
            startActivityForResult(Intent.createChooser(shareIntent, getResources().getString(StringIds.shareChooserTitle), pi.getIntentSender()), REQUEST_CODE_SHARE);
        } else {
            // API 21 and below get no chooser callback, so tracking happens at once with the fixed
            // value "OSVersion<22,NoData".
            startActivityForResult(Intent.createChooser(shareIntent, getResources().getString(StringIds.shareChooserTitle)), REQUEST_CODE_SHARE);
            AnalyticsTracker.track(this, new Pair<>("page", "cek fisik"),
                    new Pair<>("action", "click social share"),
                    new Pair<>("value", "OSVersion<" + Build.VERSION_CODES.LOLLIPOP_MR1 + ",NoData"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, including a cancelled chooser, moves on to the upload code page.
        if (requestCode == REQUEST_CODE_SHARE) {
            goToUploadProgressPage();
        }
    }
}
