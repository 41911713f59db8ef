/*
 * Handles order-related commands whose JSON arguments arrive in the inherited params string. Each
 * public method first sends a logged-out user to login() and returns without sending a result,
 * then parses params and either opens a page or reports a status through sendResult. In the
 * non-India branches and in openOrderView, a non-empty "url" goes through openLink, which picks
 * the viewer and reports 0; a missing url or unparsable params reports 1. On India, openTrack
 * instead builds an explicit intent to the tracking screen from "package_id".
 */
package com.mi.global.shopcomponents.command;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.util3.CountryConfig;

import com.mi.global.shopcomponents.activity.TrackAcitvity;
import com.mi.global.shopcomponents.activity.WebActivity;

import account.AccountManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MiOrderCommand extends MiCommand {

    public void openOrderList() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            login();
            return;
        }
        try {
            // A malformed params string throws JSONException, which the outer catch turns into
            // result 1.
            JSONObject obj = new JSONObject(params);
            if (CountryConfig.isIndia()) {
                try {
                    String orderType = obj.optString("order_list_type");
                    Integer.parseInt(orderType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String url = obj.optString("url");
                if (!TextUtils.isEmpty(url)) {
                    openLink(url);
                } else {
                    sendResult(1);
                }
            }
        } catch (JSONException e) {
            sendResult(1);
            e.printStackTrace();
        }
    }

    public void openTrack() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            login();
            return;
        }
        try {
            JSONObject obj = new JSONObject(params);
            if (CountryConfig.isIndia()) {
                String pkgId = obj.optString("package_id");
                if (!TextUtils.isEmpty(pkgId)) {
                    // NEW_TASK is needed because Android requires it when an activity is started
                    // from a non-Activity context, and context may be one.
                    Intent intent = new Intent(context, TrackAcitvity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("orderview_orderid", pkgId);
                    context.startActivity(intent);
                    sendResult(0);
                } else {
                    sendResult(1);
                }
            } else {
                String url = obj.optString("url");
                if (!TextUtils.isEmpty(url)) {
                    openLink(url);
                } else {
                    sendResult(1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            sendResult(1);
        }
    }

    public void openOrderView() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            login();
            return;
        }
        try {
            JSONObject obj = new JSONObject(params);
            String url = obj.optString("url");
            if (!TextUtils.isEmpty(url)) {
                openLink(url);
            } else {
                sendResult(1);
            }
        } catch (JSONException e) {
            sendResult(1);
            e.printStackTrace();
        }
    }

    /**
     * Links containing "youtube" or "youtu.be" open through an implicit VIEW intent so the system
     * picks a handler; every other URL loads in WebActivity through its "url" extra. Result 0 is
     * sent even for an empty url, but every caller checks for that first.
     */
    private void openLink(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent;
            if (url.contains("youtube") || url.contains("youtu.be")) {
                // youtube app
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            } else {
                // local WebActivity
                intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", url);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        sendResult(0);
    }

}
