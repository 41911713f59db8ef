/*
 * Stand-in for the Juspay HyperSDK (in.juspay:hypersdk), a payment SDK that no registry here
 * serves. The app's callback: the SDK reports each event ("hide_loader", "initiate_result",
 * "process_result", ...) as a JSON object with an "event" key.
 */
package in.juspay.hypersdk.ui;

import in.juspay.hypersdk.data.JuspayResponseHandler;

import org.json.JSONObject;

public abstract class HyperPaymentsCallbackAdapter {
    public abstract void onEvent(JSONObject event, JuspayResponseHandler handler);
}
