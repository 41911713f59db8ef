/*
 * Runs the payment page in a Chrome Custom Tab or the browser and routes the outcome back to the
 * activity that started the flow. onCreate either saves the shared PwainPaymentClient state to a
 * private file or, when PwainPaymentClient.hasNoCallback() is true, reads it back from that file.
 * onStart then does one of three things: it starts browsing when the launch intent has no data,
 * hands a returned URI to handleResponse, or treats a return while customTabOpen is set as a
 * cancellation. Most failures record a metric when metrics and a current operation exist, then
 * call callback.onErrorMessage, or finish the activity if there is no callback. Nearly all flow
 * state lives in static fields of PwainPaymentClient, so it is shared by every instance of this
 * activity.
 */
package com.amazon.pwain.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.amazon.pwain.metrics.MetricsReporter.MetricEvent;
import com.amazon.pwain.metrics.PaymentOperation;
import com.amazon.pwain.metrics.PaymentResponseHandler;
import com.amazon.pwain.metrics.PaymentResponseParser;
import com.amazon.pwain.metrics.PwainLogger;
import com.amazon.pwain.metrics.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity that opens the Amazon Pay payment page in a Chrome Custom Tab, falling back to the
 * default browser, and hands the result back to the merchant activity.
 */
public final class PWAINActivity extends Activity {
    /**
     * Replaced on each createProgressBar call; it holds the spinner shown under the title while
     * the custom tab opens.
     */
    public volatile ProgressBar progressBar;
    /**
     * Set by onNewIntent after a data URI has been handled, so the next onStart finishes the
     * activity instead of handling the launch intent again; onStart resets it.
     */
    private boolean newIntentReceived = false;
    /**
     * True from just before the custom tab is launched until a matching response URI arrives, back
     * is pressed or the launch fails; onStart reads it to treat coming back here as a user cancel.
     */
    boolean customTabOpen = false;

    /**
     * Saves and restores the payment state in a private file so the flow can continue
     * after the process has been recreated.
     */
    class StateManager {
        private StateManager() {
        }

