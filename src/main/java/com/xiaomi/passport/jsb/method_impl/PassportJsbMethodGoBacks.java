/*
 * Moves back several history entries on "goBacks", and finishes the hosting Activity when the
 * history is too short to go that far.
 */
package com.xiaomi.passport.jsb.method_impl;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.passport.jsb.PassportJsbMethod;
import com.xiaomi.passport.jsb.PassportJsbMethodResult;
import com.xiaomi.passport.webview.PassportJsbWebView;

import org.json.JSONObject;

public class PassportJsbMethodGoBacks extends PassportJsbMethod {

    @Override
    public PassportJsbMethodResult invoke(PassportJsbWebView webView, JSONObject params) {
        // The page passes a positive count of steps back, but WebView uses negative offsets for
        // backward moves, so "steps": 2 becomes -2. A negative value would therefore move forward.
        int steps = -params.optInt("steps");
        if (webView.canGoBackOrForward(steps)) {
            webView.goBackOrForward(steps);
        } else {
            Context context = webView.getContext();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
        return new PassportJsbMethodResult(true);
    }

    @Override
    public String getName() {
        return "goBacks";
    }
}
