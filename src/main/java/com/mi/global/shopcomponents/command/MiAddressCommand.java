/*
 * Opens the address list page from a web command, sending a signed-out user to login with no
 * reply. The url field of the JSON params opens through ACTION_VIEW when it contains "youtube" or
 * "youtu.be" and in WebActivity otherwise. Code 0 is reported even when url is empty, and code 1
 * only when params is not valid JSON.
 */
package com.mi.global.shopcomponents.command;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mi.global.shopcomponents.activity.WebActivity;

import account.AccountManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MiAddressCommand extends MiCommand {

    public void openAddressListPage() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            login();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            String nativeAddrURL = jsonObject.optString("url");
            if (!TextUtils.isEmpty(nativeAddrURL)) {
                Intent intent;
                if (nativeAddrURL.contains("youtube") || nativeAddrURL.contains("youtu.be")) {
                    Uri uri = Uri.parse(nativeAddrURL);
                    intent =new Intent(Intent.ACTION_VIEW, uri);
                } else {
                    intent =new Intent(context, WebActivity.class);
                    intent.putExtra("url", nativeAddrURL);
                }
                // Starting an activity from a context that is not an Activity needs NEW_TASK, and
                // the shared context may be the Application.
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
