/*
 * Feeds hand-built Volley network responses straight into the parseNetworkResponse methods of two
 * request types and checks either the parsed result or the ParseError. For the compressed protobuf
 * request, the last byte of the body picks the format: 1 for a raw payload, 2 for a gzipped one.
 * Any other value, or an empty body, fails.
 */
package com.mi.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RequestParsingTest {

    /**
     * A request whose listeners do nothing; only its parsing is used, so it is never queued or
     * sent.
     */
    private static CompressedProtobufRequest protobuf() {
        return new CompressedProtobufRequest(Request.Method.GET, "http://localhost/x", null, r -> { }, e -> { });
    }

    private static byte[] withFormat(byte[] payload, int format) {
        // copyOf pads the extra slot with zero, which the next line overwrites; a 7-byte payload
        // becomes 8 bytes whose last one is the format.
        byte[] data = Arrays.copyOf(payload, payload.length + 1);
        data[payload.length] = (byte) format;
        return data;
    }

    @Test
    public void theTrailingByteTellsHowTheProtobufPayloadIsPacked() throws Exception {
        byte[] payload = "payload".getBytes(StandardCharsets.UTF_8);

        // With format 1, the bytes before the trailing one come back as they are.
        Response<byte[]> plain = protobuf().parseNetworkResponse(new NetworkResponse(withFormat(payload, 1)));
        assertTrue(plain.isSuccess());
        assertArrayEquals(payload, plain.result);

        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        // try-with-resources closes the gzip stream, which writes its trailer before packed is
        // read below.
        try (GZIPOutputStream gzip = new GZIPOutputStream(packed)) {
            gzip.write(payload);
        }
        Response<byte[]> unpacked = protobuf().parseNetworkResponse(new NetworkResponse(withFormat(packed.toByteArray(), 2)));
        assertTrue(unpacked.isSuccess());
        assertArrayEquals(payload, unpacked.result);
    }

    @Test
    public void anUnknownFormatOrAnEmptyBodyIsAParseError() {
        Response<byte[]> unknown = protobuf().parseNetworkResponse(new NetworkResponse(withFormat(new byte[]{1, 2}, 7)));
        assertFalse(unknown.isSuccess());
        assertTrue(unknown.error instanceof ParseError);

        // Zero bytes leave no format byte to read.
        Response<byte[]> empty = protobuf().parseNetworkResponse(new NetworkResponse(new byte[0]));
        assertTrue(empty.error instanceof ParseError);
    }

    @Test
    public void aCookieRequestWithoutCookieSendsNoneAndReadsJson() throws Exception {
        PlainCookieRequest request = new PlainCookieRequest(Request.Method.POST, "http://localhost/x", r -> { }, e -> { });
        assertFalse(request.getHeaders().containsKey("Cookie"));
        assertTrue(request.getBodyContentType().startsWith("application/x-www-form-urlencoded"));

        Response<JSONObject> ok = request.parseNetworkResponse(
                new NetworkResponse("{\"errno\":0}".getBytes(StandardCharsets.UTF_8)));
        assertEquals(0, ok.result.getInt("errno"));

        // A body that is not JSON comes back as a ParseError instead of throwing.
        Response<JSONObject> broken = request.parseNetworkResponse(
                new NetworkResponse("<html>".getBytes(StandardCharsets.UTF_8)));
        assertTrue(broken.error instanceof ParseError);
    }
}
