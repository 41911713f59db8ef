/*
 * Requests a frequency limit from the given URL and turns the JSON reply into a FrequencyLimit
 * with maxDuration and frequency set. Every failure path ends by returning null, so callers must
 * check for it: a null response body, or a caught parsing, I/O, network or server exception.
 */
package com.xiaomi.verificationsdk.internal;

import java.io.IOException;

import network.HttpClient;
import network.HttpResult;
import network.NetworkException;
import network.ServerException;

import model.FrequencyLimit;

import common.ErrorLog;
import common.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FrequencyLimitApi {

    public static FrequencyLimit fetchFrequencyLimit(String url) {
        try {
            HttpResult.ResponseBody responseBody = HttpClient.execute(url, new RequestParams()
                            .add("type", String.valueOf(2)),
                    null, null, true);
            if (responseBody == null) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(responseBody.getContent());

            // optInt yields 0 when a key is absent or not numeric, so a reply missing either field
            // still produces a FrequencyLimit, with 0 in that field.
            int maxDuration = jsonObject.optInt("maxDuration");
            int frequency = jsonObject.optInt("frequency");
            FrequencyLimit frequencyLimit = new FrequencyLimit();
            frequencyLimit.setMaxDuration(maxDuration);
            frequencyLimit.setFrequency(frequency);
            return frequencyLimit;
        } catch (JSONException e) {
            ErrorLog.error("VerifyRequest", "fail to parse JSONObject", e);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NetworkException e) {
                e.printStackTrace();
        } catch (ServerException e) {
            e.printStackTrace();
        }
        return null;
    }
}
