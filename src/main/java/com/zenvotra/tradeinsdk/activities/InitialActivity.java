/*
 * Decides where a trade-in session starts when the SDK opens. onCreate reads an optional campaign
 * tag, and resolveCampaignTag settles on one tag or branches away early. checkTestData asks
 * TradeInManager for the switch flow, and routeByTestStatus picks the next screen from its status.
 * The possible outcomes are the testing screen (via openTestingWithDevices, which first fetches
 * the model's test list), a review screen, the photo/survey/courier screen, the verify screen, or
 * a finished result sent as a local broadcast. Every path either finishes this activity or leaves
 * it behind a dialog whose OK button finishes it or retries.
 */
package com.zenvotra.tradeinsdk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import common.IdRes;
import common.LayoutIds;
import common.StringIds;
import com.zenvotra.tradeinsdk.api.TradeInListener;
import com.zenvotra.tradeinsdk.api.TradeInManager;
import com.zenvotra.tradeinsdk.constant.Flows;
import com.zenvotra.tradeinsdk.helper.AppUtils;
import com.zenvotra.tradeinsdk.model.DeviceModel;
import com.zenvotra.tradeinsdk.model.SwitchFlowModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry screen. It resolves the campaign tag, requests the switch flow and routes to testing,
 * review, photo/survey/courier, verify, or ends with a "zenvotra-test-end" broadcast.
 */
public class InitialActivity extends Laku6BaseActivity {

    /**
     * Intent extra key whose string value seeds campaignTags before resolution starts.
     */
    public static final String CAMPAIGN_TAGS = "CAMPAIGN_TAGS";
    /**
     * Empty string means no tag has been chosen yet; resolveCampaignTag and checkTestData both
     * rely on that sentinel.
     */
    String campaignTags = "";

