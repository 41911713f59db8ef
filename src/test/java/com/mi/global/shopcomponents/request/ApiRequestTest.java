/*
 * Checks both forms of ApiRequest without a network. Each test calls parseNetworkResponse on a
 * hand-made NetworkResponse and then delivers the result or error itself, as Volley's queue would.
 */
package com.mi.global.shopcomponents.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.mi.global.shopcomponents.newmodel.BaseResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    /**
     * Adds nothing to BaseResult; the server's error number and message are all the first test
     * reads.
     */
    public static class Answer extends BaseResult {
    }

    @Test
    public void aServerErrorGoesToOnErrorWithCodeAndANetworkFailureToOnFailure() {
        final StringBuilder log = new StringBuilder();
        // Each callback appends to one log, so the final string shows both which callbacks ran and
        // their order.
        ApiCallback<Answer> cb = new ApiCallback<Answer>() {
            @Override
            public void onSuccess(Answer result) {
                log.append("ok;");
            }

            @Override
            public void onError(int code, String message) {
                log.append("error ").append(code).append(' ').append(message).append(';');
            }

            @Override
            public void onFailure(String message) {
                log.append("failure;");
            }
        };
        ApiRequest<Answer> request = new ApiRequest<>("http://localhost/a", Answer.class, cb);
        // A non-zero errno turns the parse into an error carrying the code and message, and
        // delivering it calls onError(3, "sold out"). A Volley NoConnectionError goes to onFailure
        // instead.
        Response<Answer> r = request.parseNetworkResponse(
                new NetworkResponse("{\"errno\":3,\"errmsg\":\"sold out\"}".getBytes(StandardCharsets.UTF_8)));
        request.deliverError(r.error);
        request.deliverError(new com.android.volley.NoConnectionError());
        assertEquals("error 3 sold out;failure;", log.toString());
    }

    @Test
    public void theJsonFormSendsItsBodyAndHandsTheAnswerOn() throws Exception {
        final JSONObject[] got = new JSONObject[1];
        // The JSON form takes a method, URL, raw body and Volley listeners; the body is sent
        // exactly as given.
        ApiRequest<JSONObject> request = new ApiRequest<>(Request.Method.POST, "http://localhost/a", "a=1&b=2",
                response -> got[0] = response, error -> { });
        assertEquals("a=1&b=2", new String(request.getBody(), StandardCharsets.UTF_8));
        Response<JSONObject> r = request.parseNetworkResponse(
                new NetworkResponse("{\"errno\":0}".getBytes(StandardCharsets.UTF_8)));
        // The answer with errno 0 parses as success, and its JSONObject reaches the listener
        // unchanged.
        assertTrue(r.isSuccess());
        request.deliverResponse(r.result);
        assertEquals(0, got[0].getInt("errno"));
    }
}
