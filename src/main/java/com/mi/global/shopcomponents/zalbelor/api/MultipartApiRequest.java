/*
 * Builds a multipart/form-data POST body once, in the constructor, from a parameter map. File
 * values become file parts, and any other non-null value becomes a UTF-8 text part from its
 * toString. q() writes that entity out as bytes, and r() returns the entity's own content type,
 * which carries its boundary, so the header matches the body.
 */
package com.mi.global.shopcomponents.zalbelor.api;

import com.android.volley.VolleyLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * API POST接口，multipart/form-data方式提交。
 *
 * @param <T> The type of parsed response this request expects.
 */
public class MultipartApiRequest<T> extends BaseApiRequest<T> {
    /**
     * Filled only by addParts during construction, so changes to params after the constructor
     * returns do not reach the body.
     */
    private MultipartEntity multipartEntity = new MultipartEntity();
    private Map<String, Object> params;

    public MultipartApiRequest(String url, Class<T> responseType, Map<String, Object> params, ApiCallback<T> listener) {
        super(Method.POST, url, responseType, listener);
        this.params = params;
        // Runs after the super constructor; a null params throws NullPointerException here, since
        // the catch below covers only UnsupportedEncodingException.
        addParts();
    }

    private void addParts() {
        try {
            Set<Map.Entry<String, Object>> entries = params.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof File) {
                    multipartEntity.addPart(key, new FileBody((File) value));
                } else if (value != null){
                    multipartEntity.addPart(key, new StringBody(value.toString(), Charset.forName("UTF-8")));
                }
            }
        } catch (UnsupportedEncodingException e) {
            VolleyLog.c("UnsupportedEncodingException");
        }
    }

    @Override
    public byte[] q() {
        // Writes the whole entity again on each call. On IOException the request fails instead of
        // sending a partial body.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            multipartEntity.writeTo(bos);
        } catch (IOException e) {
            VolleyLog.c("IOException writing to ByteArrayOutputStream");
            throw new RuntimeException("Failed to write multipart body", e);
        }
        return bos.toByteArray();
    }

    @Override
    public String r() {
        return multipartEntity.getContentType().getValue();
    }
}
