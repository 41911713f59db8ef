/*
 * Turns a parsed API result into either an onSuccess call or an error message. onResponse sends a
 * null result, a non-zero code, or an exception thrown by onSuccess to showError. onErrorResponse
 * sends the network error's message there with code -1. Both entry points are final, so subclasses
 * supply onSuccess and may override showError.
 */
package com.mi.global.shopcomponents.zalbelor.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.zalbelor.model.api.ApiResultBean;
import com.mi.global.shopcomponents.zalbelor.utils.ZalbeLorUtils;
import com.mi.global.shopcomponents.request.RequestCallback;

/**
 * Api接口回调。
 */
public abstract class ApiCallback<T> implements Response.Listener<ApiResultBean<T>>, Response.ErrorListener {

    public abstract void onSuccess(final T data);

    /**
     * Default handling ignores code and shows message as a toast; any exception while showing it
     * is caught and printed.
     */
    public void showError(int code, String message) {
        try {
            ZalbeLorUtils.instance.showToast(ShopApp.getInstance(), message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResponse(ApiResultBean<T> response) {
        // 处理返回的数据
        if (response == null) {
            showError(-1, ShopApp.getInstance().getString(R.string.request_error));
        } else if (response.code != 0) {
            showError(response.code, response.msg);
        } else {
            // onSuccess runs inside try, so an exception in subclass code becomes a showError call
            // with -1 and the exception text instead of propagating out of onResponse.
            try {
                onSuccess(response.data);
            } catch (Exception e) {
                showError(-1, e.toString());
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        try {
            String msg = RequestCallback.getErrorMessage(error);
            showError(-1, msg);
            if (error != null) {
                error.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
