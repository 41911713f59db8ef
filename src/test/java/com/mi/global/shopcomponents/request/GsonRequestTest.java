/*
 * Checks GsonRequest and GoRequest without a network, calling parseNetworkResponse and the deliver
 * methods directly on hand-made answers. The tests cover how the errno value splits success from a
 * server error and that a body which is not JSON becomes a ParseError. They also check that a
 * parameter map switches the request to a form POST, that every request carries a Mi-Info header,
 * and that GoRequest adds client and region parameters to its URL. Recorder keeps whichever
 * RequestCallback method was called last for the assertions.
 */
package com.mi.global.shopcomponents.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.mi.global.shopcomponents.newmodel.BaseResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GsonRequestTest {

    public static class Answer extends BaseResult {
        public String data;
    }

    /**
     * The code starts at -1 so a test can tell that error(int, String) never ran; error(String)
     * sets only the message, and success sets only ok.
     */
    static class Recorder extends RequestCallback<Answer> {
        Answer ok;
        int code = -1;
        String message;

        @Override
        public void success(Answer result) {
            ok = result;
        }

        @Override
        public void error(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public void error(String message) {
            this.message = message;
        }
    }

    private static NetworkResponse json(String body) {
        return new NetworkResponse(body.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void aZeroErrnoAnswerIsTheResultAndAnyOtherIsTheServersError() {
        Recorder cb = new Recorder();
        GsonRequest<Answer> request = new GsonRequest<>("http://localhost/a", Answer.class, cb);

        Response<Answer> ok = request.parseNetworkResponse(json("{\"errno\":0,\"data\":\"hello\"}"));
        assertTrue(ok.isSuccess());
        request.deliverResponse(ok.result);
        assertEquals("hello", cb.ok.data);

        // Here errno 401 is a server error, so the parse fails and the delivered error hands 401
        // and the server's errmsg to error(int, String).
        Response<Answer> refused = request.parseNetworkResponse(json("{\"errno\":401,\"errmsg\":\"login first\"}"));
        assertFalse(refused.isSuccess());
        request.deliverError(refused.error);
        assertEquals(401, cb.code);
        assertEquals("login first", cb.message);
    }

    @Test
    public void anAnswerThatIsNoJsonIsAParseErrorWithAMessage() {
        Recorder cb = new Recorder();
        GsonRequest<Answer> request = new GsonRequest<>("http://localhost/a", Answer.class, cb);
        // An HTML body cannot be parsed, so the result is a ParseError. Delivered, it reaches
        // error(String): the code stays -1, a message is given and no result is set.
        Response<Answer> r = request.parseNetworkResponse(json("<html>down</html>"));
        assertTrue(r.error instanceof ParseError);
        request.deliverError(r.error);
        assertEquals(-1, cb.code);
        assertTrue(cb.message.length() > 0);
        assertNull(cb.ok);
    }

    @Test
    public void parametersMakeAFormPostAndEveryRequestCarriesMiInfo() throws Exception {
        Recorder cb = new Recorder();
        GsonRequest<Answer> get = new GsonRequest<>("http://localhost/a", Answer.class, cb);
        // Passing a parameter map makes the request a POST, and the body is form-encoded with an
        // '&' after each pair, giving "id=7&" for one pair.
        GsonRequest<Answer> post = new GsonRequest<>("http://localhost/a", Answer.class,
                Collections.singletonMap("id", "7"), cb);
        assertEquals(Request.Method.GET, get.getMethod());
        assertEquals(Request.Method.POST, post.getMethod());
        assertEquals("id=7&", new String(post.getBody(), StandardCharsets.UTF_8));
        // The GET request carries the header too, and its value is JSON whose "os" field is
        // "android".
        JSONObject info = new JSONObject(get.getHeaders().get("Mi-Info"));
        assertEquals("android", info.getString("os"));
    }

    @Test
    public void theGoVariantMarksItsAddressWithClientAndRegion() {
        // The URL already has a query, so the added parameters start with '&': client first, then
        // local.
        GoRequest<Answer> go = new GoRequest<>("http://localhost/a?x=1", Answer.class, new Recorder());
        assertTrue(go.getUrl().startsWith("http://localhost/a?x=1&client="));
        assertTrue(go.getUrl().contains("&local="));
    }
}