    /**
     * Picks the screen for the manager's assessment type: "photo", "survey" or "courier".
     */
    private void navigateByTestType() {
        try {
            Intent intent = new Intent();
            // Each branch asks the manager for the type again instead of caching it, so all three
            // comparisons see its current value.
            if (TradeInManager.getInstance().getAssessmentType().equals("photo")) {
                intent = new Intent(this, PhotoUploadInstructionActivity.class);
            } else if (TradeInManager.getInstance().getAssessmentType().equals("survey")) {
                intent = new Intent(this, SurveyActivity.class);
            } else if (TradeInManager.getInstance().getAssessmentType().equals("courier")) {
                intent = new Intent(this, QrTokenShuffleActivity.class);
            }
            // For any other type the intent has no target, and a failed start is caught below.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try, so this activity finishes whether or not a screen was started.
        finish();
    }

    /**
     * Maps the switch flow state to the next screen; intent and isNeedToRegisterTest carry the
     * choice to the block at the end.
     */
    private void routeByTestStatus() {

        // Default target, kept when the flow is missing, completed, or in a status not handled
        // below.
        Intent intent = new Intent(this, TestingActivity.class);
        // Set to false by branches that navigate from an async callback, so the final block
        // doesn't also navigate.
        boolean isNeedToRegisterTest = true;

        SwitchFlowModel switchFlowModel = TradeInManager.getInstance().getSwitchFlow();
        if (switchFlowModel != null) {
            // A completed flow clears the stored unique code, verification code and all-passed
            // flag, then continues to a fresh test.
            if (switchFlowModel.isCompleted()) {
                TradeInManager.getInstance().saveUniqueCode("");
                TradeInManager.getInstance().setVerificationCode("");
                TradeInManager.getInstance().setAllTestPassed(false);
            } else {
                // Photo-waiting flows ask for a rereview and move on whether that call succeeds or
                // fails.
                if (switchFlowModel.getStatus().equals("waiting_for_photo")) {
                    TradeInManager.getInstance().requestRereview(new TradeInListener() {
                        @Override
                        public void onFinished(JSONObject jsonResponse) {
                            navigateOnUiThread();
                        }

                        @Override
                        public void onError(JSONObject errorResponse) {
                            navigateOnUiThread();
                        }
                    });
                    isNeedToRegisterTest = false;
                } else if (switchFlowModel.getStatus().equals("waiting_user_confirmation")) {

                    // With any assessment type besides photo or survey, the intent stays on
                    // TestingActivity and the device list is fetched instead.
                    if (TradeInManager.getInstance().getAssessmentType().equals("photo")) {
                        intent = new Intent(this, ReviewResultActivity.class);
                    } else if (TradeInManager.getInstance().getAssessmentType().equals("survey")) {
                        intent = new Intent(this, ReviewTestActivity.class);
                    }

                } else if (switchFlowModel.getStatus().equals("reviewed")) {

                    // register campaign
                    TradeInManager.getInstance().registerCampaignTest(new TradeInListener() {
                        @Override
                        public void onFinished(JSONObject jsonResponse) {
                            // The reviewed branch builds the final result from three inputs:
                            // stored device JSON, this response's price data and the switch flow's
                            // grade and price.
                            String deviceData = TradeInManager.getInstance().getDeviceData();

                            // When reviewDetails is null, it is treated as an empty list.
                            List<SwitchFlowModel.ReviewDetail> reviewDetails = switchFlowModel.getReviewDetails();
                            if (reviewDetails == null) {
                                reviewDetails = new ArrayList<>();
                            }

                            if (reviewDetails != null) {
                                JSONArray reviewDetail = new JSONArray();
                                for (SwitchFlowModel.ReviewDetail item : reviewDetails) {
                                    String name = AppUtils.toTitleCase(item.getName());
                                    String value = item.getValue();
                                    // Each entry becomes one string, "Name: value", with the name
                                    // title-cased.
                                    reviewDetail.put(String.format(Locale.getDefault(), "%s: %s", name, value));
                                }

                                JSONObject testResult = new JSONObject();

                                try {
                                    JSONObject deviceJson = new JSONObject(deviceData);

                                    // Any missing key here or in deviceJson throws and lands in
                                    // the catch below, which shows a dialog and sends no
                                    // broadcast.
                                    JSONObject priceData = jsonResponse.getJSONObject("data");
                                    JSONObject priceDetail = priceData.getJSONObject("base");
                                    JSONArray extendList = priceData.getJSONArray("extends");

                                    String grade = switchFlowModel.getGrade();
                                    // The first price result uses the switch flow's price rather
                                    // than a price read from the base object.
                                    long finalPrice = switchFlowModel.getPrice();

                                    //build JSONArray of price result
                                    JSONArray priceResults = new JSONArray();

                                    //first item, from priceDetail
                                    JSONObject item = new JSONObject();
                                    item.put("code", priceDetail.getString("code"));
                                    item.put("campaign_id", priceDetail.getString("campaignId"));
                                    // For example, one base object plus an "extends" array of two
                                    // entries gives three price_results entries.
                                    item.put("price", finalPrice);

                                    priceResults.put(item);

                                    //add for each item from extendList
                                    for (int j = 0; j < extendList.length(); j++) {
                                        // Each extend entry copies its own code, campaignId and
                                        // integer price.
                                        JSONObject extendItem = new JSONObject();
                                        extendItem.put("code", extendList.getJSONObject(j).getString("code"));
                                        extendItem.put("campaign_id", extendList.getJSONObject(j).getString("campaignId"));
                                        extendItem.put("price", extendList.getJSONObject(j).getInt("price"));
                                        priceResults.put(extendItem);
                                    }

                                    testResult.put("price_results", priceResults);
                                    testResult.put("trade_in_unique_code", deviceJson.getString("verification_code"));
                                    testResult.put("status", 1);
                                    testResult.put("model_id", deviceJson.getInt("model_id"));
                                    testResult.put("model", deviceJson.getString("model_name"));
                                    testResult.put("brand", deviceJson.getString("brand_name"));
                                    testResult.put("storage", deviceJson.getString("storage"));
                                    testResult.put("ram", deviceJson.getString("ram"));
                                    testResult.put("imei", deviceJson.getString("imei"));
                                    testResult.put("grade", grade);
                                    // Seconds, not milliseconds: 12345678 ms becomes 12345.
                                    testResult.put("timestamp", System.currentTimeMillis() / 1000L);
                                    testResult.put("review_details", reviewDetail);
                                    testResult.put("test_expired_at", deviceJson.getString("test_expired_at"));

                                    testResult.put("is_eup_event", priceData.getBoolean("isEupCase"));
                                    JSONObject priceBreakdown = new JSONObject();
                                    priceBreakdown.put("price", priceData.getInt("costPrice"));
                                    priceBreakdown.put("promo_price", priceData.getInt("totalSubsidy"));
                                    testResult.put("price_breakdown", priceBreakdown);

                                    // Saved under the verification code before the broadcast, so
                                    // the stored result matches what listeners receive.
                                    TradeInManager.getInstance().saveTestResult(deviceJson.getString("verification_code"), testResult.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    hideLoading();
                                    // OK finishes the activity; no result is saved or broadcast on
                                    // this path.
                                    AppUtils.showDialog(InitialActivity.this, "Tidak Dapat Melanjutkan", "Terjadi kesalahan", "OK", () -> InitialActivity.this.finish());
                                    return;
                                }

                                hideLoading();

                                // Listeners registered for "zenvotra-test-end" receive the whole
                                // result JSON as the "test-result" string extra.
                                Intent resultIntent = new Intent("zenvotra-test-end");
                                resultIntent.putExtra("test-result", testResult.toString());
                                LocalBroadcastManager.getInstance(InitialActivity.this).sendBroadcast(resultIntent);

                                InitialActivity.this.finish();
                            }
                        }

                        @Override
                        public void onError(JSONObject errorResponse) {
                            // Uses the server's "message" if present; otherwise the generic dialog
                            // below, and either one finishes on OK.
                            hideLoading();
                            try {
                                AppUtils.showDialog(InitialActivity.this, "Tidak Dapat Melanjutkan", errorResponse.getString("message"), "OK", () -> InitialActivity.this.finish());
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppUtils.showDialog(InitialActivity.this, "Tidak Dapat Melanjutkan", "Terjadi kesalahan", "OK", () -> InitialActivity.this.finish());
                            }
                        }
                    });

                    isNeedToRegisterTest = false;
                }

            }
        }
        // Only synchronous paths reach here; the TestingActivity target goes through
        // openTestingWithDevices so the test list is attached.
        if (isNeedToRegisterTest) {
            if (intent.getComponent().getClassName().equals(TestingActivity.class.getName())) {
                openTestingWithDevices();
            } else {
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Runs navigateByTestType on the UI thread, whichever thread delivers the rereview callback.
     */
    private void navigateOnUiThread() {
        runOnUiThread(this::navigateByTestType);
    }

    /**
     * Without a stored unique code, no tag is needed and testing starts directly.
     */
    private void resolveCampaignTag() {
        if (TradeInManager.getInstance().getUniqueCode().equals("")) {
            openTestingWithDevices();
        } else {
            // check force
            if (TradeInManager.getInstance().isForceFlow()) {
                // Force flow replaces any tag passed in the intent with the manager's stored tags.
                campaignTags = TradeInManager.getInstance().getCampaignTags();
            } else {
                if (TradeInManager.getInstance().getAssignFlow() != null) {
                    // Only Doorstep with no tag yet looks up allowed tags; a tag from the intent
                    // is kept as is.
                    if (TradeInManager.getInstance().getFlow() == Flows.Doorstep && campaignTags.equals("")) {
                        List<String> campaignTagList;
                        try {
                            campaignTagList = TradeInManager.getInstance().getAllowedTags(Flows.Doorstep);
                        } catch (IndexOutOfBoundsException ex) {
                            // An IndexOutOfBoundsException from the lookup ends here, and OK
                            // finishes the activity.
                            AppUtils.showDialog(this, "Error", "Campaign Tags Mismatch", "Ok", this::finish);
                            return;
                        }
                        // Two or more tags go to the verify screen to choose; exactly one is used
                        // directly; zero leaves the tag empty and hits the error below.
                        if (campaignTagList.size() > 1) {
                            // 2 or more
                            openVerify();
                            return;
                        } else if (campaignTagList.size() == 1) {
                            // 1 campaign tag
                            campaignTags = TradeInManager.getInstance().getAllowedTags(Flows.Doorstep).get(0);
                        }
                    }
                }
            }

            // Reached by every branch that didn't return, so an unresolved tag always ends in this
            // dialog.
            if (campaignTags.equals("")) {
                AppUtils.showDialog(this, "Error", "Campaign Tags No Exist", "Ok", this::finish);
            } else {
                checkTestData();
            }
        }
    }

    private void checkTestData() {
        showLoading();

        // Assigns the flow for the tag before requesting the switch flow.
        TradeInManager.getInstance().assignFlowWithDefault(campaignTags);
        // A false return means the request wasn't sent, so routing runs at once with whatever
        // switch flow the manager already holds.
        boolean isAborted = !TradeInManager.getInstance().requestSwitchFlow(campaignTags, new TradeInListener() {
            @Override
            public void onFinished(JSONObject jsonResponse) {
                routeByTestStatus();
            }

            @Override
            public void onError(JSONObject errorResponse) {
                hideLoading();
                String message = "Terjadi kesalahan dalam pengecekan data";

                // A null error keeps the default message; a body without "message" does too.
                if (errorResponse != null) {
                    try {
                        message = errorResponse.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                AppUtils.showDialog(InitialActivity.this, "Error", message,
                        "OK", new AppUtils.Action() {
                            @Override
                            public void execute() {
                                // Retry reruns the whole check, including showing the loader and
                                // reassigning the flow.
                                checkTestData();
                            }
                        });
            }
        });
        if (isAborted) {
            routeByTestStatus();
        }
    }

    /**
     * Shows the back button, resets the header progress bar to zero and sets the page title.
     */
    private void setupHeader() {
        setupActionBar();

        ImageView backImageView = findViewById(IdRes.headerBackButton);
        backImageView.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back sends an analytics event labelled with the page title and closes the
                // screen.
                sendGtmAndFinish(getString(StringIds.initialPageTitle), "click back");
            }
        });

        ProgressBar progressBar = findViewById(IdRes.headerProgressBar);
        progressBar.setProgress(0);
        TextView headerTitle = findViewById(IdRes.headerTitle);
        headerTitle.setText(getString(StringIds.initialPageTitle));
    }

    /**
     * Devices are ordered as in functionalTestList and matched by name against
     * TestingActivity.DEFAULT_MODELS. Names with no match are skipped. A missing or empty list, or a
     * JSON error, starts TestingActivity without the extra.
     */
    private void openTestingWithDevices() {
        // Both callbacks hide the loader before navigating or showing the dialog.
        showLoading();
        TradeInManager.getInstance().getAppInfoForModel(TradeInManager.getInstance().getModelId(), new TradeInListener() {
            @Override
            public void onFinished(JSONObject jsonResponse) {
                hideLoading();
                Intent intent = new Intent(InitialActivity.this, TestingActivity.class);

                try {
                    // Without "functionalTestList", or with it empty, TestingActivity starts with
                    // no device extra.
                    if (jsonResponse.getJSONObject("data").has("functionalTestList")) {
                        JSONArray tests = jsonResponse.getJSONObject("data").getJSONArray("functionalTestList");

                        if (tests.length() > 0) {
                            ArrayList<DeviceModel> deviceModels = new ArrayList<>();
                            for (int i = 0; i < tests.length(); i++) {
                                for (DeviceModel deviceModel : TestingActivity.DEFAULT_MODELS) {
                                    // For example, a list of ["b", "a"] with both names in the
                                    // defaults yields devices b then a; a name repeated in the
                                    // list is added twice.
                                    if (tests.getString(i).equals(deviceModel.name)) {
                                        deviceModels.add(deviceModel);
                                        break;
                                    }
                                }
                            }

                            intent.putParcelableArrayListExtra(DeviceModel.TAG, deviceModels);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Starts even after a JSONException, keeping whatever extra was set before the
                // failure.
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(JSONObject errorResponse) {
                hideLoading();
                String message;
                try {
                    message = errorResponse.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    message = "Error dalam pengambilan App Info";
                }
                // OK retries the whole fetch instead of closing the screen.
                AppUtils.showDialog(InitialActivity.this, "Error", message, "Ok", () -> openTestingWithDevices());
            }
        });
    }

    /**
     * Hands the choice among several Doorstep tags to VerifyActivity and closes this screen.
     */
    private void openVerify() {
        Intent intent = new Intent(this, VerifyActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activityInitial);
        setupHeader();

        // Without the extra, campaignTags stays empty until resolveCampaignTag fills it.
        if (getIntent().hasExtra(CAMPAIGN_TAGS)) {
            campaignTags = getIntent().getStringExtra(CAMPAIGN_TAGS);
        }
        // Runs only after the layout and header exist, since its dialogs and loader show on this
        // screen.
        resolveCampaignTag();
    }
}
