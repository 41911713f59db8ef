/*
 * Lets a signed-in user enter a device IMEI, checks it through a trade-in helper and, on a passing
 * check, posts the trade-in and returns the result to the caller. The submit button stays disabled
 * until the IMEI field has text. A click first requires login and at least 15 characters, then
 * fetches a price range before checking the IMEI, so the two helper calls always run in that
 * order. A passing check is parsed in postTradeIn, sent to the server and, on success, handed back
 * through setResult with the jsMethod read from the launching intent.
 */
package com.mi.global.shopcomponents.tradein;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.ShopResourceId;
import com.mi.global.shopcomponents.ShopLayoutRes;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.mi.global.shopcomponents.ShopStringRes;
import com.xiaomi.elementcell.font.CamphorEditTextView;
import com.xiaomi.elementcell.font.CamphorTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.mi.util.RequestManager;
import com.mi.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import si.DialogUtil;

import app.shop.request.ShopResponseHandler;
import app.shop.request.ApiRequest;

import account.AccountManager;

import com.mi.global.shopcomponents.util.ConnectionHelper;

public class TradeInActivity extends BaseActivity {
    /**
     * Passed to setResult as the result code on a successful post.
     */
    public static final int REQUEST_CODE = 33;
    private CamphorTextView errorView;
    private String jsMethod;
    private CamphorEditTextView imeiEditText;
    private CamphorTextView submitButton;
    /**
     * On every edit, enables submit only for non-empty input and hides any earlier error, so a
     * stale message never outlives the text it was about.
     */
    private final TextWatcher imeiTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            submitButton.setEnabled(s.length() > 0);
            errorView.setVisibility(View.GONE);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }
    };

    private void initView() {
        String productName = getIntent().getStringExtra("productName");
        jsMethod = getIntent().getStringExtra("jsMethod");
        setTitle(productName);
        mCartView.setVisibility(View.GONE);
        mBackView.setVisibility(View.VISIBLE);
        errorView = findViewById(ShopResourceId.tradeInErrorText);
        submitButton = findViewById(ShopResourceId.tradeInSubmitButton);
        imeiEditText = findViewById(ShopResourceId.tradeInImeiInput);

        submitButton.setEnabled(false);
        // Checks run in a fixed order: login first, then length, and only then the network steps.
        submitButton.setOnClickListener($ -> {
            if (!AccountManager.getInstance().isLoggedIn()) {
                gotoAccount();
                return;
            }
            // With 14 characters the error shows and nothing is sent; 15 or more passes on to the
            // network steps.
            if (Objects.requireNonNull(imeiEditText.getText()).length() < 15) {
                errorView.setVisibility(View.VISIBLE);
                errorView.setText(getResources().getString(ShopStringRes.tradeInImeiLengthError));
                return;
            }

            showLoading();
            // A new helper is created for each click; the IMEI is checked only after the price
            // range fetch finishes.
            Laku6TradeInHelper imeiChecker = Laku6TradeInHelper.create(this);
            imeiChecker.fetchPriceRange(new Laku6TradeInHelper.PriceCallback() {
                @Override
                public void onFinished(JSONObject response) {
                    imeiChecker.checkImei(imeiEditText.getText().toString(), (isSuccess, str) -> {
                        // Loading is hidden for any result code; a code other than 0, 1 or 2
                        // leaves the screen unchanged.
                        hideLoading();
                        // 0: test passed, 1: show instructions, 2: show the returned message
                        if (isSuccess == 0) {
                            postTradeIn(str);
                        } else if (isSuccess == 1) {
                            showInstructions();
                        } else if (isSuccess == 2) {
                            errorView.setVisibility(View.VISIBLE);
                            errorView.setText(str);
                        }
                    });
                }

                @Override
                public void onFallback() {
                    // showInstructions hides the loading indicator itself.
                    showInstructions();
                }

                @Override
                public void onError(JSONObject error) {
                    hideLoading();
                    // A null error or an empty message gives no toast, so the user just sees
                    // loading stop.
                    String message = error != null ? error.optString("message") : "";
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.show(TradeInActivity.this, message, Toast.LENGTH_LONG);
                    }
                }
            });
        });
        imeiEditText.addTextChangedListener(imeiTextWatcher);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomContentView(ShopLayoutRes.activityTradeIn);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where initView never assigned the field.
        if (imeiEditText != null) {
            imeiEditText.removeTextChangedListener(imeiTextWatcher);
        }
    }

    /**
     * Carries the raw test result and the jsMethod from the launching intent back to the caller.
     */
    private Intent createResultIntent(String testResult) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("testResult", testResult);
        resultIntent.putExtra("jsMethod", jsMethod);
        return resultIntent;
    }

    private void showInstructions() {
        hideLoading();
        final String instructions = getString(ShopStringRes.tradeInInstructionsTitle) + "\n"
                + getString(ShopStringRes.tradeInInstructionsStep1) + "\n"
                + getString(ShopStringRes.tradeInInstructionsStep2) + "\n"
                + getString(ShopStringRes.tradeInInstructionsStep3);
        DialogUtil.show(this, instructions);
    }

    /**
     * Reads the IMEI and the code of the first price result from the test result JSON, e.g.
     * {"imei":"X","price_results":[{"code":"A1"}]} gives imei X and third_party_id A1. If parsing
     * fails, both stay empty and the request is still sent.
     */
    private void postTradeIn(String testResult) {
        showLoading();
        String thirdId = "";
        String imei = "";
        try {
            JSONObject objectJSON = new JSONObject(testResult);
            imei = objectJSON.optString("imei");
            JSONArray priceArray = objectJSON.optJSONArray("price_results");
            if (priceArray != null && priceArray.length() > 0) {
                JSONObject first = (JSONObject) priceArray.get(0);
                thirdId = first.optString("code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = ConnectionHelper.y1();
        Map<String, String> params = new HashMap<>();
        params.put("third_party_id", thirdId);
        params.put("imei", imei);
        // The whole unparsed test result is sent as well, so the server gets every field, not only
        // the two picked out above.
        params.put("extend_str", testResult);
        params.put("third_party_type", "1");
        Request request = new ApiRequest<BaseResult>(url, BaseResult.class, params, new ShopResponseHandler<BaseResult>() {
            @Override
            public void success(BaseResult baseResult) {
                hideLoading();
                // The activity only closes on success; on error it stays open so the user can
                // retry.
                setResult(REQUEST_CODE, createResultIntent(testResult));
                finish();
            }

            @Override
            public void error(String error) {
                super.error(error);
                hideLoading();
            }
        });
        // Tags the request so it can be identified in the shared request queue.
        request.setTag("TradeInActivity");
        RequestManager.getInstance().add(request);
    }
}
