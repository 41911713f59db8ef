/*
 * Removes the signed-in account when a page served from the account server calls "removeAccount".
 * The call is first checked against the page's URL and the presence of an account. The removal
 * then runs as a background PassportTask while invoke returns at once, and the outcome reaches the
 * page later through the callback id it supplied. The task is kept in a field so release can
 * cancel it when the web view is torn down.
 */
package com.xiaomi.passport.jsb.method_impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.xiaomi.accountsdk.account.AccountUrls;
import com.xiaomi.accountsdk.account.action.AccountRemover;
import com.xiaomi.passport.accountmanager.PassportAccountManager;
import com.xiaomi.passport.jsb.PassportJsbCallbackHelper;
import com.xiaomi.passport.jsb.PassportJsbMethod;
import com.xiaomi.passport.jsb.PassportJsbMethodException;
import com.xiaomi.passport.jsb.PassportJsbMethodResult;
import com.xiaomi.passport.task.PassportTask;
import com.xiaomi.passport.webview.PassportJsbWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class PassportJsbMethodRemoveAccount extends PassportJsbMethod {
    private PassportTask<Boolean> removeTask;

    @Override
    public PassportJsbMethodResult invoke(final PassportJsbWebView webView, JSONObject params) throws PassportJsbMethodException {
        // check permit
        Uri pageUri = Uri.parse(webView.getUrl());
        Uri serverUri = Uri.parse(AccountUrls.URL_ACCOUNT_BASE);
        // Only pages whose host and scheme both match the account base URL may trigger removal. A
        // page on another host, or on the same host over a different scheme, gets error 105.
        if (!TextUtils.equals(pageUri.getHost(), serverUri.getHost()) ||
                !TextUtils.equals(pageUri.getScheme(), serverUri.getScheme())) {
            throw new PassportJsbMethodException(105, "not permit");
        }

        // The application context is handed to the job so the background work does not hold on to
        // the page's Activity.
        Context context = webView.getContext().getApplicationContext();
        PassportAccountManager manager = PassportAccountManager.getInstance(context);
        if (manager.getAccount() == null) {
            throw new PassportJsbMethodException(105, "no account");
        }

        final String callbackId = getStringParam(params, "callbackId");

        removeTask = new PassportTask<>(
                new ApplicationContextTask(context),
                new PassportTask.SuccessCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        JSONObject resultJson = new JSONObject();
                        try {
                            // The page receives an object such as {"result": true} under its
                            // callback id. onSuccess cannot declare the checked JSONException, so
                            // it is rethrown unchecked.
                            resultJson.put("result", result);
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                        PassportJsbCallbackHelper.invokeCallback(webView, callbackId, resultJson);
                    }
                },
                null);

        removeTask.execute();
        // This true only means the task was started; the removal outcome arrives through the
        // callback.
        return new PassportJsbMethodResult(true);
    }

    @Override
    public void release(PassportJsbWebView webView) {
        // Only the most recently started task is tracked, so only that one is cancelled here.
        if (removeTask != null) {
            removeTask.cancel();
            removeTask = null;
        }
    }

    @Override
    public String getName() {
        return "removeAccount";
    }

    /**
     * The class is static, so the job keeps no reference to the enclosing method object or the web
     * view.
     */
    private static class ApplicationContextTask implements PassportTask.Job<Boolean> {

        public final Context context;

        public ApplicationContextTask(Context context) {
            this.context = context;
        }

        @Override
        public Boolean run() {
            return AccountRemover.removeAccount(context);
        }
    }
}
