/*
 * Volley request that returns the raw response bytes after removing a trailing format byte. A
 * value of 2 sends the remaining bytes through PayloadDecoder.decode, a value of 1 passes them on
 * unchanged, and any other value yields a ParseError. Headers carry a Cookie entry only when
 * getCookie returns non-empty text, which this class's own getCookie never supplies.
 */
package com.mi.request;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mi.util.PayloadDecoder;

import java.util.HashMap;
import java.util.Map;

public class CompressedProtobufRequest extends ProtobufRequest<byte[]> {

    public String getCookie() {
        return null;
    }

    public CompressedProtobufRequest(int method, String url, String requestBody,
                                     Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers =new HashMap<String, String>();
        String cookieStr = getCookie();
        if (!TextUtils.isEmpty(cookieStr)) {
            headers.put("Cookie", cookieStr);
        }
        return headers;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        try {
            // An empty response makes the last-byte index -1, and the resulting exception is
            // caught below as a ParseError.
            byte[] tmp = response.data;
            // the last byte of the payload tells its format; 2 needs decoding, 1 is plain
            byte protocolByte = tmp[tmp.length - 1];
            // dst holds everything but the format byte, so a 5-byte response yields 4 bytes.
            byte[] dst = new byte[response.data.length - 1];
            System.arraycopy(response.data, 0, dst, 0, response.data.length - 1);
            if (protocolByte != 2
                    && protocolByte != 1) {
                return Response.error(new ParseError(new Exception("Protobuf Format Incorrect!")));
            } else {
                byte result[] = (protocolByte == 2 ? PayloadDecoder.decode(dst)
                        : dst);
                return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (Exception e) {
            // Any failure, including one thrown by the decoder, is turned into a ParseError rather
            // than propagated.
            return Response.error(new ParseError(e));
        }
    }
    /**
     * Labels the body as form-encoded, replacing the protobuf type the parent class declares.
     */
    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

}
