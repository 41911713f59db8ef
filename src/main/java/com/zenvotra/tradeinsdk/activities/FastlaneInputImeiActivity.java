/*
 * Lets the user type an IMEI, has TradeInManager check it and then register it, and on success
 * marks it submitted and opens the review result page. submitImei chains two asynchronous calls.
 * registerImei runs only from checkImei's success callback. A failure at either step hides the
 * loading indicator and shows an error dialog whose positive button only dismisses it. onClick
 * skips the whole chain when TradeInManager already reports the review as ready or done.
 */
package com.zenvotra.tradeinsdk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvotra.tradeinsdk.api.TradeInListener;

import org.json.JSONObject;

import common.IdRes;
import common.LayoutIds;
import common.MessageDialog;
import common.StringIds;

import com.zenvotra.tradeinsdk.api.TradeInManager;

public class FastlaneInputImeiActivity extends BaseTradeInActivity implements View.OnClickListener {

    private EditText imeiInput;


    /**
     * SINGLE_TOP reuses a ReviewResultActivity already at the top of the stack instead of stacking
     * another. Finishing this page keeps back navigation from returning to IMEI input.
     */
    private void openReviewResult() {
        Intent intent = new Intent(this, ReviewResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        this.finish();
    }

    private void submitImei() {
        String imei = this.imeiInput.getText().toString();
        // An empty field does nothing at all: no loading indicator, no request and no message.
        if (!imei.equals("")) {
            showLoading();
            TradeInManager.getInstance().checkImei(new TradeInListener() {
                @Override
                public void onFinished(JSONObject response) {

                    // The check response is never read, so reaching onFinished alone lets
                    // registration proceed with the same IMEI string.
                    TradeInManager.getInstance().registerImei(new TradeInListener() {
                        @Override
                        public void onFinished(JSONObject response) {
                            hideLoading();
                            // The submitted flag is stored in TradeInManager before navigating, so
                            // it is set even though this activity is then finished.
                            TradeInManager.getInstance().setImeiSubmitted(true);
                            openReviewResult();
                        }

                        @Override
                        public void onError(JSONObject error) {
                            hideLoading();
                            showError(getResources().getString(StringIds.imeiRegisterError));
                        }

                    }, imei);
                }

                @Override
                public void onError(JSONObject error) {
                    hideLoading();
                    showError(getResources().getString(StringIds.imeiCheckError));
                }
            }, imei);
        }
    }

    private void setupViews() {
        setupActionBar();
        ImageView closeButton = findViewById(IdRes.toolbarBackButton);
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(FastlaneInputImeiActivity.this);

        ProgressBar progressBar = findViewById(IdRes.toolbarProgress);
        progressBar.setProgress(0);
        TextView title = findViewById(IdRes.toolbarTitle);
        title.setText(getString(StringIds.fastlaneImeiTitle));
        Button submitButton = findViewById(IdRes.submitImeiBtn);
        submitButton.setOnClickListener(this);
        String highlightColor = getThemeColorHex();
        String label = getString(StringIds.imeiHint);
        TextView labelView = findViewById(IdRes.imeiHintText);
        // The theme color hex is inserted as is into the font tag, so Html.fromHtml renders the
        // hint followed by the highlighted dial code *#06#.
        labelView.setText(Html.fromHtml(label + "<font color=\"" + highlightColor + "\">*#06#</font>"));
        imeiInput = findViewById(IdRes.imeiInput);
        // Losing focus hides the soft keyboard. Gaining focus is left to the system.
        imeiInput.setOnFocusChangeListener((view, hasFocus) -> onImeiFocusChanged(view, hasFocus));
    }

    private void onImeiFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            hideKeyboard(view);
        }
    }

    /**
     * The dialog cannot be cancelled, so only its buttons close it. Both button labels come from
     * string resources.
     */
    private void showErrorDialog(MessageDialog.DialogButtonListener listener, String message) {
        MessageDialog dialog = new MessageDialog(FastlaneInputImeiActivity.this);
        dialog.setShowHeader(true);
        dialog.setTitle("Error");
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setButtonStyle("normal_positive");
        dialog.setButtons(getResources().getString(StringIds.errorDialogPositive),
                getResources().getString(StringIds.errorDialogNegative), listener);
        dialog.show();
    }

    private void showError(String message) {
        showErrorDialog(new MessageDialog.DialogButtonListener() {
            @Override
            public void onPositiveClick(MessageDialog dialog) {
                dialog.dismiss();
            }
            // The negative button does nothing, so the dialog stays open if it is pressed.
            @Override
            public void onNegativeClick(MessageDialog dialog) {

            }
        }, message);
    }

    /**
     * Any view attached to the window supplies the token. Flags 0 hides the keyboard regardless of
     * how it was opened.
     */
    public void hideKeyboard (View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == IdRes.submitImeiBtn) {
            // When a review is already ready or done, the IMEI is not sent again and the result
            // page opens directly.
            if (TradeInManager.getInstance().isReviewReady() || TradeInManager.getInstance().isReviewDone()) {
                this.openReviewResult();
                return;
            }
            // Passes the submit button itself, since it shares the window with the input field.
            hideKeyboard(v);
            this.submitImei();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityFastlaneInputImei);
        setupViews();
    }
}
