/*
 * Shows the result of a remote review of a trade-in device, then either hands a finished test
 * result back to the host app or sends the user to photo upload. onCreate builds the views and
 * calls fetchReviewDataWithReason, and every review response then goes through handleReviewStatus,
 * which branches on review_status: "reviewed" acknowledges and submits, "waiting_for_photo" opens
 * the photo screen, and any other status fills the screen on the first load and starts a socket
 * listener that refetches once the status becomes "reviewed". The submit button may first check
 * and register an IMEI, then fetches a notice, optionally asks for confirmation, accepts the
 * review and calls submitReviewResult, which merges review, price and stored device data into one
 * JSON broadcast. The callbacks share the firstLoad and submitting flags and the reviewData
 * response.
 */
package com.zenvotra.tradeinsdk.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenvotra.tradeinsdk.api.TradeInListener;

import org.json.JSONArray;
import org.json.JSONObject;


import common.ErrorHandler;
import common.IdRes;
import common.LayoutIds;
import common.MessageDialog;
import common.StringIds;

import com.zenvotra.tradeinsdk.api.SocketManager;
import com.zenvotra.tradeinsdk.api.TradeInManager;

import uc.PhotoPreviewView;

/**
 * Handles its own clicks for the submit, retry and back views, all dispatched in onClick by view
 * id.
 */
public class ReviewResultActivity extends BaseTradeInActivity implements View.OnClickListener {
    private final String logTag = "REVIEW_RESULT_ACTIVITY";

    /**
     * Shown only when the review data has can_retry set to true; a click asks for a retest and
     * opens photo upload.
     */
    private Button retryButton;
    private EditText imeiInput;

    // secondary screen
    private LinearLayout secondaryContainer;
    private TextView secondaryTitle, secondaryDescription;
    /**
     * Created only when the review data has has_secondary_screen set to true, so it stays null
     * otherwise and every use checks for that.
     */
    private PhotoPreviewView secondaryPhotoView;

    // price
    private LinearLayout plainPriceLayout, adjustedPriceLayout;
    /**
     * Exactly one of plainPriceLayout and adjustedPriceLayout is made visible by
     * showReviewDetails, depending on whether the campaign amount is zero.
     */
    private TextView priceText, costText, adjustmentText, totalText;

    // detail review
    private TextView modelText, displayText, screenText, bodyBackText, functionalText;

    /**
     * Each spinner is hidden by the Glide listener of its image when the load finishes, whether it
     * succeeds or fails.
     */
    private ProgressBar firstImageProgress, secondImageProgress;

    /**
     * Holds the last response drawn by showReviewDetails; submitPendingReview passes it to
     * submitReviewResult, so the accept path relies on the screen having been filled first.
     */
    private JSONObject reviewData;

    /**
     * An empty notice means the review is accepted at once; any other text is first shown in a
     * confirmation dialog.
     */
    private String reviewNotice = "";

    /**
     * firstLoad stays true until the first pending response is drawn or a fetch fails, and a fetch
     * retry sets it back to true; submitting guards submitReviewResult.
     */
    private Boolean firstLoad = true, submitting = false;

