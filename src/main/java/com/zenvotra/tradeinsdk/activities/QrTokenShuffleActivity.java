/*
 * Runs a QR hand-off screen: it connects to a status socket, waits up to 15 seconds for the
 * connection, then fetches a token, draws it as a QR code and replaces it every two minutes. The
 * socket callbacks drive the flow: a connection starts the token cycle, a fallback stops it, and a
 * scanned code opens the photo-upload screen. Connection timeout, token error and fallback all end
 * in handleTimeout, which closes the socket and offers a retry dialog. Retrying reruns
 * resumeSession. The flags refreshCancelled and errorDialogShown are shared across these callbacks
 * to stop the refresh cycle and to show only one dialog.
 */
package com.zenvotra.tradeinsdk.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.zenvotra.tradeinsdk.api.TradeInListener;
import com.zenvotra.tradeinsdk.util.QrUtil;

import org.json.JSONObject;

import common.IdRes;
import common.LayoutIds;
import common.MessageDialog;
import common.StringIds;

import com.zenvotra.tradeinsdk.api.SocketManager;
import com.zenvotra.tradeinsdk.api.TradeInManager;

public class QrTokenShuffleActivity extends BaseTradeInActivity implements View.OnClickListener {

    /**
     * Assigned in bindViews, so it is null until onCreate has bound the views.
     */
    private ImageView qrImage;
    private Handler refreshHandler;
    private Runnable refreshRunnable;
    /**
     * Checked after each token fetch so that a response arriving after cancellation does not
     * schedule another refresh; startTokenRefresh resets it to false.
     */
    private Boolean refreshCancelled = false;
    private Handler timeoutHandler;
    private Runnable timeoutRunnable;
    /**
     * Keeps the retry dialog to one instance when the timeout, a token error and a socket fallback
     * fire close together; only the retry button clears it.
     */
    private Boolean errorDialogShown = false;

    private void showQrCode(String token) {
        // Posted to the UI thread so the ImageView is only touched there, whichever thread
        // delivers the token.
        runOnUiThread(() -> renderQrCode(token));
    }

    private void renderQrCode(String token) {
        try {
            // The token text is encoded into a 150 by 150 pixel QR bitmap.
            Bitmap bitmap = QrUtil.encodeAsBitmap(token, BarcodeFormat.QR_CODE, 150, 150);
            qrImage.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // ignore
        }
    }

    private void fetchToken() {
        TradeInManager api = TradeInManager.getInstance();
        api.requestQrToken(new TradeInListener() {
            @Override
            public void onFinished(JSONObject result) {
                try {
                    // A missing "token" key throws and is only printed, which leaves the previous
                    // QR on screen, yet the refresh below is still scheduled.
                    String token = result.getString("token");
                    showQrCode(token);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!refreshCancelled) {
                    scheduleRefresh();
                }
            }

            @Override
            public void onError(JSONObject error) {
                // Cancelling first sets the flag and removes any pending refresh, so the failure
                // path cannot race a queued refetch.
                cancelRefresh();
                handleTimeout();
            }
        });
    }

    private void refreshToken() {
        fetchToken();
    }

    private void scheduleRefresh() {
        // 120000 ms is two minutes. Each finished fetch schedules the next one, so the cycle
        // repeats until cancelRefresh is called.
        long delay = 120000L;
        refreshHandler.postDelayed(refreshRunnable, delay);
    }

