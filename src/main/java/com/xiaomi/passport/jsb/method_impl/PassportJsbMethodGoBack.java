/*
 * Steps the web view back one history entry on "goBack". When no history is left, it finishes the
 * hosting Activity, so the back action leaves the page instead of doing nothing.
 */
package com.xiaomi.passport.jsb.method_impl;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.passport.jsb.PassportJsbMethod;
import com.xiaomi.passport.jsb.PassportJsbMethodResult;
import com.xiaomi.passport.webview.PassportJsbWebView;

import org.json.JSONObject;

public class PassportJsbMethodGoBack extends PassportJsbMethod {

    @Override
    public PassportJsbMethodResult invoke(PassportJsbWebView webView, JSONObject params) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            Context context = webView.getContext();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
        // Returns true whether the view navigated, the Activity finished, or neither happened
        // because the context was not an Activity.
        return new PassportJsbMethodResult(true);
    }

    @Override
    public String getName() {
        return "goBack";
    }
}
