/*
 * POST request that sends its params as multipart form data, built once in the constructor into an
 * httpmime MultipartEntity. File values become file parts, and other non-null values become UTF-8
 * text parts from their toString. getBody serializes that same entity on each call, and
 * getBodyContentType reports the entity's own content type, so the boundary in the header matches
 * the body.
 */
package com.mi.global.shop.zalbelor.net;

import com.android.volley.VolleyLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class MultipartRequest<T> extends BaseGsonRequest<T> {
    private MultipartEntity multipartEntity = new MultipartEntity();
    private Map<String, Object> params;

    public MultipartRequest(String str, Class<T> cls, Map<String, Object> map, ApiCallback<T> apiCallback) {
        super(1, str, cls, apiCallback);
        this.params = map;
        buildEntity();
    }

    private void buildEntity() {
        try {
            // params must be non-null because its entries are read here, inside the constructor;
            // entries with null values are skipped.
            for (Map.Entry<String, Object> entry : this.params.entrySet()) {
                String str = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof File) {
                    this.multipartEntity.addPart(str, new FileBody((File) value));
                } else if (value != null) {
                    this.multipartEntity.addPart(str, new StringBody(value.toString(), Charset.forName("UTF-8")));
                }
            }
        } catch (UnsupportedEncodingException unused) {
            // The catch sits outside the loop, so an encoding failure ends it and any later
            // entries are left out of the body.
            VolleyLog.e("UnsupportedEncodingException");
        }
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            this.multipartEntity.writeTo(byteArrayOutputStream);
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
            // A write failure is rethrown unchecked, so the request fails rather than sending a
            // partial body.
            throw new RuntimeException("IOException writing multipart body", e);
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        return this.multipartEntity.getContentType().getValue();
    }
}
