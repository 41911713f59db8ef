/*
 * Contract for a push client: lifecycle calls, token refresh, and handing a received message on
 * for display.
 */
package com.xiaomi.assemble.control;

import com.mi.global.shopcomponents.model.push.FcmModel;

public interface FCMInterface {

    void init();

    void login();

    void logout();

    void disconnect();

    void onNewToken(String token);

    void receiverMessage(FcmModel fcmModel);
}
