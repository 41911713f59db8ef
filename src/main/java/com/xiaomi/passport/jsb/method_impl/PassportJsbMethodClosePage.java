/*
 * Closes the Activity hosting the web view when a page calls "closePage". It first sets the
 * Activity result from the "reason" parameter, so the screen that launched it can tell success
 * from cancellation. It fails with error 105 when the view's context is not an Activity.
 */
package com.xiaomi.passport.jsb.method_impl;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.passport.jsb.PassportJsbMethod;
import com.xiaomi.passport.jsb.PassportJsbMethodException;
import com.xiaomi.passport.jsb.PassportJsbMethodResult;
import com.xiaomi.passport.webview.PassportJsbWebView;

import org.json.JSONObject;

public class PassportJsbMethodClosePage extends PassportJsbMethod {

    @Override
    public PassportJsbMethodResult invoke(PassportJsbWebView webView, JSONObject params) throws PassportJsbMethodException {
        Context context = webView.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            String reason = params.optString("reason");
            // Any other reason, including a missing one (optString returns an empty string),
            // leaves the Activity result untouched before finishing.
            if ("success".equals(reason)) {
                activity.setResult(Activity.RESULT_OK);
            } else if ("cancel".equals(reason)) {
                activity.setResult(Activity.RESULT_CANCELED);
            }
            activity.finish();
        } else {
            throw new PassportJsbMethodException(105, "WebView is not attached to valid page");
        }
        return new PassportJsbMethodResult(true);
    }

    @Override
    public String getName() {
        return "closePage";
    }
}