    private void cancelRefresh() {
        refreshCancelled = true;
        // the refresh handler only exists once the token refresh has started
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
        }
    }

    private void resumeSession() {
        showLoading();
        listenForStatus();
        // Arms the 15-second connection deadline that onConnected disarms; used both on create and
        // on retry.
        scheduleTimeout();
    }

    private void scheduleTimeout() {
        long timeoutMs = 15000L;
        if (timeoutHandler != null && timeoutRunnable != null) {
            timeoutHandler.postDelayed(timeoutRunnable, timeoutMs);
        }
    }

    private void handleTimeout() {
        if (!errorDialogShown) {
            errorDialogShown = true;
            SocketManager status = SocketManager.getInstance();
            // Closing the socket means a retry reconnects from scratch through listenForStatus.
            status.close();
            runOnUiThread(this::showRetryDialog);
        }
    }

    private void showRetryDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setShowHeader(true);
        dialog.setTitle(StringIds.qr_error_title);
        dialog.setMessage(StringIds.qr_error_message);
        dialog.setMessageColor(Color.GRAY);
        dialog.setMessageVisible(true);
        dialog.setCancelable(false);
        dialog.setButtonStyle("normal_positive");
        dialog.setButtons(getResources().getString(StringIds.qr_error_retry), "",
                new MessageDialog.DialogButtonListener() {
                    @Override
                    public void onPositiveClick(MessageDialog messageDialog) {
                        // The session restarts before the flag is cleared, so a later failure can
                        // raise a new dialog.
                        resumeSession();
                        errorDialogShown = false;
                        messageDialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(MessageDialog messageDialog) {

                    }
                });
        dialog.show();
    }

    private void launchPhotoUpload() {
        Intent intent = new Intent(this, PhotoUploadCodeActivity.class);
        // finish() follows so this screen leaves the back stack, and its onDestroy stops both
        // timers.
        intent.putExtra("UI_STYLE_TAG", "no_timer");
        startActivity(intent);
        finish();
    }

    private void launchPhotoUploadAsync() {
        runOnUiThread(this::launchPhotoUpload);
    }

    private void listenForStatus() {
        SocketManager statusManager = SocketManager.getInstance();
        SocketManager.SocketListener listener = new SocketManager.SocketListener() {
            @Override
            public void onConnected() {
                // A connection inside the 15-second window cancels the pending timeout before the
                // token cycle begins.
                timeoutHandler.removeCallbacks(timeoutRunnable);
                startTokenRefresh();
                hideLoading();
            }

            @Override
            public void onShuffleCode(String shuffleCode) {
            }

            @Override
            public void onReviewStatus(String status) {
            }

            @Override
            public void onFallback() {
                // The refresh stops before the dialog path so that no new QR replaces the one
                // shown while the error is displayed.
                cancelRefresh();
                Log.d("TAG", "onError: hideloading");

                hideLoading();
                handleTimeout();
            }

            @Override
            public void onPhotoStep(String step) {
            }

            @Override
            public void onCodeScanned() {
                launchPhotoUploadAsync();
            }
        };
        // The listener is registered before connect(), so callbacks from this connection reach it.
        statusManager.setListener(listener);
        statusManager.connect();
    }

    private void bindViews() {
        setupActionBar();
        ImageView backButton = findViewById(IdRes.toolbar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        TextView descriptionText = findViewById(IdRes.toolbar_title);
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        descriptionText.setText(getString(StringIds.qr_title));
        ProgressBar progressBar = findViewById(IdRes.toolbar_progress);
        progressBar.setProgress(0);
        descriptionText.setTextColor(Color.parseColor("#000000"));
        qrImage = findViewById(IdRes.qr_image);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.toolbar_back) {
            exitWithTracking("qr shuffle code", "click back");
        }
    }

    private void startTokenRefresh() {
        // Clearing the flag lets scheduling resume after an earlier cancel, for example after a
        // retry.
        refreshCancelled = false;
        refreshRunnable = this::refreshToken;
        refreshHandler = new Handler();
        fetchToken();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_qr_token_shuffle);
        bindViews();
        // Both fields must be set before resumeSession, because scheduleTimeout skips arming when
        // either is null.
        timeoutRunnable = this::handleTimeout;
        timeoutHandler = new Handler();
        resumeSession();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending refreshes and the timeout so that neither a token fetch nor the retry
        // dialog runs after the activity is destroyed.
        cancelRefresh();
        if (timeoutHandler != null && timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
    }
}
