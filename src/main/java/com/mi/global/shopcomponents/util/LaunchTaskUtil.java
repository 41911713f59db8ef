package com.mi.global.shopcomponents.util;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.mi.global.shop.advertisement.AdvertisementManager;
import com.mi.util.RequestManager;

import app.shop.request.ApiRequest;

/**
 * The work the main screen starts at launch: the sync with the shop server, and the launch ad
 * that the server serves, kept for the next start, whose main screen shows it (AdManager).
 */
public abstract class LaunchTaskUtil {
    public static void run(Context context) {
        SyncUtil.sync(context);
        String url = ConnectionHelper.getAdvertisementUrl();
        RequestManager.getInstance().add(new ApiRequest<>(url, JsonObject.class, answer -> {
            if (answer.has("data")) {
                new AdvertisementManager((Activity) context).saveCache(answer.get("data").toString());
            }
        }));
    }
}