        /**
         * Writes one JSON object: the caller intent in URI form, requestPayload under the key
         * "requestId" and, when an operation is current, its name and its start time. On any
         * failure it closes the stream, returns to the merchant, logs the error and reports it.
         */
        private void saveState() {
            FileOutputStream fos = null;
            try {
                // MODE_PRIVATE replaces any earlier content, so only the latest flow's state is
                // kept.
                fos = openFileOutput("PWAINStateData", MODE_PRIVATE);
                final JSONObject stateData = new JSONObject();
                // toUri(0) produces a string that Intent.getIntent in restoreState parses back
                // into an equivalent intent, extras included.
                stateData.put("intent", PwainPaymentClient.callerIntent.toUri(0));
                stateData.put("requestId", PwainPaymentClient.requestPayload);
                if (PwainPaymentClient.getCurrentOperation(PWAINActivity.this) != null) {
                    stateData.put("operation", PwainPaymentClient.getCurrentOperation(PWAINActivity.this).name());
                    // If startTimes has no entry for the operation, the value is null and org.json
                    // drops the key, so restoreState then skips the timing.
                    stateData.put("timing", PwainPaymentClient.startTimes.get(PwainPaymentClient
                            .getCurrentOperation(PWAINActivity.this).name()));
                }
                // Written with the platform default charset, which matches the default-charset
                // reader in restoreState.
                fos.write(stateData.toString().getBytes());
                fos.close();
            } catch (final Exception e) {
                // Needed because the close in the try block is skipped when put or write throws.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (final IOException ignored) {
                    }
                }
                // Runs before the error is reported, so the merchant activity comes back even when
                // the state could not be saved.
                returnToMerchant();
                PwainLogger.log(PwainLogger.LogLevel.ERROR,
                        "PWAINActivity",
                        "unable to save instance state", e);
                if (PwainPaymentClient.callback != null) {
                    PwainPaymentClient.callback.onErrorMessage("Unable to save instance state");
                } else {
                    finish();
                }
            }
        }

        /**
         * Rebuilds callerIntent and requestPayload from the file. It throws if the file is missing
         * or the "intent" or "requestId" key is absent, and onCreate catches and logs that. A
         * saved operation is persisted only when none is current, so an existing operation wins.
         */
        private void restoreState() throws IOException, URISyntaxException, JSONException {
            final FileInputStream fis = openFileInput("PWAINStateData");
            final InputStreamReader inputStreamReader = new InputStreamReader(fis);
            final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            final StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line breaks, but JSONObject.toString writes one line with newlines
            // escaped, so joining the lines rebuilds the exact text.
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            fis.close();
            final JSONObject stateData = new JSONObject(sb.toString());
            PwainPaymentClient.callerIntent = Intent.getIntent(stateData.getString("intent"));
            PwainPaymentClient.requestPayload = stateData.getString("requestId");
            if (PwainPaymentClient.getCurrentOperation(PWAINActivity.this) == null
                    && stateData.has("operation")) {
                PwainPaymentClient.persistOperation(PaymentOperation.valueOf(stateData.getString("operation")),
                        PWAINActivity.this);
            }
            // The timing is filed under whichever operation is current now, which may be one that
            // was already set rather than the saved one.
            if (PwainPaymentClient.getCurrentOperation(PWAINActivity.this) != null
                    && stateData.has("timing")) {
                // A fresh map is used, so any other operations' start times are discarded.
                PwainPaymentClient.startTimes = new HashMap<>();
                PwainPaymentClient.startTimes.put(PwainPaymentClient
                                .getCurrentOperation(PWAINActivity.this).name(),
                        stateData.getLong("timing"));
            }
        }
    }

    /**
     * Always returns to the merchant first and then validates the URI. A URI that has a scheme and
     * host other than amzn and amazonpay.amazon.in (compared case-insensitively) is ignored
     * without any callback.
     */
    private void handleResponse(final Uri data) {
        returnToMerchant();
        // For example, a relative URI such as "/path" has no scheme, and an opaque one such as
        // "mailto:x" has no host.
        if (data.getScheme() == null || data.getHost() == null) {
            if (PwainPaymentClient.metrics != null && PwainPaymentClient.getCurrentOperation(this) != null) {
                PwainPaymentClient.metrics.recordCount(MetricEvent.PWAIN_ACTIVITY_ERROR,
                        PwainPaymentClient.getCurrentOperation(this));
            }
            if (PwainPaymentClient.callback != null) {
                PwainPaymentClient.callback.onErrorMessage("Invalid response url being passed");
            } else {
                finish();
            }
        } else {
            if (data.getScheme().equalsIgnoreCase("amzn")
                    && data.getHost().equalsIgnoreCase("amazonpay.amazon.in")) {
                // Cleared before handling so a later onStart does not report the return as a
                // cancel.
                customTabOpen = false;
                final Map<String, String> parameters = UrlUtils.parseQueryString(data.getQuery());
                final PaymentResponseHandler paymentResponseHandler = new PaymentResponseHandler();
                paymentResponseHandler.handleResponse(parameters,
                        PwainPaymentClient.getCurrentOperation(this));
            }
        }
    }

    /**
     * Changes the shared callerIntent in place. CLEAR_TOP together with SINGLE_TOP brings an
     * existing merchant instance to the front through its onNewIntent and removes the activities
     * above it. Any failure, including a null callerIntent, is logged and reported as an error.
     */
    void returnToMerchant() {
        try {
            final Intent returnToMerchantIntent = PwainPaymentClient.callerIntent;
            returnToMerchantIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Without a callback, the result travels to the merchant in the intent's "data" bundle
            // instead.
            if (PwainPaymentClient.hasNoCallback()) {
                final Bundle dataBundle = new Bundle();
                // Reads the launching intent's data. onStart calls handleResponse, and so this
                // method, before it clears that data, so the response is still present here.
                if (getIntent().getData() != null) {
                    dataBundle.putSerializable("pwainResponse", PaymentResponseParser.parse(
                            UrlUtils.parseQueryString(getIntent().getData().getQuery()),
                            PaymentOperation.PROCESS_PAYMENT));
                } else {
                    // No response URI means the user never completed the page, so the merchant is
                    // told the flow was cancelled.
                    dataBundle.putBoolean("cancel", true);
                }
                returnToMerchantIntent.putExtra("data", dataBundle);
            }
            startActivity(returnToMerchantIntent);
        } catch (final Exception e) {
            PwainLogger.log(PwainLogger.LogLevel.ERROR,
                    "PWAINActivity",
                    "An error occurred while returning to merchant activity", e);
            if (PwainPaymentClient.metrics != null && PwainPaymentClient.getCurrentOperation(this) != null) {
                PwainPaymentClient.metrics.recordCount(MetricEvent.PWAIN_ACTIVITY_ERROR,
                        PwainPaymentClient.getCurrentOperation(this));
            }
            if (PwainPaymentClient.callback != null) {
                PwainPaymentClient.callback.onErrorMessage("Error while returning to merchant activity");
            } else {
                finish();
            }
        }
    }

    @Override
    protected synchronized void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, which happens later in openCustomTab.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        final StateManager stateManager = new StateManager();
        // When hasNoCallback is true, the saved state is restored. Failures are only logged, and
        // onStart still returns to the merchant and finishes.
        if (PwainPaymentClient.hasNoCallback()) {
            try {
                stateManager.restoreState();
            } catch (final Exception e) {
                PwainLogger.log(PwainLogger.LogLevel.ERROR,
                        "PWAINActivity",
                        "Could not recover instance state", e);
            }
        } else {
            stateManager.saveState();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // In this mode the activity only forwards the result or the cancel flag to the merchant,
        // then closes.
        if (PwainPaymentClient.hasNoCallback()) {
            returnToMerchant();
            finish();
        } else if (customTabOpen) {
            returnToMerchant();
            if (PwainPaymentClient.metrics != null && PwainPaymentClient.getCurrentOperation(this) != null) {
                PwainPaymentClient.metrics.recordCount(MetricEvent.PWAIN_CANCEL_PRESSED,
                        PwainPaymentClient.getCurrentOperation(this));
            }
            if (PwainPaymentClient.callback != null) {
                PwainPaymentClient.callback.onCancel();
            } else {
                finish();
            }
        } else {
            if (!newIntentReceived) {
                PwainLogger.log(PwainLogger.LogLevel.DEBUG,
                        "PWAINActivity",
                        "response obtained", null);
                // The data is cleared after handling so that a later onStart neither handles it
                // again nor starts browsing.
                if (getIntent().getData() != null) {
                    handleResponse(getIntent().getData());
                    getIntent().setData(null);
                } else {
                    startBrowsing();
                }
            } else {
                // The response was already handled in onNewIntent, so the activity just closes.
                newIntentReceived = false;
                finish();
            }
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (intent.getData() != null) {
            handleResponse(intent.getData());
            newIntentReceived = true;
        }
    }

    /**
     * Opens the payment page in a Chrome Custom Tab if one is available, otherwise in the browser.
     */
    void startBrowsing() {
        // Broad catch: it also catches a NullPointerException thrown when openCustomTab or
        // openBrowser switch on a null current operation.
        try {
            if (PwainPaymentClient.urlBuilder.isCustomTabAvailable(getApplicationContext())) {
                openCustomTab(PwainPaymentClient.customTabUrl);
            } else {
                openBrowser(PwainPaymentClient.browserUrl);
            }
        } catch (final Exception e) {
            PwainLogger.log(PwainLogger.LogLevel.DEBUG,
                    "PWAINActivity",
                    "The following error occurred", e);
            if (PwainPaymentClient.metrics != null && PwainPaymentClient.getCurrentOperation(this) != null) {
                PwainPaymentClient.metrics.recordCount(MetricEvent.PWAIN_ACTIVITY_ERROR,
                        PwainPaymentClient.getCurrentOperation(this));
            }
            if (PwainPaymentClient.callback != null) {
                PwainPaymentClient.callback.onErrorMessage("An error occurred while initializing browsing intent");
            } else {
                finish();
            }
        }
    }

    /*
     * Opens the given url in a Chrome Custom Tab, falling back to the browser on error.
     */
    private synchronized void openCustomTab(final String customTabUrl) {
        // The title and spinner screen is set first, so it shows behind the tab and after the tab
        // closes.
        setContentView(createLayout());
        // Only PROCESS_PAYMENT and SIGN_AND_PROCESS_PAYMENT open anything; for any other operation
        // this method does nothing.
        switch (PwainPaymentClient.getCurrentOperation(this)) {
            case PROCESS_PAYMENT:
            case SIGN_AND_PROCESS_PAYMENT:
                PwainLogger.log(PwainLogger.LogLevel.DEBUG,
                        "PWAINActivity",
                        "Proceeding in Chrome Custom Tab", null);
                final CustomTabsIntent customTabsIntent;
                try {
                    customTabsIntent = new CustomTabsIntent.Builder()
                            .setShowTitle(true)
                            .setToolbarColor(PwainPaymentClient.urlBuilder.getToolbarColor())
                            .setStartAnimations(this, android.R.anim.fade_in, android.R.anim.fade_out)
                            .setExitAnimations(this, android.R.anim.fade_in, android.R.anim.fade_out)
                            .build();
                    customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Pinning Chrome means launchUrl throws when Chrome is not installed, and the
                    // catch below falls back to the browser.
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    if (PwainPaymentClient.metrics != null && PwainPaymentClient.getCurrentOperation(this) != null) {
                        PwainPaymentClient.metrics.recordCount(MetricEvent.PWAIN_PROCEEDING_IN_CUSTOM_TAB,
                                PwainPaymentClient.getCurrentOperation(this));
                    }
                    // Set before launch so that onStart sees it when the user comes back; the
                    // catch below resets it.
                    customTabOpen = true;
                    customTabsIntent.launchUrl(this, Uri.parse(customTabUrl));
                } catch (Exception e) {
                    PwainLogger.log(PwainLogger.LogLevel.ERROR,
                            "PWAINActivity",
                            "Exception while setting up custom tab. Proceeding with fallback", e);
                    if (PwainPaymentClient.metrics != null && PwainPaymentClient.getCurrentOperation(this) != null) {
                        PwainPaymentClient.metrics.recordCount(MetricEvent.PWAIN_CUSTOM_TAB_ERROR,
                                PwainPaymentClient.getCurrentOperation(this));
                    }
                    customTabOpen = false;
                    openBrowser(PwainPaymentClient.browserUrl);
                } catch (NoSuchMethodError e) {
                    if (PwainPaymentClient.metrics != null && PwainPaymentClient.getCurrentOperation(this) != null) {
                        PwainPaymentClient.metrics.recordCount(MetricEvent.CUSTOM_TAB_INCOMPATIBLE_VERSION,
                                PwainPaymentClient.getCurrentOperation(this));
                    }
                    if (PwainPaymentClient.callback != null) {
                        PwainPaymentClient.callback.onErrorMessage("This version of Chrome Custom Tab is incompatible with the PWAIN SDK");
                    } else {
                        finish();
                    }
                }
                break;
        }
    }

    private synchronized void openBrowser(final String redirectUrl) {
        PwainLogger.log(PwainLogger.LogLevel.DEBUG,
                "PWAINActivity",
                "Proceeding in Browser with url: " + PwainPaymentClient.browserUrl, null);
        Uri browsingUri = null;
        Intent browsingIntent = null;
        // As in openCustomTab, only the two payment operations build an intent; any other
        // operation leaves it null and takes the error branch.
        switch (PwainPaymentClient.getCurrentOperation(this)) {
            case PROCESS_PAYMENT:
            case SIGN_AND_PROCESS_PAYMENT:
                browsingUri = Uri.parse(redirectUrl);
                browsingIntent = new Intent(Intent.ACTION_VIEW, browsingUri);
                break;
        }
        if (browsingIntent != null) {
            // This browser extra tags the request with this app's package name, so the browser can
            // reuse the same window for repeated launches from this app.
            browsingIntent.putExtra("com.android.browser.application_id",
                    getApplicationContext().getPackageName());
            if (PwainPaymentClient.metrics != null && PwainPaymentClient.getCurrentOperation(this) != null) {
                PwainPaymentClient.metrics.recordCount(MetricEvent.PWAIN_PROCEEDING_IN_BROWSER,
                        PwainPaymentClient.getCurrentOperation(this));
            }
            startActivity(browsingIntent);
        } else {
            PwainLogger.log(PwainLogger.LogLevel.ERROR,
                    "PWAINActivity",
                    "Error while initializing browser intent.", null);
            if (PwainPaymentClient.metrics != null && PwainPaymentClient.getCurrentOperation(this) != null) {
                PwainPaymentClient.metrics.recordCount(MetricEvent.PWAIN_BROWSER_ERROR,
                        PwainPaymentClient.getCurrentOperation(this));
            }
            if (PwainPaymentClient.callback != null) {
                PwainPaymentClient.callback.onErrorMessage("Error while initializing browser intent.");
            } else {
                finish();
            }
        }
    }

    /**
     * -2 is WRAP_CONTENT. A null color or size keeps the TextView defaults.
     */
    private TextView createTextView(final String text, final Integer textColor, final Float textSize) {
        final TextView title = new TextView(this);
        final RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        title.setLayoutParams(titleLayoutParams);
        if (textColor != null) {
            title.setTextColor(textColor);
        }
        if (textSize != null) {
            title.setTextSize(textSize);
        }
        title.setText(text);
        return title;
    }

    /**
     * A rule with a null second value is added as a plain verb; otherwise the second value is the
     * anchor view id. For example, (BELOW, 1) places the bar below the view with id 1.
     */
    private ProgressBar createProgressBar(final List<Pair<Integer, Integer>> rules) {
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyle);
        final RelativeLayout.LayoutParams progressBarLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        if (!rules.isEmpty()) {
            for (final Pair<Integer, Integer> rule : rules) {
                if (rule.second != null) {
                    progressBarLayoutParams.addRule(rule.first, rule.second);
                } else {
                    progressBarLayoutParams.addRule(rule.first);
                }
            }
        }
        progressBar.setLayoutParams(progressBarLayoutParams);
        return progressBar;
    }

    /**
     * Returns the layout even if building it failed part way, possibly null, after reporting the
     * error.
     */
    private synchronized RelativeLayout createLayout() {
        PwainLogger.log(PwainLogger.LogLevel.DEBUG,
                "PWAINActivity",
                "Setting up Layout For Custom Tab", null);
        RelativeLayout layout = null;
        try {
            layout = new RelativeLayout(this);
            final TextView title = createTextView(
                    PwainPaymentClient.urlBuilder.getTitle(),
                    PwainPaymentClient.urlBuilder.getTextColor(),
                    PwainPaymentClient.urlBuilder.getTextSize());
            title.setGravity(Gravity.CENTER);
            // Gives the title an id so that the progress bar's BELOW rule can name it as its
            // anchor.
            title.setId(1);
            layout.addView(title);
            // Centers the spinner horizontally, below the title and aligned to the parent's bottom
            // edge.
            final List<Pair<Integer, Integer>> progressBarLayoutRules =
                    Arrays.asList(
                            new Pair<>(RelativeLayout.CENTER_HORIZONTAL, null),
                            new Pair<>(RelativeLayout.ALIGN_PARENT_BOTTOM, null),
                            new Pair<>(RelativeLayout.BELOW, title.getId())
                    );
            layout.addView(createProgressBar(progressBarLayoutRules));
        } catch (final Exception e) {
            PwainLogger.log(PwainLogger.LogLevel.ERROR,
                    "PWAINActivity",
                    "Error while setting up SDK layout", e);
            if (PwainPaymentClient.metrics != null && PwainPaymentClient.getCurrentOperation(this) != null) {
                PwainPaymentClient.metrics.recordCount(MetricEvent.PWAIN_LAYOUT_ERROR,
                        PwainPaymentClient.getCurrentOperation(this));
            }
            if (PwainPaymentClient.callback != null) {
                PwainPaymentClient.callback.onErrorMessage("Error while setting up SDK layout");
            } else {
                finish();
            }
        }
        return layout;
    }

    @Override
    public void onBackPressed() {
        PwainLogger.log(PwainLogger.LogLevel.DEBUG,
                "PWAINActivity",
                "User cancelled transaction", null);
        if (PwainPaymentClient.metrics != null && PwainPaymentClient.getCurrentOperation(this) != null) {
            PwainPaymentClient.metrics.recordCount(MetricEvent.PWAIN_CANCEL_PRESSED,
                    PwainPaymentClient.getCurrentOperation(this));
        }
        returnToMerchant();
        // Cleared so that a later onStart does not take the cancel branch and report a second
        // cancel.
        customTabOpen = false;
        if (PwainPaymentClient.callback != null) {
            PwainPaymentClient.callback.onCancel();
        } else {
            finish();
        }
    }
}
