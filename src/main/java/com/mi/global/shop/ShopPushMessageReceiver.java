/*
 * Handles push SDK callbacks. After a successful register command, onCommandResult stores the
 * registration id, and registerPush sets aliases, prunes stale shop topics and subscribes the
 * locale and device topics; outside Europe it also reports the device to the shop server with a
 * signed query. Notification clicks are wrapped in PendingPush and posted to ShopApp's main-looper
 * PushHandler, and pass-through messages become local notifications. regId and deviceMd5 are
 * instance fields, so reportDevice only sees values set earlier on the same receiver instance.
 */
package com.mi.global.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.gson.Gson;
import com.mi.global.shop.activity.LaunchActivity;
import com.mi.global.shop.activitytracker.ActivityTracker;
import com.mi.global.shop.locale.LocaleUtil;
import com.mi.global.shop.request.PushRegisterRequest;
import com.mi.global.shop.util.ApiUrls;
import com.mi.global.shop.util.PushNotifier;
import com.mi.global.shop.util.TrackUtils;
import com.mi.global.shop.xmsf.account.AccountManager;
import com.mi.log.Logger;
import com.mi.util.Device;
import com.mi.util.DensityUtil;
import com.mi.util.Md5Util;
import com.mi.util.RequestManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.mi.util.permission.PermissionCallback;
import com.mi.util.permission.PermissionChecker;

import java.util.Arrays;
import java.util.List;

import org.b.c_2;

import wxc.android.logwriter.L;

public class ShopPushMessageReceiver extends PushMessageReceiver {
    /**
     * Used both as the logger tag and as the tag on the Volley request in reportDevice.
     */
    private static final String tag = "ShopPushMessageReceiver";
    /**
     * Set in registerPush only when Device.IMEI is non-empty. Otherwise it stays null, and the
     * signed string in reportDevice contains the text null in its place.
     */
    private String deviceMd5;
    /**
     * Taken from the first argument of a successful register command.
     */
    private String regId;
    /**
     * Base topic. The static block appends an underscore and the locale code for every locale
     * except India; for example, a code of es gives mishopglobal_es.
     */
    private static String topic = "mishopglobal";
    /**
     * Appended as the last segment of the string that reportDevice signs.
     */
    private static final String SHOP_SIGNATURE = "YOUR_SIGNATURE_SALT";
    /**
     * Carries the receiver's context and the clicked message together to PushHandler through
     * Message.obj.
     */
    private static class PendingPush {
        Context context;
        MiPushMessage message;
    }

