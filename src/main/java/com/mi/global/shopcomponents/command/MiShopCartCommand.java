/*
 * Updates the cart badge count and opens the cart screen when web content asks, reading the
 * inherited params and reporting through sendResult.
 */
package com.mi.global.shopcomponents.command;

import android.app.Activity;
import android.content.Intent;

import app.badge.CartBadgeManager;
import app.cart2.CartNavigator;

import com.mi.global.shopcomponents.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MiShopCartCommand extends MiCommand {

    public void updateShopCartNum() {
        try {
            JSONObject obj = new JSONObject(params);
            int num = obj.optInt("num");
            // optInt returns 0 for a missing num, which sets the badge to 0. Negative values,
            // contexts that are not a BaseActivity, and finishing or destroyed activities skip the
            // update, and sendResult is not reached on those paths.
            if (num > -1 && context instanceof BaseActivity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing() && !activity.isDestroyed()){
                    // 通知页面上的数量刷新
                    CartBadgeManager.INSTANCE.updateCount(num);
                    sendResult(0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            sendResult(1);
        }
    }

    public void openShopCart() {
        // NEW_TASK is passed because context may not be an Activity.
        CartNavigator.INSTANCE.startCart(context, false, Intent.FLAG_ACTIVITY_NEW_TASK);
        sendResult(0);
    }

}
