/*
 * Volley request base that keeps a listener and an optional string body. getBody encodes that body
 * as UTF-8, or returns null when there is none. deliverResponse hands each parsed result to the
 * listener, while subclasses must turn the raw response bytes into T.
 */
package com.mi.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;

import java.io.UnsupportedEncodingException;

public abstract class ProtobufRequest<T> extends Request<T> {
    private final Response.Listener<T> listener;
    private final String body;

    public ProtobufRequest(int method, String url, String body,
            Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.body = body;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    public byte[] getBody() {
        try {
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.d("Unsupported Encoding while trying to get the bytes of %s using %s",
                    body, "utf-8");
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        // Subclasses may override this, as CompressedProtobufRequest does with a form-encoded
        // type.
        return "application/x-protobuf";
    }

    @Override
    abstract protected Response<T> parseNetworkResponse(NetworkResponse response);
}
