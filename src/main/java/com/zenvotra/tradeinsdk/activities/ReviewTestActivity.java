/*
 * Shows a device's price quote and review answers, then either submits them or moves on to the
 * survey. onCreate resets the progress header and calls populateViews, which reads the review
 * result and the quote from the TradeInManager singleton and wires the two buttons only when both
 * exist. Submitting chains asynchronous steps: submitResult builds a report and calls
 * acceptReview, and its success calls reportResult. reportResult calls fetchPriceResults and
 * merges that response with the report and the stored device data. The loading indicator goes up
 * before the first call and comes down when either chain ends in success or error.
 */
package com.zenvotra.tradeinsdk.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvotra.tradeinsdk.ReviewResult;
import com.zenvotra.tradeinsdk.api.TradeInListener;
import com.zenvotra.tradeinsdk.helper.AppUtils;
import com.zenvotra.tradeinsdk.model.PriceQuote;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.ErrorHandler;
import common.IdRes;
import common.LayoutIds;
import common.StringIds;
import com.zenvotra.tradeinsdk.api.TradeInManager;
import views.ResultRow;

/**
 * Screen that shows the price quote and the review results. The submit button posts the review,
 * then fetches price results and sends the combined result as the "zenvotra-test-end" broadcast. The
 * next button goes straight to the survey.
 */
public class ReviewTestActivity extends BaseTradeInActivity {

