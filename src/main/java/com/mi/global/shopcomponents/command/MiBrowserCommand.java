/*
 * Opens or closes in-app web pages at a page's request. openWebView reads url, needLogin and
 * weChatReferer from the JSON params. A signed-out user of a needLogin page may be routed to the
 * account screen instead. Otherwise the url opens in WebActivity, or through ACTION_VIEW for
 * "youtube" and "youtu.be" links. closeWebView finishes the topmost WebActivity when the command's
 * context is the Application, or finishes the context itself when it is a live WebActivity.
 */
package com.mi.global.shopcomponents.command;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mi.global.shopcomponents.activitymanager.ActivityTracker;

import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.util.AccountNavigator;

import account.AccountManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MiBrowserCommand extends MiCommand {

    public void openWebView() {
        try {
            JSONObject js = new JSONObject(params);
            boolean needLogin = js.optBoolean("needLogin");
            String weChatReferer = js.optString("weChatReferer");
            // 需要登录但未登录时交给 AccountNavigator 跳转，跳转成功则不再打开页面
            if(needLogin && !AccountManager.getInstance().isLoggedIn() && AccountNavigator.instance.navigateToAccount(context)){
                return;
            }
            String url = js.optString("url");
            if (!TextUtils.isEmpty(url)) {
                Intent intent;
                if (url.contains("youtube") || url.contains("youtu.be")) {
                    Uri uri = Uri.parse(url);
                    intent =new Intent(Intent.ACTION_VIEW, uri);
                } else {
                    intent =new Intent(context, WebActivity.class);
                    // The extra is set only when non-empty, so WebActivity receives no
                    // weChatReferer key otherwise.
                    if(!TextUtils.isEmpty(weChatReferer)){
                        intent.putExtra("weChatReferer",weChatReferer);
                    }
                    intent.putExtra("url", url);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            // Code 0 is sent even when url is empty and nothing opens; only a JSON parse failure
            // gives 1.
            sendResult(0);
        } catch (JSONException e) {
            sendResult(1);
            e.printStackTrace();
        }
    }

    public void closeWebView() {
        if (context instanceof Application) {
            // An Application context has no screen of its own, so the tracker's top activity is
            // closed instead, and only when it is a WebActivity that is not finishing or
            // destroyed. Neither branch sends a result to the page.
            Activity activity = ActivityTracker.getInstance().getTopActivity();
            if (activity instanceof WebActivity &&
                    !activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        } else if (context instanceof WebActivity &&
                !((WebActivity) context).isFinishing() && !((WebActivity) context).isDestroyed()) {
            ((WebActivity) context).finish();
        }
    }
}