    /**
     * Routes one review response by its review_status string; if the key is missing or a call
     * throws, the exception is only printed and the screen is left as it was.
     */
    private void handleReviewStatus(JSONObject response) {
        try {
            String status = response.getString("review_status");
            boolean isReviewed = status.equals("reviewed");
            boolean waitingForPhoto = status.equals("waiting_for_photo");
            // The acknowledgement is sent before submitting, and the fresh response, not
            // reviewData, is the one passed to submitReviewResult.
            if (isReviewed) {
                showLoading();
                TradeInManager.getInstance().acknowledgeReview(new TradeInListener() {
                    @Override
                    public void onFinished(JSONObject ack) {
                        submitReviewResult(response);
                    }

                    @Override
                    public void onError(JSONObject error) {
                        hideLoading();
                        // The retry refetches through fetchReviewData, which sends the new
                        // response back into this method; firstLoad is not changed here.
                        ErrorHandler.handleError(ReviewResultActivity.this, error, () -> retry());
                        Log.d(logTag, error.toString());
                    }

                    private void retry() {
                        fetchReviewData();
                    }
                });
            } else if (waitingForPhoto) {
                openPhotoUploadInstructions();
            } else if (firstLoad) {
                showReviewDetails(response);
                firstLoad = false;
                hideLoading();
                // Started only after the screen is drawn, so a "reviewed" status pushed over the
                // socket triggers a refetch that ends in the reviewed branch above.
                observeReviewStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a non-cancelable dialog with OK and Cancel labels from resources; the caller's
     * listener decides what each button does.
     */
    private void showErrorDialog(MessageDialog.DialogButtonListener listener, String message) {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setShowHeader(true);
        messageDialog.setTitle("Error");
        messageDialog.setMessage(message);
        messageDialog.setCancelable(false);
        messageDialog.setButtonStyle("normal_positive");
        messageDialog.setButtons(
                getResources().getString(StringIds.btn_ok),
                getResources().getString(StringIds.btn_cancel),
                listener);
        messageDialog.show();
    }

    /**
     * Shows an informational dialog that the user can only close with the positive button; any
     * exception while building it is printed.
     */
    private void showMessageDialog(String message) {
        try {
            MessageDialog messageDialog = new MessageDialog(this);
            messageDialog.setShowHeader(true);
            messageDialog.setTitle(StringIds.dialog_info_title);
            messageDialog.setMessage(message);
            messageDialog.setCancelable(false);
            messageDialog.setButtonStyle("normal_positive");
            messageDialog.setButtons(
                    "Ok",
                    getResources().getString(StringIds.btn_cancel),
                    new MessageDialog.DialogButtonListener() {
                        @Override
                        public void onPositiveClick(MessageDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick(MessageDialog dialog) {
                        }
                    });
            messageDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the final test result from three sources: the review response's data (grade, price,
     * review_result_details), the price response's data (base, extends, isEupCase, costPrice,
     * totalSubsidy) and the stored device session JSON returned by getDeviceData.
     */
    private void submitReviewResult(JSONObject response) {
        // This flag is cleared only after a failure, so fetchPriceResults runs at most once at a
        // time. A second call from the status path or the accept path while a submit is running
        // or has succeeded returns silently.
        if (submitting) return;
        submitting = true;
        TradeInManager.getInstance().fetchPriceResults(new TradeInListener() {
            @Override
            public void onFinished(JSONObject priceResponse) {
                // The loading view is hidden before parsing, so it is already gone when the error
                // dialog or the finish below appear.
                hideLoading();
                String testSession = TradeInManager.getInstance().getDeviceData();
                JSONObject testData = new JSONObject();
                try {
                    JSONObject data = response.getJSONObject("data");
                    JSONObject priceData = priceResponse.getJSONObject("data");
                    JSONObject base = priceData.getJSONObject("base");
                    JSONArray extend = priceData.getJSONArray("extends");
                    JSONObject session = new JSONObject(testSession);
                    String grade = data.getString("grade");
                    // This review price, not a price from the base object, becomes the price of
                    // the first price_results entry.
                    int price = data.getInt("price");
                    JSONArray priceResults = new JSONArray();
                    JSONObject baseData = new JSONObject();
                    baseData.put("code", base.getString("code"));
                    baseData.put("campaign_id", base.getString("campaignId"));
                    baseData.put("price", price);
                    priceResults.put(baseData);
                    // Each extends entry keeps its own price. For example, a review price of
                    // 500000 with two extends entries gives price_results three entries, and the
                    // first one carries 500000.
                    for (int i = 0; i < extend.length(); i++) {
                        JSONObject extendData = new JSONObject();
                        extendData.put("code", extend.getJSONObject(i).getString("code"));
                        extendData.put(
                                "campaign_id", extend.getJSONObject(i).getString("campaignId"));
                        extendData.put("price", extend.getJSONObject(i).getInt("price"));
                        priceResults.put(extendData);
                    }
                    testData.put("price_results", priceResults);
                    // A fixed value written into every result built here.
                    testData.put("status", 1);
                    testData.put("model_id", session.getInt("model_id"));
                    testData.put("model", session.getString("model_name"));
                    testData.put("brand", session.getString("brand_name"));
                    testData.put("storage", session.getString("storage"));
                    testData.put("ram", session.getString("ram"));
                    testData.put("imei", session.getString("imei"));
                    testData.put("grade", grade);
                    // Seconds rather than milliseconds: 12345678 ms becomes 12345 after integer
                    // division.
                    testData.put("timestamp", System.currentTimeMillis() / 1000);
                    testData.put("review_details", data.getJSONArray("review_result_details"));
                    testData.put("test_expired_at", session.getString("test_expired_at"));
                    testData.put("is_eup_event", priceData.getBoolean("isEupCase"));

                    // price_breakdown maps costPrice to price and totalSubsidy to promo_price,
                    // both read from the price response.
                    JSONObject orderPrices = new JSONObject();
                    orderPrices.put("price", priceData.getInt("costPrice"));
                    orderPrices.put("promo_price", priceData.getInt("totalSubsidy"));
                    testData.put("price_breakdown", orderPrices);
                    // The result is stored under the session's verification_code before anything
                    // is broadcast; a missing key throws and sends control to the catch below.
                    TradeInManager.getInstance()
                            .saveTestResult(session.getString("verification_code"), testData.toString());
                } catch (Exception e) {
                    Log.e(logTag, "onFinished: " + e.getMessage());
                    e.printStackTrace();
                    // Clearing the flag lets the user submit again through the accept path after
                    // seeing the error.
                    submitting = false;
                    showErrorMessage(String.valueOf(e.getMessage()));
                    return;
                }
                // The broadcast and finish() happen only when testData was built in full.
                Intent intent = new Intent("zenvotra-test-end");
                intent.putExtra("test-result", testData.toString());
                // setPackage limits the system broadcast to this app's package, and the same
                // intent is also sent through LocalBroadcastManager, so receivers registered
                // either way get it.
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
                LocalBroadcastManager.getInstance(ReviewResultActivity.this).sendBroadcast(intent);
                // submitting stays true after a successful submit, so a late status update cannot
                // start a second submission before the activity is gone.
                finish();
            }

            @Override
            public void onError(JSONObject error) {
                // Resets the flag so another submit can run; if the error has no message key, the
                // exception is printed and no dialog appears.
                hideLoading();
                submitting = false;
                try {
                    showMessageDialog(error.getString("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wraps showErrorDialog with a listener in which OK dismisses the dialog and Cancel does
     * nothing.
     */
    private void showErrorMessage(String message) {
        showErrorDialog(
                new MessageDialog.DialogButtonListener() {
                    @Override
                    public void onPositiveClick(MessageDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(MessageDialog dialog) {
                    }
                },
                message);
    }

    /**
     * Stores the response and fills the screen; every text field starts as "-", and any exception
     * inside the try stops parsing at that point, so the remaining fields keep "-" while the texts
     * are still set after the catch.
     */
    private void showReviewDetails(JSONObject response) {
        reviewData = response;
        String model = "-", display = "-", screen = "-", functional = "-", bodyBack = "-";
        String price = "-";
        boolean canRetry = false;
        boolean hasSecondaryScreen = false;
        String testSession = TradeInManager.getInstance().getDeviceData();
        try {
            // A display option missing from this translation map makes getString throw, which ends
            // parsing for all later fields.
            JSONObject translations = new JSONObject(getResources().getString(StringIds.display_option_translations));
            JSONObject data = reviewData.getJSONObject("data");
            JSONObject session = new JSONObject(testSession);
            JSONObject questionData = new JSONObject();
            // reasons is required; without it nothing after this line is parsed and can_retry
            // keeps its default of false.
            JSONArray reasons = data.getJSONArray("reasons");
            if (data.has("has_secondary_screen")) {
                hasSecondaryScreen = data.getBoolean("has_secondary_screen");
            }
            // The secondary screen title, description and photo preview are added only for devices
            // flagged with a secondary screen.
            if (hasSecondaryScreen) {
                secondaryTitle.setText(getString(StringIds.secondary_screen_title));
                secondaryDescription.setText(getString(StringIds.secondary_screen_description));
                secondaryPhotoView = new PhotoPreviewView(this, getString(StringIds.secondary_screen_photo_title));
                secondaryContainer.addView(secondaryPhotoView.getView());
            }
            canRetry = data.getBoolean("can_retry");
            // Image slots depend on the secondary screen flag. Without it, index 0 goes to
            // iv_first_image and index 1 to iv_second_image. With it, index 0 goes to
            // iv_first_image, index 1 to the secondary preview and index 2 to iv_second_image. Any
            // further images are ignored.
            if (data.has("images")) {
                JSONArray images = data.getJSONArray("images");
                for (int i = 0; i < images.length(); i++) {
                    if (i == 0) {
                        Glide.with(this)
                                .load(images.getString(i))
                                .listener(
                                        new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(
                                                    GlideException e,
                                                    Object model,
                                                    Target<Drawable> target,
                                                    boolean isFirstResource) {
                                                // Returning false lets Glide handle the target
                                                // itself.
                                                firstImageProgress.setVisibility(View.GONE);
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(
                                                    Drawable resource,
                                                    Object model,
                                                    Target<Drawable> target,
                                                    DataSource dataSource,
                                                    boolean isFirstResource) {
                                                // Both the failure and the ready callback hide the
                                                // spinner, so it never keeps spinning over a broken
                                                // image.
                                                firstImageProgress.setVisibility(View.GONE);
                                                return false;
                                            }
                                        })
                                .into((ImageView) findViewById(IdRes.iv_first_image));
                    } else if (i == 1) {
                        if (hasSecondaryScreen) {
                            // Guards the case where creating the preview above failed and left the
                            // field null.
                            if (secondaryPhotoView != null) {
                                secondaryPhotoView.loadImage(images.getString(i));
                            }
                        } else {
                            Glide.with(this)
                                    .load(images.getString(i))
                                    .listener(
                                            new RequestListener<Drawable>() {
                                                @Override
                                                public boolean onLoadFailed(
                                                        GlideException e,
                                                        Object model,
                                                        Target<Drawable> target,
                                                        boolean isFirstResource) {
                                                    secondImageProgress.setVisibility(View.GONE);
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(
                                                        Drawable resource,
                                                        Object model,
                                                        Target<Drawable> target,
                                                        DataSource dataSource,
                                                        boolean isFirstResource) {
                                                    secondImageProgress.setVisibility(View.GONE);
                                                    return false;
                                                }
                                            })
                                    .into((ImageView) findViewById(IdRes.iv_second_image));
                        }
                    } else if (i == 2) {
                        if (hasSecondaryScreen) {
                            Glide.with(this)
                                    .load(images.getString(i))
                                    .listener(
                                            new RequestListener<Drawable>() {
                                                @Override
                                                public boolean onLoadFailed(
                                                        GlideException e,
                                                        Object model,
                                                        Target<Drawable> target,
                                                        boolean isFirstResource) {
                                                    secondImageProgress.setVisibility(View.GONE);
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(
                                                        Drawable resource,
                                                        Object model,
                                                        Target<Drawable> target,
                                                        DataSource dataSource,
                                                        boolean isFirstResource) {
                                                    secondImageProgress.setVisibility(View.GONE);
                                                    return false;
                                                }
                                            })
                                    .into((ImageView) findViewById(IdRes.iv_second_image));
                        }
                    }
                }
            }
            // Builds a map from question_type to option_text; if a question type appears twice,
            // put keeps the later option. Only display options are translated.
            for (int i = 0; i < reasons.length(); i++) {
                String questionType = reasons.getJSONObject(i).getString("question_type");
                String optionText = reasons.getJSONObject(i).getString("option_text");
                if (questionType.equals("display")) {
                    optionText = translations.getString(optionText);
                }
                questionData.put(questionType, optionText);
            }

            // The formatted review price shown in the plain price layout.
            price = ErrorHandler.formatPrice(data.getInt("price"));
            // Joined as model name, brand name and storage, separated by single spaces.
            model = session.getString("model_name")
                    + " "
                    + session.getString("brand_name")
                    + " "
                    + session.getString("storage");
            // All four keys must be present in the reasons; if functional_test is missing, the
            // three fields after it and the price lines below stay unset.
            functional = questionData.getString("functional_test");
            display = questionData.getString("display");
            screen = questionData.getString("screen");
            bodyBack = questionData.getString("body_back");

            // Campaign amount is the adjustment plus the subsidy. For example, -20000 + 50000 =
            // 30000, so the adjusted layout is shown, and a cost price of 400000 gives a total of
            // 430000; -50000 + 50000 = 0 shows the plain layout instead.
            int campaignPrice = data.getInt("price_adjustment") + data.getInt("total_subsidy");

            // cost price
            costText.setText(ErrorHandler.formatPrice(data.getInt("cost_price")));

            // campaign
            if (campaignPrice != 0) {
                adjustmentText.setText(ErrorHandler.formatPrice(campaignPrice));
                adjustedPriceLayout.setVisibility(View.VISIBLE);
            } else {
                plainPriceLayout.setVisibility(View.VISIBLE);
            }

            // final price
            int finalPrice = data.getInt("cost_price") + campaignPrice;
            // The total always equals cost_price plus the campaign amount, even when the plain
            // layout is the one shown.
            totalText.setText(ErrorHandler.formatPrice(finalPrice));

        } catch (Exception e) {
            Log.d(
                    logTag,
                    "setDetailInfo Error " + e.getMessage() + " " + e.toString());
        }
        // Set outside the try so the "-" defaults still appear when parsing stopped early.
        priceText.setText(price);
        modelText.setText(model);
        displayText.setText(display);
        screenText.setText(screen);
        bodyBackText.setText(bodyBack);
        functionalText.setText(functional);

        // With a secondary screen, the retry button gets a label asking for the extra photo.
        if (canRetry) {
            retryButton.setVisibility(View.VISIBLE);
            if (hasSecondaryScreen) retryButton.setText(getString(StringIds.retry_with_secondary_screen));
        } else {
            retryButton.setVisibility(View.GONE);
        }
    }

    /**
     * Used by the socket listener and by the acknowledgement retry; the response goes through
     * handleReviewStatus like the initial fetch.
     */
    private void fetchReviewData() {
        Log.d(logTag, "getReviewData CALLED");
        TradeInManager.getInstance().getReviewData(new TradeInListener() {
            @Override
            public void onFinished(JSONObject response) {
                Log.d(logTag, "getReviewData FINISHED");
                handleReviewStatus(response);
            }

            @Override
            public void onError(JSONObject error) {
                // Only the first load owns the loading view, so only then is it hidden; firstLoad
                // is then cleared so the response of a later successful call is not treated as the
                // first.
                if (firstLoad) hideLoading();
                firstLoad = false;
                ErrorHandler.handleError(ReviewResultActivity.this, error, () -> retry());
                Log.d(logTag, error.toString());
            }

            private void retry() {
                // Setting firstLoad back to true lets a successful retry draw the screen and start
                // the socket listener.
                firstLoad = true;
                fetchReviewData();
            }
        });
    }

    /**
     * The initial fetch from onCreate, handled exactly like fetchReviewData but through
     * getReviewDataWithReason, and its retry repeats this same call.
     */
    private void fetchReviewDataWithReason() {
        Log.d(logTag, "getReviewDataWithReason CALLED");
        TradeInManager.getInstance().getReviewDataWithReason(new TradeInListener() {
            @Override
            public void onFinished(JSONObject response) {
                Log.d(logTag, "getReviewDataWithReason FINISHED");
                handleReviewStatus(response);
            }

            @Override
            public void onError(JSONObject error) {
                if (firstLoad) hideLoading();
                firstLoad = false;
                ErrorHandler.handleError(ReviewResultActivity.this, error, () -> retry());
                Log.d(logTag, error.toString());
            }

            private void retry() {
                firstLoad = true;
                fetchReviewDataWithReason();
            }
        });
    }

    /**
     * Fetches the notice text that decides whether the user must confirm; if the response has no
     * data key, the exception is swallowed and nothing follows.
     */
    private void confirmReviewAndProceed() {
        TradeInManager.getInstance().fetchReviewNotice(new TradeInListener() {
            @Override
            public void onFinished(JSONObject response) {
                try {
                    reviewNotice = response.getString("data");
                    // proceed is posted to the UI thread because it shows a dialog or the loading
                    // view.
                    runOnUiThread(() -> proceed());
                } catch (Exception e) {
                    // do nothing
                }
            }

            @Override
            public void onError(JSONObject error) {
            }

            private void proceed() {
                if (reviewNotice.equals("")) {
                    submitPendingReview();
                } else {
                    showConfirmDialog();
                }
            }
        });
    }

    /**
     * The socket is closed first so the status listener stops, and finish removes this screen so
     * back does not return to it.
     */
    private void openPhotoUploadInstructions() {
        if (SocketManager.getInstance() != null)
            SocketManager.getInstance().close();
        startActivity(new Intent(this, PhotoUploadInstructionActivity.class));
        finish();
    }

    /**
     * Accepts the review, then submits the stored reviewData; the loading view stays up until
     * submitReviewResult's callbacks hide it.
     */
    private void submitPendingReview() {
        showLoading();
        TradeInManager.getInstance().acceptReview(new TradeInListener() {
            @Override
            public void onFinished(JSONObject response) {
                submitReviewResult(reviewData);
            }

            @Override
            public void onError(JSONObject error) {
                hideLoading();
                // The retry repeats the whole accept call.
                ErrorHandler.handleError(ReviewResultActivity.this, error, () -> retry());
                Log.d(logTag, error.toString());
            }

            private void retry() {
                submitPendingReview();
            }
        }, true);
    }

    /**
     * Continue shows loading and accepts the review; Back only dismisses, leaving the user on this
     * screen.
     */
    private void showConfirmDialog() {
        MessageDialog choiceDialog = new MessageDialog(this);
        choiceDialog.setShowHeader(true);
        choiceDialog.setCancelable(false);
        choiceDialog.setButtonStyle("positive_negative");
        choiceDialog.setButtons(
                getResources().getString(StringIds.btn_continue),
                getResources().getString(StringIds.btn_back),
                new MessageDialog.DialogButtonListener() {
                    @Override
                    public void onPositiveClick(MessageDialog dialog) {
                        dialog.dismiss();
                        showLoading();
                        submitPendingReview();
                    }

                    @Override
                    public void onNegativeClick(MessageDialog dialog) {
                        dialog.dismiss();
                    }
                });
        choiceDialog.show();
        // The notice fetched in confirmReviewAndProceed becomes the dialog text.
        if (reviewNotice != null) choiceDialog.setMessage(reviewNotice);
    }

    /**
     * Requests a retest, then leaves for photo upload; on error no retry action is passed, so the
     * user stays here and can press retry again.
     */
    private void confirmPhotoUpload() {
        TradeInManager.getInstance().requestRetest(new TradeInListener() {
            @Override
            public void onFinished(JSONObject response) {
                hideLoading();
                openPhotoUploadInstructions();
            }

            @Override
            public void onError(JSONObject error) {
                hideLoading();
                ErrorHandler.handleError(ReviewResultActivity.this, error, null);
                Log.d(logTag, error.toString());
            }
        }, true);
    }

    /**
     * Must run before any fetch, because the network callbacks write into the views looked up
     * here.
     */
    private void initViews() {
        setupActionBar();
        retryButton = findViewById(IdRes.btn_retry);
        retryButton.setOnClickListener(this);
        findViewById(IdRes.btn_submit).setOnClickListener(this);

        ImageView backButton = findViewById(IdRes.iv_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        ProgressBar progressBar = findViewById(IdRes.progress_step);
        progressBar.setProgress(0);

        ((TextView) findViewById(IdRes.tv_header_title)).setText(getString(StringIds.review_result_title));
        // The theme colour is put into the HTML so the dial code stands out in the hint.
        final String color = getThemeColorHex();
        ((TextView) findViewById(IdRes.tv_imei_hint))
                .setText(
                        Html.fromHtml(
                                getString(StringIds.imei_dial_hint)
                                        + "<font color=\""
                                        + color
                                        + "\">*#06#</font>"));
        LinearLayout textMessage = findViewById(IdRes.layout_imei);
        // The IMEI entry is hidden when the IMEI can be read or the SDK is below Android 10 (Q);
        // onClick uses the same test, plus isImeiVerified, to skip IMEI submission.
        if (TradeInManager.getInstance().isImeiReadable()
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            textMessage.setVisibility(View.GONE);
        }

        // price
        plainPriceLayout = findViewById(IdRes.layout_price);
        priceText = findViewById(IdRes.tv_price);

        adjustedPriceLayout = findViewById(IdRes.layout_price_adjusted);
        costText = findViewById(IdRes.tv_cost_price);
        adjustmentText = findViewById(IdRes.tv_price_adjustment);
        totalText = findViewById(IdRes.tv_total_price);

        // detail review
        modelText = findViewById(IdRes.tv_model);
        displayText = findViewById(IdRes.tv_display);
        screenText = findViewById(IdRes.tv_screen);
        bodyBackText = findViewById(IdRes.tv_body_back);
        functionalText = findViewById(IdRes.tv_functional);

        secondaryTitle = findViewById(IdRes.tv_secondary_title);
        secondaryDescription = findViewById(IdRes.tv_secondary_description);
        secondaryContainer = findViewById(IdRes.layout_secondary);

        // image
        firstImageProgress = findViewById(IdRes.progress_first_image);
        secondImageProgress = findViewById(IdRes.progress_second_image);

        imeiInput = findViewById(IdRes.et_imei);
        // Hides the keyboard whenever the IMEI field loses focus.
        imeiInput.setOnFocusChangeListener(
                (v, hasFocus) -> onImeiFocusChanged(v, hasFocus));
    }

    /**
     * Replaces the socket listener with one that reacts only to a "reviewed" status, by
     * refetching; the other events are ignored. The listener is set before connect is called.
     */
    private void observeReviewStatus() {
        SocketManager.getInstance().setListener(new SocketManager.SocketListener() {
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
        });
        // Connects after the listener is in place; the socket is closed again in onDestroy or when
        // leaving for photo upload.
        SocketManager.getInstance().connect();
    }

    /**
     * An empty input does nothing. Otherwise the IMEI is checked, then registered, and only after
     * both succeed is it marked verified, so later submit clicks skip this step and go straight to
     * confirmReviewAndProceed.
     */
    private void submitImeiNumber() {
        String imeiNumber = imeiInput.getText().toString();
        if (!imeiNumber.equals("")) {
            showLoading();
            TradeInManager.getInstance().checkImei(new TradeInListener() {
                @Override
                public void onFinished(JSONObject response) {
                    TradeInManager.getInstance().registerImei(new TradeInListener() {
                        @Override
                        public void onFinished(JSONObject registration) {
                            hideLoading();
                            TradeInManager.getInstance().setImeiVerified(true);
                            confirmReviewAndProceed();
                        }

                        @Override
                        public void onError(JSONObject error) {
                            hideLoading();
                            // A registration failure and a failed check show different error
                            // texts, so the user can tell a rejected IMEI from one that could not
                            // be saved.
                            showErrorMessage(getResources().getString(StringIds.error_update_imei));
                        }
                    }, imeiNumber);
                }

                @Override
                public void onError(JSONObject error) {
                    hideLoading();
                    showErrorMessage(getResources().getString(StringIds.error_invalid_imei));
                }
            }, imeiNumber);
        }
    }

    private void onImeiFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) hideKeyboard(v);
    }

    /**
     * Hides the soft keyboard for the window that holds the given view.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Back goes through the exit confirmation instead of closing the screen directly.
     */
    @Override
    public void onBackPressed() {
        showExitConfirmation(getString(StringIds.review_result_title), "click back");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.btn_submit) {
            // The IMEI has to be submitted only on Android 10 (Q) or later when it can neither be
            // read nor has been verified already.
            if (TradeInManager.getInstance().isImeiReadable()
                    || TradeInManager.getInstance().isImeiVerified()
                    || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                confirmReviewAndProceed();
            } else {
                hideKeyboard(v);
                submitImeiNumber();
            }
        } else if (v.getId() == IdRes.btn_retry) {
            // Loading is shown here and hidden by confirmPhotoUpload's callbacks.
            showLoading();
            confirmPhotoUpload();
        } else if (v.getId() == IdRes.iv_back) {
            showExitConfirmation(getString(StringIds.review_result_title), "click back");
        }
    }

    /**
     * Order matters: the layout must be set before initViews looks up the views, and the views
     * must exist before the fetch callbacks use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_review_result);
        initViews();
        // firstLoad starts as true, so on a new instance the loading view is shown until the first
        // response or error arrives.
        if (firstLoad) showLoading();
        fetchReviewDataWithReason();
    }

    @Override
    protected void onDestroy() {
        // Closes the socket if one exists, so no status callback reaches this activity after it is
        // destroyed.
        if (SocketManager.getInstance() != null) SocketManager.getInstance().close();
        super.onDestroy();
    }
}
