/*
 * Builds a multipart POST request for Volley. The constructor passes method 1 (POST) and a null
 * JSON body to the parent, stores the file paths and text params, then builds one MultipartEntity.
 * Volley later calls getBody and getBodyContentType, and both read that same entity, so the
 * boundary in the content type matches the serialized body. File parts are added first, all under
 * one shared part name, and each text param follows as a UTF-8 part.
 */
package com.mi.global.shopcomponents.request;

import android.text.TextUtils;

import app.shop.request.JsonObjectPostRequest;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

public class MultipartUploadRequest extends JsonObjectPostRequest {
    private final List<String> filePaths;
    private final Map<String, String> params;
    /**
     * Set once in the constructor; getBody and getBodyContentType would fail on it if it were
     * still null.
     */
    private MultipartEntity entity;

    /**
     * Posts the existing files in filePaths under filePartName, together with params as text parts.
     */
    public MultipartUploadRequest(String url, Map<String, String> params, List<String> filePaths, String filePartName, Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
        super(1, url, null, listener, errorListener);
        this.filePaths = filePaths;
        this.params = params;
        // buildEntity reads filePaths and params, so it must run after both fields are assigned.
        buildEntity(filePartName);
    }

    private void buildEntity(String filePartName) {
        entity = new MultipartEntity();

        if (filePaths != null) {
            for (String path : filePaths) {
                // Empty paths and paths whose file does not exist are skipped without notice, so
                // the request can carry fewer files than listed, or none.
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        entity.addPart(filePartName, new FileBody(file));
                    }
                }
            }
        }

        if (params != null) {
            //设置普通的参数值
            for (Map.Entry<String, String> entry : params.entrySet()) {
                try {
                    entity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName("UTF-8")));
                } catch (UnsupportedEncodingException e) {
                    // A param that fails here is logged and left out, while the remaining params
                    // are still added.
                    VolleyLog.e("UnsupportedEncodingException");
                }
            }
        }
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            // Writes to memory; on failure it logs and throws, so no partial body is sent.
            entity.writeTo(os);
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
            throw new RuntimeException("IOException writing multipart body", e);
        }

        // Each call serializes the whole entity again into a fresh array.
        return os.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        // The value carries the boundary that the entity writes between parts.
        return entity.getContentType().getValue();
    }
}
