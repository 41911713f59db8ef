/*
 * Gson wrapper that maps the JSON key result onto the field res.
 */
package com.mi.global.shopcomponents.newmodel.notificationswitch;

import com.google.gson.annotations.SerializedName;

public class NotificationUpdateResult {

    @SerializedName("result")
    public NotificationUpdateResultRes res;
}
