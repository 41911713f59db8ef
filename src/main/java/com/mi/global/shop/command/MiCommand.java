/*
 * Base for commands that a web page triggers through a custom-scheme URL. The factory fills the
 * protected fields from the URL query and sets the context and concrete class. Callers then pass
 * the WebView through setWebView and call execute, which checks the app version against minVersion
 * and reflectively runs the no-argument method named by action. Command methods report back to the
 * page through invokeCallback.
 */
package com.mi.global.shop.command;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.mi.global.bbs.utils.DeviceUtils;

import java.lang.reflect.Method;

import org.b.b_2;
import org.b.c_2;

public class MiCommand {

    protected String scheme;
    protected String host;
    protected String action;
    protected String params;
    protected String callback;
    protected String minVersion;

    protected WebView webView;
    protected Context context;
    protected Class commandClass;

    public MiCommand() {
    }

    public boolean isVersionSupported(boolean isGoIntent) {
        try {
            // A missing or non-numeric minVersion makes parseInt throw, so the result is false.
            if (DeviceUtils.getVersionCode(context) >= Integer.parseInt(minVersion)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public synchronized void execute() {
        try {
            if (commandClass == null) {
                return;
            }
            if (DeviceUtils.getVersionCode(context) < Integer.parseInt(minVersion)) {
                return;
            }
            // the action parameter names the command method to run
            Method method = commandClass.getDeclaredMethod(action);
            if (method != null) {
                // getDeclaredMethod finds only methods declared in the concrete subclass, not
                // inherited ones such as invokeCallback, and setAccessible lets private ones run
                // too.
                method.setAccessible(true);
                method.invoke(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void invokeCallback(int err) {
        // The factory never sets webView, so without a setWebView call no callback reaches the
        // page.
        if (this.webView == null) {
            return;
        }
        // only plain function names are called back in the page
        if (!TextUtils.isEmpty(callback) && callback.matches("[A-Za-z_$][A-Za-z0-9_$.]*")) {
            c_2 accountPayload = new c_2();
            try {
                accountPayload.b("code", err);
            } catch (b_2 e) {
                e.printStackTrace();
            }
            // With callback onDone, the page runs onDone with the payload's string form, holding
            // code err, as its single argument.
            String uri = "javascript:" + callback + "(" + accountPayload.toString() + ")";
            webView.loadUrl(uri);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("scheme: ");
        sb.append(scheme);
        sb.append(", host: ");
        sb.append(host);
        sb.append(", action: ");
        sb.append(action);
        sb.append(", params: ");
        sb.append(params);
        sb.append(", callback: ");
        sb.append(callback);
        sb.append(", minv: ");
        sb.append(minVersion);
        return sb.toString();
    }

}
