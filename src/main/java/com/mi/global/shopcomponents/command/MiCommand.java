/*
 * Base of the command objects that let a web page call native code through a scheme URL.
 * MiCommandFactory fills the protected fields. execute then looks up the method named by action on
 * the concrete class and invokes it on this object. Subclasses read params as JSON and answer
 * through sendResult or evaluateCallback, which call the JavaScript function named by callback in
 * webView. setWebView must be called before any reply can reach the page, because both reply
 * methods do nothing while webView is null or callback is empty.
 */
package com.mi.global.shopcomponents.command;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.mi.global.shopcomponents.activitymanager.ActivityTracker;

import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.util.AccountNavigator;

import java.lang.reflect.Method;

import account.AccountManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MiCommand {

    /**
     * These are set by the factory after reflective construction. action names a no-argument
     * method of commandClass, params holds a JSON string, and callback names a JavaScript
     * function.
     */
    protected String action;
    protected String params;
    protected String callback;
    protected String minVersion;
    protected String scheme;
    protected String host;
    protected Context context;
    protected WebView webView;
    protected Class commandClass;

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Wraps code as {"code": code} and passes it to callback. For example, callback "cb" with code
     * 0 loads javascript:cb({"code":0}). Subclasses send 0 when the request went ahead and 1
     * otherwise.
     */
    public void sendResult(int code) {
        if (webView != null && !TextUtils.isEmpty(callback)) {
            JSONObject resultObject = new JSONObject();
            try {
                resultObject.put("code", code);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = "javascript:" + callback + "(" + resultObject.toString() + ")";
            webView.loadUrl(url);
        }
    }

    /**
     * Unlike sendResult, result is inserted as raw JavaScript, so callers quote strings
     * themselves, as in "'id'". The value the script returns is ignored.
     */
    public void evaluateCallback(String result) {
        if (webView != null && !TextUtils.isEmpty(callback)) {
            String url = "javascript:" + callback + "(" + result + ")";
            webView.evaluateJavascript(url, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {}
            });
        }
    }

    @Override
    public String toString() {
        return "scheme: " + scheme + ", host: " + host + ", action: " + action + ", params: " + params
                + ", callback: " + callback + ", minv: " + minVersion;
    }

    /**
     * Synchronized, so one command object runs one action at a time. getDeclaredMethod finds only
     * no-argument methods declared on commandClass itself. An inherited method such as login is
     * therefore found only where a subclass overrides it.
     */
    public synchronized void execute() {
        if (commandClass == null) {
            return;
        }
        try {
            /*
            *1、使用Class对象的getDeclaredMethod(Name name, Class<?>... parameterTypes)方法来获取指定声明的方法的Method对象，
            *它有两个参数，name：方法名儿，parameterTypes:按声明顺序标识该方法形参类型
            *这种方法可以获得private void setDemo(String string){}这种私有方法，看一下API文档。
            */
            Method method = commandClass.getDeclaredMethod(action);
            /**
             * 由于上述这种方法可以获得private类型的方法，外界不能直接调用，所以我们还需要设置暴力访问该方法，这样就可以调用了。
             * 否则外界仍然不能访问私有方法
             */
            method.setAccessible(true);
            /**
             * Method有个invoke方法，它的参数有两个：invoke(Object obj, Object... args)，
             *这就是调用该方法了
             */
            method.invoke(this);
        } catch (Exception e) {
            // 尝试使用url打开webview
            if (e instanceof NoSuchMethodException) {
                // When action names no such method, a url in params is still opened as a page. Any
                // other exception, including one thrown inside the action, is only printed.
                if (!TextUtils.isEmpty(params)) {
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        String originUrl = jsonObject.optString("url");
                        if (!TextUtils.isEmpty(originUrl)) {
                            Intent intent;
                            if (originUrl.contains("youtube") || originUrl.contains("youtu.be")) {
                                Uri uri = Uri.parse(originUrl);
                                intent =new Intent(Intent.ACTION_VIEW, uri);
                            } else {
                                intent =new Intent(context, WebActivity.class);
                                intent.putExtra("url", originUrl);
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            e.printStackTrace();
        }
    }

    public void login() {
        // 只有 未登录状态 才负责调到登录，其余状态的处理由请求端自行决定
        if(AccountManager.getInstance().isLoggedIn()){
            return;
        }
        // Navigation starts from the tracker's top activity rather than from context, which may be
        // the Application.
        Activity currentTop = ActivityTracker.getInstance().getTopActivity();
        AccountNavigator.instance.navigateToAccount(currentTop);
    }
}
