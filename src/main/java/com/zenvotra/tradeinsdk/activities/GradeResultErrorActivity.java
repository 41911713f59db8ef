/*
 * Shows a retest page whose toolbar title, heading, message and button text come from intent
 * extras, and leaves for the photo upload instructions once the review reaches waiting_for_photo.
 * On create it fetches review data once and connects SocketManager with a listener that re-fetches
 * whenever a waiting_for_photo status arrives; handleReviewStatus then navigates. The retry button
 * instead requests a retest and, on success, closes the socket and opens the same page. Failures
 * go to ErrorHandler with a callback that repeats the same request. The socket is also closed in
 * onDestroy.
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

import core.ImageLoadTask;
import com.zenvotra.tradeinsdk.api.SocketManager;
import com.zenvotra.tradeinsdk.api.TradeInManager;

public class GradeResultErrorActivity extends BaseTradeInActivity implements View.OnClickListener {
    private final String logTag = "GRADE_RESULT_ERROR";
    private TextView titleView;
    private TextView messageView;
    private Button retryButton;
    /**
     * Reused as the page name in exit tracking for both the toolbar back button and the system
     * back key.
     */
    private String pageTitle = "";

    private void loadReviewData() {
        Log.d(this.logTag, "getReviewData CALLED");
        TradeInManager.getInstance().getReviewData(new TradeInListener() {

            // Calls loadReviewData again, which issues a fresh request with a new listener rather
            // than reusing this one.
            private void retry() {
                loadReviewData();
            }

            @Override
            public void onError(JSONObject error) {
                // The retry callback given to ErrorHandler re-runs loadReviewData from the start.
                ErrorHandler.handleError(GradeResultErrorActivity.this, error,
                        () -> retry());
                Log.d(logTag, error.toString());
            }

            @Override
            public void onFinished(JSONObject response) {
                Log.d(logTag, "getReviewData FINISHED");
                handleReviewStatus(response);
            }
        });
    }

    private void startReviewMonitor() {
        // The initial fetch catches a status that is already waiting_for_photo before any socket
        // message arrives.
        loadReviewData();
        SocketManager.getInstance().setListener(new SocketManager.SocketListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onShuffleCode(String url) {
                // not interested
            }

            @Override
            public void onReviewStatus(String status) {
                // Other statuses are ignored, and handleReviewStatus still checks the fetched
                // status before navigating.
                if (status.equals("waiting_for_photo")) {
                    // reload the review data, which opens the photo upload page
                    loadReviewData();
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
        });
        SocketManager.getInstance().connect();
    }

    private void refreshReviewStatus() {
        TradeInManager.getInstance().requestRetest(new TradeInListener() {

            private void retry() {
                refreshReviewStatus();
            }

            @Override
            public void onError(JSONObject error) {
                // A retry from ErrorHandler calls refreshReviewStatus directly, not onRetryClick,
                // so the loading indicator is not shown again for it.
                hideLoading();
                ErrorHandler.handleError(GradeResultErrorActivity.this, error,
                        () -> retry());
                Log.d(logTag, error.toString());
            }

            @Override
            public void onFinished(JSONObject response) {
                hideLoading();
                goToPhotoUpload();
            }
        }, false);
    }

    private void goToPhotoUpload() {
        // The socket is closed before leaving so its listener stops calling back into this
        // finished page.
        if (SocketManager.getInstance() != null) {
            SocketManager.getInstance().close();
        }
        Intent intent = new Intent(this, PhotoUploadInstructionActivity.class);
        startActivity(intent);
        this.finish();
    }

    private void onRetryClick(View button) {
        this.showLoading();
        this.refreshReviewStatus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.toolbarBackButton) {
            exitWithTracking(this.pageTitle, "click back");
        }
    }

    @Override
    public void onBackPressed() {
        exitWithTracking(this.pageTitle, "click back");
    }

    /**
     * Any status other than waiting_for_photo leaves the page unchanged. A missing review_status
     * key throws and is only printed.
     */
    private void handleReviewStatus(JSONObject response){
        try {
            String reviewStatus = response.getString("review_status");
            if (reviewStatus.equals("waiting_for_photo")) {
                Intent intent = new Intent(this, PhotoUploadInstructionActivity.class);
                startActivity(intent);
                this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityGradeResultError);

        // Each extra is null when the caller did not supply it.
        this.pageTitle = this.getIntent().getStringExtra("REVIEW_ULANG_PAGE_TITLE");
        String title = this.getIntent().getStringExtra("REVIEW_ULANG_TITLE");
        String message = this.getIntent().getStringExtra("REVIEW_ULANG_MESSAGE");
        String buttonText = this.getIntent().getStringExtra("REVIEW_ULANG_BUTTON_TEXT");

        titleView = findViewById(IdRes.reviewErrorTitle);
        messageView = findViewById(IdRes.reviewErrorMessage);
        titleView.setText(title);
        messageView.setText(message);

        this.setupActionBar();
        ImageView closeButton = findViewById(IdRes.toolbarBackButton);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this);
        TextView toolbarTitle = findViewById(IdRes.toolbarTitle);
        toolbarTitle.setText(pageTitle);
        ProgressBar progressBar = findViewById(IdRes.toolbarProgress);
        progressBar.setProgress(0);
        // The image is fetched asynchronously into the view while the rest of setup continues.
        new ImageLoadTask((ImageView) findViewById(IdRes.reviewErrorImage)).execute(
                "https://assets.tradein.example/"
                        + "trade_in_review_limbo_universal.png"
        );
        retryButton = findViewById(IdRes.retryButton);
        retryButton.setText(buttonText);
        retryButton.setOnClickListener(v -> onRetryClick(v));
        // Started last, after every view is bound, because a status reply can navigate away at
        // once.
        startReviewMonitor();
    }

    @Override
    protected void onDestroy() {
        // Closing here covers leaving by back or exit, which do not close the socket themselves.
        if (SocketManager.getInstance() != null) {
            SocketManager.getInstance().close();
        }
        super.onDestroy();
    }
}
