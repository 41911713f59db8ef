package com.zenvotra.tradeinsdk.api;

import androidx.annotation.Keep;

import org.json.JSONObject;

/**
 * Both callbacks carry a JSONObject. Callers must implement both.
 */
@Keep
public interface TradeInListener {

    /**
     * Callback for delivering data.
     */
    void onFinished(JSONObject data);

    /**
     * Callback for delivering error.
     */
    void onError(JSONObject error);
}
