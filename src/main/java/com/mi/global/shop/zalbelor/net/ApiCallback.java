/*
 * Base listener for Volley requests that yield an ApiResultBean. handleResult sends results with
 * code 0 to onSuccess with the data payload, and sends everything else to showError. Network
 * failures arrive at onErrorResponse and also end in showError with code -1. Subclasses implement
 * onSuccess and may override showError, which by default shows the message as a toast.
 */
package com.mi.global.shop.zalbelor.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mi.global.shop.R;
import com.mi.global.shop.ShopApp;
import com.mi.global.shop.network.ResponseListener;
import com.mi.global.shop.zalbelor.common.ZalbeLorUtils;
import com.mi.global.shop.zalbelor.model.api.ApiResultBean;

public abstract class ApiCallback<T> implements Response.Listener<ApiResultBean<T>>, Response.ErrorListener {
    public abstract void onSuccess(T t);

    public void showError(int i, String str) {
        try {
            ZalbeLorUtils.INSTANCE.showToast(ShopApp.getInstance(), str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(ApiResultBean<T> apiResultBean) {
        handleResult(apiResultBean);
    }

    public final void handleResult(ApiResultBean<T> apiResultBean) {
        // A null result is reported as service unavailable with code -1, while a non-zero code
        // passes the server's own code and msg through.
        if (apiResultBean == null) {
            showError(-1, ShopApp.getInstance().getString(R.string.service_unavailiable));
        } else if (apiResultBean.code != 0) {
            showError(apiResultBean.code, apiResultBean.msg);
        } else {
            try {
                // An exception thrown by onSuccess is caught here and reported with code -1 and
                // its toString text.
                onSuccess(apiResultBean.data);
            } catch (Exception e) {
                showError(-1, e.toString());
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        try {
            showError(-1, ResponseListener.getErrorMessage(volleyError));
            if (volleyError != null) {
                volleyError.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
