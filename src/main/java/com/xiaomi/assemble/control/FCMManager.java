/*
 * Receives push tokens and messages and does the work for both on the main thread. Token events
 * store the token and post an upload message. The handler then sends the stored token, with a
 * device id and model, to the push upload URL through the request queue. Received messages go to
 * the same handler, which builds a notification whose tap opens FCMTransferActivity with the
 * message URL, loading an optional image first. Callers reach the code through the single static
 * instance, and every call shares the one static handler.
 */
package com.xiaomi.assemble.control;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import colorres.ColorRes;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mi.global.shopcomponents.DrawableIds;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.model.push.FcmModel;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.mi.global.shopcomponents.util.DeviceIdUtil;
import com.mi.util.Device;

import java.security.SecureRandom;

import app.shop.request.ShopResponseHandler;
import app.shop.request.ApiRequest;

import com.mi.util.RequestManager;

import push.PushConfig;

public class FCMManager implements FCMInterface {

    /**
     * Used as the request tag for uploads, and returned by getTag() for the log lines in the
     * upload callbacks.
     */
    private static final String TAG = "FCMManager";

    /**
     * Message codes switched on in handleMessage; uploadToken posts this one and receiverMessage
     * posts WHAT_RECEIVE_MESSAGE.
     */
    private static final int WHAT_UPLOAD_TOKEN = 101;

    private static final int WHAT_RECEIVE_MESSAGE = 102;

    /**
     * Bound to the main looper when the class loads, so uploads and notification building run on
     * the main thread whichever thread posts the message.
     */
    private static FCMPushMsgHandler handler = new FCMPushMsgHandler(Looper.getMainLooper());

    /**
     * Eager singleton; with the constructor private, callers get it through getInstance().
     */
    private static final FCMManager manager = new FCMManager();

    private FCMManager() {

    }

    private static class FCMPushMsgHandler extends Handler {

        FCMPushMsgHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Both branches need the application context (for the device id, the preference read
            // and the notification), so a message that arrives before the app object exists is
            // dropped, not retried.
            if (ShopApp.getInstance() == null || ShopApp.getInstance().getApplicationContext() == null) {
                return;
            }
            switch (msg.what) {
                case WHAT_UPLOAD_TOKEN:
                    FCMManager.uploadFromHandler();
                    break;
                case WHAT_RECEIVE_MESSAGE:
                    // receiverMessage puts the model in msg.obj alongside this code.
                    final FcmModel fcmModel = (FcmModel) msg.obj;
                    // A non-negative random int. It is used both as the PendingIntent request code
                    // and as the notification id.
                    final int id = new SecureRandom().nextInt(Integer.MAX_VALUE);
                    final Context context = ShopApp.getInstance().getApplicationContext();
                    Intent intent = new Intent(context, FCMTransferActivity.class);
                    intent.putExtra(FCMTransferActivity.EXTRA_URL, fcmModel.getUrl());
                    // A different request code per notification keeps each PendingIntent separate,
                    // so FLAG_UPDATE_CURRENT does not overwrite the URL extra of an earlier
                    // notification still on screen. FLAG_MUTABLE is given explicitly because newer
                    // platform levels require a mutability flag.
                    PendingIntent pendingIntent = PendingIntent.getActivity(ShopApp.getInstance().getApplicationContext(),
                            id, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                    final NotificationManager mNotifyMgr =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    final NotificationCompat.Builder builder;
                    // From API 26 a channel id is required. Notifications go to the "message"
                    // channel, made here under the push channel's name.
                    if (Build.VERSION.SDK_INT >= 26) {
                        // Re-creating a channel with an existing id updates that channel instead
                        // of adding another, so doing this for every message still leaves one
                        // "message" channel.
                        mNotifyMgr.createNotificationChannel(new NotificationChannel("message",
                                PushConfig.INSTANCE.getName(), NotificationManager.IMPORTANCE_HIGH));
                        builder = new NotificationCompat.Builder(context, "message");
                    } else {
                        builder = new NotificationCompat.Builder(context);
                    }
                    // setPriority(1) is NotificationCompat.PRIORITY_HIGH, which matches the
                    // channel's high importance on devices below API 26, where channels don't
                    // apply.
                    builder.setContentTitle(fcmModel.getTitle())
                            .setColor(context.getResources().getColor(ColorRes.com_color_2373FF))
                            .setColorized(true)
                            .setSmallIcon(DrawableIds.ic_notification)
                            .setContentText(fcmModel.getBody())
                            .setAutoCancel(true)
                            .setPriority(1)
                            .setContentIntent(pendingIntent);
                    // With no image URL the notification is posted at once with the body as
                    // expanded text. Otherwise it is posted when the bitmap is ready, or without
                    // the image if loading fails.
                    if (fcmModel.getImageUrl() == null) {
                        builder.setLargeIcon(null);
                        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(fcmModel.getBody()));
                        mNotifyMgr.notify(id, builder.build());
                    } else {
                        // Glide's into() must be called on the main thread, which this handler's
                        // looper provides. The builder and id are captured, so either callback
                        // posts under the same id.
                        Glide.with(context)
                                .asBitmap()
                            .load(fcmModel.getImageUrl())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        builder.setLargeIcon(resource);
                                        // bigLargeIcon(null) hides the large icon while the
                                        // notification is expanded, so the picture is not shown
                                        // twice.
                                        builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(resource).bigLargeIcon(null));
                                        mNotifyMgr.notify(id, builder.build());
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        builder.setLargeIcon(null);
                                        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(fcmModel.getBody()));
                                        mNotifyMgr.notify(id, builder.build());
                                    }
                                });
                    }
                    break;
            }
        }
    }

    public static FCMManager getInstance() {
        return manager;
    }

    /**
     * Appends the stored token as regId, a stable device id and the device model as query
     * parameters, then queues the request tagged with TAG.
     */
    private static void upload2Server() {
        String url = ConnectionHelper.getPushTokenUploadUrl();
        Uri.Builder buildUri = Uri.parse(url).buildUpon();
        buildUri.appendQueryParameter("regId", FCMUtils.getTokenFromPref());
        buildUri.appendQueryParameter("deviceId", DeviceIdUtil.getStableDeviceId(ShopApp.getInstance().getApplicationContext()));
        buildUri.appendQueryParameter("model", Device.MODEL);
        // The callbacks only log. A failed upload is not retried here; the next token event, login
        // or logout sends a fresh request.
        ShopResponseHandler<BaseResult> handler = new ShopResponseHandler<BaseResult>() {
            @Override
            public void success(BaseResult baseResult) {
                Log.d(getTag(), "------  upload success");
            }

            @Override
            public void error(String message) {
                // super.error runs first so the base handler's own error handling still happens
                // before the log line.
                super.error(message);
                Log.d(getTag(), "------  upload error:" + message);
            }
        };
        Request request = new ApiRequest(buildUri.toString(), BaseResult.class, handler);
        request.setTag(TAG);
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * Entry point the handler calls for WHAT_UPLOAD_TOKEN; it adds nothing to upload2Server.
     */
    static void uploadFromHandler() {
        upload2Server();
    }

    /**
     * Posting instead of uploading directly lets the messaging service and the token task call
     * this from any thread.
     */
    private void uploadToken() {
        Message message = Message.obtain();
        message.what = WHAT_UPLOAD_TOKEN;
        handler.sendMessage(message);
    }

    static String getTag() {
        return TAG;
    }

    @Override
    public void init() {
        // If the token task fails nothing is posted, and no upload happens until a later
        // onNewToken, login or logout.
        FCMUtils.getToken(new FCMUtils.OnTokenSuccessListener() {

            @Override
            public void onSuccess(String token) {
                // The token must be stored before the upload is posted, because upload2Server
                // reads it back from preferences rather than taking it as an argument.
                FCMUtils.setTokenToPref(token);
                uploadToken();
            }

        });
    }

    @Override
    public void login() {
        // Login and logout both just re-send the stored token with the device id; the request gets
        // no login state here.
        uploadToken();
    }

    @Override
    public void logout() {
        uploadToken();
    }

    @Override
    public void disconnect() {
        // Only the remote token is deleted. The copy in preferences stays, so a later login or
        // logout would upload that old value.
        FCMUtils.deleteToken();
    }

    @Override
    public void onNewToken(String token) {
        // The messaging service calls this only after it has checked that the token is not empty.
        FCMUtils.setTokenToPref(token);
        uploadToken();
    }

    @Override
    public void receiverMessage(final FcmModel fcmModel) {
        // The model goes to the handler, which builds the notification later on the main thread,
        // so this call returns at once.
        Message message = Message.obtain();
        message.what = WHAT_RECEIVE_MESSAGE;
        message.obj = fcmModel;
        handler.sendMessage(message);
    }
}
