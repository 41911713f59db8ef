package com.mi.global.shopcomponents.newmodel.notificationswitch;

/**
 * One switch of a batch update of the notification settings: the switch's name and its new value
 * ("on" or "off"), in the notification group, set by the app's account settings on Android.
 */
public class NotificationBatchUpdateRequestData {
    public final String group = "notification";
    public final String source = "account";
    public final String client = "android";
    public final String name;
    public final String value;

    public NotificationBatchUpdateRequestData(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
