/*
 * Offers two ways to get a trade-in price, a fastlane check and a photo upload, and dispatches
 * both through one onClick. When the screen is launched with the "Fastlane" extra set to true, the
 * fastlane card is shown and the min/max price range is loaded into the two price labels. Choosing
 * fastlane starts the fastlane session and opens either manual IMEI entry or the review screen;
 * choosing photo upload opens its instructions. Both choices close this screen.
 */
package com.zenvotra.tradeinsdk.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zenvotra.tradeinsdk.api.TradeInListener;

import org.json.JSONObject;

import common.ErrorHandler;
import common.IdRes;
import common.LayoutIds;
import common.StringIds;
import com.zenvotra.tradeinsdk.api.TradeInManager;

public class TradeInPriceFlowActivity extends BaseTradeInActivity implements View.OnClickListener {

    private TextView minPriceText;
    private TextView maxPriceText;

    private CardView fastlaneCard;

    private final String logTag = TradeInPriceFlowActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityTradeInPriceFlow);
        initViews();
        // The extra must be present and true; otherwise the card keeps its layout visibility and
        // no price range is requested.
        if (getIntent().hasExtra("Fastlane")) {
            if (getIntent().getBooleanExtra("Fastlane", false)) {
                fastlaneCard.setVisibility(View.VISIBLE);
                loadPriceRange();
            }
        }
    }

    private void initViews() {

        setupActionBar();
        minPriceText = findViewById(IdRes.minPriceText);
        maxPriceText = findViewById(IdRes.maxPriceText);

        ImageView btnBack = findViewById(IdRes.headerBackButton);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        ProgressBar loadingProgress = findViewById(IdRes.headerProgress);
        loadingProgress.setProgress(0);

        TextView loadingTitleText = findViewById(IdRes.headerTitle);
        loadingTitleText.setText(getString(StringIds.priceFlowTitle));

        fastlaneCard = findViewById(IdRes.fastlaneCard);
        fastlaneCard.setOnClickListener(this);

        CardView uploadCard = findViewById(IdRes.photoUploadCard);
        uploadCard.setOnClickListener(this);

        TextView disclaimerText = findViewById(IdRes.priceDisclaimer);
        // Uses the single-argument fromHtml on every API level.
        disclaimerText.setText(Html.fromHtml(getString(StringIds.priceFlowDisclaimer)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.headerBackButton) {
            exitWithTracking(getString(StringIds.priceFlowTitle), "click back");
        } else if (v.getId() == IdRes.fastlaneCard) {
            proceedToNextStep();
        } else if (v.getId() == IdRes.photoUploadCard) {
            startActivity(new Intent(this, PhotoUploadInstructionActivity.class));
            // Finishing removes this screen, so pressing back from the instructions does not
            // return here.
            finish();
        }
    }

    private void proceedToNextStep() {

        showLoading();
        TradeInManager.getInstance().startFastlane(new TradeInListener() {
            @Override
            public void onError(JSONObject errorResponse) {
                hideLoading();
                // Dismissing the dialog does nothing, so after an error the user stays here and
                // can tap the card again.
                ErrorHandler.handleError(TradeInPriceFlowActivity.this, errorResponse, () -> onDialogDismissed());
                Log.d(logTag, errorResponse.toString());
            }

            @Override
            public void onFinished(JSONObject response) {
                hideLoading();
                // From Android 10 the IMEI has to be entered by hand when the SDK cannot read it
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !TradeInManager.getInstance().isImeiReadable()){
                    startActivity(new Intent(TradeInPriceFlowActivity.this, FastlaneInputImeiActivity.class));
                } else {
                    startActivity(new Intent(TradeInPriceFlowActivity.this, ReviewResultActivity.class));
                }
                finish();
            }

            private void onDialogDismissed() {

            }
        });
    }

    private void loadPriceRange() {

        showLoading();
        // -1 is passed through as given; the response must hold data.min_price and data.max_price
        // as integers.
        TradeInManager.getInstance().getMinMaxPrice(-1, new TradeInListener() {
            @Override
            public void onError(JSONObject errorResponse) {
                hideLoading();
                // Dismissing the error dialog retries the whole request, which shows loading
                // again.
                ErrorHandler.handleError(TradeInPriceFlowActivity.this, errorResponse, () -> retryLoadPriceRange());
                Log.d(logTag, errorResponse.toString());
            }

            @Override
            public void onFinished(JSONObject response) {
                // Any parse failure is swallowed: the price labels keep their layout text, and
                // loading is still hidden.
                try {
                    JSONObject data = response.getJSONObject("data");
                    int minPrice = data.getInt("min_price");
                    int maxPrice = data.getInt("max_price");
                    // The labels become the formatted minimum followed by "*", and "up to " plus
                    // the formatted maximum followed by "*".
                    StringBuilder minPriceLabel = new StringBuilder().append(ErrorHandler.formatPrice(minPrice)).append("*");
                    StringBuilder maxPriceLabel = new StringBuilder().append("up to ").append(ErrorHandler.formatPrice(maxPrice)).append("*");
                    runOnUiThread(() -> showPriceRange(minPriceLabel, maxPriceLabel));
                } catch (Exception e) {

                }
                hideLoading();
            }

            private void retryLoadPriceRange() {
                loadPriceRange();
            }

            private void showPriceRange(StringBuilder minPriceLabel, StringBuilder maxPriceLabel) {
                minPriceText.setText(minPriceLabel);
                maxPriceText.setText(maxPriceLabel);
            }

        });
    }
}
