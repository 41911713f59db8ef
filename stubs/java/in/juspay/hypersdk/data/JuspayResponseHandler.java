/*
 * Stand-in for the Juspay HyperSDK (in.juspay:hypersdk), a payment SDK that no registry here
 * serves. Payment SDKs are billing: see HyperServiceHolder. This is the handle the SDK passes with
 * an event so that the app can answer it.
 */
package in.juspay.hypersdk.data;

import org.json.JSONObject;

public interface JuspayResponseHandler {
    void onResponse(JSONObject response);
}
