/*
 * Receives MiPush SDK callbacks for the shop app. When a "register" command succeeds, registerPush
 * sets push aliases (the stable device id, an md5 of the IMEI, and a region-prefixed user id). It
 * then drops old shop topics, subscribes the current region topic and the device tags, and checks
 * that the region topic is listed. A click on a notification is wrapped in a Message and posted to
 * ShopApp's push handler, where PushClickHandler parses the JSON content and chooses a screen
 * based on whether the shop app is on top. The topic field is the one piece of state, and only
 * registerPush writes it.
 */
package com.mi.global.shopcomponents;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.mi.global.shopcomponents.activity.PushWebActivity;
import com.mi.global.shopcomponents.activitymanager.ActivityTracker;
import app.locale.RegionManager;
import com.mi.global.shopcomponents.util.AnalyticsTracker;
import com.mi.global.shopcomponents.util.ClickUtils;
import com.mi.global.shopcomponents.util.DynamicLinkTools;
import com.mi.global.shopcomponents.util.NotificationUtils;
import com.mi.global.shopcomponents.util.PocoUrlUtils;
import account.AccountManager;
import com.mi.util.Device;
import com.mi.util.permission.PermissionCallback;
import com.mi.util.permission.PermissionUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import wxc.android.logwriter.L;

public class ShopPushMessageReceiver extends PushMessageReceiver {

    private static final String LOG_TAG = ShopPushMessageReceiver.class.getSimpleName();
    /**
     * Chosen once at class load. Besides naming the test topic, it lets the cleanup loop treat
     * test topics as shop topics, so moving between test and live mode unsubscribes the topic of
     * the other mode.
     */
    private static final String testTopicPrefix = ShopApp.isMiStore() ? "staging_android_miglobalshop" : "pocoglobal";
    private final String topicPrefix = ShopApp.isMiStore() ? "android_miglobalshop" : "pocoglobal";
    /**
     * Holds the bare prefix until registerPush replaces it with prefix_region.
     */
    private String topic = topicPrefix;
    private String mAlias;

    /**
     * Runs only from onCommandResult after a successful "register". Aliases are set first, then
     * old topics are removed, then the new ones are subscribed. Several aliases can be set in one
     * pass.
     */
    private void registerPush(Context context) {
        if (ShopApp.isUserTest()) {
            // For example, in the Poco build with region "de", a test user gets "pocoglobal_de",
            // and so does a live user, because both prefixes are equal there.
            topic = testTopicPrefix + "_" + RegionManager.region;
        } else {
            topic = topicPrefix + "_" + RegionManager.region;
        }

        String deviceId = com.mi.global.shopcomponents.util.DeviceIdUtil.getStableDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            setAlias(deviceId);
            L.d("regist push alias: deviceid >>> "+deviceId);
        }

        if (!TextUtils.isEmpty(Device.IMEI) ){
            // The alias is the md5 of the IMEI rather than the IMEI itself, and it is kept in
            // mAlias.
            mAlias = com.mi.util.HashUtils.md5(Device.IMEI);
            setAlias(mAlias);
            L.d("regist push alias: imei-md5 >>> "+mAlias);
        }

        if (AccountManager.getInstance().isLoggedIn()) {
            String alias = AccountManager.getInstance().getUserId();
            // A raw user id that getAllAlias already lists is unset. The alias set below is the
            // region-prefixed form instead.
            List<String> currentAlias = MiPushClient.getAllAlias(ShopApp.getInstance());
            if (currentAlias.size() > 0 && currentAlias.contains(alias)) {
                MiPushClient.unsetAlias(ShopApp.getInstance(), alias,
                        null);
            }
            if (!TextUtils.isEmpty(alias)) {
                // For example, region "de" and user id "123" give the alias "de_123".
                setAlias(RegionManager.region+ "_"+ alias);
            }
        }

        // Drop stale shop topics, keeping only the current one
        List<String> topics = MiPushClient.getAllTopic(ShopApp.getInstance());
        if (topics != null) for (String t : topics) {
            // A topic is skipped if it matches neither shop prefix (for example a device-model
            // tag) or if it is the current topic. So with current "pocoglobal_de", an old
            // "pocoglobal_in" is unsubscribed.
            if ((!t.startsWith(topicPrefix) && !t.startsWith(testTopicPrefix)) || t.equals(topic)) {
                continue;
            }
            L.d("unregist push topic:" + t);
            MiPushClient.unsubscribe(ShopApp.getInstance(), t,
                    null);
        }
        // subscribe topic
        MiPushClient.subscribe(ShopApp.getInstance(), topic,
                null);
        L.d("regist push topic:" + topic);

