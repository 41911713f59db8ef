/*
 * Wraps a NetworkResponse as a VolleyError; FileDownloadRequest returns it when no file results.
 */
package app.shop.request;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class ResponseError extends VolleyError {
    public ResponseError(NetworkResponse response) {
        super(response);
    }
}
