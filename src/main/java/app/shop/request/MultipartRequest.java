/*
 * A multipart POST request whose body is assembled once, at construction, from file paths and
 * string parameters. n() writes that body into memory, and o() reports the entity's content type.
 * The body and the header must come from the same entity, because the multipart boundary is part
 * of the content type.
 */
package app.shop.request;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

@SuppressWarnings("all")
public class MultipartRequest extends JsonObjectPostRequest {
    private  MultipartEntity entity;

    private  final List files;

    private  final Map params;

    public MultipartRequest(String url, Map params, List files, String fileFieldName, Response.Listener listener, Response.ErrorListener errorListener) {
        // Method 1 is Volley's POST. The null body is passed because n() supplies the bytes
        // instead.
        super(1, url, null, listener, errorListener);
        this.files = files;
        this.params = params;
        addParts(fileFieldName);
    }

    /**
     * Each entry of files is cast to a String path. Empty or nonexistent paths are skipped without
     * notice, and every file goes under the same field name. Param entries are treated as String
     * to String and sent as UTF-8 text parts; a part that fails to encode is logged and left out.
     */
    private void addParts(String fileFieldName) {
        entity = new MultipartEntity();
        if (files != null) {
            for (Object object : files) {
                String filePat = (String) object;
                if (TextUtils.isEmpty(filePat)) {
                    continue;
                }
                File file = new File(filePat);
                if (file.exists()) {
                    entity.addPart(fileFieldName, new FileBody(file));
                }
            }
        }

        if (params != null) {
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                try {
                    entity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName("UTF-8")));
                } catch (UnsupportedEncodingException e) {
                    VolleyLog.c("UnsupportedEncodingException");
                }
            }
        }
    }

    /**
     * A write failure is logged and thrown as an unchecked exception, so no partial body is
     * returned.
     */
    @Override
    public byte[] n() {
        // The whole body, including every file, is buffered in memory before it is returned.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            entity.writeTo(bos);
        } catch (IOException e) {
            VolleyLog.c("IOException writing to ByteArrayOutputStream");
            throw new RuntimeException("IOException writing multipart body", e);
        }

        return bos.toByteArray();
    }

    @Override
    public String o() {
        return entity.getContentType().getValue();
    }
}