        // subscribe model
        if (!TextUtils.isEmpty(Device.DEVICE)) {
            MiPushClient.subscribe(ShopApp.getInstance(), Device.DEVICE, null);
        }
        L.d("regist push topic:" + Device.DEVICE);

        if (!TextUtils.isEmpty(Device.MODEL)) {
            MiPushClient.subscribe(ShopApp.getInstance(), Device.MODEL, null);
        }
        L.d("regist push topic:" + Device.MODEL);

        if (!TextUtils.isEmpty(Device.SYSTEM_TAG)) {
            MiPushClient.subscribe(ShopApp.getInstance(), Device.SYSTEM_TAG, null);
        }
        L.d("regist push topic:" + Device.SYSTEM_TAG);

        if (!TextUtils.isEmpty(Device.VERSION_TAG)) {
            MiPushClient.subscribe(ShopApp.getInstance(), Device.VERSION_TAG,
                    null);
        }
        L.d("regist push topic:" + Device.VERSION_TAG);

        boolean isCurrentTopicExist = false;
        List<String> currentTopics = MiPushClient.getAllTopic(ShopApp.getInstance());
        // The list is read again after subscribing. If it is non-empty but lacks the current
        // topic, the subscription is retried once. A null or empty list skips the retry.
        if (currentTopics != null && !currentTopics.isEmpty()) {
            for (String t : currentTopics) {
                com.mi.log.Logger.log(LOG_TAG, "after regist push topic:" + t);
                if (topic.equals(t)) {
                    isCurrentTopicExist = true;
                    break;
                }
            }
            if (!isCurrentTopicExist) {
                MiPushClient.subscribe(ShopApp.getInstance(), topic, null);
            }
        }
        L.d("regist push device&&model:" + Device.DEVICE + ", " + Device.MODEL);
    }

    private void postNotificationClick(Context context, MiPushMessage message) {
        // handleMessage casts msg.obj to PushClickPayload, so this payload form must stay in step
        // with PushClickHandler.
        Message msg = Message.obtain();
        PushClickPayload payload = new PushClickPayload();
        payload.context = context;
        payload.message = message;
        msg.obj = payload;
        ShopApp.getPushMsgHandler().sendMessage(msg);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        L.d("onCommandResult: " + command, gson.toJson(message));
        String cmdArg1 = null;
        String cmdArg2 = null;
        List<String> arguments = message.getCommandArguments();
        if ((arguments != null) && (!arguments.isEmpty())) {
            cmdArg1 = arguments.get(0);
        }
        if ((arguments != null) && (arguments.size() > 1)) {
            cmdArg2 = arguments.get(1);
        }
        // Any non-zero result code means the command failed, so registerPush never runs after a
        // failed registration.
        if (message.getResultCode() != 0L) {
            return;
        }
        if ("register".equals(command)) {
            registerPush(context);
        } else if ("set-alias".equals(command)) {
        } else if (("unset-alias".equals(command))
                || ("subscribe-topic".equals(command))
                || ("unsubscibe-topic".equals(command))) {
        } else if ("accept-time".equals(command)) {
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        L.d("onNotificationMessageArrived", gson.toJson(message));
        String userAccount = message.getUserAccount();
        String uid = AccountManager.getInstance().getUserId();
        // Drop a pushed account that does not match the signed-in user
        if (!TextUtils.isEmpty(userAccount)) {
            // An empty uid counts as a mismatch, so with nobody signed in any non-empty account is
            // unset.
            if(TextUtils.isEmpty(uid) || !userAccount.equals(uid)){
                MiPushClient.unsetAlias(ShopApp.getInstance(), userAccount, null);
            }
        }

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        L.d("onNotificationMessageClicked", gson.toJson(message));
        postNotificationClick(context, message);
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        L.d("onReceiveMessage", gson.toJson(message));
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        L.d("onReceivePassThroughMessage", gson.toJson(message));
        String title = message.getContent();
        String content = message.getDescription();
        NotificationUtils.showNotification(context, title, content);
        AnalyticsTracker.trackEvent("receivePassThrough", content, "push_content", title);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        L.d("onReceiveRegisterResult", gson.toJson(message));
        String command = message.getCommand();
        String cmdArg1 = null;
        List<String> arguments = message.getCommandArguments();
        if ((arguments != null) && (!arguments.isEmpty())) {
            cmdArg1 = arguments.get(0);
        }
        if ("register".equals(command)) {
            message.getResultCode();
        }
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        L.d("onRequirePermissions: " + Arrays.toString(permissions));
        try {
            // The permissions are requested from whichever activity is currently tracked. On
            // grant, push and WebView setup run again through initPushAndWebView(true, context). A
            // denial does nothing.
            PermissionUtils.requestPermissions(ActivityTracker.getInstance().getCurrentActivity(), new PermissionCallback() {
                @Override
                public void onGranted() {
                    ShopApp.initPushAndWebView(true, context);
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
     * Takes any alias, not only random ones, and registers it against the application instance
     * with no category.
     */
    private static void setAlias(String randomAlias) {
        MiPushClient.setAlias(ShopApp.getInstance(), randomAlias, null);
    }

    /**
     * Carries the context and message from the receiver to PushClickHandler.
     */
    private static class PushClickPayload {
        Context context;
        MiPushMessage message;
    }

    public static class PushClickHandler extends Handler {
        public PushClickHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                PushClickPayload payload = (PushClickPayload) msg.obj;
                com.google.gson.Gson gson = new com.google.gson.Gson();
                L.d("handleMessage", gson.toJson(payload.message));
                JSONObject obj = new JSONObject(payload.message.getContent());
                final Context context = payload.context;
                String type_id = obj.optString("type_id");
                if ("1".equals(type_id)) {
                    String link = obj.optString("url");
                    String command = obj.optString("command");

                    // This branch handles the case where no "com.mi.global." package is on top.
                    // Navigation goes through /home/launch with FLAG_ACTIVITY_NEW_TASK, which
                    // Android requires to start an activity from a non-activity context.
                    if (!ClickUtils.INSTANCE.isPackageOnTop(context.getApplicationContext(), "com.mi.global.")) {
                        if (DynamicLinkTools.INSTANCE.isGlobalShopLink(link)) {
                            com.alibaba.android.arouter.facade.Postcard homePath = com.alibaba.android.arouter.launcher.ARouter.getInstance()
                                    .build("/home/launch")
                                    .withAction("com.mi.global.shop.action_show_m_site_dynamiclink")
                                    .withString("url", link);
                            // The postcard is built in every case, but it is navigated only when
                            // the message was shown as a notification.
                            if (payload.message.isNotified()) {
                                homePath.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .navigation(context);
                            }
                        } else {
                            com.alibaba.android.arouter.facade.Postcard homePath = com.alibaba.android.arouter.launcher.ARouter.getInstance()
                                    .build("/home/launch")
                                    .withAction("com.mi.global.shop.action_show_m_site")
                                    .withString("url", link)
                                    .withString("command", command);
                            if (payload.message.isNotified()) {
                                homePath.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .navigation(context);
                            }
                        }
                    }else {
                        // The shop app is on top here. Shop dynamic links and Poco URLs open
                        // PushWebActivity directly, with 100 and 101 as the third argument. These
                        // two branches do not check isNotified.
                        if (DynamicLinkTools.INSTANCE.isGlobalShopLink(link)) {
                            PushWebActivity.startActivityStandard(context,
                                    link,
                                    100);

                        } else if (PocoUrlUtils.isPocoUrl(link)) {
                            PushWebActivity.startActivityStandard(context,
                                    link,
                                    101);
                        } else {
                            Postcard mainPath = com.alibaba.android.arouter.launcher.ARouter.getInstance()
                                    .build("/home/mainTab")
                                    .withAction("com.mi.global.shop.action_show_m_site")
                                    .withString("url", link)
                                    .withString("command", command);
                            if (payload.message.isNotified()) {
                                // SINGLE_TOP reuses the main-tab activity if it is already on top
                                // instead of stacking a new one.
                                mainPath.withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation(context);
                            }
                        }
                    }

                    // The event records the link together with the full raw content string. An
                    // empty link records nothing.
                    if (!TextUtils.isEmpty(link)) {
                        AnalyticsTracker.trackEvent("PushNotificationClick", link, "push_content", payload.message.getContent());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
