/*
 * Moves forward the given number of history entries on "goForwards" and reports whether the move
 * was possible.
 */
package com.xiaomi.passport.jsb.method_impl;

import com.xiaomi.passport.jsb.PassportJsbMethod;
import com.xiaomi.passport.jsb.PassportJsbMethodResult;
import com.xiaomi.passport.webview.PassportJsbWebView;

import org.json.JSONObject;

public class PassportJsbMethodGoForwards extends PassportJsbMethod {

    @Override
    public PassportJsbMethodResult invoke(PassportJsbWebView webView, JSONObject params) {
        // The count is used without negation, so "steps": 3 moves three entries forward. When
        // fewer entries exist, the history stays as it is and the page gets false.
        int step = params.optInt("steps");
        if (webView.canGoBackOrForward(step)) {
            webView.goBackOrForward(step);
            return new PassportJsbMethodResult(true);
        }
        return new PassportJsbMethodResult(false);
    }

    @Override
    public String getName() {
        return "goForwards";
    }
}
