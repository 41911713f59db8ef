/*
 * Builds a multipart POST from a map: File values become file parts, and other non-null values
 * become UTF-8 text parts. The entity is filled once in the constructor, so later changes to the
 * map are not sent. getBody and getBodyContentType both read that same entity.
 */
package zalbelor;

import com.android.volley.VolleyLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class MultipartRequest extends ApiRequest {
    public MultipartRequest(String requestUrl, Class clazz, Map params, ApiCallback callback) {
        super(1, requestUrl, clazz, callback);
        this.params = params;
        // multipartEntity is already set here, because field initializers run after super returns
        // and before the rest of the constructor body.
        addParts();
    }

    private void addParts() {
        try {
            // params must not be null; keys are cast to String and null values are skipped without
            // a part.
            Iterator it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> pairs = (Map.Entry<String, Object>) it.next();
                String key = pairs.getKey();
                Object value = pairs.getValue();
                if (value instanceof File) {
                    multipartEntity.addPart(key, new FileBody((File) value));
                } else if (value != null) {
                    multipartEntity.addPart(key, new StringBody(value.toString(), Charset.forName("UTF-8")));
                }
            }
        } catch (UnsupportedEncodingException ue) {
            VolleyLog.e("UnsupportedEncodingException");
        }
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // The whole body, file contents included, is buffered in memory. On IOException it
            // throws, so no partial body is sent.
            multipartEntity.writeTo(bos);
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
            throw new RuntimeException("IOException writing multipart body", e);
        }

        return bos.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        // Carries the multipart boundary, which must match the one written by getBody.
        return multipartEntity.getContentType().getValue();
    }

    private MultipartEntity multipartEntity = new MultipartEntity();
    private Map params;
}
