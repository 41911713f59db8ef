/*
 * Opens the coupon center from a web command, sending a signed-out user to login with no reply.
 * The url in the JSON params opens through ACTION_VIEW for "youtube" or "youtu.be" links and in
 * WebActivity otherwise. Code 0 follows even when url is empty; code 1 comes only from invalid
 * JSON.
 */
package com.mi.global.shopcomponents.command;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mi.global.shopcomponents.activity.WebActivity;

import account.AccountManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MiCouponCommand extends MiCommand {

    public void openCouponCenter() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            login();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            String url = jsonObject.optString("url");
            if (!TextUtils.isEmpty(url)) {
                Intent intent;
                if (url.contains("youtube") || url.contains("youtu.be")) {
                    Uri uri = Uri.parse(url);
                    intent =new Intent(Intent.ACTION_VIEW, uri);
                } else {
                    intent =new Intent(context, WebActivity.class);
                    intent.putExtra("url", url);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            sendResult(0);
        } catch (JSONException e) {
            sendResult(1);
            e.printStackTrace();
        }
    }
}
