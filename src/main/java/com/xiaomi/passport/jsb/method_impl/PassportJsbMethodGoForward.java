/*
 * Moves the web view forward one history entry on "goForward" and reports whether that was
 * possible.
 */
package com.xiaomi.passport.jsb.method_impl;

import com.xiaomi.passport.jsb.PassportJsbMethod;
import com.xiaomi.passport.jsb.PassportJsbMethodResult;
import com.xiaomi.passport.webview.PassportJsbWebView;

import org.json.JSONObject;

public class PassportJsbMethodGoForward extends PassportJsbMethod {

    @Override
    public PassportJsbMethodResult invoke(PassportJsbWebView webView, JSONObject params) {
        if (webView.canGoForward()) {
            webView.goForward();
            return new PassportJsbMethodResult(true);
        }
        // False tells the page there was no forward entry; unlike the back methods, nothing is
        // finished here.
        return new PassportJsbMethodResult(false);
    }

    @Override
    public String getName() {
        return "goForward";
    }
}
