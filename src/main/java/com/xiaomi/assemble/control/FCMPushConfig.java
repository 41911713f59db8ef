/*
 * Holds the data-payload key whose value MiFirebaseMessagingService reads as a notification's
 * target URL.
 */
package com.xiaomi.assemble.control;

public class FCMPushConfig {

    public static final String clickAction = "click_action";

}
