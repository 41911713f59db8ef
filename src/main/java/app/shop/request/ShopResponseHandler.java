/*
 * Base listener for shop requests that sends Volley errors, null results and results with a
 * nonzero errno to the error callbacks, and sends results with errno 0 to success. Each error path
 * first shows a toast through error(String), directly or through the deprecated two-argument
 * overload. It then calls error(T, String), an empty hook that subclasses may override. An
 * exception thrown by success is caught and its text is shown as a toast.
 */
package app.shop.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.newmodel.BaseResult;

import app.crashreport.CrashReportManager;
import app.locale.RegionManager;
import app.util3.CountryConfig;
import app.util3.R;
import app.util5.ToastHelper;
import login.LoginCallbacks;

public abstract class ShopResponseHandler<T extends BaseResult> implements Response.Listener<T>, Response.ErrorListener {
    /**
     * Maps the error type to a localized message. Only a NetworkError gets the network text; every other type
     * gets the server text. ParseErrors are also reported to crash reporting outside Indonesia.
     * With no app context this returns a single space rather than null.
     */
    public static String getErrorMessage(VolleyError error) {
        String errorMessage = null;
        if (error instanceof NetworkError) {
            errorMessage = ShopApp.getInstance().getString(R.string.general_network_error);
        } else if (error instanceof ServerError) {
            errorMessage = ShopApp.getInstance().getString(R.string.general_server_error);
        } else if (error instanceof TimeoutError) {
            errorMessage = ShopApp.getInstance().getString(R.string.general_server_error);
        } else if (error instanceof ParseError) {
            if(!RegionManager.isIndonesia())
                CrashReportManager.Companion.getInstanceLazy().recordThrowable(error);
            errorMessage = ShopApp.getInstance().getString(R.string.general_server_error);
        } else {
            Context context = ShopApp.getInstance();
            if (context != null) errorMessage = context.getString(R.string.general_server_error);
            else {
                if (!RegionManager.isIndonesia())
                    CrashReportManager.Companion.getInstanceLazy().recordDetailed(Thread.currentThread(), error, "shopapp is null");
                errorMessage = " ";
            }
        }
        return errorMessage;
    }

    @Deprecated
    public void error(String message) {
        // On SDK levels above S in Japan the message is shown as a centered toast; everywhere else
        // a short toast is used.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.S && CountryConfig.isJapan()){
            app.ui.ToastUtils.showCenterToast(ShopApp.getInstance(), message);
        }else{
            ToastHelper.showTextWithDuration(ShopApp.getInstance(), message, Toast.LENGTH_SHORT);
        }
    }

    @Deprecated
    public void error(int errno, String errmsg) {
        // errno is ignored here; subclasses that override this overload can use it.
        error(errmsg);
    }

    /**
     * This hook gets a null result for transport errors and for null responses. For errno failures
     * it gets the raw errmsg, which may be empty.
     */
    public void error(T result, String errmsg) {
    }

    public abstract void success(T result);

    @Override
    public void onErrorResponse(VolleyError error) {
        String msg = getErrorMessage(error);
        error(msg);
        error(null, msg);
    }

    @Override
    public void onResponse(T result) {
        // A null result shows the generic server message and calls the hook with both arguments
        // null.
        if (result == null) {
            error(ShopApp.getInstance().getString(R.string.general_server_error));
            error(null, null);
            return;
        }

        if ((result.errno != 0)) {
            //clear guest
            if(result.errno == 20001 && LoginCallbacks.getInstance().isGuestLogin()){
                LoginCallbacks.getInstance().logout();
            }
            // The toast falls back to the generic server message when errmsg is empty.
            if (!TextUtils.isEmpty(result.errmsg)) {
                error(result.errno, result.errmsg);
            } else {
                error(result.errno, ShopApp.getInstance().getString(R.string.general_server_error));
            }
            error(result, result.errmsg);
            return;
        }

        try {
            // The stack trace is printed only when ShopApp.isUserTest() is true; the toast appears
            // either way.
            success(result);
        } catch (Exception e) {
            error(e.toString());
            if (ShopApp.isUserTest()) {
                e.printStackTrace();
            }
        }
    }
}
