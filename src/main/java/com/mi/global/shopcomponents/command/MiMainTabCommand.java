/*
 * Switches the home screen to the tab named by the tabID param, routing through /home/mainTab with
 * a new-task flag. A tab named "service" goes to "discover" instead. An empty tabID or invalid
 * JSON reports code 1, and a sent route request reports 0.
 */
package com.mi.global.shopcomponents.command;

import android.content.Intent;
import android.text.TextUtils;

import router.RouterManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MiMainTabCommand extends MiCommand {

    public void openMainTab() {
        String tabId;
        try {
            JSONObject jsonObject = new JSONObject(params);
            tabId = jsonObject.optString("tabID");
            if (TextUtils.equals("service", tabId)) {
                tabId = "discover";
            }
            if (!TextUtils.isEmpty(tabId)) {
                RouterManager.getInstance().build("/home/mainTab")
                        .withString("change_tab", tabId)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation(context);
                sendResult(0);
            } else {
                sendResult(1);
            }
        } catch (JSONException e) {
            sendResult(1);
            e.printStackTrace();
        }
    }
}
