/*
 * Wraps the messaging service's token and topic calls, and keeps the last token in app preferences
 * under one key, which FCMManager reads back when uploading.
 */
package com.xiaomi.assemble.control;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.mi.global.shopcomponents.ShopApp;

import com.mi.util.PrefUtils;

public class FCMUtils {

    private static final String KEY_FCM_TOKEN = "fcm_token";

    interface OnTokenSuccessListener {
        void onSuccess(String token);
    }

    /**
     * Runs asynchronously, so the listener is called later when the task completes. A failed task
     * or a null listener stores nothing and calls nothing.
     */
    public static void getToken(final OnTokenSuccessListener listener) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful() && listener != null) {
                String token = task.getResult();
                setTokenToPref(token);
                listener.onSuccess(token);
            }
        });
    }

    public static void deleteToken() {
        FirebaseMessaging.getInstance().deleteToken();
    }

    public static void setTokenToPref(String token) {
        PrefUtils.putString(ShopApp.getInstance().getApplicationContext(), KEY_FCM_TOKEN, token);
    }

    public static String getTokenFromPref() {
        // Falls back to an empty default when no token has been stored.
        return PrefUtils.getString(ShopApp.getInstance().getApplicationContext(), KEY_FCM_TOKEN, "");
    }

    public static void subscribe(String tID) {
        // TextUtils.isEmpty treats null and empty topic ids alike, so both are ignored without a
        // call to the messaging service.
        if (!TextUtils.isEmpty(tID)) {
            FirebaseMessaging.getInstance().subscribeToTopic(tID);
        }
    }

    public static void unsubscribe(String tID) {
        // Uses the same null-or-empty guard as subscribe.
        if (!TextUtils.isEmpty(tID)) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(tID);
        }
    }

}
