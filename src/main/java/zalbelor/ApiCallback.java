/*
 * Receives a Volley result and routes it either to subclass data handling or to an error display.
 * Parsed responses pass through handleResult and transport failures arrive in onErrorResponse;
 * both paths end in showError, which subclasses may override in place of the default toast.
 */
package zalbelor;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.zalbelor.model.api.ApiResultBean;

import app.shop.request.ShopResponseHandler;

import app.util2.ZalbeLorViewUtils;

import app.util3.StringIds;

public abstract class ApiCallback implements Response.Listener, Response.ErrorListener {
    public abstract void onDataReceived(Object data);

    public void showError(int code, String message) {
        try {
            ZalbeLorViewUtils.INSTANCE.showToast(ShopApp.getInstance(), message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null bean and subclass exceptions are reported with code -1. A non-zero server code is
     * reported with the server's own msg, and only code 0 reaches onDataReceived.
     */
    public final void handleResult(ApiResultBean data) {
        if (data == null) {
            showError(-1, ShopApp.getInstance().getString(StringIds.emptyResultError));
            return;
        }
        if (data.code != 0) {
            showError(data.code, data.msg);
            return;
        }

        try {
            onDataReceived(data.data);
        } catch (Exception e) {
            showError(-1, e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        try {
            showError(-1, ShopResponseHandler.getErrorMessage(volleyError));
            if (volleyError != null) {
                volleyError.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResult((ApiResultBean) response);
    }
}
