/*
 * Shows the screen a trade-in waits on when its review has stalled, and lets the user ask for a
 * retest. The retry button shows the loading state and calls requestRetest. On success the shared
 * socket is closed and the flow moves to the photo upload instructions, replacing this screen. On
 * failure the error goes to ErrorHandler with a retry that repeats the same request. Both the
 * hardware back key and the toolbar back button ask for exit confirmation instead of leaving.
 */
package com.zenvotra.tradeinsdk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvotra.tradeinsdk.api.TradeInListener;

import org.json.JSONObject;

import common.ErrorHandler;
import common.IdRes;
import common.LayoutIds;
import common.StringIds;

import core.ImageLoadTask;
import com.zenvotra.tradeinsdk.api.SocketManager;
import com.zenvotra.tradeinsdk.api.TradeInManager;

public class WaitingLimboActivity extends BaseTradeInActivity implements View.OnClickListener {
    private final String logTag = "WAITING_LIMBO_ACTIVITY";
    private Button retryButton;

    private void checkLimboStatus() {
        TradeInManager.getInstance().requestRetest(new TradeInListener() {
            @Override
            public void onFinished(JSONObject jsonObject) {
                hideLoading();
                // Any successful response moves on; the response body is not inspected.
                goToPhotoUpload();
            }

            @Override
            public void onError(JSONObject jsonObject) {
                hideLoading();
                // The retry given to ErrorHandler re-runs the request without showing the loading
                // state again, because only the retry button shows it.
                ErrorHandler.handleError(WaitingLimboActivity.this, jsonObject, () -> reloadStatus());
                Log.d(logTag, jsonObject.toString());
            }

            private void reloadStatus() {
                checkLimboStatus();
            }
        }, true);
    }

    private void onRetryClick(View view) {
        showLoading();
        checkLimboStatus();
    }

    private void goToPhotoUpload() {
        // The shared socket connection is closed before navigating away, and finish() removes this
        // screen so back cannot return to it.
        SocketManager.getInstance().close();
        startActivity(new Intent(this, PhotoUploadInstructionActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is overridden without calling super, so the default close is replaced by the same
        // exit confirmation the toolbar button uses.
        showExitConfirmation(getString(StringIds.waiting_limbo_title), "click back");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.toolbar_back_button) {
            showExitConfirmation(getString(StringIds.waiting_limbo_title), "click back");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_waiting_limbo);
        setupActionBar();

        final ImageView backButton = findViewById(IdRes.toolbar_back_button);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        final TextView title = findViewById(IdRes.toolbar_title);
        title.setText(getString(StringIds.waiting_limbo_title));

        final ProgressBar progressBar = findViewById(IdRes.toolbar_progress);
        progressBar.setProgress(0);

        final ImageView img = findViewById(IdRes.limbo_image);
        final ImageLoadTask loadImage = new ImageLoadTask(img);
        loadImage.execute("https://xm-asset-v01.s3-ap-southeast-1.amazonaws.com/" + "zenvotra_trade_in_review_limbo_universal.png");

        this.retryButton = findViewById(IdRes.retry_button);
        this.retryButton.setOnClickListener((view) -> {
            onRetryClick(view);
        });
    }
}
