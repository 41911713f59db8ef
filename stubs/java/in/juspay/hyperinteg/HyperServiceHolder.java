/*
 * Stand-in for the Juspay HyperSDK (in.juspay:hypersdk), a payment SDK that no registry here
 * serves. Payment SDKs are billing, so this one never takes a payment: initiate() reports
 * "hide_loader" and a successful "initiate_result", and process() reports a "process_result" that
 * says no payment was made. Only a test may choose another process result, through
 * setProcessResultForTest. Events are posted to the main thread, after the caller has had the
 * chance to set its callback, as the SDK delivers them asynchronously.
 */
package in.juspay.hyperinteg;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import in.juspay.hypersdk.data.JuspayResponseHandler;
import in.juspay.hypersdk.ui.HyperPaymentsCallbackAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class HyperServiceHolder {
    /** The services of the last holder; the SDK keeps them statically. */
    private static HyperServiceHolder hyperServices;
    private static JSONObject processResultForTest;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FragmentActivity activity;
    private HyperPaymentsCallbackAdapter callback;
    private boolean initialised;

    public HyperServiceHolder(FragmentActivity activity) {
        this.activity = activity;
        hyperServices = this;
    }

    /** Test hook: the result that the next process() reports instead of "not paid"; null resets. */
    public static void setProcessResultForTest(JSONObject result) {
        processResultForTest = result;
    }

    public boolean isInitialised() {
        return initialised;
    }

    public void setCallback(HyperPaymentsCallbackAdapter callback) {
        this.callback = callback;
    }

    public void initiate(JSONObject payload) {
        initialised = true;
        post(event("hide_loader", false, null));
        post(event("initiate_result", false, null));
    }

    public void process(JSONObject payload) {
        if (!initialised) {
            return;
        }
        JSONObject result = processResultForTest;
        if (result == null) {
            result = event("process_result", true, "No payment was made (payment SDK stand-in)");
        }
        post(result);
    }

    /** The SDK shows no screen of its own here, so back is left to the activity. */
    public boolean onBackPressed() {
        return false;
    }

    public void terminate() {
        initialised = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void post(final JSONObject event) {
        handler.post(() -> {
            HyperPaymentsCallbackAdapter cb = callback;
            if (cb != null && initialised && !activity.isFinishing()) {
                cb.onEvent(event, NO_ANSWER);
            }
        });
    }

    private static JSONObject event(String name, boolean error, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("event", name);
            json.put("error", error);
            if (message != null) {
                json.put("errorMessage", message);
                json.put("payload", new JSONObject().put("status", "pending"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    private static final JuspayResponseHandler NO_ANSWER = response -> { };
}