    /**
     * Only type_id "1" is acted on. Any other type is dropped; an exception is logged.
     */
    public static class PushHandler extends Handler {
        public PushHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on the main looper. For the accepted type, LaunchActivity is started with the
         * show-m-site action and the url only if the message was displayed as a notification,
         * while the click is tracked whenever the url is non-empty.
         */
        @Override
        public void handleMessage(Message msg) {

            try {

                PendingPush pendingPush = (PendingPush) msg.obj;
                L.d("handleMessage", new Gson().toJson(pendingPush.message));
                c_2 content = new c_2(pendingPush.message.getContent());
                Context context = pendingPush.context;
                if ("1".equals(content.r("type_id"))) {// m站
                    String url = content.r("url");
                    Intent i = new Intent(ShopApp.getInstance(), LaunchActivity.class);
                    i.setAction("com.mi.global.shop.action_show_m_site");
                    i.putExtra("url", url);
                    if (pendingPush.message.isNotified()) {
                        // FLAG_ACTIVITY_NEW_TASK is required because this context belongs to the
                        // receiver, not to an activity.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                    if (!TextUtils.isEmpty(url)) {
                        TrackUtils.trackEvent("PushNotificationClick", url, "push_content", pendingPush.message.getContent());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    static {
        // Runs once when the class loads, so topic keeps the locale current at that moment; a
        // later locale change does not update it.
        if (!LocaleUtil.isIndia()) {
            topic +="_" + LocaleUtil.localeCode;
        }
    }
    /**
     * These fields hold the latest arguments of successful alias, topic and accept-time commands,
     * written only by onCommandResult.
     */
    private String subscribedTopic;
    private String alias;
    private String acceptTimeStart;
    private String acceptTimeEnd;

    /**
     * Reads up to two arguments, with a missing one becoming null, and ignores any result whose
     * code is non-zero. A successful register stores regId and runs registerPush; the other
     * recognised commands only record their arguments.
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        L.d("onCommandResult: " + command, new Gson().toJson(message));
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if (message.getResultCode() != 0L) {
            return;
        }

        if ("register".equals(command)) {
            regId = cmdArg1;
            registerPush(context);
        } else if ("set-alias".equals(command) || "unset-alias".equals(command)) {
            alias = cmdArg1;

        } else if ("subscribe-topic".equals(command) || "unsubscibe-topic".equals(command)) {
            subscribedTopic = cmdArg1;
        } else if ("accept-time".equals(command)) {
            acceptTimeStart = cmdArg1;
            acceptTimeEnd = cmdArg2;
        }
    }

    /**
     * Records regId on a successful register as onCommandResult does, but does not call
     * registerPush.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        L.d("onReceiveRegisterResult", new Gson().toJson(message));
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;
            }
        }
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        L.d("onReceiveMessage", new Gson().toJson(message));
    }

    /**
     * The description becomes the notification title and the content its body; both are also
     * tracked.
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        L.d("onReceivePassThroughMessage", new Gson().toJson(message));       
        String content = message.getContent();
        String title = message.getDescription();
        PushNotifier.showNotification(context, content, title);
        TrackUtils.trackEvent("receivePassThrough", title, "push_content", content);
    }

    /**
     * When the message names a user account and no user is logged in, or a different user is, that
     * account is passed to MiPushClient.c.
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        L.d("onNotificationMessageArrived", new Gson().toJson(message));
        String pushUserAccount = message.getUserAccount();
        String lastUserAccount = AccountManager.getAccount().getUserId();
        // 本地账号和推送账号不一样
        if (!TextUtils.isEmpty(pushUserAccount) && (TextUtils.isEmpty(lastUserAccount)
                || !pushUserAccount.equals(lastUserAccount))) {
            MiPushClient.c(ShopApp.getInstance(), pushUserAccount, null);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        L.d("onNotificationMessageClicked", new Gson().toJson(message));
        dispatchMessage(context, message);
    }

    /**
     * Requests the permissions on the tracked current activity and, when granted, restarts push
     * setup through ShopApp.initPush; denial does nothing. Exceptions are printed, and the
     * superclass handler runs in every case.
     */
    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        L.d("onRequirePermissions: " + Arrays.toString(permissions));
        try {
            Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
            PermissionChecker.requestPermissions(currentActivity, new PermissionCallback() {
                @Override
                public void onResult() {
                    // 调用注册
                    ShopApp.initPush();
                }

                @Override
                public void onDenied() {
                   
                }
            }, permissions);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRequirePermissions(context, permissions);
    }

    /**
     * PushHandler casts msg.obj back to PendingPush, so this method and the handler must keep that
     * type in step.
     */
    private void dispatchMessage(Context context, MiPushMessage message) {
        Message msg = Message.obtain();
        PendingPush pending = new PendingPush();
        pending.context = context;
        pending.message = message;
        msg.obj = pending;
        ShopApp.getPushMsgHandler().sendMessage(msg);
    }

    /**
     * Sets the device id and an MD5 of the IMEI as aliases, each only when non-empty, and passes a
     * logged-in, non-empty user id to MiPushClient.b. Then topics are synchronised, and outside
     * Europe the device is reported.
     */
    private void registerPush(Context context) {
        String deviceId = TrackUtils.getDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            setAlias(deviceId);
            L.d("regist push alias: deviceid >>> " + deviceId);
        }
        if (!TextUtils.isEmpty(Device.IMEI)) {
            deviceMd5 = Md5Util.md5(Device.IMEI);
            setAlias(deviceMd5);
            L.d("regist push alias: imei-md5 >>> " + deviceMd5);
        }
        if (AccountManager.getAccount().isLoggedIn()) {
            String logge_userId=AccountManager.getAccount().getUserId();
            L.d("regist push alias:"+logge_userId);
            if(!TextUtils.isEmpty(logge_userId)) {
                MiPushClient.b(ShopApp.getInstance(),logge_userId,null);
            }
        }
        // 包含才判断标签是否重复，不包含直接订阅
        List<String> allTopics = MiPushClient.getAllTopic(ShopApp.getInstance());
        // The prefix match catches the bare topic and every locale variant except the current one.
        // Example: with topic mishopglobal_es, a stored mishopglobal_fr is unsubscribed.
        if (allTopics != null) for (String t:allTopics){
            if(t.startsWith("mishopglobal")&&!t.equals(topic)){
                L.d("unregist push topic:"+t);
                MiPushClient.unsubscribe(ShopApp.getInstance(), t, null);
            }
        }
        MiPushClient.subscribe(ShopApp.getInstance(), topic, null);
        L.d("regist push topic:"+topic);
        if (!TextUtils.isEmpty(Device.DEVICE)) {
            MiPushClient.subscribe(ShopApp.getInstance(), Device.DEVICE, null);
        }
        // The log lines run even when the matching subscription was skipped for an empty value.
        L.d("regist push topic:"+Device.DEVICE);
        if(!TextUtils.isEmpty(Device.MODEL)){
            MiPushClient.subscribe(ShopApp.getInstance(), Device.MODEL,null);
        }
        L.d("regist push topic:"+Device.MODEL);
        if(!TextUtils.isEmpty(Device.TOPIC_TAG)){
            MiPushClient.subscribe(ShopApp.getInstance(), Device.TOPIC_TAG,null);
        }
        L.d("regist push topic:"+Device.TOPIC_TAG);
        if(!TextUtils.isEmpty(Device.SYSTEM_VERSION)){
            MiPushClient.subscribe(ShopApp.getInstance(), Device.SYSTEM_VERSION,null);
        }
        L.d("regist push topic:"+Device.SYSTEM_VERSION);

        // A second read of the topics subscribes topic again if it is missing; a null or empty
        // list skips this check.
        List<String> list = MiPushClient.getAllTopic(ShopApp.getInstance());
        if (list != null && !list.isEmpty()) {
            boolean isContaine =false;
            for (String s:list) {
                Logger.log(tag, "after regist push topic:" + s);
                if(topic.equals(s)){
                    isContaine=true;
                    break;
                }
            }
            if(!isContaine){
                MiPushClient.subscribe(ShopApp.getInstance(),topic,null);
            }
        }
        if (!LocaleUtil.isEurope()) {
            reportDevice();
        }
        L.d("regist push device&&model:"+Device.DEVICE+", "+Device.MODEL);
    }

    private static void setAlias(String alias) {
        MiPushClient.setAlias(ShopApp.getInstance(), alias, null);
    }

    /**
     * Builds the push register url with the device id, deviceMd5, regId and device properties as
     * query parameters, signs the string deviceId_deviceMd5_SHOP_SIGNATURE with DensityUtil.sign,
     * and queues the request on the shared RequestManager queue under tag. Example: deviceId abc
     * and deviceMd5 xyz sign abc_xyz_ followed by SHOP_SIGNATURE.
     */
    private void reportDevice() {
        Uri.Builder builder = Uri.parse(ApiUrls.getPushRegisterUrl()).buildUpon();
        String deviceId = TrackUtils.getDeviceId(ShopApp.getInstance());
        builder.appendQueryParameter("deviceId", deviceId);
        builder.appendQueryParameter("deviceMd5", deviceMd5);
        builder.appendQueryParameter("regId", regId);
        builder.appendQueryParameter("model", Device.MODEL);
        builder.appendQueryParameter("system", "Android");
        builder.appendQueryParameter("systemVersion", Device.SYSTEM_VERSION);
        builder.appendQueryParameter("sdkLevel", String.valueOf(Device.SDK_LEVEL));
        builder.appendQueryParameter("manufacturer", Device.MANUFACTURER);
        builder.appendQueryParameter("resolution", Device.RESOLUTION);
        String signature = deviceId + "_" + deviceMd5 + "_" + SHOP_SIGNATURE;
        builder.appendQueryParameter("signature", DensityUtil.sign(signature));
        PushRegisterRequest request = new PushRegisterRequest(0, builder.toString(), response -> onResponse(response), error -> onVolleyError(error));
        request.setTag(tag);
        RequestManager.getQueue().add(request);
    }

    private static void onResponse(c_2 jsonContent) {

    }

    private static void onVolleyError(VolleyError error) {
        VolleyLog.b(tag, "Error: " + error.getMessage());
    }
}
