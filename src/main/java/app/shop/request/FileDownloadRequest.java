/*
 * A Volley request that saves the response body to a given file path and hands the resulting File
 * to a listener. The constructor checks the path first and cancels the request when it cannot be
 * written. parseNetworkResponse writes the bytes and returns success if the file then exists, and
 * a ResponseError if it does not. deliverResponse casts the parsed result back to File and passes
 * it to deliverFile.
 */
package app.shop.request;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileDownloadRequest extends Request {
    private String filePath;
    Response.Listener listener;

    public FileDownloadRequest(String url, String filePath,
                               Response.Listener listener) {
        // Method 0 is Volley's GET. This constructor passes no error listener.
        this(0, url, filePath, listener, null);
    }

    /**
     * The path is writable only when external storage is mounted, the parent directory exists or
     * can be created, and more than 2 MiB is free there. For example, "/sdcard/a/b.bin" checks
     * "/sdcard/a". A path with no "/" yields "", which does not exist, so the check returns false.
     */
    private boolean canWriteToPath(String filePath) {
        boolean externalWritable = "mounted".equals(Environment.getExternalStorageState());
        if (!externalWritable) {
            return false;
        }

        String dir = "";
        if (!TextUtils.isEmpty(filePath)) {
            int index = filePath.lastIndexOf('/');
            if (index >= 0) {
                dir = filePath.substring(0, index);
            }
        }
        File file = new File(dir);
        if (!file.exists()){
            file.mkdirs();
        }
        if (!file.exists()){
            return false;
        }
        StatFs stat = new StatFs(dir);
        int MB = 2 * 1024 * 1024;
        // The cast to long keeps the product of block size and block count from overflowing int on
        // large volumes.
        return (long) stat.getBlockSize() * stat.getAvailableBlocks() > MB;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filePath);
            out.write(response.data);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write removes any partial file, so the existence check below reports an
            // error.
            new File(filePath).delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        File file = new File(filePath);
        if(file.exists()) {
            // The null cache entry means the downloaded body is not stored in Volley's cache.
            return Response
                .success(file, null);
        }else{
            return Response.error(new ResponseError(response));
        }
    }

    protected void deliverFile(File file) {
        if (listener != null) {
            listener.onResponse(file);
        }
    }

    @Override
    protected void deliverResponse(Object response) {
        deliverFile((File) response);
    }

    /**
     * The path check runs at construction. On failure it logs a message and cancels the request.
     */
    public FileDownloadRequest(int method, String url, String filePath,
                               Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);

        this.filePath = filePath;
        this.listener = listener;

        if (!canWriteToPath(filePath)) {
            VolleyLog.e("The file path is invalited.");
            cancel();
        }
    }
}
