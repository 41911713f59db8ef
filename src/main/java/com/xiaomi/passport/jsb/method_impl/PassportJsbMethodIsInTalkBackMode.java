/*
 * Answers "isInTalkBackMode" with whether TalkBackUtils reports TalkBack enabled for the web
 * view's context. The value goes back to the page as a boolean result.
 */
package com.xiaomi.passport.jsb.method_impl;

import com.xiaomi.accountsdk.utils.TalkBackUtils;
import com.xiaomi.passport.jsb.PassportJsbMethod;
import com.xiaomi.passport.jsb.PassportJsbMethodResult;
import com.xiaomi.passport.webview.PassportJsbWebView;

import org.json.JSONObject;

public class PassportJsbMethodIsInTalkBackMode extends PassportJsbMethod {

    @Override
    public PassportJsbMethodResult invoke(PassportJsbWebView webView, JSONObject params) {
        return new PassportJsbMethodResult(TalkBackUtils.isTalkBackEnabled(webView.getContext()));
    }

    @Override
    public String getName() {
        return "isInTalkBackMode";
    }
}