    private TextView priceText;
    private LinearLayout detailsContainer;
    /**
     * Cached copies of the manager's data. populateViews fetches each one only while it is null,
     * and submitResult reads both, relying on the submit button being wired only when neither is
     * null.
     */
    private ReviewResult reviewResult;
    private PriceQuote priceQuote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before resetProgressViews and populateViews look up views by id,
        // otherwise those lookups find nothing.
        setContentView(LayoutIds.activityReviewTest);
        resetProgressViews();
        populateViews();
    }

    /**
     * Bound as a method reference in populateViews, together with onNextClick.
     */
    private void onSubmitClick(View view) {
        submitResult();
    }

    /**
     * Builds the report that reportResult reads later: the price cast to long, the grade, and one
     * "question: choice" string per review item. For example, the question "Screen cracked?" with
     * the choice "No" gives "Screen cracked?: No".
     */
    private void submitResult() {
        try {
            JSONArray reviewResultArray;
            JSONObject reportResult = new JSONObject();
            reportResult.put("price", (long) priceQuote.price);
            reportResult.put("grade", priceQuote.grade);
            reviewResultArray = new JSONArray();
            for (ReviewResult.ReviewItem item : reviewResult.getItems()) {
                String reviewResultRow = String.format(Locale.getDefault(), "%s: %s", item.getQuestionText(), item.getChoiceLabel());
                reviewResultArray.put(reviewResultRow);
            }
            reportResult.put("review_result_details", reviewResultArray);
            // Loading is shown only after the report is built, so a JSON or null failure above
            // leaves the screen idle with just a printed stack trace.
            showLoading();
            // On success the spinner stays up and reportResult continues the chain; the response
            // object is not used. On error the spinner is hidden before the handler runs.
            TradeInManager.getInstance().acceptReview(new TradeInListener() {
                @Override
                public void onFinished(JSONObject jsonObject) {
                    reportResult(reportResult);
                }

                @Override
                public void onError(JSONObject errorObj) {
                    hideLoading();
                    // proceedToSurvey is handed to ErrorHandler as its callback, so a rejected
                    // review can still lead on to the survey.
                    ErrorHandler.handleError(ReviewTestActivity.this, errorObj, () ->
                    {
                        proceedToSurvey();
                    });
                }
            }, true);

        } catch (NullPointerException | JSONException e) {
            e.printStackTrace();
        }
    }

    private void proceedToSurvey() {
        goToSurvey();
    }

    /**
     * Shared by the next button, the missing-data dialog and the submit-error callback. On success
     * it opens SurveyActivity and finishes this screen, so back does not return here. On error the
     * handler gets no callback and the user stays on this screen.
     */
    private void goToSurvey() {
        showLoading();
        TradeInManager.getInstance().prepareSurvey(new TradeInListener() {
            @Override
            public void onError(JSONObject jsonObject) {
                hideLoading();
                ErrorHandler.handleError(ReviewTestActivity.this, jsonObject, null);
            }

            @Override
            public void onFinished(JSONObject jsonObject) {
                hideLoading();
                startActivity(new Intent(ReviewTestActivity.this, SurveyActivity.class));
                finish();
            }
        });
    }

    /**
     * Puts the progress header into its review state: check icon gone, bar at zero and the review
     * label. It does not depend on the review data.
     */
    private void resetProgressViews() {
        setupActionBar();
        ImageView checkboxIV = findViewById(IdRes.progressCheckIcon);
        checkboxIV.setVisibility(View.GONE);
        ProgressBar progressBar = findViewById(IdRes.progressBar);
        progressBar.setProgress(0);
        TextView progressTV = findViewById(IdRes.progressText);
        progressTV.setText(getString(StringIds.reviewProgressLabel));
    }

    /**
     * Both fields are loaded from TradeInManager only while still null. If either is missing after
     * that, only the error dialog is shown and neither button gets a listener.
     */
    private void populateViews() {
        if (reviewResult == null)
            reviewResult = TradeInManager.getInstance().getReviewResult();
        if (priceQuote == null)
            priceQuote = TradeInManager.getInstance().getPriceQuote();
        if (reviewResult == null || priceQuote == null) {
            String errorTitle = "Error";
            String errorMessage = getString(StringIds.reviewDataMissing);
            String errorButton = "OK";
            // The dialog's action goes to the survey, which is the only way forward because
            // neither button gets a listener on this path.
            AppUtils.showDialog(this, errorTitle, errorMessage, errorButton, new AppUtils.Action() {
                @Override
                public void execute() {
                    goToSurvey();
                }
            });
            return;
        }

        findViewById(IdRes.nextButton).setOnClickListener(this::onNextClick);
        findViewById(IdRes.submitButton).setOnClickListener(this::onSubmitClick);
        priceText = findViewById(IdRes.priceText);
        long price = priceQuote.price;
        // The localized format string receives the price already formatted by ErrorHandler and is
        // parsed as HTML, so it may carry markup. API 24 and later use compact mode; older
        // versions use the one-argument overload.
        String priceString = String.format(Locale.getDefault(), getString(StringIds.priceFormat), ErrorHandler.formatPrice(price));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            priceText.setText(Html.fromHtml(priceString, Html.FROM_HTML_MODE_COMPACT));
        } else {
            priceText.setText(Html.fromHtml(priceString));
        }
        detailsContainer = findViewById(IdRes.detailsContainer);
        for (ReviewResult.ReviewItem item : reviewResult.getItems()) {
            ResultRow row = new ResultRow(this, item.getQuestionText(), item.getChoiceLabel());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so each row sits 20 px below the one before it.
            params.setMargins(0, 20, 0, 0);
            row.getView().setLayoutParams(params);
            detailsContainer.addView(row.getView());
        }
        // One more row follows the review items and states whether the manager's extra option is
        // on, choosing between two fixed strings.
        ResultRow row = new ResultRow(this, getString(StringIds.extraRowLabel), getString(TradeInManager.getInstance().isExtraOptionEnabled() ? StringIds.extraRowTrue : StringIds.extraRowFalse));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 20, 0, 0);
        row.getView().setLayoutParams(params);
        detailsContainer.addView(row.getView());
    }

    private void onNextClick(View view) {
        goToSurvey();
    }

    /**
     * Second half of the submit chain, reached only after acceptReview succeeds. The spinner is
     * still visible from submitResult and is hidden first in both branches.
     */
    private void reportResult(JSONObject reportResult) {
        TradeInManager.getInstance().fetchPriceResults(new TradeInListener() {
            @Override
            public void onError(JSONObject errorObj) {
                hideLoading();
                try {
                    // If errorObj has no "message" string, getString throws and the catch prints
                    // it, so no dialog appears.
                    AppUtils.showDialog(ReviewTestActivity.this, getResources().getString(StringIds.submitErrorTitle), errorObj.getString("message"), "OK", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(JSONObject result) {
                hideLoading();

                // Device data is stored as a JSON string. Any missing key here, in the response or
                // in the report throws into the catch below, which shows an error dialog and
                // returns before any broadcast, leaving the user on this screen.
                String dataSession = TradeInManager.getInstance().getDeviceData();
                JSONObject dataToReturn = new JSONObject();
                try {
                    JSONObject savedSessionDataJSON = new JSONObject(dataSession);
                    JSONObject resultData = result.getJSONObject("data");
                    JSONObject base = resultData.getJSONObject("base");
                    JSONArray finishObject = resultData.getJSONArray("extends");
                    String grade = reportResult.getString("grade");
                    int price = reportResult.getInt("price");
                    JSONArray priceResult = new JSONArray();

                    // The first price result takes the base entry's code and campaign but the
                    // quoted price from the report, not a price from the response. Each "extends"
                    // entry that follows keeps its own price. Keys are renamed, so a campaignId of
                    // "c1" becomes campaign_id "c1".
                    JSONObject priceResultBase = new JSONObject();
                    priceResultBase.put("code", base.getString("code"));
                    priceResultBase.put("campaign_id", base.getString("campaignId"));
                    priceResultBase.put("price", price);
                    priceResult.put(priceResultBase);

                    for (int i = 0; i < finishObject.length(); i++) {
                        JSONObject priceResultItem = new JSONObject();
                        priceResultItem.put("code", finishObject.getJSONObject(i).getString("code"));
                        priceResultItem.put("campaign_id", finishObject.getJSONObject(i).getString("campaignId"));
                        priceResultItem.put("price", finishObject.getJSONObject(i).getInt("price"));
                        priceResult.put(priceResultItem);
                    }
                    dataToReturn.put("price_results", priceResult);
                    dataToReturn.put("trade_in_unique_code", savedSessionDataJSON.getString("verification_code"));
                    dataToReturn.put("status", 1);
                    dataToReturn.put("model_id", savedSessionDataJSON.getInt("model_id"));
                    dataToReturn.put("model", savedSessionDataJSON.getString("model_name"));
                    dataToReturn.put("brand", savedSessionDataJSON.getString("brand_name"));
                    dataToReturn.put("storage", savedSessionDataJSON.getString("storage"));
                    dataToReturn.put("ram", savedSessionDataJSON.getString("ram"));
                    dataToReturn.put("imei", savedSessionDataJSON.getString("imei"));
                    dataToReturn.put("grade", grade);
                    // Unix time in whole seconds.
                    dataToReturn.put("timestamp", System.currentTimeMillis() / 1000L);
                    dataToReturn.put("review_details", reportResult.getJSONArray("review_result_details"));
                    dataToReturn.put("test_expired_at", savedSessionDataJSON.getString("test_expired_at"));
                    dataToReturn.put("is_eup_event", resultData.getBoolean("isEupCase"));
                    JSONObject priceBreakdown = new JSONObject();
                    priceBreakdown.put("price", resultData.getInt("costPrice"));
                    priceBreakdown.put("promo_price", resultData.getInt("totalSubsidy"));
                    dataToReturn.put("price_breakdown", priceBreakdown);
                    // The result is saved under the session's verification code before anything is
                    // broadcast.
                    TradeInManager.getInstance().saveTestResult(savedSessionDataJSON.getString("verification_code"), dataToReturn.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showDialog(ReviewTestActivity.this, getResources().getString(StringIds.submitErrorTitle), getString(StringIds.reviewDataMissing), "OK", null);
                    return;
                }
                // The same payload goes out twice. appIntent is a copy limited by setPackage to
                // this app's package and is sent as a normal broadcast; the original, with no
                // package set, goes through LocalBroadcastManager. The copy must be made before
                // setPackage so the local intent stays unchanged.
                Intent intent = new Intent("zenvotra-test-end");
                intent.putExtra("test-result", dataToReturn.toString());
                Intent appIntent = new Intent(intent);
                appIntent.setPackage(getPackageName());
                sendBroadcast(appIntent);
                LocalBroadcastManager.getInstance(ReviewTestActivity.this).sendBroadcast(intent);
                // Finishing ends the flow here, and the survey is not opened after a successful
                // submit.
                ReviewTestActivity.this.finish();
            }
        });
    }

}
