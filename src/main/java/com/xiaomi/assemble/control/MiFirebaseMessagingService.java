/*
 * Receives messaging-service callbacks and splits them. New tokens go to the login checker and to
 * FCMManager; login messages go to the login checker; every other message becomes an FcmModel that
 * FCMManager shows as a notification. Sent, send-error and deleted-message events are only logged.
 */
package com.xiaomi.assemble.control;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.MiFcmMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mi.global.shopcomponents.model.push.FcmModel;

import login.LoginChecker;

public class MiFirebaseMessagingService extends MiFcmMessagingService {
    /**
     * Uses the same tag string as FCMManager, so the logs of both classes can be filtered
     * together.
     */
    private static final String TAG = "FCMManager";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Empty or null tokens are ignored, so neither the login checker nor FCMManager sees them.
        if (!TextUtils.isEmpty(token)) {
            LoginChecker.Companion.saveToken(token);
            FCMManager.getInstance().onNewToken(token);
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Log.i(TAG, "onDeletedMessages");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LoginChecker.Companion loginChecker = LoginChecker.Companion;
        // The data map is checked first, so a login message never produces a notification.
        if (loginChecker.isLoginMessage(remoteMessage.getData())) {
            loginChecker.handleLoginMessage(remoteMessage.getData());
        } else {
            FcmModel fcmModel = new FcmModel();
            // The URL and the notification fields are read only when the data map has entries. A
            // message with notification text but no data reaches FCMManager without any of them
            // set here.
            if (remoteMessage.getData().size() > 0) {
                fcmModel.setUrl(remoteMessage.getData().get(FCMPushConfig.clickAction));
                if (remoteMessage.getNotification() != null) {
                    fcmModel.setTitle(remoteMessage.getNotification().getTitle());
                    fcmModel.setBody(remoteMessage.getNotification().getBody());
                    fcmModel.setImageUrl(remoteMessage.getNotification().getImageUrl());
                }
            }
            fcmModel.setNotify(true);
            FCMManager.getInstance().receiverMessage(fcmModel);
        }
    }

    @Override
    public void onMessageSent(@NonNull String messageId) {
        Log.i(TAG, "onMessageSent:" + messageId);
        super.onMessageSent(messageId);
    }

    @Override
    public void onSendError(@NonNull String messageId, @NonNull Exception exception) {
        Log.i(TAG, messageId + " onSendError|| " + exception.toString());
        super.onSendError(messageId, exception);
    }

}
